/*
 * Data sync agent engine contract that combines the model engine with the Flink Source and sink2
 * Sink providers.
 */
package net.norrano.dataflow.flink.eai;

import net.norrano.dataflow.flink.ISinkProvider;
import net.norrano.dataflow.flink.ISourceProvider;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.res.IPSSysDataSyncAgent;

public interface IFlinkPSSysDataSyncAgentEngine<M extends IPSSysDataSyncAgent> extends IPSModelEngine<M>,ISourceProvider, ISinkProvider  {

}
