package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the scheme and table getters come from the node base class.
 */
public class PSDEDFSysDBSchemeSinkNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysDBSchemeSinkNode {

}
