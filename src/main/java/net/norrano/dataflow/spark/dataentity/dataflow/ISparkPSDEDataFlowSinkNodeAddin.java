/*
 * Spark sink node addin whose result is a StreamingQuery. The query is built from the session it
 * is given, not from a Dataset passed in.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.core.dataentity.dataflow.IPSDEDataFlowSinkNodeAddin;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;

import org.apache.spark.sql.streaming.StreamingQuery;

public interface ISparkPSDEDataFlowSinkNodeAddin<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends IPSDEDataFlowSinkNodeAddin<E, M>, ISparkPSDEDataFlowNodeAddin<E, M>{

	public StreamingQuery getStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession);
}
