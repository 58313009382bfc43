package net.norrano.dataflow.spark.dataentity.ds;

import net.norrano.dataflow.spark.IDataStreamReaderProvider;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 统一数据流引擎实体数据集引擎接口
 *
 */
public interface ISparkPSDEDataSetEngine extends IPSModelEngine, IDataStreamReaderProvider {

}
