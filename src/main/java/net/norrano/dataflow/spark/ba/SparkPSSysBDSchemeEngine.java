/*
 * Builds Spark batch readers and writers for MongoDB or Neo4j from the scheme's connection
 * settings. Each public getter runs its protected on-method through executeAction, passing an
 * action label and the expected result type, so subclasses change behaviour by overriding the
 * on-methods. Both batch on-methods resolve the target (a name, table, data entity or field group)
 * to one object name and pass it through getRealDBObjName. They then pick a connector format by
 * getDBType. For a related entity, the Neo4j writer also maps it to a relationship between two
 * node labels. Streaming is not supported here: the flag returns false and both stream on-methods
 * throw.
 */
package net.norrano.dataflow.spark.ba;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norrano.dataflow.core.ba.PSSysBDSchemeEngineBase;
import net.norrano.model.PSModelEnums;
import net.norrano.model.ba.IPSSysBDScheme;
import net.norrano.model.ba.IPSSysBDTable;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.defield.IPSDEFGroup;
import net.norrano.model.dataentity.defield.IPSDEField;
import net.norrano.model.dataentity.der.IPSDER1N;
import net.norrano.model.dataentity.der.IPSDERBase;
import net.norrano.model.engine.util.IAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class SparkPSSysBDSchemeEngine<M extends IPSSysBDScheme> extends PSSysBDSchemeEngineBase<M> implements ISparkPSSysBDSchemeEngine<M> {
	private static final Log log = LogFactory.getLog(SparkPSSysBDSchemeEngine.class);

	/**
	 * 是否启用数据流操作
	 * 
	 * @return
	 */
	public boolean isEnableDataStream() {
		// Matches the stream on-methods below, which always throw; a subclass that enables
		// streaming overrides both.
		return false;
	}

	public DataFrameReader getDataFrameReader(SparkSession sparkSession, Object target) {
		// The anonymous action ignores its args and closes over the method parameters;
		// executeAction returns its result typed as DataFrameReader.
		return executeAction("获取数据源读取对象", new IAction<DataFrameReader>() {

			@Override
			public DataFrameReader execute(Object[] args) throws Throwable {
				return onGetDataFrameReader(sparkSession, target);
			}
		}, DataFrameReader.class);
	}

	protected DataFrameReader onGetDataFrameReader(SparkSession sparkSession, Object target) throws Throwable {
		String dbNameString = getDBName();
		// A null or empty database name fails here before the target is looked at, for either
		// database type, although only the MongoDB branch uses it as an option.
		if (!StringUtils.hasLength(dbNameString)) {
			throw new Exception(String.format("未指定数据库名称"));
		}

		String tableName = null;
		IPSSysBDTable iPSSysBDTable = null;
		IPSDataEntity iPSDataEntity = null;
		IPSDEFGroup iPSDEFGroup = null;

		// A null target leaves tableName null, so no collection or labels option is set below.
		if (target != null) {
			// The order of these checks decides which branch wins for an object implementing more
			// than one interface; any other type is rejected.
			if (target instanceof String) {
				tableName = (String) target;
			} else if (target instanceof IPSSysBDTable) {
				iPSSysBDTable = (IPSSysBDTable) target;
				tableName = iPSSysBDTable.getName();
			} else if (target instanceof IPSDataEntity) {
				iPSDataEntity = (IPSDataEntity) target;
			} else if (target instanceof IPSDEFGroup) {
				iPSDEFGroup = (IPSDEFGroup) target;
				iPSDataEntity = iPSDEFGroup.getParentPSModelObject(IPSDataEntity.class);
			} else {
				throw new Exception(String.format("无法识别的目标对象[%1$s]", target));
			}

			// The entity's table name replaces anything set above; if the field group has no
			// parent entity, tableName stays null. Example: an entity with table name ORDERS gives
			// ORDERS whether it is passed directly or through one of its field groups.
			if (iPSDataEntity != null) {
				tableName = iPSDataEntity.getTableName();
			}
		}

		// Applied even when tableName is null.
		tableName = getRealDBObjName(tableName);
		if (PSModelEnums.BDType.MONGODB.value.equalsIgnoreCase(getDBType())) {
			DataFrameReader reader = sparkSession.read().format("mongodb");
			reader.option("connection.uri", getServiceUrl());
			reader.option("database", dbNameString);
			if (StringUtils.hasLength(tableName)) {
				reader.option("collection", tableName);
			}
			return reader;
		} else if (PSModelEnums.BDType.NEO4J.value.equalsIgnoreCase(getDBType())) {
			DataFrameReader reader = sparkSession.read().format("org.neo4j.spark.DataSource");
			reader.option("url", getServiceUrl());
			// Each credential option is added only when its value is non-empty, so a missing
			// client id or secret leaves that option unset.
			if (StringUtils.hasLength(getClientId()))
				reader.option("authentication.basic.username", getClientId());

			if (StringUtils.hasLength(getClientSecret()))
				reader.option("authentication.basic.password", getClientSecret());
			// The target is read as a node label, as the writer sets it.
			if (StringUtils.hasLength(tableName)) {
				reader.option("labels", tableName);
			}
			return reader;
		}
		// Any database type other than MongoDB or Neo4j ends here.
		throw new Exception(String.format("无法识别的大数据库类型[%1$s]", getDBType()));
	}

	@Override
	public DataFrameWriter<Row> getDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object target, SaveMode saveMode) {
		return executeAction("获取数据源写入对象", new IAction<DataFrameWriter>() {

			@Override
			public DataFrameWriter execute(Object[] args) throws Throwable {
				return onGetDataFrameWriter(sparkSession, dataset, target, saveMode);
			}
		}, DataFrameWriter.class);
	}

	/**
	 * Resolves the target exactly as onGetDataFrameReader does, so the two copies must be kept in
	 * step.
	 */
	protected DataFrameWriter<Row> onGetDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object target, SaveMode saveMode) throws Throwable {
		String dbNameString = getDBName();
		if (!StringUtils.hasLength(dbNameString)) {
			throw new Exception(String.format("未指定数据库名称"));
		}

		String tableName = null;
		IPSSysBDTable iPSSysBDTable = null;
		IPSDataEntity iPSDataEntity = null;
		IPSDEFGroup iPSDEFGroup = null;

		if (target != null) {
			if (target instanceof String) {
				tableName = (String) target;
			} else if (target instanceof IPSSysBDTable) {
				iPSSysBDTable = (IPSSysBDTable) target;
				tableName = iPSSysBDTable.getName();
			} else if (target instanceof IPSDataEntity) {
				iPSDataEntity = (IPSDataEntity) target;
			} else if (target instanceof IPSDEFGroup) {
				iPSDEFGroup = (IPSDEFGroup) target;
				iPSDataEntity = iPSDEFGroup.getParentPSModelObject(IPSDataEntity.class);
			} else {
				throw new Exception(String.format("无法识别的目标对象[%1$s]", target));
			}

			if (iPSDataEntity != null) {
				tableName = iPSDataEntity.getTableName();
			}
		}

		tableName = getRealDBObjName(tableName);
		if (PSModelEnums.BDType.MONGODB.value.equalsIgnoreCase(getDBType())) {
			DataFrameWriter<Row> writer = dataset.write().format("mongodb");
			writer.option("connection.uri", getServiceUrl());
			writer.option("database", dbNameString);
			if (StringUtils.hasLength(tableName)) {
				writer.option("collection", tableName);
			}
			// A null save mode leaves the writer's mode unset.
			if (saveMode != null) {
				writer.mode(saveMode);
			}
			return writer;
		} else if (PSModelEnums.BDType.NEO4J.value.equalsIgnoreCase(getDBType())) {
			DataFrameWriter<Row> writer = dataset.write().format("org.neo4j.spark.DataSource");
			writer.option("url", getServiceUrl());
			if (StringUtils.hasLength(getClientId()))
				writer.option("authentication.basic.username", getClientId());

			if (StringUtils.hasLength(getClientSecret()))
				writer.option("authentication.basic.password", getClientSecret());

			// Neo4j write options, save mode included, are set only for entity or field-group
			// targets; a name or table target gets only the URL and credentials.
			if (iPSDataEntity != null) {
				// RELATED entities are written as relationships named after the table; any other
				// entity is written as nodes labelled with the table and keyed by its key field.
				if (iPSDataEntity.getDEType() == PSModelEnums.DEType.RELATED.value) {
					writer.option("relationship", tableName);
					writer.option("relationship.save.strategy", "keys");


					Map<String, IPSDERBase> psDERMap = new LinkedHashMap<String, IPSDERBase>();
					List<IPSDERBase> psDERBaseList = iPSDataEntity.getMinorPSDERs();
					// With no minor relations, none of the relationship end options below are set
					// and no error is raised.
					if (!ObjectUtils.isEmpty(psDERBaseList)) {
						for (IPSDERBase iPSDERBase : psDERBaseList) {
							// A relation's code name is checked first, then its pickup field's
							// name; a later match for the same key replaces an earlier one.
							if ("SOURCE".equalsIgnoreCase(iPSDERBase.getCodeName())) {
								psDERMap.put("SOURCE", iPSDERBase);
								continue;
							}
							if ("TARGET".equalsIgnoreCase(iPSDERBase.getCodeName())) {
								psDERMap.put("TARGET", iPSDERBase);
								continue;
							}

							IPSDER1N iPSDER1N = (IPSDER1N) iPSDERBase;
							String name = iPSDER1N.getPSPickupDEFieldMust().getName();
							if ("SOURCE".equalsIgnoreCase(name)) {
								psDERMap.put("SOURCE", iPSDERBase);
								continue;
							}
							if ("TARGET".equalsIgnoreCase(name)) {
								psDERMap.put("TARGET", iPSDERBase);
							}
						}

						// Fall back to the first two relations as source and target
						if (psDERMap.size() != 2) {
							// Also reached when both matches went to one key, such as two
							// relations named SOURCE. Example: with relations A, B, C and none
							// named SOURCE or TARGET, A becomes SOURCE, B becomes TARGET and C is
							// ignored.
							psDERMap.clear();
							boolean source = true;
							for (IPSDERBase iPSDERBase : psDERBaseList) {
								if (source) {
									source = false;
									psDERMap.put("SOURCE", iPSDERBase);
								} else {
									psDERMap.put("TARGET", iPSDERBase);
									break;
								}
							}
						}

						// With fewer than two minor relations the map stays short even after the
						// fallback, so the write fails here.
						if (psDERMap.size() != 2) {
							throw new Exception("未指定源及目标关系");
						}

						// Each end uses its relation's major entity table as the node label.
						// Example: pickup field SRC_ID whose related field is ID gives the key
						// mapping SRC_ID:ID, which means dataset column SRC_ID is matched against
						// node property ID.
						IPSDER1N sourcePSDER1N = (IPSDER1N) psDERMap.get("SOURCE");
						writer.option("relationship.source.labels", getRealDBObjName(sourcePSDER1N.getMajorPSDataEntityMust().getTableName()));
						String sourceId = getRealDBObjName(sourcePSDER1N.getPSPickupDEFieldMust().getName());
						String sourceNodeId = getRealDBObjName(sourcePSDER1N.getPSPickupDEFieldMust().getRelatedPSDEFieldMust().getName());
						writer.option("relationship.source.node.keys", String.format("%1$s:%2$s", sourceId, sourceNodeId));
						// Overwrite makes the connector merge end nodes by those keys, creating
						// missing ones, instead of only matching existing nodes.
						writer.option("relationship.source.save.mode", "Overwrite");

						IPSDER1N targetPSDER1N = (IPSDER1N) psDERMap.get("TARGET");
						writer.option("relationship.target.labels", getRealDBObjName(targetPSDER1N.getMajorPSDataEntityMust().getTableName()));
						String targetId = getRealDBObjName(targetPSDER1N.getPSPickupDEFieldMust().getName());
						String targetNodeId = getRealDBObjName(targetPSDER1N.getPSPickupDEFieldMust().getRelatedPSDEFieldMust().getName());
						writer.option("relationship.target.node.keys", String.format("%1$s:%2$s", targetId, targetNodeId));
						writer.option("relationship.target.save.mode", "Overwrite");

						// Every field returned by getAllPSDEFields becomes a relationship
						// property, and the names are joined with commas.
						List<String> fieldList = new ArrayList<String>();
						for (IPSDEField iPSDEField : iPSDataEntity.getAllPSDEFields()) {
							fieldList.add(getRealDBObjName(iPSDEField.getName()));
						}
						writer.option("relationship.properties", StringUtils.collectionToDelimitedString(fieldList, ","));
					}
				} else {
					writer.option("labels", tableName);
					// Rows are matched to existing nodes by the entity's key field.
					writer.option("node.keys", getRealDBObjName(iPSDataEntity.getKeyPSDEFieldMust().getName()));
				}

				if (saveMode != null) {
					writer.mode(saveMode);
				}
			}
			return writer;
		}
		throw new Exception(String.format("无法识别的大数据库类型[%1$s]", getDBType()));
	}

	public DataStreamReader getDataStreamReader(SparkSession sparkSession, Object target) {
		return executeAction("获取数据源读取对象", new IAction<DataStreamReader>() {

			@Override
			public DataStreamReader execute(Object[] args) throws Throwable {
				return onGetDataStreamReader(sparkSession, target);
			}
		}, DataStreamReader.class);
	}

	protected DataStreamReader onGetDataStreamReader(SparkSession sparkSession, Object target) throws Throwable {
		// Throws for every database type, including MongoDB and Neo4j, so streaming reads need a
		// subclass override.
		throw new Exception(String.format("无法识别的大数据库类型[%1$s]", getDBType()));
	}

	@Override
	public DataStreamWriter<Row> getDataStreamWriter(SparkSession sparkSession, Dataset<Row> dataset, Object target, SaveMode saveMode) {
		return executeAction("获取数据源写入对象", new IAction<DataStreamWriter>() {

			@Override
			public DataStreamWriter execute(Object[] args) throws Throwable {
				// Row.class is the type token that fixes T to Row in the generic on-method.
				return onGetDataStreamWriter(sparkSession, dataset, Row.class, target, saveMode);
			}
		}, DataStreamWriter.class);
	}

	@SuppressWarnings("unused")
	protected <T> DataStreamWriter<T> onGetDataStreamWriter(SparkSession sparkSession, Dataset<T> dataset, Class<T> t, Object target, SaveMode saveMode) throws Throwable {
		// Throws for every database type, in line with isEnableDataStream returning false.
		throw new Exception(String.format("无法识别的大数据库类型[%1$s]", getDBType()));
	}
}
