package net.norrano.dataflow.spark;

import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;

/**
 * 流读取器提供者接口，扩展通走此接口定义
 */
public interface IDataStreamReaderProvider {
    /**
     * 获取读取器
     * @param engine
     * @return
     */
    DataStreamReader getDataStreamReader(SparkSession engine);
}
