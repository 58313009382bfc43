/*
 * Builds Spark JDBC readers and writers from this engine's service URL, client id and client
 * secret, and works out the target table from a context object. Each public getter passes a
 * labelled callback and the result class to executeAction, and the callback calls a protected
 * onGet hook, so a subclass changes behaviour by overriding the hooks. The frame reader and writer
 * hooks resolve the table the same way: a String names the table, a table model gives its name, a
 * data entity gives its table name, and a field group gives its parent entity's table name. The
 * stream hooks only throw, and isEnableDataStream reports false.
 */
package net.norrano.dataflow.spark.database;

import net.norrano.dataflow.core.database.PSSysDBSchemeEngineBase;
import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.database.IPSSysDBTable;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.defield.IPSDEFGroup;
import net.norrano.model.engine.util.IAction;

import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.DataFrameWriter;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.DataStreamWriter;
import org.springframework.util.StringUtils;

public class SparkPSSysDBSchemeEngine<M extends IPSSysDBScheme> extends PSSysDBSchemeEngineBase<M> implements ISparkPSSysDBSchemeEngine<M>{

	/**
	 * 是否支持构建数据流
	 */
	@Override
	public boolean isEnableDataStream() {
		// Returns false, which matches the stream hooks below: they throw instead of building a
		// reader or writer.
		return false;
	}

	/**
	 * 获取构建数据框读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataFrameReader getDataFrameReader(SparkSession sparkSession, Object contextData) {
		// The anonymous IAction captures sparkSession and contextData and ignores objParams.
		// executeAction receives it together with the label and DataFrameReader.class.
		return executeAction("获取数据源读取对象", new IAction<DataFrameReader>() {

			@Override
			public DataFrameReader execute(Object[] objParams) throws Throwable {
				return onGetDataFrameReader(sparkSession, contextData);
			}
			
		}, DataFrameReader.class);
	}
	
	/**
	 * 获取构建数据框读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	protected DataFrameReader onGetDataFrameReader(SparkSession sparkSession, Object contextData) throws Throwable {
		// Connection settings come from the engine's own configuration, not from contextData. The
		// service URL becomes the JDBC url, the client id becomes the user and the client secret
		// becomes the password.
		String jdbcUrl = getServiceUrl();
		String user = getClientId();
		String password = getClientSecret();
		String table = null;
		
		IPSSysDBTable iPSSysDBTable = null;
		IPSDataEntity iPSDataEntity = null;
		IPSDEFGroup iPSDEFGroup = null;
		
		// When contextData is null, table resolution is skipped and no dbtable option is set. The
		// caller then has to supply a table or query on the returned reader before Spark can load.
		if(contextData != null) {
			if(contextData instanceof String) {
				table = (String)contextData;
			}
			else if(contextData instanceof IPSSysDBTable) {
				iPSSysDBTable = (IPSSysDBTable)contextData;
				table = iPSSysDBTable.getName();
			}
			else if(contextData instanceof IPSDataEntity) {
				iPSDataEntity = (IPSDataEntity)contextData;
				
			}
			else if(contextData instanceof IPSDEFGroup) {
				iPSDEFGroup = (IPSDEFGroup)contextData;
				iPSDataEntity = iPSDEFGroup.getParentPSModelObject(IPSDataEntity.class);
			}
			else {
				// Any other type fails at once instead of producing a reader with no table. The
				// message embeds contextData's toString.
				throw new Exception(String.format("无法识别的目标对象[%1$s]", contextData));
			}
			
			// Only the entity and field-group branches set iPSDataEntity, so this override applies
			// to them alone. For example, a field group whose parent entity has table name T
			// yields dbtable T, while a missing parent leaves table null.
			if(iPSDataEntity != null) {
				table = iPSDataEntity.getTableName();
			}
		}
		
		// DataFrameReader.option changes and returns the same builder, so the conditional option
		// calls below need no reassignment.
		DataFrameReader dfReader = sparkSession.read().format("jdbc").option("url", jdbcUrl);
		
		// hasLength treats null and empty alike, so an unset id or secret adds no option rather
		// than an empty one.
		if(StringUtils.hasLength(user)) {
			dfReader.option("user", user);
		}
		if(StringUtils.hasLength(password)) {
			dfReader.option("password", password);
		}
		
		if(StringUtils.hasLength(table)) {
			dfReader.option("dbtable", table);
		}
		return dfReader;
	}
	
	/**
	 * 获取构建数据框写入对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataFrameWriter<Row> getDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object contextData, SaveMode saveMode){
		// Uses the same delegation as getDataFrameReader and ends in onGetDataFrameWriter.
		return executeAction("获取数据源写入对象", new IAction<DataFrameWriter>() {

			@Override
			public DataFrameWriter execute(Object[] objParams) throws Throwable {
				return onGetDataFrameWriter(sparkSession, dataset, contextData, saveMode);
			}
			
		}, DataFrameWriter.class);
	}
	
	
    /**
     * 获取构建数据框写入对象
     * @param sparkSession
     * @param dataset
     * @param contextData
     * @param saveMode
     * @return
     * @throws Throwable
     */
    protected DataFrameWriter<Row> onGetDataFrameWriter(SparkSession sparkSession, Dataset<Row> dataset, Object contextData, SaveMode saveMode) throws Throwable {
		// Credentials and the table are resolved exactly as in onGetDataFrameReader. A change to
		// one resolution block has to be mirrored in the other.
		String jdbcUrl = getServiceUrl();
		String user = getClientId();
		String password = getClientSecret();
		String table = null;
		
		IPSSysDBTable iPSSysDBTable = null;
		IPSDataEntity iPSDataEntity = null;
		IPSDEFGroup iPSDEFGroup = null;
		
		if(contextData != null) {
			if(contextData instanceof String) {
				table = (String)contextData;
			}
			else if(contextData instanceof IPSSysDBTable) {
				iPSSysDBTable = (IPSSysDBTable)contextData;
				table = iPSSysDBTable.getName();
			}
			else if(contextData instanceof IPSDataEntity) {
				iPSDataEntity = (IPSDataEntity)contextData;
				
			}
			else if(contextData instanceof IPSDEFGroup) {
				iPSDEFGroup = (IPSDEFGroup)contextData;
				iPSDataEntity = iPSDEFGroup.getParentPSModelObject(IPSDataEntity.class);
			}
			else {
				throw new Exception(String.format("无法识别的目标对象[%1$s]", contextData));
			}
			
			if(iPSDataEntity != null) {
				table = iPSDataEntity.getTableName();
			}
		}
		
		
		// The writer is built from dataset.write(). sparkSession is not used in this hook.
		DataFrameWriter<Row> dfWriter = dataset.write().format("jdbc").option("url", jdbcUrl);
		if(StringUtils.hasLength(user)) {
			dfWriter.option("user", user);
		}
		if(StringUtils.hasLength(password)) {
			dfWriter.option("password", password);
		}
		
		if(StringUtils.hasLength(table)) {
			dfWriter.option("dbtable", table);
			// The save mode is applied only when a table was resolved. A null saveMode leaves the
			// writer's default mode in place.
			if(saveMode != null) {
				dfWriter.mode(saveMode);
			}
		}
		return dfWriter;

    }
    
