package net.norrano.dataflow.spark;

import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.SparkSession;

/**
 * 批写入器提供者接口，扩展通走此接口定义
 */
public interface IDataFrameWriterProvider {

    /**
     * 获取写入器
     * @param engine
     * @param df
     * @param objectType
     * @param <T>
     * @return
     */
    <T> DataFrameWriter<T> getDataFrameWriter(SparkSession engine, Dataset<T> df, Class<T> objectType);
}
