/*
 * Entity data sync engine contract that also exposes a Flink sink function.
 */
package net.norrano.dataflow.flink.dataentity.datasync;

import net.norrano.dataflow.flink.ISinkFunctionProvider;
import net.norrano.model.engine.IPSModelEngine;

public interface IFlinkPSDEDataSyncEngine extends IPSModelEngine, ISinkFunctionProvider {

}
