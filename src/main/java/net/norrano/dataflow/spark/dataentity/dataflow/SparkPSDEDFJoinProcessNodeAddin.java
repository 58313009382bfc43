/*
 * Join process node: it reads the datasets of both incoming streams from the session, checks that
 * every node parameter is a join parameter and ANDs one column equality per parameter into the
 * join condition. The join type comes from the model, defaulting to inner, and the node filter is
 * built against the joined result.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFJoinProcessNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNodeParam;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.springframework.util.StringUtils;

/**
 * Process node that joins stream 1 and stream 2 where every join parameter's source field of stream
 * 1 equals its destination field of stream 2, then applies the node filter.
 */
public class SparkPSDEDFJoinProcessNodeAddin extends SparkPSDEDataFlowProcessNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFJoinProcessNode> {

	@Override
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable {
		IPSDEDFJoinProcessNode iPSDEDFJoinProcessNode = this.getPSDEDataFlowNode();
		Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(this.getDataStream(false));
		Dataset<Row> dataset2 = iSparkPSDEDataFlowSession.getDataset(this.getDataStream2(false));

		Column joinColumn = null;
		for (IPSDEDataFlowNodeParam iPSDEDataFlowNodeParam : iPSDEDFJoinProcessNode.getPSDEDataFlowNodeParams()) {
			// One parameter of another type aborts the whole node.
			if (!PSModelEnums.DEDataFlowNodeParamType.JOINPARAM.value.equals(iPSDEDataFlowNodeParam.getNodeParamType())) {
				throw new Exception(String.format("节点参数[%1$s]类型不正确", iPSDEDataFlowNodeParam.getName()));
			}
			Column column = dataset.col(iPSDEDataFlowNodeParam.getSrcField()).equalTo(dataset2.col(iPSDEDataFlowNodeParam.getDstField()));
			// E.g. parameters (ID, ORDERID) and (TYPE, KIND) give ID = ORDERID AND TYPE = KIND.
			joinColumn = (joinColumn == null) ? column : joinColumn.and(column);
		}
		if (joinColumn == null) {
			throw new Exception("未指定连接参数");
		}

		// The model value is lower-cased and handed to Spark as is, e.g. LEFT becomes left; null
		// or empty means inner.
		String joinType = StringUtils.hasLength(iPSDEDFJoinProcessNode.getJoinType()) ? iPSDEDFJoinProcessNode.getJoinType().toLowerCase() : "inner";
		dataset = dataset.join(dataset2, joinColumn, joinType);

		if (iPSDEDFJoinProcessNode.getPSDEDataFlowNodeFilter() != null) {
			// Field names resolve on the joined columns; a filter without conditions gives null
			// and is skipped.
			Column filterColumn = this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDFJoinProcessNode.getPSDEDataFlowNodeFilter());
			if (filterColumn != null) {
				dataset = dataset.where(filterColumn);
			}
		}
		return dataset;
	}
}
