/*
 * Base interface for Spark node addins. It binds the engine type to a Spark data flow engine and
 * names save mode values.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNode;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;

public interface ISparkPSDEDataFlowNodeAddin<E extends ISparkPSDEDataFlowEngine<?>, M extends IPSDEDataFlowNode > extends IPSDEDataFlowNodeAddin<E, M>{
	
	/**
	 * These strings match the mode names that Spark's DataFrameWriter.mode(String) accepts.
	 */
	public final static String SAVEMODE_ERROR = "error";
	public final static String SAVEMODE_APPEND = "append";
	public final static String SAVEMODE_OVERWRITE = "overwrite";
    public final static String SAVEMODE_IGNORE = "ignore";

}
