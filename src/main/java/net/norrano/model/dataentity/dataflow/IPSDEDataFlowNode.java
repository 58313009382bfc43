/*
 * Common view of every flow node: type and subtype strings, a list of parameters, and a filter
 * expressed as a group condition.
 */
package net.norrano.model.dataentity.dataflow;

import java.util.List;

import net.norrano.model.IPSModelObject;
import net.norrano.model.dataentity.ds.IPSDEDQGroupCondition;

/**
 * 实体数据流节点模型接口
 *
 */
public interface IPSDEDataFlowNode extends IPSModelObject {

	String getNodeType();

	String getSubType();

	List<IPSDEDataFlowNodeParam> getPSDEDataFlowNodeParams();

	IPSDEDQGroupCondition getPSDEDataFlowNodeFilter();
}
