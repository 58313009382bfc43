/*
 * Extends the data flow session with Spark access: the SparkSession in use, the row Dataset for a
 * given node, and the StreamingQuery for a given node. The last two may throw.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowSession;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;

public interface ISparkPSDEDataFlowSession<E extends ISparkPSDEDataFlowEngine<?>> extends IPSDEDataFlowSession<E>{

	
	public SparkSession getSparkSession();
	
	public Dataset<Row> getDataset(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception;
	
	public StreamingQuery getStreamingQuery(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception;
}
