package net.norrano.model.engine.plugin;

import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineHolder;

/**
 * 模型引擎插件接口
 *
 * @param <E> 所属引擎
 * @param <M> 插件数据
 */
public interface IPSModelEngineAddin<E extends IPSModelEngine<?>, M> {

	/**
	 * 初始化插件，依次调用onPrepareSetting及onInit
	 * @param iPSModelEngineHolder
	 * @param iPSModelEngine
	 * @param data
	 * @throws Exception
	 */
	void init(IPSModelEngineHolder iPSModelEngineHolder, E iPSModelEngine, M data) throws Exception;

	/**
	 * The base class returns the data's model name, or else the simple class name.
	 */
	String getName();
}
