package net.norrano.dataflow.core.dataentity.datasync;

import net.norrano.model.dataentity.datasync.IPSDEDataSync;

/**
 * 数据流实体数据同步引擎基类
 *
 */
public class PSDEDataSyncEngineBase<M extends IPSDEDataSync> extends net.norrano.model.engine.dataentity.datasync.PSDEDataSyncEngineBase<M> {

}
