/*
 * Model object backed by one JSON object of the model file, reading scalar properties straight
 * from the node and turning known child properties into child objects at load time. init registers
 * the object with the system, then walks the node's fields and, for each name listed in
 * ChildClassMap, builds a child or a list of children, picking node classes by nodeType and group
 * conditions by condType, each initialised recursively with this object as parent. References are
 * stored as ids and resolved through the system registry on demand, and parent lookup climbs the
 * parent chain.
 */
package net.norrano.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norrano.model.ba.PSSysBDSchemeImpl;
import net.norrano.model.ba.PSSysBDTableImpl;
import net.norrano.model.database.PSSysDBSchemeImpl;
import net.norrano.model.database.PSSysDBTableImpl;
import net.norrano.model.dataentity.PSDataEntityImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFAggregateProcessNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFDEDataSetSourceNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFJoinProcessNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFMergeProcessNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFPrepareProcessNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSortProcessNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysBDSchemeSinkNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysBDSchemeSourceNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysDBSchemeSinkNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysDBSchemeSourceNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysDataSyncAgentSinkNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDFSysDataSyncAgentSourceNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDataFlowImpl;
import net.norrano.model.dataentity.dataflow.PSDEDataFlowLinkImpl;
import net.norrano.model.dataentity.dataflow.PSDEDataFlowNodeImpl;
import net.norrano.model.dataentity.dataflow.PSDEDataFlowNodeParamImpl;
import net.norrano.model.dataentity.datasync.PSDEDataSyncImpl;
import net.norrano.model.dataentity.defield.PSDEFieldImpl;
import net.norrano.model.dataentity.der.PSDER1NImpl;
import net.norrano.model.dataentity.ds.PSDEDQFieldConditionImpl;
import net.norrano.model.dataentity.ds.PSDEDQGroupConditionImpl;
import net.norrano.model.dataentity.ds.PSDEDataQueryImpl;
import net.norrano.model.dataentity.ds.PSDEDataSetImpl;
import net.norrano.model.dataentity.service.PSDEMethodDTOFieldImpl;
import net.norrano.model.dataentity.service.PSDEMethodDTOImpl;
import net.norrano.model.res.PSSysDataSyncAgentImpl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 模型对象实现基类，读取模型文件中的一个JSON对象
 * 属性名为获取方法名去掉get、is及Must后首字母小写，子对象在加载时创建
 *
 */
public class PSModelObjectImpl implements IPSModelObject {

	/**
	 * 子对象属性及实现类
	 */
	private static final Map<String, Class<?>> ChildClassMap = new HashMap<>();

	/**
	 * 数据流节点类型及实现类
	 */
	private static final Map<String, Class<?>> NodeClassMap = new HashMap<>();

