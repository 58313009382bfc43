/*
 * Contract for a DTO engine that reshapes a Spark row dataset so its columns carry the names of
 * its method DTO fields.
 */
package net.norrano.dataflow.spark.dataentity.service;

import net.norrano.model.dataentity.service.IPSDEMethodDTO;
import net.norrano.model.engine.dataentity.service.IPSDEMethodDTOEngine;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

/**
 * 统一数据流引擎实体DTO引擎接口
 *
 */
public interface ISparkPSDEMethodDTOEngine<M extends IPSDEMethodDTO> extends IPSDEMethodDTOEngine<M> {
	public Dataset<Row> getDataset(Dataset<Row> dataset);
}
