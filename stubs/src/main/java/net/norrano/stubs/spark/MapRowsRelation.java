/*
 * Keeps every row in memory from construction on. The schema pass over all records runs before the
 * row pass, so a record without a field gets null in that column.
 */
package net.norrano.stubs.spark;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.rdd.RDD;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.sources.BaseRelation;
import org.apache.spark.sql.sources.TableScan;
import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;

/**
 * Stand-in helper of the stand-in Spark connectors in stubs/, not part of the product: a relation
 * over records read as maps. Each field's type is taken from its first non-null value (a field
 * without one is a string); fields keep the order in which they first appear.
 */
public class MapRowsRelation extends BaseRelation implements TableScan {

	private final SQLContext sqlContext;

	private final StructType schema;

	private final List<Row> rows = new ArrayList<>();

	public MapRowsRelation(SQLContext sqlContext, List<Map<String, Object>> records) {
		this.sqlContext = sqlContext;
		Map<String, DataType> types = new LinkedHashMap<>();
		for (Map<String, Object> record : records) {
			record.forEach((name, value) -> {
				if (types.get(name) == null) {
					types.put(name, typeOf(value));
				}
			});
		}
		List<StructField> fields = new ArrayList<>();
		types.forEach((name, type) -> fields.add(DataTypes.createStructField(name, (type == null) ? DataTypes.StringType : type, true)));
		this.schema = DataTypes.createStructType(fields);
		for (Map<String, Object> record : records) {
			Object[] values = new Object[fields.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = convert(record.get(fields.get(i).name()), fields.get(i).dataType());
			}
			this.rows.add(RowFactory.create(values));
		}
	}

	static DataType typeOf(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Integer) {
			return DataTypes.IntegerType;
		} else if (value instanceof Long) {
			return DataTypes.LongType;
		} else if (value instanceof Number) {
			return DataTypes.DoubleType;
		} else if (value instanceof Boolean) {
			return DataTypes.BooleanType;
		} else if (value instanceof Date) {
			return DataTypes.TimestampType;
		}
		return DataTypes.StringType;
	}

	static Object convert(Object value, DataType type) {
		if (value == null) {
			return null;
		} else if (type == DataTypes.IntegerType) {
			return ((Number) value).intValue();
		} else if (type == DataTypes.LongType) {
			return ((Number) value).longValue();
		} else if (type == DataTypes.DoubleType) {
			return ((Number) value).doubleValue();
		} else if (type == DataTypes.TimestampType) {
			return new Timestamp(((Date) value).getTime());
		}
		return (type == DataTypes.StringType) ? value.toString() : value;
	}

	/**
	 * A dataset's rows as maps of column name to value, Spark's dates as java.util.Date.
	 */
	public static List<Map<String, Object>> toMaps(Dataset<Row> data) {
		List<Map<String, Object>> records = new ArrayList<>();
		String[] columns = data.columns();
		for (Row row : data.collectAsList()) {
			Map<String, Object> record = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				Object value = row.get(i);
				// Any Date subclass, such as a java.sql.Timestamp from Spark, is copied into a
				// plain java.util.Date, which drops precision below a millisecond.
				record.put(columns[i], (value instanceof Date) ? new Date(((Date) value).getTime()) : value);
			}
			records.add(record);
		}
		return records;
	}

	/**
	 * A data source option that must be given.
	 */
	public static String option(scala.collection.immutable.Map<String, String> parameters, String name) {
		if (parameters.get(name).isEmpty()) {
			throw new IllegalArgumentException(String.format("option [%1$s] is missing", name));
		}
		return parameters.get(name).get();
	}

	@Override
	public SQLContext sqlContext() {
		return this.sqlContext;
	}

	@Override
	public StructType schema() {
		return this.schema;
	}

	@Override
	public RDD<Row> buildScan() {
		return JavaSparkContext.fromSparkContext(this.sqlContext.sparkContext()).parallelize(this.rows).rdd();
	}
}
