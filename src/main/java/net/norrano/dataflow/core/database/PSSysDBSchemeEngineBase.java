/*
 * Base engine for a system database scheme, exposing its connection settings and producing SQL for
 * data queries and data sets. Both getSQL overloads run inside executeAction and delegate to the
 * SQL generation engine, which getSQLGenEngine obtains from the engine holder for this scheme; the
 * holder creates it on first use and returns the same instance afterwards.
 */
package net.norrano.dataflow.core.database;

import java.util.Map;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.PSModelEngineBase;
import net.norrano.model.engine.database.IPSSysDBSchemeEngine;
import net.norrano.model.engine.database.sql.ISQLGenEngine;

/**
 * 系统数据库模式引擎基类，SQL由模式注册的SQL生成引擎生成
 *
 */
public abstract class PSSysDBSchemeEngineBase<M extends IPSSysDBScheme> extends PSModelEngineBase<M> implements IPSSysDBSchemeEngine<M> {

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

	@Override
	public String getSQL(IPSDEDataQuery iPSDEDataQuery, Map<String, Object> params) {
		return this.executeAction("获取数据查询SQL", args -> this.getSQLGenEngine().getSQL(iPSDEDataQuery, params));
	}

	@Override
	public String getSQL(IPSDEDataSet iPSDEDataSet, Map<String, Object> params) {
		return this.executeAction("获取数据集SQL", args -> this.getSQLGenEngine().getSQL(iPSDEDataSet, params));
	}

	protected ISQLGenEngine getSQLGenEngine() throws Exception {
		// Failures from the holder or the SQL engine surface inside the callers' executeAction
		// lambdas.
		return this.getPSModelEngineHolder().getPSModelEngine(this.getPSModelObject(), ISQLGenEngine.class);
	}
}