	/**
	 * 获取构建数据集读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataStreamReader getDataStreamReader(SparkSession sparkSession, Object contextData) {
		// Reaches onGetDataStreamReader through executeAction, as the frame getters do. With this
		// class's hook, the call ends in that hook's exception.
		return executeAction("获取数据源读取对象", new IAction<DataStreamReader>() {

			@Override
			public DataStreamReader execute(Object[] objParams) throws Throwable {
				return onGetDataStreamReader(sparkSession, contextData);
			}
			
		}, DataStreamReader.class);
	}
	
	/**
	 * 获取构建数据集读取对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 * @throws Throwable
	 */
	protected DataStreamReader onGetDataStreamReader(SparkSession sparkSession, Object contextData) throws Throwable {
		// Throws for any arguments and names getDBType in the message. A subclass gets a
		// DataStreamReader only by overriding this hook.
		throw new Exception(String.format("无法识别的数据库类型[%1$s]", getDBType()));
	}
	
	/**
	 * 获取构建数据集写入对象
	 * @param sparkSession
	 * @param contextData
	 * @return
	 */
	public DataStreamWriter<Row> getDataStreamWriter(SparkSession sparkSession, Dataset<Row> dataset, Object contextData, SaveMode saveMode){
		return executeAction("获取数据源写入对象", new IAction<DataStreamWriter>() {

			@Override
			public DataStreamWriter execute(Object[] objParams) throws Throwable {
				return onGetDataStreamWriter(sparkSession, dataset, contextData, saveMode);
			}
			
		}, DataStreamWriter.class);
	} 

    /**
     * 获取构建数据集写入对象
     * @param dataset
     * @param contextData
     * @param saveMode
     * @return
     * @throws Throwable
     */
    protected DataStreamWriter<Row> onGetDataStreamWriter(SparkSession sparkSession, Dataset<Row> dataset,  Object contextData,SaveMode saveMode) throws Throwable {
    	// Like onGetDataStreamReader, this throws for any input, so stream writing depends on a
    	// subclass override.
    	throw new Exception(String.format("无法识别的数据库类型[%1$s]", getDBType()));
	}
}
