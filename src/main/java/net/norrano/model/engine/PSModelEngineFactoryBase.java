/*
 * Maps each interface name to its implementation classes by subtype, and creates a fresh instance
 * on every createObject call through the no-argument constructor. Registrations come from
 * prepareEngineObjects, which runs once before the first lookup. A subtype with no entry falls
 * back to the class registered under null.
 */
package net.norrano.model.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * 模型引擎工厂基类
 *
 */
public abstract class PSModelEngineFactoryBase implements IPSModelEngineFactory {

	private final Map<String, Map<String, Class<?>>> objectClassMap = new HashMap<>();

	private boolean bPrepared = false;

	/**
	 * 注册实现类，同一接口及键已注册时保留先前注册
	 * @param cls
	 * @param strKey
	 * @param objCls
	 */
	protected void registerObjectIf(Class<?> cls, String strKey, Class<?> objCls) {
		this.objectClassMap.computeIfAbsent(cls.getName(), key -> new HashMap<>()).putIfAbsent(strKey, objCls);
	}

	/**
	 * 准备注册对象，在首次创建对象前执行一次
	 */
	protected void prepareEngineObjects() {

	}

	@Override
	public synchronized <T> T createObject(Class<T> cls, String strSubType) throws Exception {
		if (!this.bPrepared) {
			// The flag is set before the hook runs, so a createObject call from within
			// prepareEngineObjects on the same thread does not run the hook again.
			this.bPrepared = true;
			this.prepareEngineObjects();
		}
		Map<String, Class<?>> classMap = this.objectClassMap.getOrDefault(cls.getName(), new HashMap<>());
		Class<?> objCls = classMap.get(strSubType);
		if (objCls == null) {
			objCls = classMap.get(null);
		}
		if (objCls == null) {
			throw new Exception(String.format("未注册[%1$s]子类型[%2$s]的实现", cls.getSimpleName(), strSubType));
		}
		return cls.cast(objCls.getDeclaredConstructor().newInstance());
	}
}
