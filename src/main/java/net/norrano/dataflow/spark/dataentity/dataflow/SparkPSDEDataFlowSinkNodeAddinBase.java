/*
 * Base for Spark sink node addins: getStreamingQuery runs the subclass hook onGetStreamingQuery
 * and rethrows any Throwable it raises, Errors included, as a PSModelEngineAddinException that
 * carries this addin, the cause's message and the cause itself, so callers face one exception
 * type.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.plugin.PSModelEngineAddinException;

import org.apache.spark.sql.streaming.StreamingQuery;

/**
 * 统一数据流引擎数据流输出节点插件基类
 *
 */
public abstract class SparkPSDEDataFlowSinkNodeAddinBase<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends SparkPSDEDataFlowNodeAddinBase<E, M> implements ISparkPSDEDataFlowSinkNodeAddin<E, M>{
	
	@Override
	public StreamingQuery getStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) {
		try {
			return this.onGetStreamingQuery(iSparkPSDEDataFlowSession);
		}
		catch (Throwable ex) {
			// The cause is kept as the chained exception, so its stack trace survives the wrap.
			throw new PSModelEngineAddinException(this, String.format("获取流查询对象发生异常，%1$s", ex.getMessage()), ex);
		}
	}
	
	/**
	 * 实现获取流查询对象
	 * @param iSparkPSDEDataFlowSession
	 * @return
	 * @throws Throwable
	 */
	protected abstract StreamingQuery onGetStreamingQuery(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable;
	
}
