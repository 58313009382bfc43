/*
 * Adds only the database name; the other scheme getters come from the service base class.
 */
package net.norrano.model.ba;

import net.norrano.model.PSServiceModelObjectImpl;

public class PSSysBDSchemeImpl extends PSServiceModelObjectImpl implements IPSSysBDScheme {

	@Override
	public String getDBName() {
		return this.getString("dbName");
	}
}
