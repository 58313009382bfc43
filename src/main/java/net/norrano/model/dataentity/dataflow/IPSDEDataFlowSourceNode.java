/*
 * Marker base that the database, big-data and sync agent source node interfaces extend.
 */
package net.norrano.model.dataentity.dataflow;

public interface IPSDEDataFlowSourceNode extends IPSDEDataFlowNode {

}
