/*
 * Model of a system data sync agent exposing its agent type, syncDir, service URL, client id and
 * secret, default topic and group id.
 */
package net.norrano.model.res;

import net.norrano.model.IPSModelObject;

/**
 * 系统数据同步代理模型接口
 *
 */
public interface IPSSysDataSyncAgent extends IPSModelObject {

	String getAgentType();

	String getSyncDir();

	String getServiceUrl();

	String getClientId();

	String getClientSecret();

	String getDefaultTopic();

	String getGroupId();
}
