/*
 * Returns the query's conditions from the psDEDQConditions key, the same key a group condition
 * uses.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDataQueryImpl extends PSModelObjectImpl implements IPSDEDataQuery {

	@Override
	public List<IPSDEDQCondition> getPSDEDQConditions() {
		return this.getChildren("psDEDQConditions");
	}
}
