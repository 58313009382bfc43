package net.norrano.model.dataentity.ds;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据查询条件模型接口
 *
 */
public interface IPSDEDQCondition extends IPSModelObject {

	/**
	 * 获取条件操作，组条件为AND或OR，属性条件为EQ、LIKE等
	 * @return
	 */
	String getCondOp();
}
