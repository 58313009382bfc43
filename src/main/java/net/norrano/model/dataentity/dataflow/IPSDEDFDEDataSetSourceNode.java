package net.norrano.model.dataentity.dataflow;

/**
 * 实体数据流实体数据集源节点模型接口
 *
 */
public interface IPSDEDFDEDataSetSourceNode extends IPSDEDFSysDBSchemeSourceNode {

}
