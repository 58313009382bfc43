package net.norrano.model.engine.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 实体数据流引擎接口
 *
 */
public interface IPSDEDataFlowEngine<M extends IPSDEDataFlow> extends IPSModelEngine<M> {

	/**
	 * 执行数据流
	 * @param args 首个参数为参数映射（DATACONTEXT、SESSION等）
	 */
	void execute(Object[] args);

	/**
	 * 获取节点插件
	 * @param strNodeCodeName
	 * @param bTryMode 为true时节点不存在返回null
	 * @return
	 * @throws Exception
	 */
	IPSDEDataFlowNodeAddin<?, ?> getPSDEDataFlowNodeAddin(String strNodeCodeName, boolean bTryMode) throws Exception;
}
