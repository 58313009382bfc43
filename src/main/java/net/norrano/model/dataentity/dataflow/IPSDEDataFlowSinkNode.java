/*
 * Marker base that the database, big-data and sync agent sink node interfaces extend.
 */
package net.norrano.model.dataentity.dataflow;

public interface IPSDEDataFlowSinkNode extends IPSDEDataFlowNode {

}
