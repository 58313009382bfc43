/*
 * Reads the method DTO settings by key from the backing model object: the type string, the
 * defaultMode and enableAny flags, and the DTO fields as the child list "psDEMethodDTOFields".
 */
package net.norrano.model.dataentity.service;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;

public class PSDEMethodDTOImpl extends PSModelObjectImpl implements IPSDEMethodDTO {

	@Override
	public String getType() {
		return this.getString("type");
	}

	@Override
	public boolean isDefaultMode() {
		return this.getBoolean("defaultMode");
	}

	@Override
	public boolean isEnableAny() {
		return this.getBoolean("enableAny");
	}

	@Override
	public List<IPSDEMethodDTOField> getPSDEMethodDTOFields() {
		return this.getChildren("psDEMethodDTOFields");
	}
}
