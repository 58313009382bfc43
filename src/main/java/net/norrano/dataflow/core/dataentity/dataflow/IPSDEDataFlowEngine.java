package net.norrano.dataflow.core.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;

/**
 * 数据流实体数据流引擎接口
 *
 */
public interface IPSDEDataFlowEngine<M extends IPSDEDataFlow> extends net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowEngine<M> {

}
