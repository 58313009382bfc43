/*
 * Base engine for a system data sync agent, giving the agent model and its agent type, service
 * URL, default topic and group id through getters that read the bound model object on every call.
 */
package net.norrano.dataflow.core.eai;

import net.norrano.model.engine.PSModelEngineBase;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 系统数据同步代理引擎基类
 *
 */
public abstract class PSSysDataSyncAgentEngineBase<M extends IPSSysDataSyncAgent> extends PSModelEngineBase<M> {

	public IPSSysDataSyncAgent getPSSysDataSyncAgent() {
		return this.getPSModelObject();
	}

	public String getAgentType() {
		return this.getPSModelObject().getAgentType();
	}

	public String getServiceUrl() {
		return this.getPSModelObject().getServiceUrl();
	}

	public String getDefaultTopic() {
		return this.getPSModelObject().getDefaultTopic();
	}

	public String getGroupId() {
		return this.getPSModelObject().getGroupId();
	}
}
