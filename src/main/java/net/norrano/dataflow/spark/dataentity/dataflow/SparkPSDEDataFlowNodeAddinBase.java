/*
 * Shared base for Spark node add-ins, giving each node its model, its incoming streams and filter
 * columns built from query conditions. Streams are found by scanning the flow's links in order for
 * those ending at this node. Filters are built recursively: a data set ORs its queries, a query
 * ANDs its conditions, a group joins members with AND or OR by its operator, and a field condition
 * maps its operator to a Column comparison, reading context-typed values from the session.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowLink;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.dataentity.ds.IPSDEDQCondition;
import net.norrano.model.dataentity.ds.IPSDEDQFieldCondition;
import net.norrano.model.dataentity.ds.IPSDEDQGroupCondition;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.plugin.PSModelEngineAddinBase;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 统一数据流引擎数据流节点插件基类
 *
 */
public abstract class SparkPSDEDataFlowNodeAddinBase<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends PSModelEngineAddinBase<E, M> implements ISparkPSDEDataFlowNodeAddin<E, M> {

	@Override
	public M getPSDEDataFlowNode() {
		return this.getAddinData();
	}

	/**
	 * 获取数据流，即首个连入本节点的连接的源节点
	 * @param bTryMode
	 * @return
	 * @throws Exception
	 */
	public IPSDEDataFlowNode getDataStream(boolean bTryMode) throws Exception {
		return this.getDataStream(0, bTryMode);
	}

	/**
	 * 获取数据流2，即第二个连入本节点的连接的源节点
	 * @param bTryMode
	 * @return
	 * @throws Exception
	 */
	public IPSDEDataFlowNode getDataStream2(boolean bTryMode) throws Exception {
		return this.getDataStream(1, bTryMode);
	}

	/**
	 * nIndex is zero-based over links that end at this node, in the flow's link order; e.g. with
	 * links A to X, B to Y, C to X, index 1 for X returns C.
	 */
	protected IPSDEDataFlowNode getDataStream(int nIndex, boolean bTryMode) throws Exception {
		int nCount = 0;
		for (IPSDEDataFlowLink iPSDEDataFlowLink : this.getPSDEDataFlowNode().getParentPSModelObject(IPSDEDataFlow.class).getPSDEDataFlowLinks()) {
			// Identity comparison: the link must reference this very node object; nCount grows
			// only on matching links because && short-circuits.
			if (iPSDEDataFlowLink.getDstPSDEDataFlowNodeMust() == this.getPSDEDataFlowNode() && nCount++ == nIndex) {
				return iPSDEDataFlowLink.getSrcPSDEDataFlowNodeMust();
			}
		}
		if (!bTryMode) {
			// The message appends the one-based stream number for indexes above zero, e.g. index 1
			// reads stream 2, while index 0 adds nothing.
			throw new Exception(String.format("节点[%1$s]未指定数据流%2$s", this.getPSDEDataFlowNode().getName(), (nIndex == 0) ? "" : nIndex + 1));
		}
		return null;
	}

	/**
	 * 获取数据集列映射，键为大写列名
	 * @param dataset
	 * @return
	 * @throws Exception 列名不区分大小写重复时
	 */
	public Map<String, String> getDatasetColumnMap(Dataset<Row> dataset) throws Exception {
		Map<String, String> columnMap = new LinkedHashMap<>();
		for (String columnName : dataset.columns()) {
			// put returns the earlier value, so columns differing only in case, e.g. id and ID,
			// raise an error; the map keeps column order.
			if (columnMap.put(columnName.toUpperCase(), columnName) != null) {
				throw new Exception(String.format("数据流列[%1$s]重复", columnName));
			}
		}
		return columnMap;
	}

