/*
 * A condition that holds further conditions, so conditions form a tree of leaves and groups.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

/**
 * 实体数据查询组条件模型接口，数据流节点过滤器也为组条件
 *
 */
public interface IPSDEDQGroupCondition extends IPSDEDQCondition {

	List<IPSDEDQCondition> getPSDEDQConditions();
}
