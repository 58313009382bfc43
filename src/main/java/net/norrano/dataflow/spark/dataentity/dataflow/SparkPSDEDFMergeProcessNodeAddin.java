/*
 * Combines the primary and secondary input data streams of a merge node into one dataset by
 * stacking their rows. Columns are matched by name rather than by position. init rejects any model
 * object that is not a merge node before the base class sees it.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDFMergeProcessNode;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineHolder;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

public class SparkPSDEDFMergeProcessNodeAddin extends SparkPSDEDataFlowProcessNodeAddinBase {

    @Override
    public void init(IPSModelEngineHolder iPSModelEngineHolder, IPSModelEngine iPSModelEngine, Object data)
            throws Exception {
        if (!(data instanceof IPSDEDFMergeProcessNode)) {
            throw new Exception(String.format("模型类型不正确"));
        }
        // The type check runs before super.init, so a wrong model object fails with an exception
        // and the base class never stores it.
        super.init(iPSModelEngineHolder, iPSModelEngine, data);
    }

    @Override
    protected IPSDEDFMergeProcessNode getAddinData() {
        return (IPSDEDFMergeProcessNode) super.getAddinData();
    }

    @Override
    public IPSDEDFMergeProcessNode getPSDEDataFlowNode() {
        return this.getAddinData();
    }

    @Override
    protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
        Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(getDataStream(false));
        Dataset<Row> dataset2 = iSparkPSDEDataFlowSession.getDataset(getDataStream2(false));

        // unionByName appends the rows of the second stream under the first stream's column order,
        // matching columns by name; Spark raises an error when the two column sets differ.
        return dataset.unionByName(dataset2);
    }

}
