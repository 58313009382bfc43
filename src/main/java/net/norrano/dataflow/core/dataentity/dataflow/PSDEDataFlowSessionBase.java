/*
 * Session for one data flow run, holding the engine and a private copy of the caller's parameters
 * that setParam may extend or overwrite. Context values come from the parameter named by a type,
 * such as DATACONTEXT or SESSION, when it is a map.
 */
package net.norrano.dataflow.core.dataentity.dataflow;

import java.util.HashMap;
import java.util.Map;

import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowEngine;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowSession;

/**
 * 实体数据流会话基类，参数为传入参数映射的副本
 *
 */
public abstract class PSDEDataFlowSessionBase<E extends IPSDEDataFlowEngine<?>> implements IPSDEDataFlowSession<E> {

	private final IPSDEDataFlowEngine<?> iPSDEDataFlowEngine;

	private final Map<String, Object> paramMap = new HashMap<>();

	public PSDEDataFlowSessionBase(IPSDEDataFlowEngine<?> iPSDEDataFlowEngine, Map<String, Object> params) {
		this.iPSDEDataFlowEngine = iPSDEDataFlowEngine;
		// A null parameter map leaves the session empty.
		if (params != null) {
			this.paramMap.putAll(params);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public E getPSDEDataFlowEngine() {
		return (E) this.iPSDEDataFlowEngine;
	}

	@Override
	public Object getParam(String strName) throws Exception {
		// The one-argument form uses try mode, so a missing parameter returns null.
		return this.getParam(strName, true);
	}

	@Override
	public Object getParam(String strName, boolean bTryMode) throws Exception {
		Object objValue = this.paramMap.get(strName);
		// A key mapped to null counts as missing.
		if (objValue == null && !bTryMode) {
			throw new Exception(String.format("未指定参数[%1$s]", strName));
		}
		return objValue;
	}

	@Override
	public void setParam(String strName, Object objValue) {
		this.paramMap.put(strName, objValue);
	}

	@Override
	public Object getContextValue(String strType, String strName) throws Exception {
		// E.g. with parameters {SESSION: {userId: 7}}, (SESSION, userId) gives 7 and (DATACONTEXT,
		// userId) gives null, since a missing or non-map context yields null.
		Object context = this.getParam(strType);
		return (context instanceof Map) ? ((Map<?, ?>) context).get(strName) : null;
	}
}
