/*
 * Service giving access to the loaded system model.
 */
package net.norrano.model;

/**
 * 系统模型服务接口
 *
 */
public interface IPSSystemService {

	IPSSystem getPSSystem();
}
