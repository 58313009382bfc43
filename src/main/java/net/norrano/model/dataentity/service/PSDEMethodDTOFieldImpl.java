/*
 * Reads the lower-case name as a string and resolves the entity field with the flag false, where
 * the Must getters elsewhere pass true.
 */
package net.norrano.model.dataentity.service;

import net.norrano.model.PSModelObjectImpl;
import net.norrano.model.dataentity.defield.IPSDEField;

public class PSDEMethodDTOFieldImpl extends PSModelObjectImpl implements IPSDEMethodDTOField {

	@Override
	public String getLowerCaseName() {
		return this.getString("lowerCaseName");
	}

	@Override
	public IPSDEField getPSDEField() {
		return this.getRef("psDEField", IPSDEField.class, false);
	}
}
