package net.norrano.model.engine.res;

/**
 * 系统后台插件引擎接口，仅注册，未被调用
 *
 */
public interface IPSSysSFPluginEngine {

}
