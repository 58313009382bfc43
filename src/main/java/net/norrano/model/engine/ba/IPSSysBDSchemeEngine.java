package net.norrano.model.engine.ba;

import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 系统大数据库模式引擎接口
 *
 */
public interface IPSSysBDSchemeEngine<M extends IPSSysBDScheme> extends IPSModelEngine<M> {

}
