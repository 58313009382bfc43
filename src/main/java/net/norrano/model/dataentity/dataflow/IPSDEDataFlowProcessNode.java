/*
 * Marker base that the join, sort, merge, prepare and aggregate node interfaces extend.
 */
package net.norrano.model.dataentity.dataflow;

public interface IPSDEDataFlowProcessNode extends IPSDEDataFlowNode {

}
