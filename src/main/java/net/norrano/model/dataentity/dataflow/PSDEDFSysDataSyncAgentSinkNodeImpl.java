package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the agent, destination entity and getEventType getters come from the node
 * base class.
 */
public class PSDEDFSysDataSyncAgentSinkNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysDataSyncAgentSinkNode {

}
