/*
 * Spark session for one data flow run: it holds the SparkSession and resolves each flow node's
 * Dataset or StreamingQuery through the node addin that the engine returns for the node's code
 * name. getDataset and getStreamingQuery store each result in the session params under a key built
 * from the code name, so a repeated call for the same node reuses the stored value instead of
 * asking the addin again. Construction also attaches a stdout logging listener to the
 * SparkContext.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.Map;

import net.norrano.dataflow.core.dataentity.dataflow.PSDEDataFlowSessionBase;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;

import org.apache.spark.SparkContext;
import org.apache.spark.scheduler.SparkListener;
import org.apache.spark.scheduler.SparkListenerJobEnd;
import org.apache.spark.scheduler.SparkListenerJobStart;
import org.apache.spark.scheduler.SparkListenerStageCompleted;
import org.apache.spark.scheduler.SparkListenerStageSubmitted;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;

/**
 * 统一数据流引擎会话
 *
 */
public class SparkPSDEDataFlowSession extends PSDEDataFlowSessionBase<ISparkPSDEDataFlowEngine<?>> implements ISparkPSDEDataFlowSession<ISparkPSDEDataFlowEngine<?>>{
	/**
	 * Session
	 */
	private final SparkSession sparkSession;
	
	/**
	 * 已添加监听的SparkContext
	 */
	private static SparkContext listenedSparkContext = null;
	
	/**
	 * 构建
	 * @param iPSDEDataFlowEngine
	 * @param sparkSession
	 * @param params
	 */
	public SparkPSDEDataFlowSession(ISparkPSDEDataFlowEngine<?> iPSDEDataFlowEngine, SparkSession sparkSession, Map<String, Object> params) {
		super(iPSDEDataFlowEngine, params);
		this.sparkSession = sparkSession;
		// The listener goes on the shared SparkContext, so it prints to stdout for every job and
		// stage run on that context, not only this session's. It stays for the context's lifetime,
		// so it is added once per context, not once per session.
		if (listenedSparkContext == this.sparkSession.sparkContext()) {
			// The static field remembers only the last context a listener was added to, compared
			// by reference, so a session on that same context skips registration.
			return;
		}
		// Recorded before the listener is added, so the next session built on this context returns
		// early above.
		listenedSparkContext = this.sparkSession.sparkContext();
		this.sparkSession.sparkContext().addSparkListener(new SparkListener() {
	        @Override
	        public void onJobStart(SparkListenerJobStart jobStart) {
	            System.out.println("Job started: " + jobStart.jobId());
	        }
	
	        @Override
	        public void onJobEnd(SparkListenerJobEnd jobEnd) {
	            System.out.println("Job ended: " + jobEnd.jobId());
	        }
	
	        @Override
	        public void onStageSubmitted(SparkListenerStageSubmitted stageSubmitted) {
	            // Submission prints both id and name, while completion prints only the id, so the
	            // two lines are matched by stage id.
	            System.out.println("Stage ID: " + stageSubmitted.stageInfo().stageId());
	            System.out.println("Stage Name: " + stageSubmitted.stageInfo().name());
	        }
	
	        @Override
	        public void onStageCompleted(SparkListenerStageCompleted stageCompleted) {
	            System.out.println("Stage completed: " + stageCompleted.stageInfo().stageId());
	        }
	    });
	}

	@Override
	public SparkSession getSparkSession() {
		return this.sparkSession;
	}

	/**
	 * 获取节点数据集
	 */
	@Override
	public Dataset<Row> getDataset(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception{
		// Cache key per node: code name ORDERS gives _DATASET_NODE_ORDERS; the streaming-query key
		// uses a different prefix, so a node's two results never collide.
		String strName = String.format("_DATASET_NODE_%1$s", iPSDEDataFlowNode.getCodeName());
		Object objValue = this.getParam(strName, true);
		// Only a missing (null) value leads to the addin call.
		if(objValue == null) {
			objValue = this.onGetDataset(iPSDEDataFlowNode);
			this.setParam(strName, objValue);
		}
		
		return (Dataset<Row>)objValue;
	}
	
	/**
	 * 实现获取节点数据集
	 * @param iPSDEDataFlowNode
	 */
	protected Dataset<Row> onGetDataset(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception{
		IPSDEDataFlowNodeAddin<?, ?> iPSDEDataFlowNodeAddin = this.getPSDEDataFlowEngine().getPSDEDataFlowNodeAddin(iPSDEDataFlowNode.getCodeName(), false);
		// Source addins are tested before process addins, so an addin implementing both is served
		// as a source; any other addin kind ends in the exception below.
		if(iPSDEDataFlowNodeAddin instanceof ISparkPSDEDataFlowSourceNodeAddin) {
			return ((ISparkPSDEDataFlowSourceNodeAddin<?, ?>)iPSDEDataFlowNodeAddin).getDataset(this);
		}
		else if(iPSDEDataFlowNodeAddin instanceof ISparkPSDEDataFlowProcessNodeAddin) {
			return ((ISparkPSDEDataFlowProcessNodeAddin<?, ?>)iPSDEDataFlowNodeAddin).getDataset(this);
		}
		else {
			throw new Exception(String.format("节点[%1$s]不支持获取数据集", iPSDEDataFlowNodeAddin.getName()));
		}
	}
	
	/**
	 * 获取节点流查询对象
	 */
	@Override
	public StreamingQuery getStreamingQuery(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception{
		String strName = String.format("_STREAMINGQUERY_NODE_%1$s", iPSDEDataFlowNode.getCodeName());
		Object objValue = this.getParam(strName, true);
		if(objValue == null) {
			objValue = this.onGetStreamingQuery(iPSDEDataFlowNode);
			// A null query is stored as an empty string, so on later calls the null check above is
			// not hit and the addin is not asked twice; the instanceof test below turns that
			// marker back into null.
			if(objValue == null) {
				objValue = "";
			}
			this.setParam(strName, objValue);
		}
		
		if(objValue instanceof StreamingQuery) {
			return (StreamingQuery)objValue;
		}
		return null;
	}
	
	/**
	 * 实现获取节点流查询对象
	 * @param iPSDEDataFlowNode
	 */
	protected StreamingQuery onGetStreamingQuery(IPSDEDataFlowNode iPSDEDataFlowNode) throws Exception{
		IPSDEDataFlowNodeAddin<?, ?> iPSDEDataFlowNodeAddin = this.getPSDEDataFlowEngine().getPSDEDataFlowNodeAddin(iPSDEDataFlowNode.getCodeName(), false);
		// Only a sink addin can supply a streaming query; any other addin reaches the exception
		// carrying its name.
		if(iPSDEDataFlowNodeAddin instanceof ISparkPSDEDataFlowSinkNodeAddin) {
			return ((ISparkPSDEDataFlowSinkNodeAddin<?, ?>)iPSDEDataFlowNodeAddin).getStreamingQuery(this);
		}
		else {
			throw new Exception(String.format("节点[%1$s]不支持获取流查询对象", iPSDEDataFlowNodeAddin.getName()));
		}
	}
	
	@Override
	public Object getContextValue(String type, String name) throws Exception {
		return super.getContextValue(type, name);
	}
}
