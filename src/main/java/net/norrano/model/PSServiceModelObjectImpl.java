/*
 * Base class whose public getters read database type, service URL, client id and client secret as
 * string properties; subclasses use them to meet their interfaces' methods.
 */
package net.norrano.model;

/**
 * 带服务连接设置的模型对象实现基类（数据库模式、大数据库模式、数据同步代理）
 *
 */
public abstract class PSServiceModelObjectImpl extends PSModelObjectImpl {

	public String getDBType() {
		return this.getString("dbType");
	}

	public String getServiceUrl() {
		return this.getString("serviceUrl");
	}

	public String getClientId() {
		return this.getString("clientId");
	}

	public String getClientSecret() {
		return this.getString("clientSecret");
	}
}
