/*
 * Checks the core helpers with literal inputs and exact expected outputs: Chinese and grouped
 * amount formatting, null stripping from nested maps, random values, relay serial numbers, JSON
 * conversion and json-lib configs, and file discovery on disk, on the classpath and inside jars.
 * It also covers Dubbo method lookup, the default sequence, ResponseEntity field resolution and
 * the annotation type predicates. The files test writes into a temporary directory and under the
 * test classpath root. The Dubbo test registers ReferenceConfig singletons in a fresh Spring
 * context.
 */
package bros.common.core.util;

import static bros.common.core.TestContext.map;
import static bros.common.core.TestContext.assertCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bros.common.core.annotation.IgnoreSignType;
import bros.common.core.annotation.NeedInSessionType;
import bros.common.core.annotation.NeedInTokenType;
import bros.common.core.annotation.NeedSessionKeyType;
import bros.common.core.annotation.NeedTokenType;
import bros.common.core.entity.ResponseEntity;
import bros.common.core.json.BrosJsonUtil;
import bros.common.core.random.RandomGenerator;

import com.alibaba.dubbo.config.MethodConfig;
import com.alibaba.dubbo.config.ReferenceConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class UtilTest {

	@Test
	public void amountsInChineseCapitals() {
		// Zeros inside the amount collapse into one 零 (1005 gives 壹仟零伍), a zero fen is dropped,
		// and whole amounts end in 整 as the next case shows.
		assertEquals("壹仟零伍圆伍角", DataUtil.formatChineseCurrency("1005.50"));
		assertEquals("壹拾万圆整", DataUtil.formatChineseCurrency("100000"));
		// Below one yuan no 圆 part is written, only 伍分.
		assertEquals("伍分", DataUtil.formatChineseCurrency("0.05"));
		assertEquals("壹拾圆伍角", DataUtil.formatChineseCurrency("10.5"));
		// 100000030.55 has an all-zero 万 group, which is skipped, and the gap before 叁拾 is marked
		// by a single 零.
		assertEquals("壹亿零叁拾圆伍角伍分", DataUtil.formatChineseCurrency("100000030.55"));
		// Input that is not a number comes back unchanged, as with formatCurrency below.
		assertEquals("abc", DataUtil.formatChineseCurrency("abc"));
	}

	@Test
	public void amountsAndData() {
		assertEquals("123,456,789.00", DataUtil.getFormatNumber("123456789", "#,##0.00"));
		assertEquals("1,234,567.89", DataUtil.formatCurrency("1234567.891"));
		assertEquals("x", DataUtil.formatCurrency("x"));
		assertEquals("1234.00", DataUtil.unFormatCurrency("1,234.00"));
		// Grouping commas are stripped and the value padded to two decimals, so 1,234.5 gives
		// 1234.50.
		assertEquals("1234.50", DataUtil.getAmt("1,234.5"));
		assertEquals("-", DataUtil.nvl(null, "-"));
		// The literal text "null" counts as null.
		assertEquals("-", DataUtil.nvl("null", "-"));
		assertEquals("a", DataUtil.nvl("a", "-"));
		// Pages round up: 25 items at 10 per page need 3 pages, 20 items need exactly 2.
		assertEquals(3, DataUtil.getTotalPage(25, 10));
		assertEquals(2, DataUtil.getTotalPage(20, 10));
		assertEquals("abc", DataUtil.getSummary("abcdef", 3));
		assertEquals("", DataUtil.getSummary("abc", 0));
		// 45 out of 50 is 0.9, shown as a percentage with two decimals.
		assertEquals("90.00%", DataUtil.getFmtFullGrade("45", 50));

		// Nulls sit at top level (a), as JSONNull (b), inside a nested map (e), in a list, and in
		// a map inside that list (h).
		Map<String, Object> data = map("a", null, "b", JSONNull.getInstance(), "c", "1",
				"d", map("e", null, "f", "2"), "g", new ArrayList<Object>(Arrays.asList(null, "3", map("h", null))));
		// Null entries go at every depth, null list items are dropped, and a map emptied this way
		// (h's) stays as an empty map.
		assertEquals(map("c", "1", "d", map("f", "2"), "g", Arrays.asList("3", map())), DataUtil.removeMapNullValue(data));
		assertEquals(map("c", "1"), DataUtil.removeMapNullValue(map("c", "1")));
	}

	@Test
	public void randomValues() {
		// All 200 values fall in [5, 8): the lower bound is included and the upper one excluded.
		for (int value : RandomGenerator.getRandomNum(5, 8, 200)) {
			assertTrue(value >= 5 && value < 8);
		}
		// A minimum above the maximum gives null rather than an array.
		assertNull(RandomGenerator.getRandomNum(8, 5, 1));
		int[] permutation = RandomGenerator.getShowRandomNum(6);
		Arrays.sort(permutation);
		// Sorting must give exactly 1 to 6, so the result is a permutation with no repeats or
		// gaps.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, permutation);
		for (int n = 0; n < 100; n++) {
			// With a 20-character code, an offset of 2 and 3 positions, the 18 characters after
			// the offset split into slots of 6: position i must lie in [2+6i, 8+6i), that is
			// [2,8), [8,14) and [14,20); 100 rounds let a stray draw show.
			Integer[] positions = RandomGenerator.getCodePositions("01234567890123456789", 2, 3);
			for (int i = 0; i < 3; i++) {
				assertTrue(positions[i] >= 2 + 6 * i && positions[i] < 2 + 6 * (i + 1));
			}
		}
		assertTrue(RandomGenerator.generateString(12).matches("[0-9a-zA-Z]{12}"));
		// generateString takes the characters first and the length second, generateRandom the
		// other way round.
		assertTrue(RandomGenerator.generateString("ab", 5).matches("[ab]{5}"));
		assertTrue(RandomGenerator.generateRandom(4, "xy").matches("[xy]{4}"));
		double angle = RandomGenerator.getRandomAngle();
		// Between π/35 and π/18 radians, about 5.1 to 10 degrees.
		assertTrue(angle >= Math.PI / 35 && angle <= Math.PI / 18);
		assertTrue(RandomGenerator.getSecureRendomNum(3) < 3);
	}

	@Test
	public void relaySerialNumber() throws Exception {
		String head = "202612121010100000000000000001";
		// The 40-character input keeps its first 30 characters, the next four become the given
		// 9003, and the last six digits go up by one: 000123 becomes 000124.
		assertEquals(head + "9003" + "000124", RelaySerialNumberUtil.getRelaySerialNumber(head + "abcd000123", "9003"));
		// At 999999 the counter wraps to 000001, not 000000.
		assertEquals(head + "9003" + "000001", RelaySerialNumberUtil.getRelaySerialNumber(head + "abcd999999", "9003"));
		assertCode("CCOE0011", () -> RelaySerialNumberUtil.getRelaySerialNumber("123", "9003"));
		assertCode("CCOE0010", () -> RelaySerialNumberUtil.getRelaySerialNumber("", "9003"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void json() throws Exception {
		Map<String, Object> map = map("name", "张三", "list", Arrays.asList(1, map("k", "v")), "sub", map("x", "y"));
		// Nested maps and lists come back as maps and lists equal to the input, and the Chinese
		// value survives.
		Map<String, Object> back = JsonUtil.jsonStrToMap(JsonUtil.mapToJsonStr(map));
		assertEquals(map("x", "y"), back.get("sub"));
		assertEquals(map("k", "v"), ((List<Object>) back.get("list")).get(1));
		assertEquals(map, JsonUtil.jsonStrToMap(JsonUtil.objectToJsonStr(map)));
		assertEquals("[]", JsonUtil.objectToJsonStr(new ArrayList<Object>()));
	}

	public static class Plain {
		public String getName() {
			return "plain";
		}
	}

	/**
	 * getSelf returns the object itself, so walking the bean's properties reaches the same object
	 * again.
	 */
	public static class Cyclic extends Plain {
		public Cyclic getSelf() {
			return this;
		}
	}

	/** Named like a Hibernate lazy-loading proxy class. */
	public static class Lazy$$_javassist_1 extends Plain {
	}

	@Test
	public void jsonConfigsSkipLazyProxies() {
		// Under either config an object of the proxy-named class becomes a null JSONObject, while
		// a plain bean keeps its name property.
		assertTrue(JSONObject.fromObject(new Lazy$$_javassist_1(), BrosJsonUtil.getJsonConfig()).isNullObject());
		assertEquals("plain", JSONObject.fromObject(new Plain(), BrosJsonUtil.getJsonConfig()).get("name"));
		// The log config must cope with the self reference from getSelf and still emit name.
		assertEquals("plain", JSONObject.fromObject(new Cyclic(), BrosJsonUtil.getJsonConfigForLog()).get("name"));
		assertTrue(JSONObject.fromObject(new Lazy$$_javassist_1(), BrosJsonUtil.getJsonConfigForLog()).isNullObject());
	}

	@Test
	public void files() throws Exception {
		File dir = Files.createTempDirectory("brosfiles").toFile();
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "a.xml").toPath(), new byte[0]);
		// getXmlFile counts this upper-case .XML in a subfolder, so its search enters subfolders
		// and matches the extension in any case.
		Files.write(new File(dir, "sub/b.XML").toPath(), new byte[0]);
		Files.write(new File(dir, "sub/c.properties").toPath(), new byte[0]);
		assertEquals(2, FileUtil.getXmlFile(dir.getPath()).size());
		assertEquals(1, FileUtil.getPropertiesFile(dir.getPath()).size());
		// An empty suffix counts all three files.
		assertEquals(3, FileUtil.getFormatFile(dir.getPath(), "").size());
		// listFiles does not recurse, so the filter runs on each folder and the two counts are
		// added.
		assertEquals(2, dir.listFiles(new XmlFileNameFilterUtil()).length + new File(dir, "sub").listFiles(new XmlFileNameFilterUtil()).length);

		assertEquals(3, FileReadPathUtil.getListAllFile("format", ".xml").size());
		// The folder name holds a space and non-ASCII characters, which a classpath URL carries
		// percent-encoded; the lookup must still find the file inside.
		File spaced = new File(new File(UtilTest.class.getResource("/").toURI()), "报文 模板");
		spaced.mkdir();
		Files.write(new File(spaced, "a.xml").toPath(), new byte[0]);
		assertEquals(1, FileReadPathUtil.getListAllFile("报文 模板", ".xml").size());
		assertNull(FileReadPathUtil.getListAllFile("", ".xml"));
		// format is a folder on disk and gives true; org/junit is expected to resolve inside the
		// JUnit jar and gives false.
		assertTrue(FileReadPathUtil.judgeIsJarOrFileModel("format"));
		assertFalse(FileReadPathUtil.judgeIsJarOrFileModel("org/junit"));
		assertCode("CCOE0050", () -> FileReadPathUtil.judgeIsJarOrFileModel("no/such/package"));
		assertCode("CCOE0048", () -> FileReadPathUtil.judgeIsJarOrFileModel(""));

		File jar = new File(dir, "t.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Only format/x.xml comes back, with a leading slash: the pom.xml under META-INF is
			// left out although it ends in .xml, and y.txt fails the suffix.
			for (String name : new String[] { "format/x.xml", "META-INF/maven/p/pom.xml", "format/y.txt" }) {
				out.putNextEntry(new JarEntry(name));
				out.closeEntry();
			}
		}
		assertEquals(Arrays.asList("/format/x.xml"), FileReadPathUtil.getPathFromJarFile(jar.getPath(), ".xml"));
		assertCode("CCOE0047", () -> FileReadPathUtil.getPathFromJarFile(new File(dir, "none.jar").getPath(), ".xml"));
		assertTrue(PathJavaItemUtil.getRootPath().endsWith("/classes/"));
	}

	@Test
	public void dubboMethodNameByBeanId() {
		GenericApplicationContext context = new GenericApplicationContext();
		context.getBeanFactory().registerSingleton("accountService", reference("accountService", "query"));
		context.getBeanFactory().registerSingleton("transferService", reference("transferService", "pay", "check"));
		// The context must be refreshed before beans can be fetched through it.
		context.refresh();
		assertEquals("query", DubboUtil.getMethodNameByBeanId(context, "accountService"));
		// A reference with two methods gives "", as do an unknown bean id and a null context.
		assertEquals("", DubboUtil.getMethodNameByBeanId(context, "transferService"));
		assertEquals("", DubboUtil.getMethodNameByBeanId(context, "none"));
		assertEquals("", DubboUtil.getMethodNameByBeanId(null, "accountService"));
	}

	/**
	 * Builds a ReferenceConfig with the given id and one MethodConfig per name, in the order
	 * given.
	 */
	private static ReferenceConfig<Object> reference(String id, String... methods) {
		ReferenceConfig<Object> reference = new ReferenceConfig<Object>();
		reference.setId(id);
		List<MethodConfig> list = new ArrayList<MethodConfig>();
		for (String name : methods) {
			MethodConfig method = new MethodConfig();
			method.setName(name);
			list.add(method);
		}
		reference.setMethods(list);
		return reference;
	}

	@Test
	public void defaultSequence() throws Exception {
		assertTrue(PersonUtil.getDefaultSeq().matches("PB\\d{14}"));
	}

	@Test
	public void publicInformationPrecedence() {
		Map<String, Object> head = map("tranSeqNo", "S1", "consumerId", "C1", "tranDate", "20261212", "globalSeqNo", "G1");
		ResponseEntity entity = new ResponseEntity(map("returnCode", "0", "backendSeqNo", "B9", "acctDate", "20261211", "balance", "1"));
		entity.setPublicInformation(head);
		// returnCode "0" from the response map reads back as 00000000 with the success message.
		assertEquals("00000000", entity.getReturnCode());
		assertEquals("交易成功", entity.getReturnMsg());
		assertEquals("B9", entity.getBackendSeqNo());
		// backendSysId comes from the head's consumerId and tranDate from the head, while
		// backendSeqNo and acctDate come from the response map.
		assertEquals("C1", entity.getBackendSysId());
		assertEquals("20261212", entity.getTranDate());
		assertEquals("20261211", entity.getAcctDate());
		// Only balance, the one field not taken into the entity, stays in the response map.
		assertEquals(map("balance", "1"), entity.getResponseMap());

		ResponseEntity failed = new ResponseEntity(map("returnCode", "E12"));
		failed.setReturnMsg("失败");
		// Public information that is not a map is ignored; the non-zero code and the message set
		// by hand are kept, and the absent backendSeqNo reads as "".
		failed.setPublicInformation("not a map");
		assertEquals("E12", failed.getReturnCode());
		assertEquals("失败", failed.getReturnMsg());
		assertEquals("", failed.getBackendSeqNo());
	}

	@Test
	public void annotationTypeRules() {
		// Defaults differ per type: DEFAULT counts as yes for IgnoreSignType and NeedInSessionType
		// but as no for NeedInTokenType, and null is no for NeedInSessionType but yes for
		// NeedSessionKeyType.
		assertFalse(IgnoreSignType.isIgnoreSign(IgnoreSignType.NO));
		assertTrue(IgnoreSignType.isIgnoreSign(IgnoreSignType.DEFAULT));
		assertTrue(NeedInSessionType.isNeedInSession(NeedInSessionType.DEFAULT));
		assertFalse(NeedInSessionType.isNeedInSession(null));
		assertTrue(NeedInTokenType.isNeedInToken(NeedInTokenType.YES));
		assertFalse(NeedInTokenType.isNeedInToken(NeedInTokenType.DEFAULT));
		assertFalse(NeedSessionKeyType.isNeedSessionKey(NeedSessionKeyType.NO));
		assertTrue(NeedSessionKeyType.isNeedSessionKey(null));
		assertTrue(NeedTokenType.isNeedToken(NeedTokenType.YES));
		assertFalse(NeedTokenType.isNeedToken(NeedTokenType.NO));
	}
}
