package net.norrano.model.dataentity.der;

import net.norrano.model.IPSModelObject;

/**
 * 实体关系模型接口
 *
 */
public interface IPSDERBase extends IPSModelObject {

}
