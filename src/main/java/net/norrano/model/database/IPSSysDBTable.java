package net.norrano.model.database;

import net.norrano.model.IPSModelObject;

/**
 * 系统数据库表模型接口
 *
 */
public interface IPSSysDBTable extends IPSModelObject {

}
