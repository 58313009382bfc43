package net.norrano.model.engine.dataentity.service;

import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 实体方法DTO引擎接口
 *
 */
public interface IPSDEMethodDTOEngine<M extends IPSDEMethodDTO> extends IPSModelEngine<M> {

}
