/*
 * Supplies the engine classes for the Flink data flow. It maps the system engine, data sync agent
 * engine and entity data sync engine interfaces to their Flink implementations before the base
 * class registrations run.
 */
package net.norrano.dataflow.flink;

import net.norrano.dataflow.flink.dataentity.datasync.FlinkPSDEDataSyncEngine;
import net.norrano.dataflow.flink.dataentity.datasync.IFlinkPSDEDataSyncEngine;
import net.norrano.dataflow.flink.eai.FlinkPSSysDataSyncAgentEngine;
import net.norrano.dataflow.flink.eai.IFlinkPSSysDataSyncAgentEngine;
import net.norrano.model.engine.IPSSystemEngine;
import net.norrano.model.engine.PSModelEngineFactoryBase;

public class FlinkPSModelEngineFactory extends PSModelEngineFactoryBase {


	/**
	 * Lazily created shared instance; after setInstance replaces it, later getInstance calls
	 * return the replacement.
	 */
	private static FlinkPSModelEngineFactory instance = null;
	
	public static FlinkPSModelEngineFactory getInstance() {
		if(instance == null) {
			instance = new FlinkPSModelEngineFactory();
		}
			
		return instance;
	}

	public static void setInstance(FlinkPSModelEngineFactory instance) {
		FlinkPSModelEngineFactory.instance = instance;
	}

	@Override
	protected void prepareEngineObjects() {
		this.registerObjectIf(IPSSystemEngine.class, null, FlinkPSDataFlowSystemEngine.class);
		this.registerObjectIf(IFlinkPSSysDataSyncAgentEngine.class, null, FlinkPSSysDataSyncAgentEngine.class);
		this.registerObjectIf(IFlinkPSDEDataSyncEngine.class, null, FlinkPSDEDataSyncEngine.class);
		
		super.prepareEngineObjects();
	}
}
