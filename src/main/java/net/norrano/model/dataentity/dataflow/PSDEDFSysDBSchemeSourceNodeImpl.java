package net.norrano.model.dataentity.dataflow;

/**
 * Declares no members; the scheme, table, query, data set and getSql getters come from the node
 * base class.
 */
public class PSDEDFSysDBSchemeSourceNodeImpl extends PSDEDataFlowNodeImpl implements IPSDEDFSysDBSchemeSourceNode {

}
