/*
 * Read-only view of a big-data scheme: its database type, name, service URL and client
 * credentials.
 */
package net.norrano.model.ba;

import net.norrano.model.IPSModelObject;

/**
 * 系统大数据库模式模型接口
 *
 */
public interface IPSSysBDScheme extends IPSModelObject {

	String getDBType();

	String getDBName();

	String getServiceUrl();

	String getClientId();

	String getClientSecret();
}
