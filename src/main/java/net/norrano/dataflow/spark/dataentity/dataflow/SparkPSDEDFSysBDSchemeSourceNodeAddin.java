/*
 * Produces the Spark dataset for a big-data scheme source node. The node's sub-type is turned into
 * an enum during setting preparation, so that preparation must run before onGetDataset. The
 * sub-type picks one of two reads. BDTABLE loads a configured table by name. DEDATAQUERY and
 * DEDATASET load the destination entity's table and narrow it with the filter of a data query or
 * data set. Either way, the node's own filter, when set, is applied last as one more where clause.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.spark.ba.ISparkPSSysBDSchemeEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysBDSchemeSourceNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.springframework.util.StringUtils;

/**
 * 实体数据流系统大数据源节点附加插件
 *
 */
public class SparkPSDEDFSysBDSchemeSourceNodeAddin extends SparkPSDEDataFlowSourceNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysBDSchemeSourceNode> {

	
	private static final Log log = LogFactory.getLog(SparkPSDEDFSysBDSchemeSourceNodeAddin.class);

	/**
	 * Starts null and is set only by onPrepareSetting; a Java switch on a null enum throws
	 * NullPointerException, so onGetDataset relies on preparation having run.
	 */
	private PSModelEnums.DEDataFlowSysBDSchemeSourceType subType = null;
	
	@Override
	protected void onPrepareSetting() throws Exception {
		// Parses the node's sub-type string into the enum before the base preparation is called.
		this.setSubType(PSModelEnums.DEDataFlowSysBDSchemeSourceType.from(this.getPSDEDataFlowNode().getSubType()));
		super.onPrepareSetting();
	}
	
	protected PSModelEnums.DEDataFlowSysBDSchemeSourceType getSubType() {
		return this.subType;
	}
	
	protected void setSubType(PSModelEnums.DEDataFlowSysBDSchemeSourceType subType) {
		this.subType = subType;	
	}


	@Override
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession)	throws Throwable {
		IPSDEDFSysBDSchemeSourceNode iPSDEDFSysBDSchemeSourceNode = this.getPSDEDataFlowNode();
		Dataset<Row> dataset = null;
		// The engine is looked up by the node's required scheme and is used for every read below.
		ISparkPSSysBDSchemeEngine<?> iSparkPSSysBDSchemeEngine = this.getPSModelEngineHolder().getPSModelEngine(
				iPSDEDFSysBDSchemeSourceNode.getPSSysBDSchemeMust(), ISparkPSSysBDSchemeEngine.class);
		switch (getSubType()) {
		// Reads the named table as is; any filtering comes only from the node filter after the
		// switch.
		case BDTABLE: {
			dataset = iSparkPSSysBDSchemeEngine
					.getDataFrameReader(iSparkPSDEDataFlowSession.getSparkSession(),
							iPSDEDFSysBDSchemeSourceNode.getPSSysBDTableMust().getName())
					.load();
		}
			break;
		
		case DEDATAQUERY:
		case DEDATASET:{
			// An entity with a null or empty table name stops the read here, and the entity name
			// goes into the message.
			if (!StringUtils.hasLength(iPSDEDFSysBDSchemeSourceNode.getDstPSDataEntityMust().getTableName())) {
				throw new Exception(
						String.format("实体[%1$s]未指定数据表", iPSDEDFSysBDSchemeSourceNode.getDstPSDataEntityMust().getName()));
			}
			dataset = iSparkPSSysBDSchemeEngine.getDataFrameReader(iSparkPSDEDataFlowSession.getSparkSession(), iPSDEDFSysBDSchemeSourceNode.getDstPSDataEntityMust().getTableName()).load();
			
			// Both sub-types read the same table, and only the model object that supplies the
			// filter differs; a null condition leaves the rows unfiltered.
			if(this.getSubType() == PSModelEnums.DEDataFlowSysBDSchemeSourceType.DEDATAQUERY) {
				Column whereColumn = this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDFSysBDSchemeSourceNode.getDstPSDEDataQueryMust());
				if(whereColumn != null) {
					dataset = dataset.where(whereColumn);
				}
			}			
			else {
				Column whereColumn = this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDFSysBDSchemeSourceNode.getDstPSDEDataSetMust());
				if(whereColumn != null) {
					dataset = dataset.where(whereColumn);
				}
			}
		}
			break;
		
		}
		
		// A sub-type that no case matches leaves dataset null and ends here.
		if (dataset == null) {
			throw new Exception("无法计算数据集对象");
		}
		
		// Chained where calls combine as AND in Spark, so rows must pass both the sub-type filter
		// and the node filter.
		if(iPSDEDFSysBDSchemeSourceNode.getPSDEDataFlowNodeFilter() != null) {
			Column whereColumn = this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDFSysBDSchemeSourceNode.getPSDEDataFlowNodeFilter());
			if(whereColumn != null) {
				dataset = dataset.where(whereColumn);
			}
		}		
		
		return dataset;
	}
	
	
}
