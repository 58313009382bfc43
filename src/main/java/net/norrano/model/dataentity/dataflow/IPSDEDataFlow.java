/*
 * A data flow as a graph: its list of nodes plus link objects that connect pairs of nodes.
 */
package net.norrano.model.dataentity.dataflow;

import java.util.List;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据流模型接口
 *
 */
public interface IPSDEDataFlow extends IPSModelObject {

	List<IPSDEDataFlowNode> getPSDEDataFlowNodes();

	List<IPSDEDataFlowLink> getPSDEDataFlowLinks();
}
