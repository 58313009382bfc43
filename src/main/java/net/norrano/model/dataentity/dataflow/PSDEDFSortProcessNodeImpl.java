package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the getSkip and getLimit its interface requires come from the node base
 * class.
 */
public class PSDEDFSortProcessNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSortProcessNode {

}
