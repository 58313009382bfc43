package net.norrano.model.engine.groovy.res;

import net.norrano.model.engine.res.IPSSysSFPluginEngine;

/**
 * Groovy系统后台插件引擎，仅注册，未被调用
 *
 */
public class GroovyPSSysSFPluginEngine implements IPSSysSFPluginEngine {

}
