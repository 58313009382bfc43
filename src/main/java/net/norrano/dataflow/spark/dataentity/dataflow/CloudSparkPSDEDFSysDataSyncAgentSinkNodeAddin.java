/*
 * Turns dataset rows bound for a system data sync agent into JSON strings. Only the entity data
 * sync subtype is handled here. For it, the code resolves the target entity's default method DTO
 * and reshapes the dataset through that DTO's engine. On the driver it captures entity and node
 * metadata and a user and organisation map taken from the session. It then maps each row to a JSON
 * package of agent, data and emp. Other subtypes go to the parent unchanged.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import net.norrano.dataflow.spark.dataentity.service.ISparkPSDEMethodDTOEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.engine.util.JsonUtils;
import net.norrano.model.engine.util.domain.DataSyncOut;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.api.java.function.MapFunction;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Encoders;
import org.apache.spark.sql.Row;
import org.springframework.util.ObjectUtils;

public class CloudSparkPSDEDFSysDataSyncAgentSinkNodeAddin extends SparkPSDEDFSysDataSyncAgentSinkNodeAddin {

	private static final Log log = LogFactory.getLog(CloudSparkPSDEDFSysDataSyncAgentSinkNodeAddin.class);
	
	/**
	 * Key of the emp map in each output package, next to the parent's PACKAGE_AGENT and
	 * PACKAGE_DATA keys.
	 */
	public static final String PACKAGE_EMP = "emp";
	
	/**
	 * Keys of the emp map; each is filled from one session attribute in toStringDataset.
	 */
	public static final String PARAM_EMP_TENANT = "tenant";
	public static final String PARAM_EMP_SYSTEMID = "systemid";
	public static final String PARAM_EMP_DCSYSTEMID = "dcsystemid";
	public static final String PARAM_EMP_ORGID = "orgid";
	public static final String PARAM_EMP_USERID = "userid";
	public static final String PARAM_EMP_USERNAME = "username";
	public static final String PARAM_EMP_USERCODE = "usercode";
	public static final String PARAM_EMP_ORGCODE = "orgcode";
	public static final String PARAM_EMP_ORGNAME = "orgname";
	public static final String PARAM_EMP_DEPTID = "deptid";
	public static final String PARAM_EMP_DEPTCODE = "deptcode";
	public static final String PARAM_EMP_DEPTNAME = "deptname";
	
	@Override
	protected Dataset<String> toStringDataset(ISparkPSDEDataFlowSession<?> iPSDEDataFlowSession,
			Dataset<Row> dataset) throws Exception {
		if(getSubType() == PSModelEnums.DEDataFlowSysDataSyncAgentSinkType.DEDATASYNC) {
			// The entity's declared default DTO is preferred; the loop below runs only when it is
			// absent.
			IPSDEMethodDTO iPSDEMethodDTO = getPSDEDataFlowNode().getDstPSDataEntityMust().getDefaultPSDEMethodDTO();
			if(iPSDEMethodDTO == null) {
				// The fallback takes the first DTO whose type is DEFAULT and which is in default
				// mode, so list order decides between several matches.
				if(!ObjectUtils.isEmpty(getPSDEDataFlowNode().getDstPSDataEntityMust().getAllPSDEMethodDTOs())){
					for(IPSDEMethodDTO item : getPSDEDataFlowNode().getDstPSDataEntityMust().getAllPSDEMethodDTOs()) {
						if(PSModelEnums.DEMethodDTOType.DEFAULT.value.equals(item.getType())
								&&item.isDefaultMode()) {
							iPSDEMethodDTO = item;
							break;
						}
					}
				}
				// With no DTO found either way, the sink fails instead of writing rows in an
				// unknown shape.
				if(iPSDEMethodDTO == null) {
					throw new Exception("未指定目标实体默认实体方法DTO对象");
				}
			}
			ISparkPSDEMethodDTOEngine<?> iPSDEMethodDTOEngine = getPSModelEngineHolder().getPSModelEngine(iPSDEMethodDTO, ISparkPSDEMethodDTOEngine.class);
			// Each row is reshaped to the DTO's form before serialization, so row.json() below
			// emits DTO fields.
			dataset = iPSDEMethodDTOEngine.getDataset(dataset);
			
			// These values are read into locals on the driver, so the lambda captures plain
			// strings and an int rather than the node object.
			String deId = getPSDEDataFlowNode().getDstPSDataEntityMust().getId();
			String deName = getPSDEDataFlowNode().getDstPSDataEntityMust().getName();
			String keyFieldName = getPSDEDataFlowNode().getDstPSDataEntityMust().getKeyPSDEFieldMust().getName();
			int eventType = getPSDEDataFlowNode().getEventType(); 
			String agent = getPSDEDataFlowNode().getPSSysDataSyncAgentMust().getCodeName();
			
			// Insertion order fixes the JSON key order; if the session param is not a Map, emp
			// stays empty and is written as an empty object.
			Map<String, Object> emp = new LinkedHashMap<String, Object>();
			Object session = iPSDEDataFlowSession.getParam(PSModelEnums.DEDataFlowParamValueType.SESSION.value);
			if(session instanceof Map) {
				Map<String,Object> sessionMap = (Map)session;
				emp.put(PARAM_EMP_TENANT, sessionMap.get("srfdcid"));
				emp.put(PARAM_EMP_SYSTEMID, sessionMap.get("srfsystemid"));
				emp.put(PARAM_EMP_DCSYSTEMID, sessionMap.get("srfdcsystemid"));
				emp.put(PARAM_EMP_USERID, sessionMap.get("srfuserid"));
				emp.put(PARAM_EMP_USERNAME, sessionMap.get("srfusername"));
				emp.put(PARAM_EMP_USERCODE, sessionMap.get("srfusercode"));
				emp.put(PARAM_EMP_ORGID, sessionMap.get("srforgid"));
				emp.put(PARAM_EMP_ORGCODE, sessionMap.get("srforgcode"));
				emp.put(PARAM_EMP_ORGNAME, sessionMap.get("srforgname"));
				emp.put(PARAM_EMP_DEPTID, sessionMap.get("srforgsectorid"));
				emp.put(PARAM_EMP_DEPTCODE, sessionMap.get("srforgsectorcode"));
				emp.put(PARAM_EMP_DEPTNAME, sessionMap.get("srforgsectorname"));
			}
			// The cast picks the MapFunction overload of map. MapFunction is Serializable, so Spark
			// can ship the lambda to executors together with the captured emp map.
			return dataset.map((MapFunction<Row, String>) (row) -> {
				// row.json() serializes the row using its schema field names.
				String json = row.json();
				DataSyncOut dataSyncOut = new DataSyncOut();
				dataSyncOut.setEventType(eventType);
				dataSyncOut.setDataKey(null);
				dataSyncOut.setData(json);
				dataSyncOut.setDEId(deId);
				dataSyncOut.setDEName(deName);
				// The timestamp is taken per row when the executor runs the map, not once per job.
				dataSyncOut.setCreateDate(new Timestamp(System.currentTimeMillis()));
				// The DataSyncOut is serialized first and stored as a string, so data appears as
				// an encoded JSON string inside the outer JSON.
				String data = JsonUtils.toString(dataSyncOut);
				// Outer package order is agent, data, emp.
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put(PACKAGE_AGENT, agent);
				map.put(PACKAGE_DATA, data);
				map.put(PACKAGE_EMP, emp);
				return JsonUtils.toString(map);
			}, Encoders.STRING());
		}
		return super.toStringDataset(iPSDEDataFlowSession, dataset);
	}

}
