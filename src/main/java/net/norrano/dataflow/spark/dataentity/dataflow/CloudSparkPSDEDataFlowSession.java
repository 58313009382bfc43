/*
 * Spark dataflow session that adds no behaviour; the constructor passes engine, Spark session and
 * data straight to its parent.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.Map;

import org.apache.spark.sql.SparkSession;

public class CloudSparkPSDEDataFlowSession extends SparkPSDEDataFlowSession {

	public CloudSparkPSDEDataFlowSession(ISparkPSDEDataFlowEngine<?> iPSDEDataFlowEngine,
			SparkSession sparkSession, Map<String, Object> data) {
		super(iPSDEDataFlowEngine, sparkSession, data);
	}

}
