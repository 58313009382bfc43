/*
 * Turns upstream rows into JSON strings and streams them out through a data sync agent engine. The
 * sub-type controls the conversion. RAW emits each row's JSON. DEDATASYNC first reshapes rows
 * through the destination entity's default method DTO engine, then wraps each row in a DataSyncOut
 * record. That record is serialized and placed, together with the agent code name, in a two-key
 * JSON object. The agent engine supplies the stream writer, and the query starts only when it
 * returns one.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import net.norrano.dataflow.spark.dataentity.service.ISparkPSDEMethodDTOEngine;
import net.norrano.dataflow.spark.eai.ISparkPSSysDataSyncAgentEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysDataSyncAgentSinkNode;
import net.norrano.model.engine.util.JsonUtils;
import net.norrano.model.engine.util.domain.DataSyncOut;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.springframework.util.StringUtils;

/**
 * 实体数据流系统数据同步代理汇聚节点附加插件
 *
 */
public class SparkPSDEDFSysDataSyncAgentSinkNodeAddin extends SparkPSDEDataFlowSinkNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysDataSyncAgentSinkNode> {

	private static final Log log = LogFactory.getLog(SparkPSDEDFSysDataSyncAgentSinkNodeAddin.class);
	
	/**
	 * Defaults to RAW, which stays in effect unless the node gives a non-empty sub-type.
	 */
	private PSModelEnums.DEDataFlowSysDataSyncAgentSinkType subType = PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.RAW;
	
	/**
	 * 代理名称包标记
	 */
	public final static String PACKAGE_AGENT = "agent";

	/**
	 * 数据包名称标记
	 */
	public final static String PACKAGE_DATA = "data";
	
	
	@Override
	protected void onPrepareSetting() throws Exception {
		// A null or empty sub-type string keeps the RAW default.
		if(StringUtils.hasLength(this.getPSDEDataFlowNode().getSubType())) {
			this.setSubType(
					PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.from(this.getPSDEDataFlowNode().getSubType())
			);
		}
		super.onPrepareSetting();
	}
	
	public PSModelEnums.DEDataFlowSysDataSyncAgentSinkType getSubType() {
		return subType;
	}

	protected void setSubType(PSModelEnums.DEDataFlowSysDataSyncAgentSinkType subType) {
		this.subType = subType;
	}

	@Override
	protected StreamingQuery onGetStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable {
		IPSDEDFSysDataSyncAgentSinkNode iPSDEDFSysDataSyncAgentSinkNode = this.getPSDEDataFlowNode();
		Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(this.getDataStream(false));
		
		ISparkPSSysDataSyncAgentEngine<?> iSparkPSSysDataSyncAgentEngine = this.getPSModelEngineHolder().getPSModelEngine(
				iPSDEDFSysDataSyncAgentSinkNode.getPSSysDataSyncAgentMust(), ISparkPSSysDataSyncAgentEngine.class);
		
		// Rows are converted before the writer is requested, so the engine receives a Dataset of
		// String.
		Dataset<String> stringDataset = this.toStringDataset(iSparkPSDEDataFlowSession, dataset);
		
		
		DataStreamWriter<?> dataStreamWriter = iSparkPSSysDataSyncAgentEngine.getDataStreamWriter(iSparkPSDEDataFlowSession.getSparkSession(), stringDataset, String.class);
		// Without a writer no query is started, and null is returned to the caller.
		if(dataStreamWriter == null) {
			return null;
		}
		
		return dataStreamWriter.start();
	}
	
	protected Dataset<String> toStringDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset) throws Exception {
		if(getSubType() == PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.RAW) {
			// row.json() renders each row as a JSON object keyed by field name.
			return dataset.map((MapFunction<Row, String>)row ->{
				return row.json();
			}, Encoders.STRING());
		}
		else if(getSubType() == PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.DEDATASYNC) {
			// Rows are reshaped by the DTO engine of the destination entity's default method DTO
			// before serialization.
			ISparkPSDEMethodDTOEngine<?> iSparkPSDEMethodDTOEngine = this.getPSModelEngineHolder().getPSModelEngine(this.getPSDEDataFlowNode().getDstPSDataEntityMust().getDefaultPSDEMethodDTOMust(), ISparkPSDEMethodDTOEngine.class);
			dataset = iSparkPSDEMethodDTOEngine.getDataset(dataset);			
			
			// These values are read once on the driver, so the map lambda captures only two
			// strings, an int and the agent name rather than the node.
			String deId = this.getPSDEDataFlowNode().getDstPSDataEntityMust().getId();
			String deName = this.getPSDEDataFlowNode().getDstPSDataEntityMust().getName();
			// 要求目标实体具备主键属性
			this.getPSDEDataFlowNode().getDstPSDataEntityMust().getKeyPSDEFieldMust().getName();
			int eventType = this.getPSDEDataFlowNode().getEventType();
			String agent = this.getPSDEDataFlowNode().getPSSysDataSyncAgentMust().getCodeName();

			return dataset.map((MapFunction<Row, String>)row ->{
				String json = row.json();
				DataSyncOut dataSyncOut = new DataSyncOut();
				dataSyncOut.setEventType(eventType);
				// No data key is set; the whole row JSON is carried in the data field.
				dataSyncOut.setDataKey(null);
				dataSyncOut.setData(json);
				dataSyncOut.setDEId(deId);
				dataSyncOut.setDEName(deName);
				// The timestamp is taken when each row is mapped, not when the flow is built.
				dataSyncOut.setCreateDate(new Timestamp(System.currentTimeMillis()));
				
				String data = JsonUtils.toString(dataSyncOut);
				
				// LinkedHashMap keeps "agent" before "data" in the output. Here data is the
				// already serialized DataSyncOut text stored as a string value.
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put(PACKAGE_AGENT, agent);
				map.put(PACKAGE_DATA, data);
				return JsonUtils.toString(map);
			}, Encoders.STRING());
		}
		// Any sub-type other than RAW or DEDATASYNC fails here, and its value appears in the
		// message.
		throw new Exception(String.format("未支持的类型[%1$s]", this.getSubType().value));
	}
	
}
