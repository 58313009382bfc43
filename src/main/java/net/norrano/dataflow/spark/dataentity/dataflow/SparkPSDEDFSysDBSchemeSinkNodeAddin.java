/*
 * Appends the upstream dataset to a table in a system database scheme. The target table is loaded
 * with fetchsize 1, and only its column names are used. The dataset columns are matched against
 * them without regard to case. Unmatched columns are dropped with a select, and the result is
 * saved in Append mode. The write is a batch save, so the method returns null instead of a
 * streaming query.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrano.dataflow.spark.database.ISparkPSSysDBSchemeEngine;
import net.norrano.model.dataentity.dataflow.IPSDEDFSysDBSchemeSinkNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.streaming.StreamingQuery;

/**
 * 实体数据流系统DB汇聚节点附加插件
 *
 */
public class SparkPSDEDFSysDBSchemeSinkNodeAddin extends SparkPSDEDataFlowSinkNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFSysDBSchemeSinkNode> {

	private static final Log log = LogFactory.getLog(SparkPSDEDFSysDBSchemeSinkNodeAddin.class);

	
	@Override
	protected StreamingQuery onGetStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable {
		IPSDEDFSysDBSchemeSinkNode iPSDEDFSysDBSchemeSinkNode = this.getPSDEDataFlowNode();
		// Takes the upstream dataset that the session holds for this node's data stream.
		Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(this.getDataStream(false));
		this.getDatasetColumnMap(dataset);
		
		ISparkPSSysDBSchemeEngine<?> iSparkPSSysDBSchemeEngine = this.getPSModelEngineHolder().getPSModelEngine(iPSDEDFSysDBSchemeSinkNode.getPSSysDBSchemeMust(), ISparkPSSysDBSchemeEngine.class);
		
		DataFrameReader dataFrameReader = iSparkPSSysDBSchemeEngine.getDataFrameReader(iSparkPSDEDataFlowSession.getSparkSession(),
				iPSDEDFSysDBSchemeSinkNode.getPSSysDBTableMust().getName());
		
		// Only the column names of this load are read below, not its rows.
		Dataset<Row> tableData = dataFrameReader.option("fetchsize", 1L).load();
		if(tableData.columns() != null && tableData.columns().length > 0) {
			// Keys are upper-cased so matching ignores case: a table column "Name" matches dataset
			// columns "NAME" and "name".
			Map<String, String> tableColumnMap = new HashMap<String, String>();
			for(String columnName : tableData.columns()) {
				tableColumnMap.put(columnName.toUpperCase(), columnName);
			}
			boolean bConvert = false;
			if(dataset.columns() != null && dataset.columns().length > 0) {
				//过滤出不在table列
				Map<String, String> columnMap = new HashMap<String, String>();
				for(String columnName : dataset.columns()) {
					if(tableColumnMap.containsKey(columnName.toUpperCase())) {
						// The dataset's own spelling is kept, because the later select must use
						// dataset column names.
						columnMap.put(columnName, columnName);
					}
					else {
						// One unmatched column is enough to force a projection; when every column
						// matches, the dataset is written unchanged.
						bConvert = true;
					}
				}
				//未找到任何相关列
				if(columnMap.size() == 0) {
					throw new Exception(String.format("未存在任何指定表相关的列"));
				}
				
				// select takes a first column plus varargs. HashMap value order is unspecified, so
				// column order may change. Example: dataset [ID, NAME, EXTRA] against table [id,
				// name] keeps ID and NAME.
				if(bConvert) {
					List<String> list = new ArrayList<>();
					list.addAll(columnMap.values());

					String firstColumn = list.remove(0);
					if(list.size() > 0) {
						dataset = dataset.select(firstColumn, list.toArray(new String[list.size()]));
					}
					else {
						dataset = dataset.select(firstColumn, new String[0]);
					}
				}
			}
		}
		
		// Append adds rows to the existing table and does not replace it.
		DataFrameWriter<Row> dataFrameWriter = iSparkPSSysDBSchemeEngine.getDataFrameWriter(iSparkPSDEDataFlowSession.getSparkSession(), dataset, iPSDEDFSysDBSchemeSinkNode.getPSSysDBTableMust().getName(), SaveMode.Append);
		dataFrameWriter.save();
		// save has already completed the write, so there is no StreamingQuery to return.
		return null;
	}
	
}
