package net.norrano.dataflow.spark.eai;

import net.norrano.dataflow.spark.IDataStreamReaderProvider;
import net.norrano.dataflow.spark.IDataStreamWriterProvider;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * spark 系统数据同步代理引擎接口
 *
 */
public interface ISparkPSSysDataSyncAgentEngine<M extends IPSSysDataSyncAgent> extends IPSModelEngine<M>, IDataStreamReaderProvider, IDataStreamWriterProvider {

}
