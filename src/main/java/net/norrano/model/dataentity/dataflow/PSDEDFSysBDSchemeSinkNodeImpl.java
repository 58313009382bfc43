package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the scheme, table, destination entity and getNodeParams getters come from
 * the node base class.
 */
public class PSDEDFSysBDSchemeSinkNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysBDSchemeSinkNode {

}
