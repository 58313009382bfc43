package net.norrano.model;

/**
 * 模型对象接口
 *
 */
public interface IPSModelObject {

	/**
	 * Registry key for reference lookup; objects with a null id are never registered.
	 */
	String getId();

	String getName();

	String getCodeName();

	/**
	 * 获取最近的指定类型上级模型对象，不存在时返回null
	 * @param cls
	 * @return
	 */
	<T> T getParentPSModelObject(Class<T> cls);
}
