/*
 * Converts between objects and JSON with two Jackson mappers that share one setup and differ only
 * in whether property names are matched case-insensitively. Every reader goes through read, which
 * builds no result for null or blank text. It parses strings, converts objects that are already
 * parsed, such as maps, and turns any failure into null after printing the stack trace.
 */
package org.minetec.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON 与对象互转 (Jackson); json 参数可为字符串或已解析的对象
 */
public class JsonUtil {

	/**
	 * Shared by all methods. Jackson mappers are safe to use from several threads once configured.
	 */
	private static final ObjectMapper mapper = create(false);

	/** 不区分属性名大小写 */
	private static final ObjectMapper ignoreCaseMapper = create(true);

	/**
	 * Both mappers ignore unknown JSON properties, serialize beans with no properties instead of
	 * failing, and read and write dates as "yyyy-MM-dd HH:mm:ss".
	 */
	private static ObjectMapper create(boolean ignoreCase) {
		ObjectMapper m = JsonMapper.builder()
				.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, ignoreCase)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
				.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
				.build();
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		return m;
	}

	/**
	 * Types are built from the default mapper's factory, even when ignoreCaseMapper does the
	 * reading.
	 */
	private static TypeFactory types() {
		return mapper.getTypeFactory();
	}

	private static <T> T read(ObjectMapper m, Object json, JavaType type) {
		// A blank string such as "  " returns null without parsing, because isNullOrEmpty trims
		// first.
		if (json == null || (json instanceof CharSequence && CharSeqUtil.isNullOrEmpty(json))) {
			return null;
		}
		try {
			// Text is parsed as JSON. Anything else, such as a Map from an earlier parse, is
			// converted by convertValue.
			if (json instanceof CharSequence) {
				return m.readValue(json.toString(), type);
			}
			return m.convertValue(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object obj) {
		try {
			// Returns null on failure, after printing the stack trace.
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T jsonToObj(Object json, Class<T> cls) {
		return read(mapper, json, types().constructType(cls));
	}

	public static <T> T jsonToObj(Object json, Class<T> cls, boolean ignoreCase) {
		// Only this overload can select the case-insensitive mapper.
		return read(ignoreCase ? ignoreCaseMapper : mapper, json, types().constructType(cls));
	}

	public static <T> List<T> jsonToObjs(Object json, Class<T> cls) {
		return read(mapper, json, types().constructCollectionType(List.class, cls));
	}

	public static <T> Set<T> jsonToSet(Object json, Class<T> cls) {
		return read(mapper, json, types().constructCollectionType(Set.class, cls));
	}

	public static <V> Map<String, V> jsonToMap(Object json, Class<V> valueCls) {
		// Keys are always String and the result is a HashMap.
		return read(mapper, json, types().constructMapType(HashMap.class, String.class, valueCls));
	}

	public static <K, V> Map<K, V> jsonToMap(Object json, Class<K> keyCls, Class<V> valueCls) {
		return read(mapper, json, types().constructMapType(HashMap.class, keyCls, valueCls));
	}

	public static <V> List<Map<String, V>> jsonToMaps(Object json, Class<V> valueCls) {
		return read(mapper, json, types().constructCollectionType(List.class,
				types().constructMapType(HashMap.class, String.class, valueCls)));
	}

	@SuppressWarnings("rawtypes")
	public static <K, V> List<Map<K, V>> jsonToMaps(Object json, Class<? extends Map> mapCls, Class<K> keyCls, Class<V> valueCls) {
		return read(mapper, json, types().constructCollectionType(List.class,
				types().constructMapType(mapCls, keyCls, valueCls)));
	}

	public static <K, V> Map<K, List<V>> jsonToListValueMap(Object json, Class<K> keyCls, Class<V> valueCls) {
		// Each value is read as a List of valueCls, e.g. {"a":[1,2]} becomes a map from "a" to [1,
		// 2].
		return read(mapper, json, types().constructMapType(HashMap.class, types().constructType(keyCls),
				types().constructCollectionType(List.class, valueCls)));
	}
}
