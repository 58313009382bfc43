/*
 * Marker for sink node add-ins: adds no methods, only narrows the engine type to this package's
 * data flow engine.
 */
package net.norrano.dataflow.core.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;

public interface IPSDEDataFlowSinkNodeAddin<E extends IPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode> extends IPSDEDataFlowNodeAddin<E, M> {

}
