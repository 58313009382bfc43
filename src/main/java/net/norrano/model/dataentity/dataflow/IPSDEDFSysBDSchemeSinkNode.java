/*
 * A sink node tied to a big-data scheme, one of its tables and a destination entity, with
 * free-form node parameters as a JSON object.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.ba.IPSSysBDTable;
import net.norrano.model.dataentity.IPSDataEntity;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 实体数据流系统大数据库汇聚节点模型接口
 *
 */
public interface IPSDEDFSysBDSchemeSinkNode extends IPSDEDataFlowSinkNode {

	IPSSysBDScheme getPSSysBDSchemeMust();

	IPSSysBDTable getPSSysBDTableMust();

	IPSDataEntity getDstPSDataEntityMust();

	/**
	 * 获取节点参数（JSON对象）
	 * @return
	 */
	ObjectNode getNodeParams();
}
