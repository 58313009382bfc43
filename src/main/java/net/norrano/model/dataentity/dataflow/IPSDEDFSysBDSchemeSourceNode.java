/*
 * A source node tied to a big-data scheme and table that also names a destination entity, data
 * query and data set, all through Must getters.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.ba.IPSSysBDTable;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;

/**
 * 实体数据流系统大数据库源节点模型接口
 *
 */
public interface IPSDEDFSysBDSchemeSourceNode extends IPSDEDataFlowSourceNode {

	IPSSysBDScheme getPSSysBDSchemeMust();

	IPSSysBDTable getPSSysBDTableMust();

	IPSDataEntity getDstPSDataEntityMust();

	IPSDEDataQuery getDstPSDEDataQueryMust();

	IPSDEDataSet getDstPSDEDataSetMust();
}
