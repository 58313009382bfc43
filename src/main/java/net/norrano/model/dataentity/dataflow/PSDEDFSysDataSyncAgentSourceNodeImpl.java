package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the sync agent getter comes from the node base class.
 */
public class PSDEDFSysDataSyncAgentSourceNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysDataSyncAgentSourceNode {

}
