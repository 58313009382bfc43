package net.norrano.model.engine.groovy.plugin;

import net.norrano.model.engine.plugin.IPSModelEngineScript;

/**
 * Groovy模型引擎脚本，仅注册，未被调用
 *
 */
public class GroovyPSModelEngineScript implements IPSModelEngineScript {

}
