/*
 * Calls TestProvider through the testProvider bean from TestContext. It checks the returned entity
 * and the row written to the front log, which is read by flow number with the test.dao.frontLog
 * query. Separate tests cover a successful call, a thrown ServiceException and a result that is
 * not a ResponseEntity.
 */
package bros.common.core.intercepter;

import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bros.common.core.TestContext;
import bros.common.core.db.IMyBatisDaoSysDao;
import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;

import java.util.Map;

import org.junit.Test;

public class InterceptorTest {

	/**
	 * The context bean is used rather than a new TestProviderImpl, because the filled public
	 * fields and the log rows asserted below come from that call path.
	 */
	private final TestProvider provider = TestContext.bean("testProvider", TestProvider.class);

	private static Map<String, Object> logRow(String flowSeq) throws Exception {
		return TestContext.bean("myBatisDaoSysDao", IMyBatisDaoSysDao.class)
				.selectOne("test.dao.frontLog", map("seq", flowSeq));
	}

	@Test
	public void responseGetsPublicInformationAndTheCallIsLogged() throws Exception {
		// A nanoTime-based flow number keeps this call's log row apart from rows of earlier runs.
		String seq = "F" + System.nanoTime();
		ResponseEntity entity = provider.query(map("tranSeqNo", seq, "channelDate", "20261212", "consumerId", "C01"),
				map("acctNo", "6222001"));

		// TestProviderImpl sets only balance and acctNo, so the return code and message are filled
		// on the way back. backendSeqNo comes from tranSeqNo, backendSysId from consumerId, and
		// channelDate from the head.
		assertEquals("00000000", entity.getReturnCode());
		assertEquals("交易成功", entity.getReturnMsg());
		assertEquals(seq, entity.getBackendSeqNo());
		assertEquals("C01", entity.getBackendSysId());
		assertEquals("20261212", entity.getChannelDate());
		assertEquals("6222001", entity.getResDataAsString("acctNo"));
		Map<String, Object> row = logRow(seq);
		assertEquals("90", row.get("tran_stt"));
		assertEquals("00000000", row.get("tran_err_code"));
		assertEquals("query", row.get("impl_method"));
		assertEquals("TestProvider", row.get("impl_class_name"));
	}

	@Test
	public void serviceErrorReachesTheCallerAndIsLogged() throws Exception {
		String seq = "F" + System.nanoTime();
		try {
			provider.fail(map("tranSeqNo", seq));
			fail();
		} catch (ServiceException e) {
			assertEquals("E1001", e.getErrorCode());
		}
		Map<String, Object> row = logRow(seq);
		assertEquals("91", row.get("tran_stt"));
		assertEquals("E1001", row.get("tran_err_code"));
		assertEquals("账户已冻结", row.get("tran_err_msg"));
		// back_flow_seq is taken from the backendSeqNo in the exception's result map.
		assertEquals("BK0001", row.get("back_flow_seq"));
	}

	@Test
	public void resultThatIsNoResponseEntityIsRejected() throws Exception {
		// plain returns a String, which is rejected with CCOE0071.
		TestContext.assertCode("CCOE0071", () -> provider.plain(map("tranSeqNo", "F" + System.nanoTime())));
	}
}
