/*
 * Reads its operator and its child conditions; each child is typed as a general condition, so
 * groups can nest inside groups.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDQGroupConditionImpl extends PSModelObjectImpl implements IPSDEDQGroupCondition {

	@Override
	public String getCondOp() {
		return this.getString("condOp");
	}

	@Override
	public List<IPSDEDQCondition> getPSDEDQConditions() {
		return this.getChildren("psDEDQConditions");
	}
}
