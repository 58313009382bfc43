package net.norrano.model.engine;

import net.norrano.model.IPSSystem;

/**
 * 系统引擎接口
 *
 */
public interface IPSSystemEngine extends IPSModelEngine<IPSSystem> {

}
