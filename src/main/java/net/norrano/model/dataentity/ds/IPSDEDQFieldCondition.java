/*
 * A leaf condition on one named field, with an operator, a value and a value type.
 */
package net.norrano.model.dataentity.ds;

/**
 * 实体数据查询属性条件模型接口
 *
 */
public interface IPSDEDQFieldCondition extends IPSDEDQCondition {

	String getFieldName();

	String getCondValue();

	/**
	 * 获取值类型（DEDQVarType），指定时条件值为该上下文中的键名
	 * @return
	 */
	String getCondValueType();
}
