/*
 * Engine holder for the Flink data flow: the two-argument constructor uses the shared
 * FlinkPSModelEngineFactory instance, while the three-argument one accepts any factory, for
 * example a replaced or custom one.
 */
package net.norrano.dataflow.flink;

import java.util.Map;

import net.norrano.dataflow.core.PSModelEngineHolderBase;
import net.norrano.model.IPSSystemService;
import net.norrano.model.engine.IPSModelEngineFactory;

public class FlinkPSModelEngineHolder extends PSModelEngineHolderBase {

	public FlinkPSModelEngineHolder(IPSSystemService psSystemService, Map<String, Object> contextParams) {
		this(FlinkPSModelEngineFactory.getInstance(), psSystemService, contextParams);
	}
	
	public FlinkPSModelEngineHolder(IPSModelEngineFactory psModelEngineFactory, IPSSystemService psSystemService, Map<String, Object> contextParams) {
		super(psModelEngineFactory, psSystemService, contextParams);
	}
}
