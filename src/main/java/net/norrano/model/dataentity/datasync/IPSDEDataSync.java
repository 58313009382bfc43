/*
 * An entity data sync: a sync direction string and a reference to a data sync agent.
 */
package net.norrano.model.dataentity.datasync;

import net.norrano.model.IPSModelObject;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 实体数据同步模型接口
 *
 */
public interface IPSDEDataSync extends IPSModelObject {

	String getSyncDir();

	IPSSysDataSyncAgent getInPSSysDataSyncAgentMust();
}
