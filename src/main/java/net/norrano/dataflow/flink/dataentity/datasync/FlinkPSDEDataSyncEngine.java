/*
 * Entity data sync engine that ensures inbound syncs have a sink function. For those syncs, init
 * prepares a sink when none is set and fails if it is still missing. The system engine later
 * attaches that sink to the matching agent's stream. Syncs in other directions keep a null sink,
 * so isEnableSinkFunction reports false for them.
 */
package net.norrano.dataflow.flink.dataentity.datasync;

import net.norrano.model.IPSModelObject;
import net.norrano.model.PSModelEnums;
import net.norrano.model.engine.IPSModelEngineHolder;
import net.norrano.model.engine.PSModelEngineException;
import net.norrano.model.engine.dataentity.datasync.PSDEDataSyncEngineBase;

import org.apache.flink.streaming.api.functions.sink.RichSinkFunction;
import org.apache.flink.streaming.api.functions.sink.SinkFunction;

public class FlinkPSDEDataSyncEngine extends PSDEDataSyncEngineBase implements IFlinkPSDEDataSyncEngine {

	private SinkFunction<?> sinkFunction = null;

	@Override
	public void init(IPSModelEngineHolder iPSModelEngineHolder, String strTag, IPSModelObject iPSModelObject)
			throws Exception {
		super.init(iPSModelEngineHolder, strTag, iPSModelObject);
		
		if(PSModelEnums.DataSyncDir.IN.value.equalsIgnoreCase(this.getPSDEDataSync().getSyncDir())) {
			if(this.getSinkFunction(true) == null) {
				prepareSinkFunction();
				if(this.getSinkFunction(true) == null) {
					throw new Exception(String.format("未提供SinkFunction对象"));
				}
			}
		}
		
	}
	
	
	@Override
	public SinkFunction<?> getSinkFunction() {
		return this.getSinkFunction(false);
	}


	/**
	 * Strict mode (false) throws a model engine exception when no sink is set; try mode returns
	 * null instead.
	 */
	public SinkFunction<?> getSinkFunction(boolean bTryMode) {
		if(this.sinkFunction == null && bTryMode == false) {
			throw new PSModelEngineException(this, String.format("未提供SinkFunction对象"));
		}
		return this.sinkFunction;
	}

	
	protected void setSinkFunction(SinkFunction<?> sink) {
		this.sinkFunction = sink;
	}
	
	/**
	 * Default sink for String records that delegates to the inherited invoke; it can be overridden
	 * to install a real sink before the null check in init.
	 */
	protected void prepareSinkFunction() throws Exception {
		this.setSinkFunction(new RichSinkFunction<String> (){
			@Override
			public void invoke(String value, SinkFunction.Context context) throws Exception {
				super.invoke(value, context);
			}
		});
	}
	
	
	@Override
	public boolean isEnableSinkFunction() {
		return this.getSinkFunction(true) != null;
	}
	
}
