/*
 * Data-sync-agent sink node add-in that lets the parent prepare its settings, then sets the sub
 * type to DEDATASYNC, replacing any value the parent chose.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.PSModelEnums;

/**
 * 实体数据流实体数据同步汇聚节点附加插件，以实体数据同步格式输出到数据同步代理
 *
 */
public class SparkPSDEDFDEDataSyncSinkNodeAddin extends SparkPSDEDFSysDataSyncAgentSinkNodeAddin {

	@Override
	protected void onPrepareSetting() throws Exception {
		super.onPrepareSetting();
		this.setSubType(PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.DEDATASYNC);
	}
}
