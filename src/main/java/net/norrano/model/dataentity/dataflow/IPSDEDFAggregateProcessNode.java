/*
 * Marks a process node as an aggregate step; it adds no methods.
 */
package net.norrano.model.dataentity.dataflow;

public interface IPSDEDFAggregateProcessNode extends IPSDEDataFlowProcessNode {

}
