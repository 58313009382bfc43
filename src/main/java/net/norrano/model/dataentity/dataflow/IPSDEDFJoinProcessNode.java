package net.norrano.model.dataentity.dataflow;

/**
 * 实体数据流连接处理节点模型接口
 *
 */
public interface IPSDEDFJoinProcessNode extends IPSDEDataFlowProcessNode {

	/**
	 * 获取连接类型：inner、left、right、full
	 * @return
	 */
	String getJoinType();
}
