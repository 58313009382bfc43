/*
 * Engine bound to a database scheme that turns an entity data query or data set, together with
 * context params, into SQL text.
 */
package net.norrano.model.engine.database.sql;

import java.util.Map;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.IPSModelEngine;

/**
 * SQL生成引擎接口
 *
 */
public interface ISQLGenEngine extends IPSModelEngine<IPSSysDBScheme> {

	String getSQL(IPSDEDataQuery iPSDEDataQuery, Map<String, Object> params) throws Exception;

	String getSQL(IPSDEDataSet iPSDEDataSet, Map<String, Object> params) throws Exception;
}
