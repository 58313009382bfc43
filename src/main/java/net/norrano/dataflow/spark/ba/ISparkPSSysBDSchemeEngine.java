/*
 * Declares the Spark side of a big-data scheme engine: batch DataFrame readers and writers and
 * streaming readers and writers, each bound to one storage target. It also has a flag that tells
 * callers whether streaming is available.
 */
package net.norrano.dataflow.spark.ba;

import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.engine.ba.IPSSysBDSchemeEngine;

import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.DataStreamWriter;

public interface ISparkPSSysBDSchemeEngine<M extends IPSSysBDScheme> extends IPSSysBDSchemeEngine<M> {

	/**
	 * Callers can check this before asking for a stream reader or writer.
	 */
	public boolean isEnableDataStream();

	public DataFrameReader getDataFrameReader(SparkSession sparkSession, Object target);

	public DataFrameWriter<Row> getDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object target, SaveMode saveMode);

	public DataStreamReader getDataStreamReader(SparkSession sparkSession, Object target);

	public DataStreamWriter<Row> getDataStreamWriter(SparkSession sparkSession, Dataset<Row> dataset, Object target, SaveMode saveMode);
}
