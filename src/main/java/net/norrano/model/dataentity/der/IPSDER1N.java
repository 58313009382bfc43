/*
 * A one-to-many relation naming its major entity and the pickup field, the foreign key in the
 * minor entity, both through Must getters.
 */
package net.norrano.model.dataentity.der;

import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.defield.IPSDEField;

/**
 * 实体1:N关系模型接口
 *
 */
public interface IPSDER1N extends IPSDERBase {

	IPSDataEntity getMajorPSDataEntityMust();

	/**
	 * 获取从实体中的外键属性
	 * @return
	 */
	IPSDEField getPSPickupDEFieldMust();
}