	/**
	 * 获取数据查询的过滤条件，全部条件成立，无条件时返回null
	 */
	public Column getFilterCondition(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset, IPSDEDataQuery iPSDEDataQuery) throws Exception {
		return this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDataQuery.getPSDEDQConditions(), false);
	}

	/**
	 * 获取数据集的过滤条件，任一数据查询成立，存在无条件的数据查询时返回null
	 */
	public Column getFilterCondition(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset, IPSDEDataSet iPSDEDataSet) throws Exception {
		Column filterColumn = null;
		for (IPSDEDataQuery iPSDEDataQuery : iPSDEDataSet.getPSDEDataQueries()) {
			Column column = this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDataQuery);
			// A query without conditions matches every row, which leaves the whole OR
			// unrestricted, so null is returned at once.
			if (column == null) {
				return null;
			}
			filterColumn = (filterColumn == null) ? column : filterColumn.or(column);
		}
		// A data set with no queries also yields null.
		return filterColumn;
	}

	/**
	 * 获取组条件（如节点过滤器）的过滤条件，无条件时返回null
	 */
	public Column getFilterCondition(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset, IPSDEDQGroupCondition iPSDEDQGroupCondition) throws Exception {
		// Only the OR operator, matched ignoring case, joins members with OR; any other or missing
		// operator gives AND.
		return this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDQGroupCondition.getPSDEDQConditions(),
				PSModelEnums.DEDQCondOp.OR.value.equalsIgnoreCase(iPSDEDQGroupCondition.getCondOp()));
	}

	protected Column getFilterCondition(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset, List<IPSDEDQCondition> psDEDQConditions, boolean bOr) throws Exception {
		Column filterColumn = null;
		for (IPSDEDQCondition iPSDEDQCondition : psDEDQConditions) {
			// Any condition that is not a group is treated as a field condition.
			Column column = (iPSDEDQCondition instanceof IPSDEDQGroupCondition)
					? this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, (IPSDEDQGroupCondition) iPSDEDQCondition)
					: this.getFilterCondition(iSparkPSDEDataFlowSession, dataset, (IPSDEDQFieldCondition) iPSDEDQCondition);
			// Null results from empty groups are dropped, e.g. [a, emptyGroup, b] under AND gives
			// a AND b; if all are null the result is null.
			if (column != null) {
				filterColumn = (filterColumn == null) ? column : (bOr ? filterColumn.or(column) : filterColumn.and(column));
			}
		}
		return filterColumn;
	}

	protected Column getFilterCondition(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession, Dataset<Row> dataset, IPSDEDQFieldCondition iPSDEDQFieldCondition) throws Exception {
		// Dataset.col throws at once if the field name does not resolve among the dataset's
		// columns.
		Column column = dataset.col(iPSDEDQFieldCondition.getFieldName());
		Object objValue = iPSDEDQFieldCondition.getCondValue();
		// With a value type set, the condition value is a key into a context map, not a literal.
		if (iPSDEDQFieldCondition.getCondValueType() != null) {
			// 会话上下文对应数据流参数SESSION
			String strType = PSModelEnums.DEDQVarType.SESSIONCONTEXT.value.equalsIgnoreCase(iPSDEDQFieldCondition.getCondValueType())
					? PSModelEnums.DEDataFlowParamValueType.SESSION.value : PSModelEnums.DEDataFlowParamValueType.DATACONTEXT.value;
			// A missing context or key leaves objValue null, and that null is what the comparison
			// below receives.
			objValue = iSparkPSDEDataFlowSession.getContextValue(strType, (String) objValue);
		}
		PSModelEnums.DEDQCondOp condOp = PSModelEnums.DEDQCondOp.from(iPSDEDQFieldCondition.getCondOp());
		// A blank operator maps to AND, which no case handles, so it reaches the default and
		// throws, as OR does; unknown text already throws inside from.
		switch ((condOp == null) ? PSModelEnums.DEDQCondOp.AND : condOp) {
		case EQ:
			return column.equalTo(objValue);
		case NOTEQ:
			return column.notEqual(objValue);
		case GT:
			return column.gt(objValue);
		case GTANDEQ:
			return column.geq(objValue);
		case LT:
			return column.lt(objValue);
		case LTANDEQ:
			return column.leq(objValue);
		case LIKE:
			// Wraps the value in % on both sides for a contains match, e.g. abc becomes %abc%.
			return column.like(String.format("%%%1$s%%", objValue));
		case ISNULL:
			// ISNULL and ISNOTNULL ignore the condition value.
			return column.isNull();
		case ISNOTNULL:
			return column.isNotNull();
		default:
			throw new Exception(String.format("未支持的条件操作[%1$s]", iPSDEDQFieldCondition.getCondOp()));
		}
	}
}
