/*
 * A source node tied to a database scheme and table, with destination query and data set
 * references and an SQL text; the data set source node extends it and adds nothing.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.database.IPSSysDBTable;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;

/**
 * 实体数据流系统数据库源节点模型接口
 *
 */
public interface IPSDEDFSysDBSchemeSourceNode extends IPSDEDataFlowSourceNode {

	IPSSysDBScheme getPSSysDBSchemeMust();

	IPSSysDBTable getPSSysDBTableMust();

	IPSDEDataQuery getDstPSDEDataQueryMust();

	IPSDEDataSet getDstPSDEDataSetMust();

	String getSql();
}
