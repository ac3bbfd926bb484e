/*
 * Sends requests through the httpClientRouter bean to a local HTTP stub backend, then checks the
 * reply map, the relay flow number and the back log rows. setUp starts the stub on a free port,
 * loads the format templates, sets the consumer id, and replaces the route settings for legal id
 * 9999 with two services that every test uses. queryBalance uses the send and receive templates,
 * while queryBalanceJson has avmFlag 1 and asendFmt set.
 */
package bros.common.core.router;

import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bros.backend.stub.BackendStubServer;
import bros.common.core.TestContext;
import bros.common.core.db.IMyBatisDaoSysDao;
import bros.common.core.exception.ServiceException;
import bros.common.core.router.service.IHttpClientRouter;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RouterTest {

	private static HttpServer backend;
	private static IHttpClientRouter router;
	private static IMyBatisDaoSysDao dao;

	@BeforeClass
	public static void setUp() throws Exception {
		backend = BackendStubServer.start(0);
		String url = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
		TestContext.storeTemplates(TestContext.files("/format/head.xml", "/format/queryBalance.xml"));
		TestContext.redis().set("sys_provider_consumer_id", "C0001");
		router = TestContext.bean("httpClientRouter", IHttpClientRouter.class);
		dao = TestContext.bean("myBatisDaoSysDao", IMyBatisDaoSysDao.class);
		// Rows left by an earlier run are deleted first so the inserts below do not clash.
		dao.delete("test.dao.deleteConfig", map("legalId", "9999"));
		// backendUrl points at the stub started above.
		Map<String, Object> row = map("legalId", "9999", "serviceCode", "queryBalance", "csendFmt", "SndFmt", "arecFmt", "RecFmt",
				"avmType", ".vm", "avmFlag", "0", "ecode", "9003", "acallService", "B001", "cformatServiceBeanName", "jsonFormatService",
				"clogServiceBeanName", "callProviderServiceLog", "dbeanName", "httpClient", "backendUrl", url);
		// asend_fmt is left NULL here, so the send template suffix comes from csend_fmt
		dao.insertOne("test.dao.insertConfig", row);
		row.putAll(map("serviceCode", "queryBalanceJson", "asendFmt", "SndFmt", "csendFmt", null, "avmFlag", "1", "acallService", "B002"));
		dao.insertOne("test.dao.insertConfig", row);
	}

	@AfterClass
	public static void tearDown() {
		backend.stop(0);
	}

	/** A new 40-character flow number ending in 000123. */
	static String tranSeqNo() {
		// nanoTime is left-justified in 30 characters and padded with zeros, then 1234000123 is
		// appended. For example, 123 gives 123, 27 zeros and 1234000123: 40 characters.
		return String.format("%-30s", System.nanoTime()).replace(' ', '0') + "1234000123";
	}

	@Test
	public void sendFormatsCallsTheBackendAndLogs() throws Exception {
		String tranSeqNo = tranSeqNo();
		Map<String, Object> reply = router.send(map("legalId", "9999", "tranSeqNo", tranSeqNo), map("acctNo", "6222001"), "queryBalance");

		// The relay number keeps the first 30 characters and puts the ecode 9003 in place of 1234.
		// The last six digits go up by one, from 000123 to 000124.
		String relaySeqNo = tranSeqNo.substring(0, 30) + "9003" + "000124";
		assertEquals("00000000", reply.get("returnCode"));
		assertEquals("6222001", reply.get("acctNo"));
		assertEquals(relaySeqNo, reply.get("backGlobalSeqNo"));
		assertEquals(map("backTranSeqNo", relaySeqNo), reply.get("echoHeader"));
		String backendSeqNo = (String) reply.get("backendSeqNo");
		assertTrue(backendSeqNo.startsWith("BK"));

		// The back log is keyed by the relay number and links back to the caller's number through
		// relative_flow_seq; the detail row holds both bodies in the typed text form.
		Map<String, Object> outline = dao.selectOne("test.dao.backLog", map("seq", relaySeqNo));
		assertEquals("00000000", outline.get("back_err_code"));
		assertEquals(backendSeqNo, outline.get("back_flow_seq"));
		assertEquals(tranSeqNo, outline.get("relative_flow_seq"));
		Map<String, Object> detail = dao.selectOne("test.dao.backDetail", map("seq", relaySeqNo));
		assertTrue(((String) detail.get("up_biz_data")).contains("acctNo:S=6222001"));
		assertTrue(((String) detail.get("down_biz_data")).contains("backendSeqNo:S=" + backendSeqNo));
	}

	@Test
	public void jsonReplyMergesItsNestedMaps() throws Exception {
		Map<String, Object> reply = router.send(map("legalId", "9999", "tranSeqNo", tranSeqNo()), "queryBalanceJson");
		assertEquals("00000000", reply.get("returnCode"));
		assertEquals("交易成功", reply.get("returnMsg"));
		assertTrue(((String) reply.get("backendSeqNo")).startsWith("BK"));
	}

	@Test
	public void backendErrorCarriesTheReply() throws Exception {
		String tranSeqNo = tranSeqNo();
		try {
			// With returnCode E1234 in the request, the call ends in a ServiceException that
			// carries that code, the message and the reply's fields in its result.
			router.send(map("legalId", "9999", "tranSeqNo", tranSeqNo, "acctNo", "6222001", "returnCode", "E1234", "returnMsg", "余额不足"), "queryBalance");
			fail();
		} catch (ServiceException e) {
			assertEquals("E1234", e.getErrorCode());
			assertEquals("余额不足", e.getErrorMsg());
			assertEquals("6222001", e.getResult().get("acctNo"));
		}
		String relaySeqNo = tranSeqNo.substring(0, 30) + "9003" + "000124";
		// The failed call is still logged under its relay number.
		assertEquals("E1234", dao.selectOne("test.dao.backLog", map("seq", relaySeqNo)).get("back_err_code"));
	}

	@Test
	public void missingSettingsAreRejected() throws Exception {
		// An unknown service code, a missing legalId, an empty service code and a 5-character flow
		// number each give their own code.
		assertCode("CCOE0115", map("legalId", "9999", "tranSeqNo", tranSeqNo()), "noSuchService");
		assertCode("CCOE0113", map("tranSeqNo", tranSeqNo()), "queryBalance");
		assertCode("CCOE0114", map("legalId", "9999"), "");
		assertCode("CCOE0011", map("legalId", "9999", "tranSeqNo", "short"), "queryBalance");
	}

	private static void assertCode(String code, Map<String, Object> sendMap, String formatCode) throws Exception {
		TestContext.assertCode(code, () -> router.send(sendMap, formatCode));
	}
}
