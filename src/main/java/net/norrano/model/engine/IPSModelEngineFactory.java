package net.norrano.model.engine;

/**
 * 模型引擎工厂接口
 *
 */
public interface IPSModelEngineFactory {

	/**
	 * 创建指定接口及子类型注册的对象，子类型未注册时使用默认（null）注册
	 * @param cls
	 * @param strSubType
	 * @return
	 * @throws Exception
	 */
	<T> T createObject(Class<T> cls, String strSubType) throws Exception;
}
