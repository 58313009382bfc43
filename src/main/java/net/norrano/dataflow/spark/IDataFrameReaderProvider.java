package net.norrano.dataflow.spark;

import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.SparkSession;

/**
 * 批读取器提供者接口，扩展通走此接口定义
 */
public interface IDataFrameReaderProvider {

    /**
     * 获取读取器
     * @param engine
     * @return
     */
    DataFrameReader getDataFrameReader(SparkSession engine);
}
