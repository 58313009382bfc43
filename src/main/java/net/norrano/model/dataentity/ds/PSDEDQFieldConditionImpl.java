/*
 * Reads the operator, field name, value and value type as strings under keys of the same names;
 * the value stays a string, and no conversion happens here.
 */
package net.norrano.model.dataentity.ds;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDQFieldConditionImpl extends PSModelObjectImpl implements IPSDEDQFieldCondition {

	@Override
	public String getCondOp() {
		return this.getString("condOp");
	}

	@Override
	public String getFieldName() {
		return this.getString("fieldName");
	}

	@Override
	public String getCondValue() {
		return this.getString("condValue");
	}

	@Override
	public String getCondValueType() {
		return this.getString("condValueType");
	}
}
