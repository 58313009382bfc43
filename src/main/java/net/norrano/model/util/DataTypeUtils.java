/*
 * Maps the standard data type codes used here to Java values. The is…DataType tests classify a
 * code, and parse turns text into the matching Java type. convert does the same for any object,
 * going through parse unless a number or date can be used directly.
 */
package net.norrano.model.util;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 标准数据类型辅助类
 *
 */
public class DataTypeUtils {

	/**
	 * Only these seven codes are recognised. parse and convert reject any other code unless the
	 * value is null or the code is VARCHAR.
	 */
	public final static int BIGINT = 1;
	public final static int DATETIME = 5;
	public final static int DECIMAL = 6;
	public final static int FLOAT = 7;
	public final static int INT = 9;
	public final static int VARCHAR = 25;
	public final static int DATE = 27;

	public static boolean isStringDataType(int stdDataType) {
		return stdDataType == VARCHAR;
	}

	public static boolean isBigIntDataType(int stdDataType) {
		return stdDataType == BIGINT;
	}

	public static boolean isBigDecimalDataType(int stdDataType) {
		return stdDataType == DECIMAL;
	}

	public static boolean isDateTimeDataType(int stdDataType) {
		// DATE and DATETIME share one branch, and parse picks the Java type by the length of the
		// text.
		return stdDataType == DATETIME || stdDataType == DATE;
	}

	public static boolean isIntDataType(int stdDataType) {
		return stdDataType == INT;
	}

	public static boolean isDoubleDataType(int stdDataType) {
		return stdDataType == FLOAT;
	}

	/**
	 * 将字符串转换为标准类型值
	 * @param stdDataType
	 * @param strValue
	 * @return
	 * @throws Exception
	 */
	public static Object parse(int stdDataType, String strValue) throws Exception {
		// A null value passes through for every code, before the code is checked at all.
		if (strValue == null || isStringDataType(stdDataType)) {
			return strValue;
		} else if (isBigIntDataType(stdDataType)) {
			// Surrounding spaces are trimmed before parsing. " 42 " gives 42L, while "4.2" throws
			// NumberFormatException.
			return Long.valueOf(strValue.trim());
		} else if (isBigDecimalDataType(stdDataType)) {
			return new BigDecimal(strValue.trim());
		} else if (isDateTimeDataType(stdDataType)) {
			String strDate = strValue.trim();
			// Text of at most ten characters must match java.sql.Date's yyyy-[m]m-[d]d form.
			// Longer text must fit Timestamp's yyyy-[m]m-[d]d hh:mm:ss[.f...] form.
			return (strDate.length() <= 10) ? java.sql.Date.valueOf(strDate) : Timestamp.valueOf(strDate);
		} else if (isIntDataType(stdDataType)) {
			return Integer.valueOf(strValue.trim());
		} else if (isDoubleDataType(stdDataType)) {
			return Double.valueOf(strValue.trim());
		}
		throw new Exception(String.format("未支持的类型[%1$s]", stdDataType));
	}

	/**
	 * 将值转换为标准类型值
	 * @param stdDataType
	 * @param objValue
	 * @return
	 * @throws Exception
	 */
	public static Object convert(int stdDataType, Object objValue) throws Exception {
		// Numbers are narrowed or widened directly, so 3.9 as INT gives 3. For DECIMAL, VARCHAR
		// and other codes they fall through to parse via toString.
		if (objValue instanceof Number) {
			Number number = (Number) objValue;
			if (isBigIntDataType(stdDataType)) {
				return number.longValue();
			} else if (isIntDataType(stdDataType)) {
				return number.intValue();
			} else if (isDoubleDataType(stdDataType)) {
				return number.doubleValue();
			}
		}
		// Any java.util.Date, including java.sql.Date and Timestamp, is returned unchanged
		// whatever the code. Any other object is parsed from its toString text.
		if (objValue == null || objValue instanceof java.util.Date) {
			return objValue;
		}
		return parse(stdDataType, objValue.toString());
	}
}
