/*
 * Implements a data flow by returning its nodes and its links as child lists read under two
 * separate keys.
 */
package net.norrano.model.dataentity.dataflow;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDataFlowImpl extends PSModelObjectImpl implements IPSDEDataFlow {

	@Override
	public List<IPSDEDataFlowNode> getPSDEDataFlowNodes() {
		return this.getChildren("psDEDataFlowNodes");
	}

	@Override
	public List<IPSDEDataFlowLink> getPSDEDataFlowLinks() {
		return this.getChildren("psDEDataFlowLinks");
	}
}
