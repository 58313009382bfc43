/*
 * A field exposes only its related field, resolved from relatedPSDEField through getRef with the
 * flag true.
 */
package net.norrano.model.dataentity.defield;

import net.norrano.model.PSModelObjectImpl;

public class PSDEFieldImpl extends PSModelObjectImpl implements IPSDEField {

	@Override
	public IPSDEField getRelatedPSDEFieldMust() {
		return this.getRef("relatedPSDEField", IPSDEField.class, true);
	}
}
