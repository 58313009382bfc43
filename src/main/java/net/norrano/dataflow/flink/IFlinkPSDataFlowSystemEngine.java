/*
 * Marker for the Flink system engine; adds nothing to the base contract.
 */
package net.norrano.dataflow.flink;

import net.norrano.dataflow.core.IPSDataFlowSystemEngine;

public interface IFlinkPSDataFlowSystemEngine extends IPSDataFlowSystemEngine {

}
