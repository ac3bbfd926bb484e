/*
 * Checks the cache readers of GetCacheDataUtil, TransferCacheObjectUtil, TokenUtil and
 * SessionManager against the Redis instance from TestContext. Most tests write a value under a
 * test. key with redis.set and read it back through the helper under test. channels reads entries
 * this class does not write. The shared redis field is set once before all tests.
 */
package bros.common.core.redis;

import static bros.common.core.TestContext.assertCode;
import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import bros.common.core.TestContext;
import bros.common.core.redis.cluster.RedisResult;
import bros.common.core.redis.util.GetCacheDataUtil;
import bros.common.core.util.TokenUtil;
import bros.common.core.util.TransferCacheObjectUtil;
import bros.common.core.validation.bean.ValidationEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class RedisCacheTest {

	private static IRedisDao redis;

	@BeforeClass
	public static void setUp() {
		redis = TestContext.redis();
	}

	/**
	 * Wraps a value in a RedisResult so the unwrapping getters can be checked.
	 */
	private static <T extends Serializable> RedisResult<T> wrap(T value) {
		RedisResult<T> result = new RedisResult<T>();
		result.put(value);
		return result;
	}

	@Test
	public void errorMessageByCodeAndLanguage() throws Exception {
		// Messages are kept per language; the one-argument lookup returns the zh_CN text.
		redis.set("test.err.E001", new ArrayList<Object>(Arrays.asList(
				map("language", "zh_CN", "showMsg", "余额不足"), map("language", "en_US", "showMsg", "Insufficient balance"))));
		assertEquals("余额不足", GetCacheDataUtil.getErrMsgByErrCode("test.err.E001"));
		assertEquals("Insufficient balance", GetCacheDataUtil.getErrMsgByErrCode("test.err.E001", "en_US"));
		// The key is deleted first so the lookup finds no entry, and an empty string comes back
		// rather than an error.
		redis.del("test.err.missing");
		assertEquals("", GetCacheDataUtil.getErrMsgByErrCode("test.err.missing"));
	}

	@Test
	public void escapeTableByNameAndValue() throws Exception {
		redis.set("test.app.sex", new ArrayList<Object>(Arrays.asList(
				map("value", "1", "showMsg", "男"), map("value", "2", "showMsg", "女"))));
		assertEquals(2, GetCacheDataUtil.getAppParByCache("test.app.sex").size());
		// Lookup by value picks the matching row; an unknown value such as 9 gives an empty show
		// text.
		assertEquals("女", GetCacheDataUtil.getAppParByCache("test.app.sex", "2").get("showMsg"));
		assertEquals("男", GetCacheDataUtil.getAppParShowMsgByCache("test.app.sex", "1"));
		assertEquals("", GetCacheDataUtil.getAppParShowMsgByCache("test.app.sex", "9"));
	}

	@Test
	public void propertiesValue() throws Exception {
		redis.set("test.prop.plain", "v1");
		assertEquals("v1", GetCacheDataUtil.getPropertiesValueByKey("test.prop.plain"));
	}

	@Test
	public void valuesWrappedInRedisResultReadAsPlainOnes() {
		Object list = new ArrayList<Object>(Arrays.asList("a"));
		// Every getter returns the value held inside a RedisResult.
		assertEquals("v1", TransferCacheObjectUtil.getStringFromObject(wrap("v1")));
		assertEquals(list, TransferCacheObjectUtil.getListObjectFromObject(wrap((ArrayList<?>) list)));
		assertEquals(list, TransferCacheObjectUtil.getListMapFromObject(wrap((ArrayList<?>) list)));
		assertEquals(map("k", "v"), TransferCacheObjectUtil.getMapFromObject(wrap(map("k", "v"))));
		assertEquals(map("k", "v"), TransferCacheObjectUtil.getValidationMapFromObject(wrap(map("k", "v"))));
		assertEquals("v1", TransferCacheObjectUtil.getObjectFromRedisObject(wrap("v1")));
		// A value that is not wrapped comes back as the same instance.
		assertSame(list, TransferCacheObjectUtil.getObjectFromRedisObject(list));
	}

	@Test
	public void validationCache() throws Exception {
		HashMap<String, ValidationEntity> validation = new HashMap<String, ValidationEntity>();
		validation.put("acctNo", new ValidationEntity());
		redis.set("test.validation", validation);
		// Only the key sets are compared.
		assertEquals(validation.keySet(), GetCacheDataUtil.getValidationCache("test.validation").keySet());
	}

	@Test
	public void channels() throws Exception {
		// Channel 1003 and relay T001 are not written in this class; an unknown channel code gives
		// null.
		assertEquals("CBANK", GetCacheDataUtil.getChannelByCache("1003").get("name"));
		assertNull(GetCacheDataUtil.getChannelByCache("0000"));
		assertEquals("9003", GetCacheDataUtil.getRelayChannelByCache("T001").get("code"));
	}

	@Test
	public void emptyArgumentsAreRejected() throws Exception {
		// Empty, null or blank arguments each fail with the getter's own code; for
		// getPropertiesValueByKey the string null counts as empty.
		assertCode("CCOE0035", () -> GetCacheDataUtil.getValidationCache(""));
		assertCode("CCOE0037", () -> GetCacheDataUtil.getErrMsgByErrCode(null));
		assertCode("CCOE0039", () -> GetCacheDataUtil.getErrMsgByErrCode("E001", " "));
		assertCode("CCOE0040", () -> GetCacheDataUtil.getAppParByCache(""));
		assertCode("CCOE0040", () -> GetCacheDataUtil.getAppParByCache("", "1"));
		assertCode("CCOE0040", () -> GetCacheDataUtil.getAppParShowMsgByCache(null, "1"));
		assertCode("CCOE0042", () -> GetCacheDataUtil.getPropertiesValueByKey("null"));
		assertCode("CCOE0044", () -> GetCacheDataUtil.getFormatByCache(""));
		assertCode("CCOE0064", () -> GetCacheDataUtil.getChannelByCache(""));
		assertCode("CCOE0066", () -> GetCacheDataUtil.getRelayChannelByCache(""));
		assertCode("CCOE0096", () -> GetCacheDataUtil.getAuthTemplateByCache(""));
	}

	@Test
	public void tokenLeadsToTheStoredSession() throws Exception {
		TokenUtil tokenUtil = TestContext.bean("tokenUtil", TokenUtil.class);
		// The session is stored under the id with its hyphens removed, the token is made from the
		// hyphenated id, and the token lookup still finds the session.
		String sessionId = "test-session-" + System.nanoTime();
		TestContext.bean("sessionManager", bros.common.core.session.manager.SessionManager.class)
				.addSession(sessionId.replaceAll("-", ""), map("userId", "U001"));
		Map<String, Object> head = map("token", tokenUtil.createToken(sessionId));
		assertEquals("U001", tokenUtil.getSessionMap(head).get("userId"));

		Map<String, Object> unknown = map("token", tokenUtil.createToken("no-such-session"));
		// A token for a session that was never stored gives CCOE0009.
		assertCode("CCOE0009", () -> tokenUtil.getSessionMap(unknown));
	}

	@Test
	public void sessionExpiresAndIsRemoved() throws Exception {
		bros.common.core.session.manager.SessionManager sessions =
				TestContext.bean("sessionManager", bros.common.core.session.manager.SessionManager.class);
		sessions.addSession("test.session.expire", map("a", "1"));
		sessions.setPrivateSessionExpire("test.session.expire", 1);
		// The wait of 2100 ms outlasts the expiry of 1 set just before.
		Thread.sleep(2100);
		assertNull(sessions.getSession("test.session.expire"));
		sessions.addSession("test.session.remove", map("a", "1"));
		// After removeSession, getSession returns null at once.
		sessions.removeSession("test.session.remove");
		assertNull(sessions.getSession("test.session.remove"));
	}
}
