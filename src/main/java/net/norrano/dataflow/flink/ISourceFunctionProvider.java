/*
 * Contract for engines that supply a Flink SourceFunction and report whether one is available.
 */
package net.norrano.dataflow.flink;

import org.apache.flink.streaming.api.functions.source.SourceFunction;

public interface ISourceFunctionProvider  {

	/**
	 * 获取Source功能
	 * @return
	 */
	public SourceFunction<?> getSourceFunction();
	
	/**
	 * 是否启用SourceFunction
	 * @return
	 */
	public boolean isEnableSourceFunction();

}
