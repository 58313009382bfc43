/*
 * Marks a process node as a merge step; it adds no methods.
 */
package net.norrano.model.dataentity.dataflow;

public interface IPSDEDFMergeProcessNode extends IPSDEDataFlowProcessNode {

}
