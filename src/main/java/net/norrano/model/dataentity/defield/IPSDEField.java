package net.norrano.model.dataentity.defield;

import net.norrano.model.IPSModelObject;

/**
 * 实体属性模型接口
 *
 */
public interface IPSDEField extends IPSModelObject {

	/**
	 * 获取外键属性对应的主实体属性
	 * @return
	 */
	IPSDEField getRelatedPSDEFieldMust();
}
