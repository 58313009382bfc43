/*
 * A sorting process node that also carries integer skip and limit values.
 */
package net.norrano.model.dataentity.dataflow;

/**
 * 实体数据流排序处理节点模型接口
 *
 */
public interface IPSDEDFSortProcessNode extends IPSDEDataFlowProcessNode {

	int getSkip();

	int getLimit();
}
