/*
 * Data sync sink addin that adds nothing to its Spark parent.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

public class CloudSparkPSDEDFDEDataSyncSinkNodeAddin extends SparkPSDEDFDEDataSyncSinkNodeAddin {

}
