package net.norrano.dataflow.spark;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamWriter;

/**
 * 流写入器提供者接口，扩展通走此接口定义
 */
public interface IDataStreamWriterProvider {

    /**
     * 获取流写入器
     * @param engine
     * @param df
     * @param objectType
     * @param <T>
     * @return
     */
    <T> DataStreamWriter<?> getDataStreamWriter(SparkSession engine, Dataset<T> df, Class<T> objectType);
}
