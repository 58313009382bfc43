/*
 * Maps a standard data type code to the Spark SQL type used for schema fields. The tests run in a
 * fixed order and the first match wins; a code that matches none of them makes the method throw.
 */
package net.norrano.dataflow.spark.util;

import net.norrano.model.util.DataTypeUtils;

import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DataTypes;

/**
 * spark 数据类型帮助类
 *
 */
public class SparkDataTypeUtil {

    /**
     * 根据标准类型获取 spark 类型
     *
     * @param stdDataType
     * @return
     * @throws Exception
     */
    public static DataType fromStdDataType(int stdDataType) throws Exception {
        if (DataTypeUtils.isStringDataType(stdDataType)) {
            return DataTypes.StringType;
        } else if (DataTypeUtils.isBigIntDataType(stdDataType)) {
            return DataTypes.LongType;
        } else if (DataTypeUtils.isBigDecimalDataType(stdDataType)) {
            // Big decimal codes map to DoubleType, the same Spark type that double codes get
            // below.
            return DataTypes.DoubleType;
        } else if (DataTypeUtils.isDateTimeDataType(stdDataType)) {
            return DataTypes.DateType;
        } else if (DataTypeUtils.isIntDataType(stdDataType)) {
            return DataTypes.IntegerType;
        } else if (DataTypeUtils.isDoubleDataType(stdDataType)) {
            return DataTypes.DoubleType;
        }

        // Example: a code that passes none of the six tests ends here, and its number appears in
        // the message.
        throw new Exception(String.format("未支持的类型[%1$s]", stdDataType));

    }

}
