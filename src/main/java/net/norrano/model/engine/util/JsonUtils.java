/*
 * Static JSON helpers that share one Jackson ObjectMapper. toString serialises any object and
 * rethrows failures unchecked, keeping the original message. asMap converts an object into a map
 * of string values.
 */
package net.norrano.model.engine.util;

import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON辅助类
 *
 */
public class JsonUtils {

	private final static ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 输出对象的JSON字符串
	 * @param obj
	 * @return
	 */
	public static String toString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (Exception ex) {
			throw new RuntimeException(String.format("输出JSON发生异常，%1$s", ex.getMessage()), ex);
		}
	}

	/**
	 * 将JSON对象转换为字符串值映射
	 * @param obj
	 * @return
	 */
	public static Map<String, String> asMap(Object obj) {
		// Jackson's convertValue throws IllegalArgumentException when a value cannot become a
		// string.
		return MAPPER.convertValue(obj, new TypeReference<Map<String, String>>() {
		});
	}
}
