/*
 * Filters, orders and pages the single input stream of a sort node. The optional filter runs
 * first. Sort parameters then give the order, one column each with an ascending or descending
 * direction. Skip and limit are applied last, in that order.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.ArrayList;
import java.util.List;

import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFSortProcessNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNodeParam;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineHolder;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class SparkPSDEDFSortProcessNodeAddin extends SparkPSDEDataFlowProcessNodeAddinBase {

    @Override
    public void init(IPSModelEngineHolder iPSModelEngineHolder, IPSModelEngine iPSModelEngine, Object data)
            throws Exception {
        if (!(data instanceof IPSDEDFSortProcessNode)) {
            throw new Exception(String.format("模型类型不正确"));
        }
        super.init(iPSModelEngineHolder, iPSModelEngine, data);
    }

    @Override
    protected void onInit() throws Exception {
        super.onInit();
    }

    @Override
    protected IPSDEDFSortProcessNode getAddinData() {
        return (IPSDEDFSortProcessNode) super.getAddinData();
    }

    @Override
    public IPSDEDFSortProcessNode getPSDEDataFlowNode() {
        return this.getAddinData();
    }

    @Override
    protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
        IPSDEDFSortProcessNode iPSDEDFSortProcessNode = this.getPSDEDataFlowNode();

        Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(getDataStream(false));
        // Filtering before sorting means only the kept rows are ordered and counted by skip and
        // limit.
        if (iPSDEDFSortProcessNode.getPSDEDataFlowNodeFilter() != null) {
            Column filterColumn = getFilterCondition(iSparkPSDEDataFlowSession, dataset,
                    iPSDEDFSortProcessNode.getPSDEDataFlowNodeFilter());
            dataset = dataset.filter(filterColumn);
        }

        if (!ObjectUtils.isEmpty(this.getPSDEDataFlowNode().getPSDEDataFlowNodeParams())) {
            List<Column> sortColumnList = new ArrayList<Column>();
            for (IPSDEDataFlowNodeParam iPSDEDataFlowNodeParam : this.getPSDEDataFlowNode()
                    .getPSDEDataFlowNodeParams()) {
                /**
                 * 检查类型
                 */
                if (!PSModelEnums.DEDataFlowNodeParamType.SORTPARAM.value.equals(iPSDEDataFlowNodeParam.getNodeParamType())) {
                    // Only sort-type parameters are accepted; any other type stops the run.
                    throw new Exception(String.format("节点参数[%1$s]类型不正确", iPSDEDataFlowNodeParam.getName()));
                }

                // Any non-empty direction other than ASC, compared ignoring case, sorts
                // descending, so "desc" and "x" both mean descending. An empty direction sorts
                // ascending.
                if (StringUtils.hasLength(iPSDEDataFlowNodeParam.getDstSortDir()) && !iPSDEDataFlowNodeParam
                        .getDstSortDir().equalsIgnoreCase(PSModelEnums.SortDir.ASC.value)) {
                    sortColumnList.add(dataset.col(iPSDEDataFlowNodeParam.getDstField()).desc());
                } else {
                    sortColumnList.add(dataset.col(iPSDEDataFlowNodeParam.getDstField()).asc());
                }
                // The sort is re-applied after each parameter with all columns collected so far,
                // so the last call orders by every parameter in sequence.
                dataset = dataset.sort(sortColumnList.toArray(new Column[sortColumnList.size()]));
            }
        }

        if (iPSDEDFSortProcessNode.getSkip() > 0) {
            // Example: skip 10 with limit 5 keeps the 11th to 15th rows; values of zero or below
            // disable either step.
            dataset = dataset.offset(iPSDEDFSortProcessNode.getSkip());
        }

        if (iPSDEDFSortProcessNode.getLimit() > 0) {
            dataset = dataset.limit(iPSDEDFSortProcessNode.getLimit());
        }

        return dataset;
    }

}
