/*
 * Contract for engines that supply a Flink SinkFunction and report whether one is available.
 */
package net.norrano.dataflow.flink;

import org.apache.flink.streaming.api.functions.sink.SinkFunction;

public interface ISinkFunctionProvider {

	/**
	 * 获取Sink功能
	 * @return
	 */
	public SinkFunction<?> getSinkFunction();
	
	
	/**
	 * 是否启用Sink
	 * @return
	 */
	public boolean isEnableSinkFunction();
}
