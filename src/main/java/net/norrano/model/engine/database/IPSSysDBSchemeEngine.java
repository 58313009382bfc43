package net.norrano.model.engine.database;

import java.util.Map;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 系统数据库模式引擎接口
 *
 */
public interface IPSSysDBSchemeEngine<M extends IPSSysDBScheme> extends IPSModelEngine<M> {

	/**
	 * 获取实体数据查询的SQL
	 * @param iPSDEDataQuery
	 * @param params 上下文参数，键为DEDQVarType
	 * @return
	 */
	String getSQL(IPSDEDataQuery iPSDEDataQuery, Map<String, Object> params);

	/**
	 * 获取实体数据集的SQL
	 * @param iPSDEDataSet
	 * @param params 上下文参数，键为DEDQVarType
	 * @return
	 */
	String getSQL(IPSDEDataSet iPSDEDataSet, Map<String, Object> params);
}
