package net.norrano.model.engine;

import net.norrano.model.IPSModelObject;

/**
 * 模型引擎接口
 *
 * @param <M>
 */
public interface IPSModelEngine<M extends IPSModelObject> {

	/**
	 * 初始化引擎，完成后调用onInit
	 * @param iPSModelEngineHolder
	 * @param strTag 创建引擎的子类型
	 * @param iPSModelObject
	 * @throws Exception
	 */
	void init(IPSModelEngineHolder iPSModelEngineHolder, String strTag, M iPSModelObject) throws Exception;

	M getPSModelObject();

	IPSModelEngineHolder getPSModelEngineHolder();

	/**
	 * Short name. getFullName gives the globally unique tag, and both depend on the model object.
	 */
	String getName();

	/**
	 * 获取模型全局唯一标记
	 * @return
	 */
	String getFullName();
}
