/*
 * Checks the MyBatis DAO against a real table, t_dao_test, and the front-system log service
 * against the log tables. setUp empties the test table before each test. Each test then traces
 * exact row counts and values through the mapped statements. Log tests tag their rows with
 * flowSeq, so they don't depend on rows other tests leave behind. The tests also pin down edge
 * behaviour: empty queries return null rather than an empty list, each *Hql method rejects SQL of
 * another kind with CCOE0001, and failed log writes throw nothing.
 */
package bros.common.core.db;

import static bros.common.core.TestContext.assertCode;
import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bros.common.core.TestContext;
import bros.common.core.callservice.log.CallProviderServiceLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DatabaseTest {

	private IMyBatisDaoSysDao dao;

	@Before
	public void setUp() throws Exception {
		dao = TestContext.bean("myBatisDaoSysDao", IMyBatisDaoSysDao.class);
		// Runs before each test, followed by deleteAll, so every test starts with no rows in
		// t_dao_test.
		dao.update("test.dao.createTable");
		dao.delete("test.dao.deleteAll");
	}

	/** A unique flow number for one test's log rows. */
	static String flowSeq() {
		// The nanosecond clock makes the number differ between calls, so log rows from separate
		// tests or runs are not mixed up.
		return "T" + System.nanoTime();
	}

	@Test
	public void statementsById() throws Exception {
		assertEquals(1, dao.insertOne("test.dao.insert", map("id", 1, "name", "a")));
		// Rows 1, 2 and 3 exist after this call and rows 4 and 5 after the next, which is why the
		// count below is 5.
		assertEquals(2, dao.insertList("test.dao.insert", Arrays.asList(map("id", 2, "name", "b"), map("id", 3, "name", "c"))));
		assertEquals(2, dao.insertBatchList("test.dao.insertBatch", Arrays.asList(map("id", 4, "name", "d"), map("id", 5, "name", "e"))));
		assertEquals("c", dao.selectOne("test.dao.selectById", map("id", 3)).get("name"));
		assertEquals(5, dao.selectTotalNum("test.dao.count"));
		assertEquals(5, dao.selectTotalNum("test.dao.count", map()));
		assertEquals(1, dao.update("test.dao.rename", map("id", 1, "name", "z")));
		assertEquals(2, dao.updateList("test.dao.rename", Arrays.asList(map("id", 2, "name", "y"), map("id", 3, "name", "x"))));
		assertEquals("x", dao.selectOne("test.dao.selectById", map("id", 3)).get("name"));
		// The batch rename sets the name to "batch", as the check on id 5 shows.
		assertEquals(2, dao.updateBatchList("test.dao.renameBatch", Arrays.asList(map("id", 4), map("id", 5))));
		assertEquals("batch", dao.selectList("test.dao.selectById", map("id", 5)).get(0).get("name"));
		// After these two deletes and the next one only ids 1 and 2 remain, which every count
		// below relies on.
		assertEquals(2, dao.deleteList("test.dao.deleteById", Arrays.asList(map("id", 4), map("id", 5))));
		assertEquals(1, dao.delete("test.dao.deleteById", map("id", 3)));

		// With only ids 1 and 2 left, the page for arguments 2 and 1 is expected to start at id 2
		// and the one for 3 and 1 to be empty.
		List<Map<String, Object>> page = dao.selectListPage("test.dao.selectAll", 2, 1);
		assertEquals(2, page.get(0).get("id"));
		assertTrue(dao.selectListPage("test.dao.selectAll", map(), 3, 1).isEmpty());
		assertEquals(2, dao.update("test.dao.renameAll"));
		assertEquals(2, dao.selectList("test.dao.selectAll").size());
		assertEquals(2, dao.delete("test.dao.deleteAll"));
		// An empty result is null, not an empty list, so callers of selectList and selectOne must
		// check for null.
		assertNull(dao.selectList("test.dao.selectAll"));
		assertNull(dao.selectOne("test.dao.selectAll"));
	}

	@Test
	public void givenSqlRunsAsItIs() throws Exception {
		assertEquals(1, dao.insertHql("insert into t_dao_test (id, name) values (7, 'g')"));
		assertEquals(1, dao.updateHql("update t_dao_test set name = 'h' where id = 7"));
		assertEquals("h", dao.selectListHql("select name from t_dao_test where id = 7").get(0).get("name"));
		assertEquals(1, dao.deleteHql("delete from t_dao_test where id = 7"));
		assertNull(dao.selectListHql("select name from t_dao_test where id = 7"));
		// insertHql given an UPDATE fails with CCOE0001 and the message "数据库执行异常"; the three lines
		// below show the same rejection for each other mismatched kind.
		assertEquals("数据库执行异常", assertCode("CCOE0001", () -> dao.insertHql("update t_dao_test set name = 'x'")).getErrorMsg());
		assertCode("CCOE0001", () -> dao.selectListHql("delete from t_dao_test"));
		assertCode("CCOE0001", () -> dao.updateHql("select 1 from t_dao_test"));
		assertCode("CCOE0001", () -> dao.deleteHql("insert into t_dao_test (id) values (8)"));
	}

	@Test
	public void sequenceIncreases() throws Exception {
		// Sequence values come back as strings of digits, and two calls in a row must strictly
		// increase.
		long first = Long.parseLong(dao.getSequence("seq_tran_flow"));
		assertTrue(Long.parseLong(dao.getSequence("seq_tran_flow")) > first);
	}

	@Test
	public void typeHandlersOnRealColumns() throws Exception {
		// The typed columns are read back as BigDecimal with two decimals: "12.34" stays 12.34, 5
		// becomes 5.00, 7.10 keeps its scale, a null data is read back as "", and even the untyped
		// insert of 99 reads as 99.00.
		dao.insertOne("test.dao.insertTyped", map("id", 1, "amt", "12.34", "data", "文本"));
		dao.insertOne("test.dao.insertTyped", map("id", 2, "amt", 5, "data", null));
		dao.insertOne("test.dao.insertTyped", map("id", 3, "amt", new BigDecimal("7.10")));
		dao.insertOne("test.dao.insertUntyped", map("id", 4, "amt", 99, "data", "x"));
		assertEquals(map("amt", new BigDecimal("12.34"), "data", "文本"), dao.selectOne("test.dao.selectTyped", map("id", 1)));
		assertEquals(map("amt", new BigDecimal("5.00"), "data", ""), dao.selectOne("test.dao.selectTyped", map("id", 2)));
		assertEquals(new BigDecimal("7.10"), dao.selectOne("test.dao.selectTyped", map("id", 3)).get("amt"));
		assertEquals(map("amt", new BigDecimal("99.00"), "data", "x"), dao.selectOne("test.dao.selectTyped", map("id", 4)));
	}

	@Test
	public void frontDetailStoresAMapAsJson() throws Exception {
		CallProviderServiceLog log = TestContext.bean("callProviderServiceLog", CallProviderServiceLog.class);
		String seq = flowSeq();
		// The detail row is inserted with the flow number and then updated, and the down data map
		// is stored as the JSON text {"balance":"1.00"}.
		log.insertCallLogFrontDetail(map("tranSeqNo", seq, "upBizData", "{\"a\":1}"));
		log.updateCallLogFrontDetail(map("tranSeqNo", seq, "downBizData", map("balance", "1.00")));
		assertEquals("{\"balance\":\"1.00\"}", dao.selectOne("test.dao.frontDetail", map("seq", seq)).get("down_biz_data"));
	}

	@Test
	public void failedLogWritesDoNotThrow() throws Exception {
		CallProviderServiceLog log = TestContext.bean("callProviderServiceLog", CallProviderServiceLog.class);
		String seq = flowSeq();
		// The first write has a non-numeric amount and the second a numeric flow number; neither
		// throws, and no row is stored under seq.
		log.insertCallLogFrontOutline(map("tranSeqNo", seq, "transAmt", "not a number"));
		log.insertCallLogFrontOutline(map("tranSeqNo", 42));
		assertNull(dao.selectList("test.dao.frontLog", map("seq", seq)));
	}
}
