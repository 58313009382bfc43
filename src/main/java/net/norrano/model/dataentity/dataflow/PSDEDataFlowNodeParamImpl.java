/*
 * Implements a node parameter by reading each property under the key of the same name; every
 * property is read as a string except srcValueStdDataType, which is read with getInt.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.PSModelObjectImpl;

public class PSDEDataFlowNodeParamImpl extends PSModelObjectImpl implements IPSDEDataFlowNodeParam {

	@Override
	public String getNodeParamType() {
		return this.getString("nodeParamType");
	}

	@Override
	public String getSrcField() {
		return this.getString("srcField");
	}

	@Override
	public String getDstField() {
		return this.getString("dstField");
	}

	@Override
	public String getDstSortDir() {
		return this.getString("dstSortDir");
	}

	@Override
	public String getAggMode() {
		return this.getString("aggMode");
	}

	@Override
	public String getSrcValueType() {
		return this.getString("srcValueType");
	}

	@Override
	public String getSrcValue() {
		return this.getString("srcValue");
	}

	@Override
	public int getSrcValueStdDataType() {
		return this.getInt("srcValueStdDataType");
	}

	@Override
	public String getExpression() {
		// The expression is returned as raw text; nothing in this class parses or evaluates it.
		return this.getString("expression");
	}
}
