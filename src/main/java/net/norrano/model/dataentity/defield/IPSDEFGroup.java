package net.norrano.model.dataentity.defield;

import net.norrano.model.IPSModelObject;

/**
 * 实体属性组模型接口
 *
 */
public interface IPSDEFGroup extends IPSModelObject {

}
