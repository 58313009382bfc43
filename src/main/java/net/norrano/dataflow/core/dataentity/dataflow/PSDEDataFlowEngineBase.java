/*
 * Base data flow engine: execute runs the abstract onExecute inside executeAction and returns
 * nothing. getPSDEDataFlowNodeAddin finds a node of the bound flow by code name, ignoring case,
 * has the engine holder build a fresh add-in chosen by the node's type, and caches that add-in
 * under the requested name.
 */
package net.norrano.dataflow.core.dataentity.dataflow;

import java.util.HashMap;
import java.util.Map;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.PSModelEngineBase;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;

/**
 * 实体数据流引擎基类，节点插件按节点类型由引擎集合创建
 *
 */
public abstract class PSDEDataFlowEngineBase<M extends IPSDEDataFlow> extends PSModelEngineBase<M> implements IPSDEDataFlowEngine<M> {

	/**
	 * Keyed by the name exactly as requested, so names differing only in case, e.g. Src and SRC,
	 * each create and cache their own add-in for the same node.
	 */
	private final Map<String, IPSDEDataFlowNodeAddin<?, ?>> psDEDataFlowNodeAddinMap = new HashMap<>();

	@Override
	public void execute(Object[] args) {
		this.executeAction("执行数据流", objArgs -> {
			this.onExecute(args);
			return null;
		});
	}

	protected abstract void onExecute(Object[] args) throws Throwable;

	@Override
	public synchronized IPSDEDataFlowNodeAddin<?, ?> getPSDEDataFlowNodeAddin(String strNodeCodeName, boolean bTryMode) throws Exception {
		IPSDEDataFlowNodeAddin<?, ?> iPSDEDataFlowNodeAddin = this.psDEDataFlowNodeAddinMap.get(strNodeCodeName);
		if (iPSDEDataFlowNodeAddin != null) {
			return iPSDEDataFlowNodeAddin;
		}
		for (IPSDEDataFlowNode iPSDEDataFlowNode : this.getPSModelObject().getPSDEDataFlowNodes()) {
			if (strNodeCodeName.equalsIgnoreCase(iPSDEDataFlowNode.getCodeName())) {
				iPSDEDataFlowNodeAddin = this.getPSModelEngineHolder().getPSModelEngineAddin(this, iPSDEDataFlowNode, IPSDEDataFlowNodeAddin.class, iPSDEDataFlowNode.getNodeType());
				this.psDEDataFlowNodeAddinMap.put(strNodeCodeName, iPSDEDataFlowNodeAddin);
				return iPSDEDataFlowNodeAddin;
			}
		}
		// Misses are not cached, so every call for an unknown name scans the nodes again; try mode
		// returns null instead of throwing.
		if (!bTryMode) {
			throw new Exception(String.format("无法获取数据流节点[%1$s]", strNodeCodeName));
		}
		return null;
	}
}
