/*
 * Database-scheme source node add-in that lets the parent prepare its settings, then sets the sub
 * type to DEDATASET, replacing any value the parent chose.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.PSModelEnums;

/**
 * 实体数据流实体数据集源节点附加插件，按实体数据集从系统数据库读取
 *
 */
public class SparkPSDEDFDEDataSetSourceNodeAddin extends SparkPSDEDFSysDBSchemeSourceNodeAddin {

	@Override
	protected void onPrepareSetting() throws Exception {
		super.onPrepareSetting();
		this.setSubType(PSModelEnums.DEDataFlowSysDBSchemeSourceType.DEDATASET);
	}
}
