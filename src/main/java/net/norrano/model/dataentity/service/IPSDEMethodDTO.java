/*
 * Describes a method DTO: a type string, default mode and enable-any flags, and the list of DTO
 * fields.
 */
package net.norrano.model.dataentity.service;

import java.util.List;

import net.norrano.model.IPSModelObject;

/**
 * 实体方法DTO模型接口
 *
 */
public interface IPSDEMethodDTO extends IPSModelObject {

	String getType();

	boolean isDefaultMode();

	/**
	 * 是否保留未定义为DTO属性的列
	 * @return
	 */
	boolean isEnableAny();

	List<IPSDEMethodDTOField> getPSDEMethodDTOFields();
}
