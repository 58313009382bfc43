/*
 * A data set is a list of data queries, each with its own list of conditions.
 */
package net.norrano.model.dataentity.ds;

import java.util.List;

import net.norrano.model.IPSModelObject;

/**
 * 实体数据集模型接口，任一数据查询成立时数据符合
 *
 */
public interface IPSDEDataSet extends IPSModelObject {

	List<IPSDEDataQuery> getPSDEDataQueries();
}
