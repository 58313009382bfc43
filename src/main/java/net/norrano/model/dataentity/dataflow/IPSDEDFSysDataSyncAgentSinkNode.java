/*
 * A sink node tied to a data sync agent and a destination entity, with an integer event type.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 实体数据流系统数据同步代理汇聚节点模型接口
 *
 */
public interface IPSDEDFSysDataSyncAgentSinkNode extends IPSDEDataFlowSinkNode {

	IPSSysDataSyncAgent getPSSysDataSyncAgentMust();

	IPSDataEntity getDstPSDataEntityMust();

	int getEventType();
}
