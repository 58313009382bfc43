/*
 * Plugin for one node of an entity data flow, typed by its owning flow engine and the node model
 * it exposes.
 */
package net.norrano.model.engine.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.plugin.IPSModelEngineAddin;

/**
 * 实体数据流节点插件接口
 *
 */
public interface IPSDEDataFlowNodeAddin<E extends IPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends IPSModelEngineAddin<E, M> {

	M getPSDEDataFlowNode();
}
