/*
 * A DTO field: its lower-case name and the entity field it maps to.
 */
package net.norrano.model.dataentity.service;

import net.norrano.model.IPSModelObject;
import net.norrano.model.dataentity.defield.IPSDEField;

/**
 * 实体方法DTO属性模型接口
 *
 */
public interface IPSDEMethodDTOField extends IPSModelObject {

	String getLowerCaseName();

	IPSDEField getPSDEField();
}
