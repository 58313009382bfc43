package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the isReselectColumn its interface requires comes from the node base class.
 */
public class PSDEDFPrepareProcessNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFPrepareProcessNode {

}
