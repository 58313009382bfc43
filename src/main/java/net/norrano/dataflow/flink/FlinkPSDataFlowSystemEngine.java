/*
 * Builds a Flink streaming job from the system model while the engine initializes. It first makes
 * sure a StreamExecutionEnvironment is set, then turns each inbound Kafka data sync agent into a
 * stream source. To each source it attaches the sink function of every inbound entity data sync
 * that names that agent. onInit reads the environment through the strict getter, so it must be set
 * before the source loop runs.
 */
package net.norrano.dataflow.flink;

import java.util.List;

import net.norrano.dataflow.core.PSDataFlowSystemEngineBase;
import net.norrano.dataflow.flink.dataentity.datasync.IFlinkPSDEDataSyncEngine;
import net.norrano.dataflow.flink.eai.IFlinkPSSysDataSyncAgentEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.datasync.IPSDEDataSync;
import net.norrano.model.res.IPSSysDataSyncAgent;

import org.apache.flink.api.common.eventtime.WatermarkStrategy;
import org.apache.flink.api.connector.source.Source;
import org.apache.flink.streaming.api.datastream.DataStreamSource;
import org.apache.flink.streaming.api.environment.StreamExecutionEnvironment;
import org.springframework.util.ObjectUtils;

public class FlinkPSDataFlowSystemEngine extends PSDataFlowSystemEngineBase implements IFlinkPSDataFlowSystemEngine {

	/**
	 * Environment shared by every source stream; null until set through the setter or
	 * prepareStreamExecutionEnvironment.
	 */
	private StreamExecutionEnvironment streamExecutionEnvironment = null;


	@Override
	protected void onInit() throws Exception {
		
		// Try mode returns null instead of throwing, so an environment already set (for example by
		// a subclass) is kept and only a missing one is created.
		if(getStreamExecutionEnvironment(true) == null) {
			prepareStreamExecutionEnvironment();
		}
			
		
		super.onInit();
		
		
		List<IPSSysDataSyncAgent> psSysDataSyncAgentList = this.getPSSystem().getAllPSSysDataSyncAgents();
		if(!ObjectUtils.isEmpty(psSysDataSyncAgentList)) {
			for(IPSSysDataSyncAgent iPSSysDataSyncAgent : psSysDataSyncAgentList) {
				
				// Only agents whose type is Kafka and whose direction is exactly IN, ignoring
				// case, become sources; INOUT agents are skipped here.
				if(!PSModelEnums.DataSyncAgentType.KAFKA.value.equalsIgnoreCase(iPSSysDataSyncAgent.getAgentType())) {
					continue;
				}
					
				
				if(!PSModelEnums.DataSyncAgentDir.IN.value.equalsIgnoreCase(iPSSysDataSyncAgent.getSyncDir())) {
					continue;
				}
				
				IFlinkPSSysDataSyncAgentEngine iPSSysDataSyncAgentEngine  = this.getPSModelEngineHolder().getPSModelEngine(iPSSysDataSyncAgent, IFlinkPSSysDataSyncAgentEngine.class);
				
				if(iPSSysDataSyncAgentEngine instanceof ISourceProvider) {
					Source<?, ?, ?> source = ((ISourceProvider) iPSSysDataSyncAgentEngine).getSource();
					
					// Creates the stream without watermarks and names the source operator after
					// the agent; the strict getter throws if no environment is set.
					DataStreamSource dataStreamSource = this.getStreamExecutionEnvironment().fromSource(source, WatermarkStrategy.noWatermarks(), iPSSysDataSyncAgent.getName());
				
					
					boolean sinkFlag = false;
					
					List<IPSDataEntity> psDataEntityList = this.getPSSystem().getAllPSDataEntities();
					if(!ObjectUtils.isEmpty(psDataEntityList)) {
						for(IPSDataEntity iPSDataEntity : psDataEntityList) {
							List<IPSDEDataSync> psDEDataSyncList = iPSDataEntity.getAllPSDEDataSyncs();
							if(!ObjectUtils.isEmpty(psDEDataSyncList)) {
								for(IPSDEDataSync iPSDEDataSync : psDEDataSyncList) {
									if(!PSModelEnums.DataSyncDir.IN.value.equalsIgnoreCase(iPSDEDataSync.getSyncDir())) {
										continue;
									}
									// Matches the sync's inbound agent to the current agent by id,
									// ignoring case; one stream can feed several syncs, each
									// through its own addSink.
									if(!iPSDEDataSync.getInPSSysDataSyncAgentMust().getId().equalsIgnoreCase(iPSSysDataSyncAgent.getId())) {
										continue;
									}
									IFlinkPSDEDataSyncEngine iPSDEDataSyncEngine =  this.getPSModelEngineHolder().getPSModelEngine(iPSDEDataSync, IFlinkPSDEDataSyncEngine.class);
									if(iPSDEDataSyncEngine.isEnableSinkFunction()) {
										dataStreamSource.addSink(iPSDEDataSyncEngine.getSinkFunction());
										sinkFlag = true;
									}else {
										// An inbound sync whose engine offers no sink function
										// aborts the whole initialization instead of being
										// skipped.
										throw new Exception(String.format("实体数据同步[%1$s]引擎未提供Sink功能", iPSDEDataSync.getName()));
									}
								}
							}
						}
					}
					
					// When no sync matched, the stream still gets a print sink, which writes each
					// record to standard output.
					if(!sinkFlag) {
						dataStreamSource.print();
					}
					
					
				}
			}
		}
	}
	
	
	/**
	 * Flink's getExecutionEnvironment picks a local or cluster environment from the context the
	 * program runs in.
	 */
	protected void prepareStreamExecutionEnvironment() throws Exception {
		this.setStreamExecutionEnvironment(StreamExecutionEnvironment.getExecutionEnvironment());
	}
	
	
	protected StreamExecutionEnvironment getStreamExecutionEnvironment() throws Exception {
		return this.getStreamExecutionEnvironment(false);
	}
	
	
	protected void setStreamExecutionEnvironment(StreamExecutionEnvironment streamExecutionEnvironment) {
		this.streamExecutionEnvironment = streamExecutionEnvironment;
	}
	
	
	/**
	 * Strict mode (false) throws when no environment is set; try mode returns the field as it is,
	 * possibly null.
	 */
	protected StreamExecutionEnvironment getStreamExecutionEnvironment(boolean bTryMode) throws Exception {
		if(this.streamExecutionEnvironment == null && bTryMode == false)
			throw new Exception(String.format("未指定流执行环境"));
		
		return this.streamExecutionEnvironment;
	}
}
