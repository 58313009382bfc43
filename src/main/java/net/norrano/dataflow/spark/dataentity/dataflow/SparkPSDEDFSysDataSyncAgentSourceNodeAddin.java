/*
 * Provides the dataset for a data sync agent source node. It looks up the agent engine from the
 * node's required agent and loads that engine's stream reader on the session's Spark session.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.spark.eai.ISparkPSSysDataSyncAgentEngine;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysDataSyncAgentSourceNode;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 实体数据流系统数据同步代理源节点附加插件
 *
 */
public class SparkPSDEDFSysDataSyncAgentSourceNodeAddin extends SparkPSDEDataFlowSourceNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysDataSyncAgentSourceNode> {

	@Override
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
		IPSDEDFSysDataSyncAgentSourceNode iPSDEDFSysDataSyncAgentSourceNode = this.getPSDEDataFlowNode();
		ISparkPSSysDataSyncAgentEngine iSparkPSSysDataSyncAgentEngine = this.getPSModelEngineHolder().getPSModelEngine(iPSDEDFSysDataSyncAgentSourceNode.getPSSysDataSyncAgentMust(), ISparkPSSysDataSyncAgentEngine.class);		
		// The result comes from a DataStreamReader, so it is a streaming dataset, not a batch one.
		return iSparkPSSysDataSyncAgentEngine.getDataStreamReader(iSparkPSDEDataFlowSession.getSparkSession()).load();
	}
}
