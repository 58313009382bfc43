package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the database source getters its interface inherits all come from the node
 * base class.
 */
public class PSDEDFDEDataSetSourceNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFDEDataSetSourceNode {

}
