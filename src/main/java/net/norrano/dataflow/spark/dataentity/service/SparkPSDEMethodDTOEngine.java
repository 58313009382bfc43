/*
 * DTO engine that reshapes a Spark row dataset to DTO naming. getDataset runs onGetDataset inside
 * the base class's executeAction under an action label; onGetDataset walks the input schema in
 * order, renames each column that maps to a DTO field to that field's lower-case name, keeps
 * unmapped columns in lower case when isEnableAny is true, and otherwise drops them with a
 * warning.
 */
package net.norrano.dataflow.spark.dataentity.service;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.dataentity.service.IPSDEMethodDTOField;
import net.norrano.model.engine.dataentity.service.PSDEMethodDTOEngineBase;
import net.norrano.model.engine.util.IAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;

/**
 * 统一数据流引擎实体DTO引擎
 *
 */
public class SparkPSDEMethodDTOEngine<M extends IPSDEMethodDTO> extends PSDEMethodDTOEngineBase<M> implements ISparkPSDEMethodDTOEngine<M>{
	private static final Log log = LogFactory.getLog(SparkPSDEMethodDTOEngine.class);
	@Override
	public Dataset<Row> getDataset(Dataset<Row> dataset) {
		
		// The anonymous action ignores its args and closes over the dataset parameter;
		// executeAction's Object result is cast back to a row dataset.
		return (Dataset<Row> )this.executeAction("获取DTO结果集", new IAction<Object>() {

			@Override
			public Object execute(Object[] args) throws Throwable {
				return onGetDataset(dataset);
			}
		});
	}
	
	/**
	 * 实现获取DataSet
	 * @param dataset
	 * @return
	 * @throws Throwable
	 */
	protected Dataset<Row> onGetDataset(Dataset<Row> dataset) throws Throwable{
		
		// Keyed by the upper-cased output name: insertion order keeps schema order, and two inputs
		// that map to the same name case-insensitively keep one column. Input columns Name and
		// NAME give one key NAME, placed where Name came first, selecting NAME aliased as name.
		Map<String, Column> selectColumnMap = new LinkedHashMap<String, Column>();
		StructType structType = dataset.schema();
		for(StructField structField : structType.fields()) {
			IPSDEMethodDTOField iPSDEMethodDTOField = getPSDEMethodDTOFieldByDEField(structField.name(), true);
			if(iPSDEMethodDTOField == null) {
				if(this.isEnableAny()) {
					selectColumnMap.put(structField.name().toUpperCase(), dataset.col(structField.name()).alias(structField.name().toLowerCase()));
				}
				else {
					log.warn(String.format("忽略列[%1$s]", structField.name())); 
				}
			}
			else {
				// DTO field lower-case name ordername gives key ORDERNAME and output column
				// ordername, whatever the input column was called.
				selectColumnMap.put(iPSDEMethodDTOField.getLowerCaseName().toUpperCase(), dataset.col(structField.name()).alias(iPSDEMethodDTOField.getLowerCaseName().toLowerCase()));
			}
		}
		
		// If no column was kept, an empty array is passed and the selected dataset has no columns.
		return dataset.select(selectColumnMap.values().toArray(new Column[selectColumnMap.size()]));
	}
}
