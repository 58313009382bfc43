/*
 * Read-only view of an entity: table name, type code, fields and key field, relations where it is
 * the minor side, method DTOs with a default, and its data syncs and data flows.
 */
package net.norrano.model.dataentity;

import java.util.List;

import net.norrano.model.IPSModelObject;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlow;
import net.norrano.model.dataentity.datasync.IPSDEDataSync;
import net.norrano.model.dataentity.defield.IPSDEField;
import net.norrano.model.dataentity.der.IPSDERBase;
import net.norrano.model.dataentity.service.IPSDEMethodDTO;

/**
 * 实体模型接口
 *
 */
public interface IPSDataEntity extends IPSModelObject {

	String getTableName();

	int getDEType();

	List<IPSDEField> getAllPSDEFields();

	IPSDEField getKeyPSDEFieldMust();

	/**
	 * 获取实体作为从实体的关系
	 * @return
	 */
	List<IPSDERBase> getMinorPSDERs();

	List<IPSDEMethodDTO> getAllPSDEMethodDTOs();

	IPSDEMethodDTO getDefaultPSDEMethodDTO();

	IPSDEMethodDTO getDefaultPSDEMethodDTOMust();

	List<IPSDEDataSync> getAllPSDEDataSyncs();

	List<IPSDEDataFlow> getAllPSDEDataFlows();
}
