/*
 * A sink node tied to a database scheme and table, both resolved through Must getters.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.database.IPSSysDBTable;

/**
 * 实体数据流系统数据库汇聚节点模型接口
 *
 */
public interface IPSDEDFSysDBSchemeSinkNode extends IPSDEDataFlowSinkNode {

	IPSSysDBScheme getPSSysDBSchemeMust();

	IPSSysDBTable getPSSysDBTableMust();
}
