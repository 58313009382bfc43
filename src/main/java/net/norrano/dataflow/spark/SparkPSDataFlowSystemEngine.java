/*
 * Runs one entity data flow chosen by id: it scans every data entity of the system and each of its
 * data flows, compares the id with the flow's full unique tag, and passes the arguments to the
 * Spark data flow engine fetched from the model engine holder.
 */
package net.norrano.dataflow.spark;

import java.util.List;

import net.norrano.dataflow.core.PSDataFlowSystemEngineBase;
import net.norrano.dataflow.spark.dataentity.dataflow.ISparkPSDEDataFlowEngine;
import net.norrano.model.PSModelUtils;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;

import org.springframework.util.ObjectUtils;

public class SparkPSDataFlowSystemEngine extends PSDataFlowSystemEngineBase implements ISparkPSDataFlowSystemEngine {

    /**
     * 执行数据流
     * @param id
     * @param args
     * @return
     * @throws Throwable
     */
    @Override
    protected Object onExecutePSDEDataFlow(String id, Object[] args) throws Throwable {
        List<IPSDataEntity> iPSDataEntityList = this.getPSSystem().getAllPSDataEntities();
        if(!ObjectUtils.isEmpty(iPSDataEntityList)) {
            for(IPSDataEntity iPSDataEntity : iPSDataEntityList) {
                List<IPSDEDataFlow> iPSDEDataFlowList = iPSDataEntity.getAllPSDEDataFlows();
                if(!ObjectUtils.isEmpty(iPSDEDataFlowList)) {
                    for(IPSDEDataFlow iPSDEDataFlow : iPSDEDataFlowList) {
                        String sFullUniqueTag = PSModelUtils.calcFullUniqueTag(iPSDEDataFlow,true);
                        // The comparison ignores case, so an id differing from the tag only in
                        // letter case still selects that flow.
                        if(!sFullUniqueTag.equalsIgnoreCase(id)){
                            continue;
                        }
                        ISparkPSDEDataFlowEngine iSparkPSDEDataFlowEngine = this.getPSModelEngineHolder().getPSModelEngine(iPSDEDataFlow, ISparkPSDEDataFlowEngine.class);
                        iSparkPSDEDataFlowEngine.execute(args);
                        // This ends only the scan of this entity's flows; the outer loop still
                        // visits the remaining entities.
                        break;
                    }
                }
            }
        }
        // Null is returned whether or not a flow matched, so callers cannot tell from the result
        // that nothing ran.
        return null;
    }
}
