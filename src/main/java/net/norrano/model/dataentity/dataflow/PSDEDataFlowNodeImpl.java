/*
 * Base for every flow node class: it implements the common node getters and also declares, as
 * plain public methods, the getters of every specific node kind. Each concrete node class extends
 * it and implements one node interface, whose methods are met by the inherited methods with
 * matching signatures, so the concrete classes need no code of their own. All properties are read
 * from the node's model data under fixed keys, so any node instance can call any of these getters
 * whatever its type. A new node property is therefore added here once and then declared on the
 * interfaces that need it.
 */
package net.norrano.model.dataentity.dataflow;

import java.util.List;

import net.norrano.model.PSModelObjectImpl;
import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.ba.IPSSysBDTable;
import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.database.IPSSysDBTable;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.ds.IPSDEDQGroupCondition;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.res.IPSSysDataSyncAgent;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 实体数据流节点实现基类，各类型节点的属性均在此读取，节点实现类按类型声明其接口
 *
 */
public abstract class PSDEDataFlowNodeImpl extends PSModelObjectImpl implements IPSDEDataFlowNode {

	@Override
	public String getNodeType() {
		return this.getString("nodeType");
	}

	@Override
	public String getSubType() {
		return this.getString("subType");
	}

	@Override
	public List<IPSDEDataFlowNodeParam> getPSDEDataFlowNodeParams() {
		return this.getChildren("psDEDataFlowNodeParams");
	}

	@Override
	public IPSDEDQGroupCondition getPSDEDataFlowNodeFilter() {
		// The filter is a single child read as a group condition, so one node filter can nest
		// further conditions through getPSDEDQConditions.
		return this.getChild("psDEDataFlowNodeFilter");
	}

	public ObjectNode getNodeParams() {
		return this.getObjectNode("nodeParams");
	}

	/**
	 * Meets the database scheme getter of the database source and sink interfaces; the reference
	 * is read with the flag true.
	 */
	public IPSSysDBScheme getPSSysDBSchemeMust() {
		return this.getRef("psSysDBScheme", IPSSysDBScheme.class, true);
	}

	public IPSSysDBTable getPSSysDBTableMust() {
		return this.getRef("psSysDBTable", IPSSysDBTable.class, true);
	}

	/**
	 * Meets the big-data scheme getter of the big-data source and sink interfaces, again with the
	 * flag true.
	 */
	public IPSSysBDScheme getPSSysBDSchemeMust() {
		return this.getRef("psSysBDScheme", IPSSysBDScheme.class, true);
	}

	public IPSSysBDTable getPSSysBDTableMust() {
		return this.getRef("psSysBDTable", IPSSysBDTable.class, true);
	}

	/**
	 * Shared by the sync agent source and sink interfaces.
	 */
	public IPSSysDataSyncAgent getPSSysDataSyncAgentMust() {
		return this.getRef("psSysDataSyncAgent", IPSSysDataSyncAgent.class, true);
	}

	/**
	 * Shared by the big-data source, big-data sink and sync agent sink interfaces.
	 */
	public IPSDataEntity getDstPSDataEntityMust() {
		return this.getRef("dstPSDataEntity", IPSDataEntity.class, true);
	}

	/**
	 * The query and data set references below are required by both the database source and the
	 * big-data source interfaces.
	 */
	public IPSDEDataQuery getDstPSDEDataQueryMust() {
		return this.getRef("dstPSDEDataQuery", IPSDEDataQuery.class, true);
	}

	public IPSDEDataSet getDstPSDEDataSetMust() {
		return this.getRef("dstPSDEDataSet", IPSDEDataSet.class, true);
	}

	/**
	 * Only the database source interface, and the data set source that extends it, declares
	 * getSql.
	 */
	public String getSql() {
		return this.getString("sql");
	}

	/**
	 * Read with getInt; only the sync agent sink interface declares it.
	 */
	public int getEventType() {
		return this.getInt("eventType");
	}

	/**
	 * getSkip and getLimit are both read with getInt and are declared only by the sort node
	 * interface.
	 */
	public int getSkip() {
		return this.getInt("skip");
	}

	public int getLimit() {
		return this.getInt("limit");
	}

	/**
	 * Declared only by the prepare node interface; getJoinType below is declared only by the join
	 * node interface.
	 */
	public boolean isReselectColumn() {
		return this.getBoolean("reselectColumn");
	}

	public String getJoinType() {
		return this.getString("joinType");
	}
}
