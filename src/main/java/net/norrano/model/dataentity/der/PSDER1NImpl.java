/*
 * Resolves the major entity and the pickup field as references with the flag true; the pickup
 * field's own related field then gives the major entity field it points to.
 */
package net.norrano.model.dataentity.der;

import net.norrano.model.PSModelObjectImpl;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.defield.IPSDEField;

public class PSDER1NImpl extends PSModelObjectImpl implements IPSDER1N {

	@Override
	public IPSDataEntity getMajorPSDataEntityMust() {
		return this.getRef("majorPSDataEntity", IPSDataEntity.class, true);
	}

	@Override
	public IPSDEField getPSPickupDEFieldMust() {
		return this.getRef("psPickupDEField", IPSDEField.class, true);
	}
}
