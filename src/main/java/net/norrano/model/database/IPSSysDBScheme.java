/*
 * Read-only view of a database scheme's type, service URL and client credentials.
 */
package net.norrano.model.database;

import net.norrano.model.IPSModelObject;

/**
 * 系统数据库模式模型接口
 *
 */
public interface IPSSysDBScheme extends IPSModelObject {

	String getDBType();

	String getServiceUrl();

	String getClientId();

	String getClientSecret();
}
