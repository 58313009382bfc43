/*
 * Data sync engine base that adds only a typed accessor for the model object stored by init;
 * before init that accessor returns null.
 */
package net.norrano.model.engine.dataentity.datasync;

import net.norrano.model.dataentity.datasync.IPSDEDataSync;
import net.norrano.model.engine.PSModelEngineBase;

/**
 * 实体数据同步引擎基类
 *
 */
public class PSDEDataSyncEngineBase<M extends IPSDEDataSync> extends PSModelEngineBase<M> implements IPSDEDataSyncEngine<M> {

	public IPSDEDataSync getPSDEDataSync() {
		return this.getPSModelObject();
	}
}
