package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the getJoinType its interface requires comes from the node base class.
 */
public class PSDEDFJoinProcessNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFJoinProcessNode {

}
