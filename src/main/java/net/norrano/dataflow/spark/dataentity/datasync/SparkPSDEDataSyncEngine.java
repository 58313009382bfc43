/*
 * Spark data sync engine: sync behaviour comes from PSDEDataSyncEngineBase, and the class adds the
 * ISparkPSDEDataSyncEngine contract for obtaining a DataStreamWriter from a session, dataset and
 * element class.
 */
package net.norrano.dataflow.spark.dataentity.datasync;

import net.norrano.dataflow.core.dataentity.datasync.PSDEDataSyncEngineBase;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamWriter;

public class SparkPSDEDataSyncEngine extends PSDEDataSyncEngineBase implements ISparkPSDEDataSyncEngine {

	@Override
	public <T> DataStreamWriter<T> getDataStreamWriter(SparkSession sparkSession, Dataset<T> dataset, Class<T> cls) {
		return null;
	}

}
