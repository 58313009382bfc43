/*
 * A data query is a flat list of conditions, any of which may itself be a group.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据查询模型接口，全部条件成立时数据符合
 *
 */
public interface IPSDEDataQuery extends IPSModelObject {

	List<IPSDEDQCondition> getPSDEDQConditions();
}
