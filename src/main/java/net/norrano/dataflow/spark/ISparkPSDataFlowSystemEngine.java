package net.norrano.dataflow.spark;

import net.norrano.dataflow.core.IPSDataFlowSystemEngine;

/**
 * 引擎接口[ISparkPSDataFlowSystemEngine]
 */
public interface ISparkPSDataFlowSystemEngine extends IPSDataFlowSystemEngine {

}
