package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the scheme, table, entity, query and data set getters come from the node
 * base class.
 */
public class PSDEDFSysBDSchemeSourceNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysBDSchemeSourceNode {

}
