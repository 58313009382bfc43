/*
 * Implements the entity view by reading each property under a fixed key: scalars through getString
 * or getInt, child lists through getChildren, and referenced objects through getRef with a target
 * type and a flag.
 */
package net.norrano.model.dataentity;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.dataentity.datasync.IPSDEDataSync;
import net.norrano.model.dataentity.defield.IPSDEField;
import net.norrano.model.dataentity.der.IPSDERBase;
import net.norrano.model.dataentity.service.IPSDEMethodDTO;

public class PSDataEntityImpl extends PSModelObjectImpl implements IPSDataEntity {

	@Override
	public String getTableName() {
		return this.getString("tableName");
	}

	@Override
	public int getDEType() {
		return this.getInt("deType");
	}

	@Override
	public List<IPSDEField> getAllPSDEFields() {
		return this.getChildren("psDEFields");
	}

	@Override
	public IPSDEField getKeyPSDEFieldMust() {
		// Resolves the keyPSDEField reference as an IPSDEField and passes true, like the other
		// Must getters.
		return this.getRef("keyPSDEField", IPSDEField.class, true);
	}

	@Override
	public List<IPSDERBase> getMinorPSDERs() {
		// The relations come straight from this entity's psDERs child list.
		return this.getChildren("psDERs");
	}

	@Override
	public List<IPSDEMethodDTO> getAllPSDEMethodDTOs() {
		return this.getChildren("psDEMethodDTOs");
	}

	@Override
	public IPSDEMethodDTO getDefaultPSDEMethodDTO() {
		return this.getRef("defaultPSDEMethodDTO", IPSDEMethodDTO.class, false);
	}

	@Override
	public IPSDEMethodDTO getDefaultPSDEMethodDTOMust() {
		// Reads the same defaultPSDEMethodDTO key as getDefaultPSDEMethodDTO; the only difference
		// is the flag passed to getRef, which is true here and false there.
		return this.getRef("defaultPSDEMethodDTO", IPSDEMethodDTO.class, true);
	}

	@Override
	public List<IPSDEDataSync> getAllPSDEDataSyncs() {
		return this.getChildren("psDEDataSyncs");
	}

	@Override
	public List<IPSDEDataFlow> getAllPSDEDataFlows() {
		return this.getChildren("psDEDataFlows");
	}
}
