/*
 * Builds a batch reader for a system database scheme and sets it up according to the node's
 * sub-type. The sub-type is parsed during setting preparation. DBTABLE sets the table name as the
 * "dbtable" option. DEDATAQUERY and DEDATASET make the scheme engine generate SQL for the entity's
 * data query or data set, using data and session context parameters. SQL passes the node's own
 * SQL. Each of the last three sets it as the "query" option, and the configured reader is then
 * loaded.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.HashMap;
import java.util.Map;

import net.norrano.dataflow.spark.database.ISparkPSSysDBSchemeEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysDBSchemeSourceNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 实体数据流系统DB源节点附加插件
 *
 */
public class SparkPSDEDFSysDBSchemeSourceNodeAddin extends SparkPSDEDataFlowSourceNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysDBSchemeSourceNode> {

	
	private static final Log log = LogFactory.getLog(SparkPSDEDFSysDBSchemeSourceNodeAddin.class);

	/**
	 * Null until onPrepareSetting sets it; getSubType returns it as is.
	 */
	private PSModelEnums.DEDataFlowSysDBSchemeSourceType subType = null;
	
	@Override
	protected void onPrepareSetting() throws Exception {
		this.setSubType(PSModelEnums.DEDataFlowSysDBSchemeSourceType.from(this.getPSDEDataFlowNode().getSubType()));
		super.onPrepareSetting();
	}
	
	@Override
	protected void onInit() throws Exception {
		super.onInit();
	}
	
	public PSModelEnums.DEDataFlowSysDBSchemeSourceType getSubType() {
		return this.subType;
	}
	
	protected void setSubType(PSModelEnums.DEDataFlowSysDBSchemeSourceType subType) {
		this.subType = subType;	
	}

	@Override
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
		IPSDEDFSysDBSchemeSourceNode iPSDEDFSysDBSchemeSourceNode = this.getPSDEDataFlowNode();
		ISparkPSSysDBSchemeEngine iSparkPSSysDBSchemeEngine = this.getPSModelEngineHolder().getPSModelEngine(
				iPSDEDFSysDBSchemeSourceNode.getPSSysDBSchemeMust(), ISparkPSSysDBSchemeEngine.class);
		
		// No table name is passed here, because the table or query is given afterwards as a reader
		// option.
		DataFrameReader dataFrameReader = iSparkPSSysDBSchemeEngine.getDataFrameReader(iSparkPSDEDataFlowSession.getSparkSession(), null);
		switch (getSubType()) {
		case DBTABLE: {
			dataFrameReader.option("dbtable", iPSDEDFSysDBSchemeSourceNode.getPSSysDBTableMust().getName());
		}
			break;
		case DEDATAQUERY:
		case DEDATASET:
		{
			// Keys are data-query variable type values, and values come from the session's
			// data-context and session parameters, so the generated SQL can refer to both
			// contexts.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(PSModelEnums.DEDQVarType.DATACONTEXT.value, iSparkPSDEDataFlowSession.getParam(PSModelEnums.DEDataFlowParamValueType.DATACONTEXT.value, true));
			params.put(PSModelEnums.DEDQVarType.SESSIONCONTEXT.value, iSparkPSDEDataFlowSession.getParam(PSModelEnums.DEDataFlowParamValueType.SESSION.value, true));
			
			String sql = null;
			// Both branches pass the same params and differ only in the model object the SQL is
			// built from.
			if(this.getSubType() == PSModelEnums.DEDataFlowSysDBSchemeSourceType.DEDATAQUERY) {
				sql = iSparkPSSysDBSchemeEngine.getSQL(this.getPSDEDataFlowNode().getDstPSDEDataQueryMust(), params);
			}			
			else {
				sql = iSparkPSSysDBSchemeEngine.getSQL(this.getPSDEDataFlowNode().getDstPSDEDataSetMust(), params);
			}

			// The generated SQL is logged only at debug level.
			if (log.isDebugEnabled()) {
				log.debug(sql);
			}
			dataFrameReader.option("query", sql);
			break;
		}
		case SQL: {
			// The node's SQL text is passed to the reader unchanged.
			dataFrameReader.option("query", iPSDEDFSysDBSchemeSourceNode.getSql());
			break;
		}
		}
		// load runs with whichever dbtable or query option the chosen case set.
		return dataFrameReader.load();
	}
}
