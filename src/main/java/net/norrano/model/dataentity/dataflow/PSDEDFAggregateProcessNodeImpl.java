package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; its interface needs only the common node getters it inherits.
 */
public class PSDEDFAggregateProcessNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFAggregateProcessNode {

}
