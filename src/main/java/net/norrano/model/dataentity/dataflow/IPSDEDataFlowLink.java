/*
 * One directed edge of a flow, from a source node to a destination node.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据流连接模型接口，将源节点的数据流传给目标节点
 *
 */
public interface IPSDEDataFlowLink extends IPSModelObject {

	IPSDEDataFlowNode getSrcPSDEDataFlowNodeMust();

	IPSDEDataFlowNode getDstPSDEDataFlowNodeMust();
}
