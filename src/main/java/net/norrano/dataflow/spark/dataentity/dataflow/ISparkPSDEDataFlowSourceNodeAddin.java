/*
 * Spark source node addin that supplies a row Dataset from the given session. Its signature is the
 * same as the process node counterpart's.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.core.dataentity.dataflow.IPSDEDataFlowSourceNodeAddin;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

public interface ISparkPSDEDataFlowSourceNodeAddin<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends IPSDEDataFlowSourceNodeAddin<E, M>, ISparkPSDEDataFlowNodeAddin<E, M>{

	public Dataset<Row> getDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession);
}
