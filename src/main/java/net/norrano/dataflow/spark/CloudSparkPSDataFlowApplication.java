/*
 * Runs the shared Spark launcher with the cloud engine factory in place of the standard one.
 */
package net.norrano.dataflow.spark;

/**
 * Spark 云数据流启动程序，参数同 SparkPSDataFlowApplication
 *
 */
public class CloudSparkPSDataFlowApplication {

	public static void main(String[] args) throws Exception {
		SparkPSDataFlowApplication.run(CloudSparkPSModelEngineFactory.getInstance(), args);
	}
}
