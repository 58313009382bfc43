/*
 * Keeps factory-made engines, one per model object and engine interface, while add-ins are built
 * anew on each request. The two-argument lookup takes a method DTO's type as the sub type, or null
 * for other objects, and passes it to the synchronized three-argument lookup, which creates,
 * initialises and caches the engine on first request.
 */
package net.norrano.dataflow.core;

import java.util.HashMap;
import java.util.Map;

import net.norrano.model.IPSModelObject;
import net.norrano.model.IPSSystemService;
import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineFactory;
import net.norrano.model.engine.IPSModelEngineHolder;
import net.norrano.model.engine.plugin.IPSModelEngineAddin;

/**
 * 模型引擎集合基类，引擎由工厂创建，每个模型对象及引擎接口保留一个引擎
 *
 */
public abstract class PSModelEngineHolderBase implements IPSModelEngineHolder {

	private final IPSModelEngineFactory iPSModelEngineFactory;

	/**
	 * Keyed by model object, then by engine class name; the sub type is not part of the key, so a
	 * later request with another sub type gets the engine cached first.
	 */
	private final Map<IPSModelObject, Map<String, IPSModelEngine<?>>> psModelEngineMap = new HashMap<>();

	/**
	 * The system service and props are accepted but not kept here.
	 */
	public PSModelEngineHolderBase(IPSModelEngineFactory iPSModelEngineFactory, IPSSystemService iPSSystemService, Map<String, Object> props) {
		this.iPSModelEngineFactory = iPSModelEngineFactory;
	}

	@Override
	public <T extends IPSModelEngine<?>> T getPSModelEngine(IPSModelObject iPSModelObject, Class<T> psModelEngineCls) throws Exception {
		// 实体方法DTO引擎按DTO类型注册
		String sSubType = (iPSModelObject instanceof IPSDEMethodDTO) ? ((IPSDEMethodDTO) iPSModelObject).getType() : null;
		return this.getPSModelEngine(iPSModelObject, psModelEngineCls, sSubType);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public synchronized <T extends IPSModelEngine<?>> T getPSModelEngine(IPSModelObject iPSModelObject, Class<T> psModelEngineCls, String sSubType) throws Exception {
		Map<String, IPSModelEngine<?>> engineMap = this.psModelEngineMap.computeIfAbsent(iPSModelObject, key -> new HashMap<>());
		IPSModelEngine iPSModelEngine = engineMap.get(psModelEngineCls.getName());
		if (iPSModelEngine == null) {
			iPSModelEngine = this.iPSModelEngineFactory.createObject(psModelEngineCls, sSubType);
			// The engine is stored only after init returns, so if creation or init throws nothing
			// is cached and the next request tries again.
			iPSModelEngine.init(this, sSubType, iPSModelObject);
			engineMap.put(psModelEngineCls.getName(), iPSModelEngine);
		}
		return (T) iPSModelEngine;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T extends IPSModelEngineAddin<?, ?>> T getPSModelEngineAddin(IPSModelEngine<?> iPSModelEngine, Object oData, Class<T> psModelEngineCls, String sSubType) throws Exception {
		// No caching: every call creates and initialises a new add-in bound to the given engine
		// and data.
		IPSModelEngineAddin iPSModelEngineAddin = this.iPSModelEngineFactory.createObject(psModelEngineCls, sSubType);
		iPSModelEngineAddin.init(this, iPSModelEngine, oData);
		return (T) iPSModelEngineAddin;
	}
}
