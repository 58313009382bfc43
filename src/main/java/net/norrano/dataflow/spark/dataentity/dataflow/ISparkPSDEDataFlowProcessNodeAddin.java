/*
 * Combines the generic process node addin with the Spark addin bounds. It adds one operation:
 * producing the node's output as a Spark row Dataset from a session.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.core.dataentity.dataflow.IPSDEDataFlowProcessNodeAddin;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

public interface ISparkPSDEDataFlowProcessNodeAddin<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends IPSDEDataFlowProcessNodeAddin<E, M>, ISparkPSDEDataFlowNodeAddin<E, M>{

	public Dataset<Row> getDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession);
}
