package net.norrano.dataflow.core;

import net.norrano.model.engine.IPSSystemEngine;

/**
 * 数据流系统引擎接口
 *
 */
public interface IPSDataFlowSystemEngine extends IPSSystemEngine {

	/**
	 * 执行数据流
	 * @param id 数据流全局唯一标记，如ORDER.DAILYSUMMARY
	 * @param args
	 * @return
	 */
	Object executePSDEDataFlow(String id, Object[] args);
}
