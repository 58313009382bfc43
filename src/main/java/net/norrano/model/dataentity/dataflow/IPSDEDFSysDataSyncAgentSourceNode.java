/*
 * A source node whose only property of its own is its data sync agent.
 */
package net.norrano.model.dataentity.dataflow;

import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 实体数据流系统数据同步代理源节点模型接口
 *
 */
public interface IPSDEDFSysDataSyncAgentSourceNode extends IPSDEDataFlowSourceNode {

	IPSSysDataSyncAgent getPSSysDataSyncAgentMust();
}
