package net.norrano.dataflow.spark.dataentity.datasync;

import net.norrano.dataflow.spark.IDataStreamWriterProvider;
import net.norrano.model.engine.dataentity.datasync.IPSDEDataSyncEngine;

/**
 * 统一数据流引擎实体数据同步引擎接口
 *
 */
public interface ISparkPSDEDataSyncEngine extends IPSDEDataSyncEngine, IDataStreamWriterProvider {

}
