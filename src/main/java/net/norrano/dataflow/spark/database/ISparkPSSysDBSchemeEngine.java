package net.norrano.dataflow.spark.database;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.engine.database.IPSSysDBSchemeEngine;

import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.DataStreamWriter;

/**
 * 系统数据模式引擎接口
 *
 */
public interface ISparkPSSysDBSchemeEngine<M extends IPSSysDBScheme> extends IPSSysDBSchemeEngine<M> {
	
	/**
	 * 是否支持构建数据流
	 * @return
	 */
	public boolean isEnableDataStream();
	
	/**
	 * 获取构建数据框读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataFrameReader getDataFrameReader(SparkSession sparkSession, Object contextData);
	
	/**
	 * 获取构建数据框写入对象
	 * @param dataset
	 * @param contextData
	 * @param saveMode
	 * @return
	 */
	public DataFrameWriter<Row> getDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object contextData, SaveMode saveMode);
	
	/**
	 * 获取构建数据集读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataStreamReader getDataStreamReader(SparkSession sparkSession, Object contextData);
	
	/**
	 * 获取构建数据集写入对象
	 * @param dataset
	 * @param contextData
	 * @param saveMode
	 * @return
	 */
	public DataStreamWriter<Row> getDataStreamWriter(SparkSession sparkSession, Dataset<Row> dataset, Object contextData, SaveMode saveMode);
}
