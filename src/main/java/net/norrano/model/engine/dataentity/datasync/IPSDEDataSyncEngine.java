package net.norrano.model.engine.dataentity.datasync;

import net.norrano.model.dataentity.datasync.IPSDEDataSync;
import net.norrano.model.engine.IPSModelEngine;

/**
 * 实体数据同步引擎接口
 *
 */
public interface IPSDEDataSyncEngine<M extends IPSDEDataSync> extends IPSModelEngine<M> {

}
