package net.norrano.model.ba;

import net.norrano.model.IPSModelObject;

/**
 * 系统大数据库表模型接口
 *
 */
public interface IPSSysBDTable extends IPSModelObject {

}
