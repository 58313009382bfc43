/*
 * Turns a group-and-aggregate node into a Spark grouped aggregation over the upstream dataset.
 * onGetDataset first validates the node's params and sorts them into group columns and aggregate
 * columns, each keyed by output name. It then fetches the upstream dataset from the session,
 * applies the node's optional filter, and groups. Aggregate params become agg columns; when there
 * are none, the result is a row count per group.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFAggregateProcessNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNodeParam;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.functions;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spark 实体数据流聚合处理节点
 *
 */
public class SparkPSDEDFAggregateProcessNodeAddin extends SparkPSDEDataFlowProcessNodeAddinBase<ISparkPSDEDataFlowEngine<?>, IPSDEDFAggregateProcessNode>{

	@Override
	protected void onInit() throws Exception {
		super.onInit();
	}

    @Override
    protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
        IPSDEDFAggregateProcessNode iPSDEDFAggregateProcessNode = getPSDEDataFlowNode();
        // A node with no params fails here, before any upstream dataset is requested.
        if (ObjectUtils.isEmpty(this.getPSDEDataFlowNode().getPSDEDataFlowNodeParams())) {
            throw new Exception("未定义聚合处理参数");
        }

        // The LinkedHashMaps keep columns in declared order and key each one by its output name. A
        // later param with the same output name replaces the earlier column but keeps the earlier
        // column's position.
        Map<String, Column> groupByColumnMap = new LinkedHashMap<>();
        Map<String, Column> aggregateColumnMap = new LinkedHashMap<>();
        for (IPSDEDataFlowNodeParam iPSDEDataFlowNodeParam : this.getPSDEDataFlowNode().getPSDEDataFlowNodeParams()) {
            // Every param must be of the aggregate param type. A single wrong param aborts the
            // whole node instead of being skipped.
            if (!PSModelEnums.DEDataFlowNodeParamType.AGGREGATEPARAM.value.equals(iPSDEDataFlowNodeParam.getNodeParamType())) {
                throw new Exception(String.format("节点参数[%1$s]类型不正确", iPSDEDataFlowNodeParam.getName()));
            }

            // A param whose aggregation mode matches none of the branches below is ignored without
            // an error.
            if (PSModelEnums.AggMode.GROUP.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定分组列", iPSDEDataFlowNodeParam.getName()));
                }

                // The output name defaults to the source field. For example, src dept with no dst
                // gives col("dept").alias("dept").
                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }

                groupByColumnMap.put(dstFieldName, functions.col(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            } else if (PSModelEnums.AggMode.AVG.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定计算列", iPSDEDataFlowNodeParam.getName()));
                }


                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }

                // AVG, SUM, MAX, MIN and COUNT follow one pattern: a source field is required, and
                // the aggregate is aliased to the output name. For example, SUM on src salary with
                // dst total gives sum("salary").alias("total").
                aggregateColumnMap.put(dstFieldName, functions.avg(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            } else if (PSModelEnums.AggMode.SUM.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定计算列", iPSDEDataFlowNodeParam.getName()));
                }


                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }
                aggregateColumnMap.put(dstFieldName, functions.sum(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            } else if (PSModelEnums.AggMode.MAX.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定计算列", iPSDEDataFlowNodeParam.getName()));
                }


                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }
                aggregateColumnMap.put(dstFieldName, functions.max(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            } else if (PSModelEnums.AggMode.MIN.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定计算列", iPSDEDataFlowNodeParam.getName()));
                }


                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }
                aggregateColumnMap.put(dstFieldName, functions.min(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            } else if (PSModelEnums.AggMode.COUNT.value.equals(iPSDEDataFlowNodeParam.getAggMode())) {
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定计算列", iPSDEDataFlowNodeParam.getName()));
                }


                String dstFieldName = iPSDEDataFlowNodeParam.getDstField();
                if (!StringUtils.hasLength(dstFieldName)) {
                    dstFieldName = iPSDEDataFlowNodeParam.getSrcField();
                }
                // COUNT counts the non-null values of the named field, not rows. A plain row count
                // per group happens only when no aggregate param exists.
                aggregateColumnMap.put(dstFieldName, functions.count(iPSDEDataFlowNodeParam.getSrcField()).alias(dstFieldName));
            }
        }

        // At least one GROUP param is required, so a node with only aggregate params is rejected
        // here.
        if (ObjectUtils.isEmpty(groupByColumnMap)) {
            throw new Exception("未指定分组列");
        }

        // The upstream dataset is requested only after the params have passed validation.
        Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(this.getDataStream(false));

        // The filter is applied before grouping, so it selects input rows, not groups.
        if (iPSDEDFAggregateProcessNode.getPSDEDataFlowNodeFilter() != null) {
            Column filterExp = getFilterCondition(iSparkPSDEDataFlowSession, dataset, iPSDEDFAggregateProcessNode.getPSDEDataFlowNodeFilter());
            dataset = dataset.filter(filterExp);
        }

        List<Column> aggColumnList = new ArrayList<>();

        Column[] groupColumns = groupByColumnMap.values().toArray(new Column[groupByColumnMap.size()]);

        if (!ObjectUtils.isEmpty(aggregateColumnMap)) {
            aggColumnList.addAll(aggregateColumnMap.values());
        }

        // Spark's agg takes a first Column plus varargs, which is why the list is split. With
        // SUM(salary) and COUNT(id), the first goes in alone and the array holds the rest, in map
        // order.
        if (aggColumnList.size() > 0) {
            if (aggColumnList.size() == 1) {
                return dataset.groupBy(groupColumns).agg(aggColumnList.get(0));
            }

            Column[] aggColumns = new Column[aggColumnList.size() - 1];
            for (int i = 1; i < aggColumnList.size(); i++) {
                aggColumns[i - 1] = aggColumnList.get(i);
            }
            return dataset.groupBy(groupColumns).agg(aggColumnList.get(0), aggColumns);
        }
        // With no aggregate params, count() adds one column named count that holds each group's
        // row count.
        return dataset.groupBy(groupColumns).count();
    }
}
