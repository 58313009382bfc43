/*
 * Spark entry point that runs one data flow by id: run validates the arguments, reads optional
 * parameters from a JSON file, loads the model file, obtains the system engine from a Spark engine
 * holder built on the given factory and executes the flow.
 */
package net.norrano.dataflow.spark;

import java.io.File;
import java.util.Map;

import net.norrano.dataflow.core.IPSDataFlowSystemEngine;
import net.norrano.model.IPSSystemService;
import net.norrano.model.PSSystemServiceImpl;
import net.norrano.model.engine.IPSModelEngineFactory;
import net.norrano.model.engine.IPSSystemEngine;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Spark 数据流启动程序
 * 参数：模型文件 数据流标识（如ORDER.DAILYSUMMARY） [参数文件，如{"DATACONTEXT":{..},"SESSION":{..}}]
 *
 */
public class SparkPSDataFlowApplication {

	public static void main(String[] args) throws Exception {
		run(SparkPSModelEngineFactory.getInstance(), args);
	}

	/**
	 * 以指定模型引擎工厂执行数据流
	 * @param iPSModelEngineFactory
	 * @param args
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void run(IPSModelEngineFactory iPSModelEngineFactory, String[] args) throws Exception {
		if (args.length < 2) {
			// With no arguments the message names the model file, with one argument the flow id.
			throw new Exception(String.format("未指定%1$s，参数：模型文件 数据流标识 [参数文件]", (args.length == 0) ? "模型文件" : "数据流标识"));
		}
		// The optional third argument is parsed as a JSON object into a map; without it the
		// parameters stay null.
		Map<String, Object> params = (args.length > 2) ? new ObjectMapper().readValue(new File(args[2]), Map.class) : null;
		IPSSystemService iPSSystemService = new PSSystemServiceImpl(args[0]);
		SparkPSModelEngineHolder sparkPSModelEngineHolder = new SparkPSModelEngineHolder(iPSModelEngineFactory, iPSSystemService, null);
		IPSDataFlowSystemEngine iPSDataFlowSystemEngine = (IPSDataFlowSystemEngine) sparkPSModelEngineHolder.getPSModelEngine(iPSSystemService.getPSSystem(), IPSSystemEngine.class);
		// The parameter map travels as the single element of the argument array.
		iPSDataFlowSystemEngine.executePSDEDataFlow(args[1], new Object[] { params });
	}
}
