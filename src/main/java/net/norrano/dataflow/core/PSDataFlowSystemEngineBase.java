/*
 * Base system engine for data flows: executePSDEDataFlow runs onExecutePSDEDataFlow inside
 * executeAction under a label naming the flow id, and subclasses override that hook, which
 * otherwise throws.
 */
package net.norrano.dataflow.core;

import net.norrano.model.IPSSystem;
import net.norrano.model.engine.PSModelEngineBase;

/**
 * 数据流系统引擎基类
 *
 */
public abstract class PSDataFlowSystemEngineBase extends PSModelEngineBase<IPSSystem> implements IPSDataFlowSystemEngine {

	public IPSSystem getPSSystem() {
		return this.getPSModelObject();
	}

	@Override
	public Object executePSDEDataFlow(String id, Object[] args) {
		return this.executeAction(String.format("执行数据流[%1$s]", id), objArgs -> this.onExecutePSDEDataFlow(id, args));
	}

	protected Object onExecutePSDEDataFlow(String id, Object[] args) throws Throwable {
		throw new Exception("未实现");
	}
}
