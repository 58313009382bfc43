package net.norrano.dataflow.spark.dataentity.ds;

import net.norrano.dataflow.core.dataentity.ds.PSDEDataSetEngineBase;

/**
 * 统一数据流引擎实体数据集引擎
 *
 */
public class SparkPSDEDataSetEngine extends PSDEDataSetEngineBase {

}
