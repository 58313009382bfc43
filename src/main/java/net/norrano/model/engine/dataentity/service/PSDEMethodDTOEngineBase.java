/*
 * Base for engines over an entity method DTO, with lookups into the DTO's fields. The field lookup
 * scans the DTO field list in order and returns the first field whose linked entity field name
 * matches, ignoring case.
 */
package net.norrano.model.engine.dataentity.service;

import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.dataentity.service.IPSDEMethodDTOField;
import net.norrano.model.engine.PSModelEngineBase;

/**
 * 实体方法DTO引擎基类
 *
 */
public abstract class PSDEMethodDTOEngineBase<M extends IPSDEMethodDTO> extends PSModelEngineBase<M> implements IPSDEMethodDTOEngine<M> {

	/**
	 * 获取对应指定实体属性（名称不区分大小写）的DTO属性
	 * @param strDEFieldName
	 * @param bTryMode 为false时不存在抛出异常
	 * @return
	 * @throws Exception
	 */
	protected IPSDEMethodDTOField getPSDEMethodDTOFieldByDEField(String strDEFieldName, boolean bTryMode) throws Exception {
		for (IPSDEMethodDTOField iPSDEMethodDTOField : this.getPSModelObject().getPSDEMethodDTOFields()) {
			// Fields with no linked entity field are skipped rather than compared.
			if (iPSDEMethodDTOField.getPSDEField() != null && iPSDEMethodDTOField.getPSDEField().getName().equalsIgnoreCase(strDEFieldName)) {
				return iPSDEMethodDTOField;
			}
		}
		// With no match, try mode returns null. Otherwise a name such as "AGE" throws an exception
		// that names it.
		if (!bTryMode) {
			throw new Exception(String.format("无法获取实体属性[%1$s]对应的DTO属性", strDEFieldName));
		}
		return null;
	}

	protected boolean isEnableAny() {
		return this.getPSModelObject().isEnableAny();
	}
}
