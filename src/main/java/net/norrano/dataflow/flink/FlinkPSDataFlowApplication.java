/*
 * Flink entry point: takes the model file path as its one required argument, gets the system
 * engine from a Flink engine holder and executes that engine's stream environment as a job named
 * after the system.
 */
package net.norrano.dataflow.flink;

import net.norrano.model.IPSSystemService;
import net.norrano.model.PSSystemServiceImpl;
import net.norrano.model.engine.IPSSystemEngine;

/**
 * Flink 数据流启动程序，参数：模型文件
 * 系统引擎初始化时为各输入Kafka代理建立数据流，然后执行流环境
 *
 */
public class FlinkPSDataFlowApplication {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			throw new Exception("未指定模型文件，参数：模型文件");
		}
		IPSSystemService iPSSystemService = new PSSystemServiceImpl(args[0]);
		FlinkPSModelEngineHolder flinkPSModelEngineHolder = new FlinkPSModelEngineHolder(iPSSystemService, null);
		// The cast requires the holder to supply a FlinkPSDataFlowSystemEngine for
		// IPSSystemEngine.
		FlinkPSDataFlowSystemEngine flinkPSDataFlowSystemEngine = (FlinkPSDataFlowSystemEngine) flinkPSModelEngineHolder.getPSModelEngine(iPSSystemService.getPSSystem(), IPSSystemEngine.class);
		flinkPSDataFlowSystemEngine.getStreamExecutionEnvironment().execute(iPSSystemService.getPSSystem().getName());
	}
}
