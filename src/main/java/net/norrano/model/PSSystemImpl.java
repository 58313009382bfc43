/*
 * Root system object: it indexes registered model objects by id so references can be resolved by
 * id and type, and it returns the top-level entity and sync agent lists.
 */
package net.norrano.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.res.IPSSysDataSyncAgent;

/**
 * 系统模型实现，保存全部具备标识的模型对象以解析引用
 *
 */
public class PSSystemImpl extends PSModelObjectImpl implements IPSSystem {

	/**
	 * Each id maps to a list, so one id can name several objects of different types; lookups then
	 * choose among them by class.
	 */
	private final Map<String, List<IPSModelObject>> psModelObjectMap = new HashMap<>();

	protected void registerPSModelObject(IPSModelObject iPSModelObject) {
		// Objects with a null id are not indexed and cannot be found by id.
		if (iPSModelObject.getId() != null) {
			this.psModelObjectMap.computeIfAbsent(iPSModelObject.getId(), key -> new ArrayList<>()).add(iPSModelObject);
		}
	}

	/**
	 * 按标识查找指定类型模型对象，不存在时返回null
	 * @param id
	 * @param cls
	 * @return
	 */
	protected <T> T findPSModelObject(String id, Class<T> cls) {
		// Returns the first object under the id, in registration order, that is an instance of
		// cls; an unknown id loops over an empty list and returns null.
		for (IPSModelObject iPSModelObject : this.psModelObjectMap.getOrDefault(id, new ArrayList<>())) {
			if (cls.isInstance(iPSModelObject)) {
				return cls.cast(iPSModelObject);
			}
		}
		return null;
	}

	@Override
	public List<IPSDataEntity> getAllPSDataEntities() {
		return this.getChildren("psDataEntities");
	}

	@Override
	public List<IPSSysDataSyncAgent> getAllPSSysDataSyncAgents() {
		return this.getChildren("psSysDataSyncAgents");
	}
}
