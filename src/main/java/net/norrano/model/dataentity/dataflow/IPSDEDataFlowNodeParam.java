/*
 * One node parameter: source and destination field names, sort direction, aggregation mode, a
 * source value with its type and standard data type, and an expression.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据流节点参数模型接口
 *
 */
public interface IPSDEDataFlowNodeParam extends IPSModelObject {

	String getNodeParamType();

	String getSrcField();

	String getDstField();

	String getDstSortDir();

	String getAggMode();

	String getSrcValueType();

	String getSrcValue();

	int getSrcValueStdDataType();

	String getExpression();
}
