/*
 * Returns the data set's queries as the child list stored under psDEDataQueries.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDataSetImpl extends PSModelObjectImpl implements IPSDEDataSet {

	@Override
	public List<IPSDEDataQuery> getPSDEDataQueries() {
		return this.getChildren("psDEDataQueries");
	}
}
