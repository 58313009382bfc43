package net.norrano.dataflow.core.dataentity.ds;

import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.PSModelEngineBase;

/**
 * 数据流实体数据集引擎基类
 *
 */
public abstract class PSDEDataSetEngineBase<M extends IPSDEDataSet> extends PSModelEngineBase<M> {

}
