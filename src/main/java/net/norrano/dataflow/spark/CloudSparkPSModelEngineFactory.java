/*
 * Extends the Spark engine factory with a process-wide instance and two extra sink node addins.
 * getInstance builds an instance on first use unless setInstance has already supplied one.
 * prepareEngineObjects registers the addins and then runs the parent's registrations.
 */
package net.norrano.dataflow.spark;

import net.norrano.dataflow.spark.dataentity.dataflow.CloudSparkPSDEDFDEDataSyncSinkNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.CloudSparkPSDEDFSysDataSyncAgentSinkNodeAddin;
import net.norrano.model.PSModelEnums;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudSparkPSModelEngineFactory extends SparkPSModelEngineFactory {

	private static final Log log = LogFactory.getLog(CloudSparkPSModelEngineFactory.class);
	/**
	 * Shared instance returned by getInstance; null means the next getInstance call creates one.
	 */
	private static CloudSparkPSModelEngineFactory instance = null;
	
	public static CloudSparkPSModelEngineFactory getInstance() {
		if (instance == null) {
			instance = new CloudSparkPSModelEngineFactory();
		}
		return instance;
	}
	/**
	 * Replaces the shared instance for all later getInstance calls; passing null makes the next
	 * call build a fresh factory.
	 */
	public static void setInstance(CloudSparkPSModelEngineFactory instance) {
		CloudSparkPSModelEngineFactory.instance = instance;
	}

	@Override
	protected void prepareEngineObjects() {
		// Registered before the parent's registrations, so these sink addins are in place for the
		// sync-agent and entity data sync sink node types ahead of whatever the parent registers.
		this.registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSDATASYNCAGENTSINK.value, CloudSparkPSDEDFSysDataSyncAgentSinkNodeAddin.class);
		this.registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFDEDATASYNCSINK.value, CloudSparkPSDEDFDEDataSyncSinkNodeAddin.class);
		super.prepareEngineObjects();
	}
	
	
}
