/*
 * Gives the Spark node addins and sessions a distinct engine bound, and adds no methods of its
 * own.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.dataflow.core.dataentity.dataflow.IPSDEDataFlowEngine;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;

public interface ISparkPSDEDataFlowEngine<M extends IPSDEDataFlow> extends IPSDEDataFlowEngine<M>{

}