	static {
		// Keys are JSON property names; a property not listed here never becomes a child and can
		// only be read as a scalar.
		ChildClassMap.put("psSysDBSchemes", PSSysDBSchemeImpl.class);
		ChildClassMap.put("psSysDBTables", PSSysDBTableImpl.class);
		ChildClassMap.put("psSysBDSchemes", PSSysBDSchemeImpl.class);
		ChildClassMap.put("psSysBDTables", PSSysBDTableImpl.class);
		ChildClassMap.put("psSysDataSyncAgents", PSSysDataSyncAgentImpl.class);
		ChildClassMap.put("psDataEntities", PSDataEntityImpl.class);
		ChildClassMap.put("psDEFields", PSDEFieldImpl.class);
		ChildClassMap.put("psDERs", PSDER1NImpl.class);
		ChildClassMap.put("psDEMethodDTOs", PSDEMethodDTOImpl.class);
		ChildClassMap.put("psDEMethodDTOFields", PSDEMethodDTOFieldImpl.class);
		ChildClassMap.put("psDEDataQueries", PSDEDataQueryImpl.class);
		ChildClassMap.put("psDEDataSets", PSDEDataSetImpl.class);
		// Conditions default to the field class; createChild swaps in the group class when
		// condType is GROUP.
		ChildClassMap.put("psDEDQConditions", PSDEDQFieldConditionImpl.class);
		ChildClassMap.put("psDEDataSyncs", PSDEDataSyncImpl.class);
		ChildClassMap.put("psDEDataFlows", PSDEDataFlowImpl.class);
		ChildClassMap.put("psDEDataFlowLinks", PSDEDataFlowLinkImpl.class);
		// This node class is never instantiated here: createChild replaces it with the class for
		// the node's nodeType.
		ChildClassMap.put("psDEDataFlowNodes", PSDEDataFlowNodeImpl.class);
		ChildClassMap.put("psDEDataFlowNodeParams", PSDEDataFlowNodeParamImpl.class);
		// The node filter is a single JSON object, so it is stored as one child instead of a list.
		ChildClassMap.put("psDEDataFlowNodeFilter", PSDEDQGroupConditionImpl.class);

		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSDBSCHEMESOURCE.value, PSDEDFSysDBSchemeSourceNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSDBSCHEMESINK.value, PSDEDFSysDBSchemeSinkNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFDEDATASETSOURCE.value, PSDEDFDEDataSetSourceNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFAGGREGATEPROCESS.value, PSDEDFAggregateProcessNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFMERGEPROCESS.value, PSDEDFMergeProcessNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFJOINPROCESS.value, PSDEDFJoinProcessNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFPREPAREPROCESS.value, PSDEDFPrepareProcessNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSORTPROCESS.value, PSDEDFSortProcessNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSBDSCHEMESOURCE.value, PSDEDFSysBDSchemeSourceNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSBDSCHEMESINK.value, PSDEDFSysBDSchemeSinkNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSDATASYNCAGENTSOURCE.value, PSDEDFSysDataSyncAgentSourceNodeImpl.class);
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFSYSDATASYNCAGENTSINK.value, PSDEDFSysDataSyncAgentSinkNodeImpl.class);
		// Both sink node types map to the same implementation class.
		NodeClassMap.put(PSModelEnums.DEDataFlowNodeType.DFDEDATASYNCSINK.value, PSDEDFSysDataSyncAgentSinkNodeImpl.class);
	}

	/**
	 * Set by init; the getters below rely on init having run.
	 */
	private ObjectNode objectNode = null;

	/**
	 * Null for the root; getParentPSModelObject climbs through this link.
	 */
	private IPSModelObject parentPSModelObject = null;

	/**
	 * System root whose registry resolves getRef lookups and receives each object during init.
	 */
	private PSSystemImpl psSystemImpl = null;

	/**
	 * Children by property name: a List for JSON arrays, a single object for JSON objects.
	 */
	private final Map<String, Object> childMap = new HashMap<>();

	/**
	 * 初始化模型对象并创建其子对象
	 * @param psSystemImpl
	 * @param parentPSModelObject
	 * @param objectNode
	 * @throws Exception
	 */
	protected void init(PSSystemImpl psSystemImpl, IPSModelObject parentPSModelObject, ObjectNode objectNode) throws Exception {
		this.psSystemImpl = psSystemImpl;
		this.parentPSModelObject = parentPSModelObject;
		this.objectNode = objectNode;
		// Registration comes before the children are built, so a parent is in the registry ahead
		// of its children.
		psSystemImpl.registerPSModelObject(this);

		Iterator<Map.Entry<String, JsonNode>> fields = objectNode.fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			if (!ChildClassMap.containsKey(field.getKey())) {
				continue;
			}
			// Array items must be JSON objects for the ObjectNode cast below.
			if (field.getValue().isArray()) {
				List<Object> list = new ArrayList<>();
				for (JsonNode item : field.getValue()) {
					list.add(this.createChild(field.getKey(), (ObjectNode) item));
				}
				this.childMap.put(field.getKey(), list);
			} else if (field.getValue().isObject()) {
				this.childMap.put(field.getKey(), this.createChild(field.getKey(), (ObjectNode) field.getValue()));
			}
		}
	}

	private Object createChild(String strName, ObjectNode childNode) throws Exception {
		Class<?> cls = ChildClassMap.get(strName);
		if (cls == PSDEDataFlowNodeImpl.class) {
			// path yields a missing node for an absent nodeType, whose text is empty, so a node
			// without a type finds no class and throws.
			cls = NodeClassMap.get(childNode.path("nodeType").asText());
			if (cls == null) {
				throw new Exception(String.format("无法识别的数据流节点类型[%1$s]", childNode.path("nodeType").asText()));
			}
		} else if (PSModelEnums.DEDQCondType.GROUP.value.equals(childNode.path("condType").asText())) {
			cls = PSDEDQGroupConditionImpl.class;
		}
		// Each class needs an accessible no-argument constructor and must extend PSModelObjectImpl
		// for the cast.
		PSModelObjectImpl child = (PSModelObjectImpl) cls.getDeclaredConstructor().newInstance();
		// Recursive: the child's init builds its own children before this returns.
		child.init(this.psSystemImpl, this, childNode);
		return child;
	}

	@Override
	public String getId() {
		return this.getString("id");
	}

	@Override
	public String getName() {
		return this.getString("name");
	}

	@Override
	public String getCodeName() {
		return this.getString("codeName");
	}

	@Override
	public <T> T getParentPSModelObject(Class<T> cls) {
		// Starts from the parent, never this object; if no ancestor matches, the loop ends on null
		// and cast(null) returns null.
		IPSModelObject parent = this.parentPSModelObject;
		while (parent != null && !cls.isInstance(parent)) {
			// The cast needs each ancestor to be a PSModelObjectImpl, as createChild makes them.
			parent = ((PSModelObjectImpl) parent).parentPSModelObject;
		}
		return cls.cast(parent);
	}

	protected String getString(String strName) {
		JsonNode jsonNode = this.objectNode.get(strName);
		// Absent and JSON null both give null; other scalars give their text, e.g. 5 gives "5".
		return (jsonNode == null || jsonNode.isNull()) ? null : jsonNode.asText();
	}

	protected int getInt(String strName) {
		// A missing value reads as 0; text is parsed when it holds a number, otherwise also 0.
		return this.objectNode.path(strName).asInt();
	}

	protected boolean getBoolean(String strName) {
		// A missing value reads as false.
		return this.objectNode.path(strName).asBoolean();
	}

	protected ObjectNode getObjectNode(String strName) {
		JsonNode jsonNode = this.objectNode.get(strName);
		// Arrays, scalars and absent values all give null.
		return (jsonNode instanceof ObjectNode) ? (ObjectNode) jsonNode : null;
	}

	/**
	 * 获取子对象列表，未定义时返回空列表
	 * @param strName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> getChildren(String strName) {
		// The default list is new on each call and never stored, so adding to it changes nothing
		// in this object.
		return (List<T>) this.childMap.getOrDefault(strName, new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	protected <T> T getChild(String strName) {
		// Null when the property was absent or neither object nor array; the unchecked cast means
		// a wrong T fails only where the caller uses it.
		return (T) this.childMap.get(strName);
	}

	/**
	 * 获取引用的模型对象，属性值为对象标识
	 * @param strName
	 * @param cls
	 * @param bMust 必须存在，否则抛出异常
	 * @return
	 */
	protected <T> T getRef(String strName, Class<T> cls, boolean bMust) {
		String strId = this.getString(strName);
		// The property holds an id, looked up in the system registry by type; an absent id skips
		// the lookup.
		T ref = (strId == null) ? null : this.psSystemImpl.findPSModelObject(strId, cls);
		if (ref == null && bMust) {
			// With bMust, both an absent id and an id that does not resolve throw an unchecked
			// exception naming this object, the property and the id.
			throw new RuntimeException(String.format("模型对象[%1$s]未指定或无法获取[%2$s][%3$s]", this.getName(), strName, strId));
		}
		return ref;
	}
}
