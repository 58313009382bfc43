/*
 * Base for Spark source node addins: getDataset runs the hook onGetDataset and rethrows any
 * Throwable as a PSModelEngineAddinException naming this addin and the cause's message. Unlike the
 * sink base, the hook is not abstract; its default throws.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.plugin.PSModelEngineAddinException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 统一数据流引擎数据流输入节点插件基类
 *
 */
public abstract class SparkPSDEDataFlowSourceNodeAddinBase<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends SparkPSDEDataFlowNodeAddinBase<E, M> implements ISparkPSDEDataFlowSourceNodeAddin<E, M>{
	private static final Log log = LogFactory.getLog(SparkPSDEDataFlowSourceNodeAddinBase.class);
	
	@Override
	public Dataset<Row> getDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) {
		try {
			return this.onGetDataset(iSparkPSDEDataFlowSession);
		}
		catch (Throwable ex) {
			// Errors as well as checked exceptions end up here, so a subclass may throw anything
			// from onGetDataset without declaring it to callers.
			throw new PSModelEngineAddinException(this, String.format("获取数据集发生异常，%1$s", ex.getMessage()), ex);
		}
	}
	
	/**
	 * 实现获取数据集对象
	 * @param iSparkPSDEDataFlowSession
	 * @return
	 * @throws Throwable
	 */
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable{
		// A subclass that does not override this still compiles, but every getDataset call on it
		// fails with the wrapped exception.
		throw new Exception("未实现");
	}
	
}
