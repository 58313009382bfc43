package net.norrano.model.engine;

import net.norrano.model.IPSModelObject;
import net.norrano.model.engine.plugin.IPSModelEngineAddin;

/**
 * 模型引擎集合接口，每个模型对象及引擎接口保留一个引擎
 *
 */
public interface IPSModelEngineHolder {

	<T extends IPSModelEngine<?>> T getPSModelEngine(IPSModelObject iPSModelObject, Class<T> psModelEngineCls) throws Exception;

	<T extends IPSModelEngine<?>> T getPSModelEngine(IPSModelObject iPSModelObject, Class<T> psModelEngineCls, String sSubType) throws Exception;

	/**
	 * 创建并初始化引擎插件
	 * @param iPSModelEngine
	 * @param oData
	 * @param psModelEngineCls
	 * @param sSubType
	 * @return
	 * @throws Exception
	 */
	<T extends IPSModelEngineAddin<?, ?>> T getPSModelEngineAddin(IPSModelEngine<?> iPSModelEngine, Object oData, Class<T> psModelEngineCls, String sSubType) throws Exception;
}
