/*
 * Checks the authorization display-template path. XML templates are parsed by
 * AuthShowTemplateFactory and stored in Redis under their names. GetCacheDataUtil reads them back,
 * and AuthDataMatchTemplate matches them against request data to give display rows. One test runs
 * the full path with the transfer template. One feeds malformed template XML through temporary
 * files and expects error codes. One passes bad data or an empty template to the matcher.
 */
package bros.common.core.format;

import static bros.common.core.TestContext.assertCode;
import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;

import bros.common.core.TestContext;
import bros.common.core.auth.detail.factory.AuthShowTemplateFactory;
import bros.common.core.auth.detail.match.AuthDataMatchTemplate;
import bros.common.core.redis.IRedisDao;
import bros.common.core.redis.util.GetCacheDataUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AuthTemplateTest {

	@SuppressWarnings("unchecked")
	@Test
	public void dataIsMatchedToTheCachedTemplate() throws Exception {
		// Each parsed template is written to Redis under its own key, because the lookups further
		// down read templates only from the cache.
		IRedisDao redis = TestContext.redis();
		for (Map.Entry<String, Object> entry : AuthShowTemplateFactory.initTemplate(Arrays.asList("/auth/transfer.xml")).entrySet()) {
			redis.set(entry.getKey(), entry.getValue());
		}
		// Escape table for the currency field: the value CNY becomes the show text checked at
		// rows.get(1).
		redis.set("currencyType", new ArrayList<Object>(Arrays.asList(map("value", "CNY", "showMsg", "人民币"))));
		// the category map names the escape tables that turn values into display text; the list and
		// the "extra" tag leave out selectFlag, so they show as with selectFlag="Yes"
		Map<String, Object> transferMap = new HashMap<String, Object>();
		// Each key of the transfercategroy template names an escape table, which is loaded from
		// the cache and passed to the matcher under that same key.
		for (String category : ((Map<String, Object>) GetCacheDataUtil.getAuthTemplateByCache("transfercategroy")).keySet()) {
			transferMap.put(category, GetCacheDataUtil.getAppParByCache(category));
		}
		Map<String, Object> data = map("payAcc", "6222001", "currency", "CNY", "extra", map("memo", "m"),
				"payees", Arrays.asList(map("acc", "A1", "amt", "10.00"), map("acc", "A2", "amt", new BigDecimal("5.5"))));

		List<Map<String, Object>> rows = AuthDataMatchTemplate.dataMatchTemplate(data,
				(List<Object>) GetCacheDataUtil.getAuthTemplateByCache("transfer"), transferMap);

		assertEquals(map("data", "6222001", "template", "text", "label", "付款账号", "thead", null, "title", null), rows.get(0));
		assertEquals("人民币", rows.get(1).get("data"));
		// The BigDecimal 5.5 comes out as the string 5.5, so list cell values reach the table as
		// text.
		assertEquals(map("template", "table", "title", "收款人", "thead", Arrays.asList("收款账号", "金额"),
				"data", map("rows", Arrays.asList(map("acc", "A1", "amt", "10.00"), map("acc", "A2", "amt", "5.5")))), rows.get(2));
		assertEquals(map("more", map("memo", "m")), rows.get(3));
		// Four rows: payAcc, currency, the payees table and the extra tag.
		assertEquals(4, rows.size());
	}

	@Test
	public void templateRulesAreEnforced() throws Exception {
		// Each line puts one malformed element inside a template root and expects its own code;
		// for example, an unknown selectFlag value gives CCOE0095 and an unknown element name
		// gives CCOE0091.
		assertTemplateError("CCOE0095", "<xmlList dataName='l' selectFlag='Maybe'><xmlField dataName='x'/></xmlList>");
		assertTemplateError("CCOE0094", "<xmlField type='text' dataName='x' template='text'/>");
		assertTemplateError("CCOE0094", "<xmlTag type='thead'><xmlField dataName='x'/></xmlTag>");
		assertTemplateError("CCOE0093", "<xmlTag type='table' title='t'><xmlField dataName='x'/></xmlTag>");
		assertTemplateError("CCOE0092", "<xmlList tagName='l'><xmlField dataName='x'/></xmlList>");
		assertTemplateError("CCOE0091", "<xmlTag dataName='t'><field dataName='x'/></xmlTag>");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void matchRejectsBadInput() throws Exception {
		List<Object> template = (List<Object>) AuthShowTemplateFactory.initTemplate(Arrays.asList("/auth/transfer.xml")).get("transfer");
		// An empty template gives CCOE0089 and empty data gives CCOE0090. A map where payAcc
		// expects text, or a non-list where payees expects a list, gives CCOE0026.
		assertMatchError("CCOE0089", map("payAcc", "1"), Collections.emptyList());
		assertMatchError("CCOE0090", new HashMap<String, Object>(), template);
		assertMatchError("CCOE0026", map("payAcc", map("nested", "map")), template);
		assertMatchError("CCOE0026", map("payees", "not a list"), template);
	}

	private static void assertTemplateError(String code, String content) throws Exception {
		File file = TestContext.tempFile(".xml", "<template>" + content + "</template>");
		assertCode(code, () -> AuthShowTemplateFactory.initTemplate(new File[] { file }));
	}

	private static void assertMatchError(String code, Map<String, Object> data, List<Object> template) throws Exception {
		assertCode(code, () -> AuthDataMatchTemplate.dataMatchTemplate(data, template, new HashMap<String, Object>()));
	}
}
