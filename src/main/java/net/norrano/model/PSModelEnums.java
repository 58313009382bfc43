/*
 * Enumerations for model values, each exposing its constant name as a public value string for
 * comparison with model text. Types read from model settings offer from, which uses the shared
 * generic from so matching ignores case, blank gives null and unknown text throws; DEType instead
 * carries integer codes.
 */
package net.norrano.model;

/**
 * 模型枚举，各枚举值以其名称为值
 *
 */
public class PSModelEnums {

	public enum AggMode {
		GROUP, AVG, SUM, MAX, MIN, COUNT;
		/**
		 * The initialiser runs per constant, so value always equals name(), e.g. SUM.value is SUM.
		 */
		public final String value = this.name();
	}

	public enum BDType {
		MONGODB, NEO4J;
		public final String value = this.name();
	}

	public enum DBType {
		H2, MYSQL5, POSTGRESQL, ORACLE, SQLSERVER;
		public final String value = this.name();
	}

	public enum DEDQVarType {
		DATACONTEXT, SESSIONCONTEXT;
		public final String value = this.name();
	}

	public enum DEDQCondType {
		GROUP, DEFIELD;
		public final String value = this.name();
	}

	public enum DEDQCondOp {
		AND, OR, EQ, NOTEQ, GT, GTANDEQ, LT, LTANDEQ, LIKE, ISNULL, ISNOTNULL;
		public final String value = this.name();

		/**
		 * Holds the group joiners AND and OR as well as the field comparison operators.
		 */
		public static DEDQCondOp from(String value) {
			return PSModelEnums.from(DEDQCondOp.class, value);
		}
	}

	public enum DEDataFlowNodeParamType {
		AGGREGATEPARAM, PREPAREPARAM, SORTPARAM, JOINPARAM;
		public final String value = this.name();
	}

	public enum DEDataFlowNodeType {
		DFSYSDBSCHEMESOURCE, DFSYSDBSCHEMESINK, DFDEDATASETSOURCE, DFAGGREGATEPROCESS, DFMERGEPROCESS, DFJOINPROCESS, DFPREPAREPROCESS,
		DFSORTPROCESS, DFSYSBDSCHEMESOURCE, DFSYSBDSCHEMESINK, DFSYSDATASYNCAGENTSOURCE, DFSYSDATASYNCAGENTSINK, DFDEDATASYNCSINK;
		public final String value = this.name();
	}

	public enum DEDataFlowParamValueType {
		DATACONTEXT, DATASTREAM, EXPRESSION, SESSION, SRCVALUE;
		public final String value = this.name();
	}

	public enum DEDataFlowSysBDSchemeSinkType {
		BDTABLE, DEFGROUP;
		public final String value = this.name();

		public static DEDataFlowSysBDSchemeSinkType from(String value) {
			return PSModelEnums.from(DEDataFlowSysBDSchemeSinkType.class, value);
		}
	}

	public enum DEDataFlowSysBDSchemeSourceType {
		BDTABLE, DEDATAQUERY, DEDATASET;
		public final String value = this.name();

		public static DEDataFlowSysBDSchemeSourceType from(String value) {
			return PSModelEnums.from(DEDataFlowSysBDSchemeSourceType.class, value);
		}
	}

	public enum DEDataFlowSysDBSchemeSourceType {
		DBTABLE, DEDATAQUERY, DEDATASET, SQL;
		public final String value = this.name();

		public static DEDataFlowSysDBSchemeSourceType from(String value) {
			return PSModelEnums.from(DEDataFlowSysDBSchemeSourceType.class, value);
		}
	}

	public enum DEDataFlowSysDataSyncAgentSinkType {
		RAW, DEDATASYNC;
		public final String value = this.name();

		public static DEDataFlowSysDataSyncAgentSinkType from(String value) {
			return PSModelEnums.from(DEDataFlowSysDataSyncAgentSinkType.class, value);
		}
	}

	public enum DEMethodDTOType {
		DEFAULT;
		public final String value = this.name();
	}

	public enum DEType {
		/**
		 * Integer codes 1 to 3 in declaration order, in place of the name-valued field of the
		 * other enums.
		 */
		MAJOR(1), MINOR(2), RELATED(3);
		public final int value;

		DEType(int value) {
			this.value = value;
		}
	}

	public enum DataSyncAgentDir {
		IN, OUT, INOUT;
		public final String value = this.name();
	}

	public enum DataSyncAgentType {
		KAFKA;
		public final String value = this.name();
	}

	public enum DataSyncDir {
		IN, OUT;
		public final String value = this.name();
	}

	public enum SortDir {
		ASC, DESC;
		public final String value = this.name();
	}

	/**
	 * 由值获取枚举，空值返回null，未知值抛出异常
	 * @param cls
	 * @param value
	 * @return
	 */
	public static <E extends Enum<E>> E from(Class<E> cls, String value) {
		// Null and empty both give null; whitespace is not trimmed, so a single space is looked up
		// and throws.
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (E item : cls.getEnumConstants()) {
			// Case-insensitive, e.g. from(DEDQCondOp.class, "eq") returns EQ.
			if (item.name().equalsIgnoreCase(value)) {
				return item;
			}
		}
		// Unknown text throws IllegalArgumentException rather than returning null, so callers such
		// as the filter builder stop at the bad value.
		throw new IllegalArgumentException(String.format("无法识别的值[%1$s]", value));
	}
}
