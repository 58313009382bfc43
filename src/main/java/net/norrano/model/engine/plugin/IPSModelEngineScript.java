package net.norrano.model.engine.plugin;

/**
 * 模型引擎脚本接口，仅注册，未被调用
 *
 */
public interface IPSModelEngineScript {

}
