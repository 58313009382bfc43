/*
 * Base engine for a system big-data scheme, giving the scheme model's service URL, client id and
 * secret, database type and name through getters that read the bound model object on every call.
 */
package net.norrano.dataflow.core.ba;

import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.engine.PSModelEngineBase;
import net.norrano.model.engine.ba.IPSSysBDSchemeEngine;

/**
 * 系统大数据库模式引擎基类
 *
 */
public abstract class PSSysBDSchemeEngineBase<M extends IPSSysBDScheme> extends PSModelEngineBase<M> implements IPSSysBDSchemeEngine<M> {

	public String getServiceUrl() {
		return this.getPSModelObject().getServiceUrl();
	}

	public String getClientId() {
		return this.getPSModelObject().getClientId();
	}

	public String getClientSecret() {
		return this.getPSModelObject().getClientSecret();
	}

	public String getDBType() {
		return this.getPSModelObject().getDBType();
	}

	public String getDBName() {
		return this.getPSModelObject().getDBName();
	}

	/**
	 * 获取数据库对象的实际名称，按模型给定名称
	 * @param strName
	 * @return
	 */
	public String getRealDBObjName(String strName) {
		// Returns the given name unchanged; subclasses may override to map it.
		return strName;
	}
}
