/*
 * Writes the single input stream of a sink node to a big-data scheme in batch. The sub-type from
 * the node model decides the target: a scheme table or the destination data entity. The scheme's
 * engine is looked up through the model engine holder and supplies a writer in overwrite mode.
 * Node parameters, read as JSON, become writer options before the save.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.Map;

import net.norrano.dataflow.spark.ba.ISparkPSSysBDSchemeEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysBDSchemeSinkNode;
import net.norrano.model.engine.util.JsonUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.streaming.StreamingQuery;

public class SparkPSDEDFSysBDSchemeSinkNodeAddin extends
        SparkPSDEDataFlowSinkNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysBDSchemeSinkNode> {
	private static final Log log = LogFactory.getLog(SparkPSDEDFSysBDSchemeSinkNodeAddin.class);

	/**
	 * Set in onPrepareSetting from the node's sub-type string, and read when choosing the write
	 * target.
	 */
	private PSModelEnums.DEDataFlowSysBDSchemeSinkType subType = null;

	@Override
	protected void onPrepareSetting() throws Exception {
		this.setSubType(PSModelEnums.DEDataFlowSysBDSchemeSinkType
				.from(this.getPSDEDataFlowNode().getSubType()));
		super.onPrepareSetting();
	}

	protected PSModelEnums.DEDataFlowSysBDSchemeSinkType getSubType() {
		return subType;
	}

	protected void setSubType(PSModelEnums.DEDataFlowSysBDSchemeSinkType subType) {
		this.subType = subType;
	}

	@Override
	protected StreamingQuery onGetStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession)
			throws Throwable {
		IPSDEDFSysBDSchemeSinkNode iPSDEDFSysBDSchemeSinkNode = this.getPSDEDataFlowNode();
		Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(this.getDataStream(false));
		getDatasetColumnMap(dataset);

		// The scheme engine is resolved from the model engine holder using the node's required
		// scheme.
		ISparkPSSysBDSchemeEngine<?> iSparkPSSysBDSchemeEngine = getPSModelEngineHolder()
				.getPSModelEngine(iPSDEDFSysBDSchemeSinkNode.getPSSysBDSchemeMust(), ISparkPSSysBDSchemeEngine.class);

		DataFrameWriter<Row> dataFrameWriter = null;
		// Both targets use SaveMode.Overwrite, so existing data at the target is replaced rather
		// than appended.
		switch (this.getSubType()) {
		case BDTABLE:
			dataFrameWriter = iSparkPSSysBDSchemeEngine.getDataFrameWriter(iSparkPSDEDataFlowSession.getSparkSession(),
					dataset, iPSDEDFSysBDSchemeSinkNode.getPSSysBDTableMust(), SaveMode.Overwrite);

			break;
		case DEFGROUP:
			dataFrameWriter = iSparkPSSysBDSchemeEngine.getDataFrameWriter(iSparkPSDEDataFlowSession.getSparkSession(),
					dataset, iPSDEDFSysBDSchemeSinkNode.getDstPSDataEntityMust(), SaveMode.Overwrite);

			break;
		default:
			break;
		}

		if (iPSDEDFSysBDSchemeSinkNode.getNodeParams() != null) {
			// The node parameters are parsed from JSON into string pairs and passed to Spark as
			// writer options.
			Map<String, String> options = JsonUtils.asMap(iPSDEDFSysBDSchemeSinkNode.getNodeParams());
			dataFrameWriter.options(options);
		}

		// save performs the write at once as a batch job; no streaming query is started, so the
		// method returns null.
		dataFrameWriter.save();

		return null;
	}

}
