/*
 * Runs an entity data flow on Spark. It builds a session that wraps a local SparkSession and the
 * caller's parameters, then makes three passes over the flow's nodes, in source, process and sink
 * order: datasets for source nodes first, then for process nodes, then a streaming query for each
 * sink. It then blocks until every started query ends. A second entry point runs several data
 * flows in sequence, each through the engine that the model engine holder returns for it.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norrano.dataflow.core.dataentity.dataflow.PSDEDataFlowEngineBase;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowProcessNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowSinkNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowSourceNode;

import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.springframework.util.ObjectUtils;

/**
 * 实体数据流引擎
 */
public class SparkPSDEDataFlowEngine<M extends IPSDEDataFlow> extends PSDEDataFlowEngineBase<M> implements ISparkPSDEDataFlowEngine<M> {


    @Override
    protected void onExecute(Object[] args) throws Throwable {
        // Only a Map in the first argument counts as parameters; otherwise null is passed on to
        // the session unchanged.
        Map<String, Object> params = null;
        if (args != null && args.length > 0 && (args[0] instanceof Map)) {
            params = (Map) args[0];
        }

        ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession = this.createSparkPSDEDataFlowSession(params);
        List<StreamingQuery> streamingQueryList = new ArrayList<StreamingQuery>();
        List<IPSDEDataFlowNode> psDEDataFlowNodes = getPSModelObject().getPSDEDataFlowNodes();
        /**
         * 初始化数据源
         */
        if (!ObjectUtils.isEmpty(psDEDataFlowNodes)) {
            for (IPSDEDataFlowNode iPSDEDataFlowNode : psDEDataFlowNodes) {
                if (!(iPSDEDataFlowNode instanceof IPSDEDataFlowSourceNode))
                    continue;
                // The returned dataset is discarded, so the call is made only for its effect on
                // the session.
                iSparkPSDEDataFlowSession.getDataset(iPSDEDataFlowNode);
            }

            /**
             * 初始化处理节点
             */
            for (IPSDEDataFlowNode iPSDEDataFlowNode : psDEDataFlowNodes) {
                if (!(iPSDEDataFlowNode instanceof IPSDEDataFlowProcessNode))
                    continue;
                iSparkPSDEDataFlowSession.getDataset(iPSDEDataFlowNode);
            }

            /**
             * 输出流
             */
            for (IPSDEDataFlowNode iPSDEDataFlowNode : psDEDataFlowNodes) {
                if (!(iPSDEDataFlowNode instanceof IPSDEDataFlowSinkNode))
                    continue;
                StreamingQuery streamingQuery = iSparkPSDEDataFlowSession.getStreamingQuery(iPSDEDataFlowNode);
                // A sink that yields no query is neither kept nor awaited.
                if (streamingQuery != null) {
                    streamingQueryList.add(streamingQuery);
                }
            }
        }

        // The queries are awaited one after another in sink order, so a failure thrown by one
        // stops the wait on the rest. With no sinks, the method returns as soon as setup is done.
        for (StreamingQuery streamingQuery : streamingQueryList) {
            streamingQuery.awaitTermination();
        }


    }


    protected ISparkPSDEDataFlowSession createSparkPSDEDataFlowSession(Map<String, Object> params) throws Throwable {


        // getOrCreate can return a session that already exists, in which case the app name given
        // here may not take effect. The master is fixed to local mode on all cores.
        SparkSession sparkSession = SparkSession.builder()
                .appName(this.getFullName())

                .master("local[*]")
                .getOrCreate();

        return new SparkPSDEDataFlowSession(this, sparkSession, params);
    }


    protected void onExecutePSDEDataFlows(IPSDEDataFlow[] psDEDataFlows, Object[] args) throws Throwable {

        for (IPSDEDataFlow iPSDEDataFlow : psDEDataFlows) {
            try {
                ISparkPSDEDataFlowEngine iSparkPSDEDataFlowEngine = getPSModelEngineHolder().getPSModelEngine(iPSDEDataFlow, ISparkPSDEDataFlowEngine.class);
                iSparkPSDEDataFlowEngine.execute(args);
            } catch (Throwable ex) {
                // The first failing flow ends the loop, so later flows never run. Its name and
                // message are added to the wrapped exception.
                throw new Exception(String.format("执行数据流[%1$s]发生异常，%2$s", iPSDEDataFlow.getName(), ex.getMessage()), ex);
            }
        }
    }

}
