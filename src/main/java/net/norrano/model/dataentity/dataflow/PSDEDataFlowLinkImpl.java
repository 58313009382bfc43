/*
 * Resolves both ends of a link as node references through getRef with the flag true, so a link
 * points at nodes held elsewhere rather than holding them as its own children.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDataFlowLinkImpl extends PSModelObjectImpl implements IPSDEDataFlowLink {

	@Override
	public IPSDEDataFlowNode getSrcPSDEDataFlowNodeMust() {
		return this.getRef("srcPSDEDataFlowNode", IPSDEDataFlowNode.class, true);
	}

	@Override
	public IPSDEDataFlowNode getDstPSDEDataFlowNodeMust() {
		return this.getRef("dstPSDEDataFlowNode", IPSDEDataFlowNode.class, true);
	}
}
