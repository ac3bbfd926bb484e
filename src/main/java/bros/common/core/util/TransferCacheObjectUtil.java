/*
 * Unwraps values read from the cache. Each method returns null for null input, takes the payload
 * from get() when given a RedisResult, and otherwise casts the object itself. The List and Map
 * casts check only the raw type, so wrong element types surface later in the caller, while the
 * String cast throws ClassCastException right here.
 */
package bros.common.core.util;

import bros.common.core.redis.cluster.RedisResult;
import bros.common.core.validation.bean.ValidationEntity;

import java.util.List;
import java.util.Map;

public class TransferCacheObjectUtil {
	public static List<Map<String, Object>> getListMapFromObject(Object obj) {
		List<Map<String, Object>> result = null;
		if (obj != null) {
			if (obj instanceof RedisResult) {
				RedisResult redisResult = (RedisResult) obj;
				// The payload of a RedisResult is cast as it is, so a null payload comes back as
				// null.
				result = (List<Map<String, Object>>) redisResult.get();
			} else {
				result = (List<Map<String, Object>>) obj;
			}
		}
		return result;
	}

	public static List<Object> getListObjectFromObject(Object obj) {
		List<Object> result = null;
		if (obj != null) {
			if (obj instanceof RedisResult) {
				RedisResult redisResult = (RedisResult) obj;
				result = (List<Object>) redisResult.get();
			} else {
				result = (List<Object>) obj;
			}
		}
		return result;
	}

	public static Map<String, Object> getMapFromObject(Object obj) {
		Map<String, Object> result = null;
		if (obj != null) {
			if (obj instanceof RedisResult) {
				RedisResult redisResult = (RedisResult) obj;
				result = (Map<String, Object>) redisResult.get();
			} else {
				result = (Map<String, Object>) obj;
			}
		}
		return result;
	}

	public static Map<String, ValidationEntity> getValidationMapFromObject(Object obj) {
		Map<String, ValidationEntity> result = null;
		if (obj != null) {
			if (obj instanceof RedisResult) {
				RedisResult redisResult = (RedisResult) obj;
				result = (Map<String, ValidationEntity>) redisResult.get();
			} else {
				result = (Map<String, ValidationEntity>) obj;
			}
		}
		return result;
	}

	public static String getStringFromObject(Object obj) {
		String result = null;
		if (obj != null) {
			if (obj instanceof RedisResult) {
				RedisResult redisResult = (RedisResult) obj;
				result = (String) redisResult.get();
			} else {
				result = (String) obj;
			}
		}
		return result;
	}
	
	/**
	 * Unlike the typed getters, this one casts nothing and returns any input that is not a
	 * RedisResult unchanged, including null.
	 */
	public static Object getObjectFromRedisObject(Object obj){
		Object object = obj;
		if (obj != null && obj instanceof RedisResult) {
			RedisResult redisResult = (RedisResult) obj;
			object = redisResult.get();
		}
		return object;
	}
}
