package net.norrano.model.dataentity.dataflow;

/**
 * 实体数据流准备处理节点模型接口
 *
 */
public interface IPSDEDFPrepareProcessNode extends IPSDEDataFlowProcessNode {

	/**
	 * 是否只输出参数指定的列
	 * @return
	 */
	boolean isReselectColumn();
}
