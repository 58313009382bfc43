package net.norrano.model.engine.dataentity.dataflow;

/**
 * 实体数据流会话接口
 *
 */
public interface IPSDEDataFlowSession<E extends IPSDEDataFlowEngine<?>> {

	/**
	 * Session bound to one engine of type E.
	 */
	E getPSDEDataFlowEngine();

	/**
	 * 获取参数，不存在时返回null
	 * @param strName
	 * @return
	 * @throws Exception
	 */
	Object getParam(String strName) throws Exception;

	/**
	 * 获取参数
	 * @param strName
	 * @param bTryMode 为false时参数不存在抛出异常
	 * @return
	 * @throws Exception
	 */
	Object getParam(String strName, boolean bTryMode) throws Exception;

	/**
	 * Stores a value that getParam can return by the same name.
	 */
	void setParam(String strName, Object objValue);

	/**
	 * 获取上下文值
	 * @param strType 上下文参数名，如DATACONTEXT、SESSION
	 * @param strName 上下文中的键
	 * @return
	 * @throws Exception
	 */
	Object getContextValue(String strType, String strName) throws Exception;
}
