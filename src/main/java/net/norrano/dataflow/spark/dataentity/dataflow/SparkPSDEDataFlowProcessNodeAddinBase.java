/*
 * Base for Spark process node add-ins: getDataset calls the onGetDataset hook, which subclasses
 * override, and converts any failure into an add-in exception.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.plugin.PSModelEngineAddinException;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 统一数据流引擎数据流处理节点插件基类
 *
 */
public abstract class SparkPSDEDataFlowProcessNodeAddinBase<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends SparkPSDEDataFlowNodeAddinBase<E, M> implements ISparkPSDEDataFlowProcessNodeAddin<E, M> {

	@Override
	public Dataset<Row> getDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) {
		try {
			return this.onGetDataset(iSparkPSDEDataFlowSession);
		} catch (Throwable ex) {
			// Catching Throwable lets checked failures from the hook leave this undeclared method
			// as an unchecked add-in exception carrying this add-in, the original message and
			// cause.
			throw new PSModelEngineAddinException(this, String.format("获取数据集发生异常，%1$s", ex.getMessage()), ex);
		}
	}

	/**
	 * 实现获取数据集对象
	 * @param iSparkPSDEDataFlowSession
	 * @return
	 * @throws Throwable
	 */
	protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession<?> iSparkPSDEDataFlowSession) throws Throwable {
		throw new Exception("未实现");
	}
}
