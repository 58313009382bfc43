/*
 * System model root, listing its data entities and data sync agents.
 */
package net.norrano.model;

import java.util.List;

import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 系统模型接口
 *
 */
public interface IPSSystem extends IPSModelObject {

	List<IPSDataEntity> getAllPSDataEntities();

	List<IPSSysDataSyncAgent> getAllPSSysDataSyncAgents();
}
