/*
 * Runs one request through the library end to end. A Spring context built from a working-directory
 * XML file supplies every bean. Message templates go into Redis and the queryBalance row in
 * pub_comm_config_info is rewritten. The same head and body maps then go first to the account
 * service bean and then through the HTTP router. Last, a session is stored and read back through a
 * token, and the run throws unless both return codes equal "00000000".
 */
package example;

import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;
import bros.common.core.format.factory.JsonFormatConfigFactory;
import bros.common.core.redis.IRedisDao;
import bros.common.core.router.service.IHttpClientRouter;
import bros.common.core.session.manager.SessionManager;
import bros.common.core.util.TokenUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/** Wires the library from example-context.xml and runs each job once; any failure ends it with an exception. */
public class Example {

	/**
	 * Contract the context's accountService bean must implement; main fetches the bean by this
	 * type, so the bean may be a proxy rather than AccountServiceImpl itself.
	 */
	public interface AccountService {
		ResponseEntity balance(Map<String, Object> headMap, Map<String, Object> bodyMap) throws ServiceException;
	}

	public static class AccountServiceImpl implements AccountService {
		@Override
		public ResponseEntity balance(Map<String, Object> headMap, Map<String, Object> bodyMap) {
			// Echoes acctNo from the body and always reports the fixed balance "1000.00"; a null
			// bodyMap throws NullPointerException.
			ResponseEntity entity = new ResponseEntity();
			entity.setObject("acctNo", bodyMap.get("acctNo"));
			entity.setObject("balance", "1000.00");
			return entity;
		}
	}

	public static void main(String[] args) throws Exception {
		// The path is resolved against the current working directory, so the program has to start
		// from the project root.
		FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("examples/example-context.xml");
		IRedisDao redis = context.getBean("redisDao", IRedisDao.class);

		// 1. message templates into the cache, as a config loader does
		JsonFormatConfigFactory.initFormat(new File[] { new File("examples/balance.xml") });
		// Each parsed template is copied into Redis under the same key that formatList uses;
		// running again overwrites the entries rather than adding to them.
		for (Map.Entry<String, Object> entry : JsonFormatConfigFactory.formatList.entrySet()) {
			redis.set(entry.getKey(), entry.getValue());
		}
		// 2. the communication config row: send queryBalance to the backend stand-in
		String backendPort = System.getenv("BACKEND_PORT") == null ? "18080" : System.getenv("BACKEND_PORT");
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean("dataSource", DataSource.class));
		// Deleting first keeps reruns from adding a second queryBalance row for legal id "0001".
		jdbc.update("delete from pub_comm_config_info where legal_id = ? and service_code = ?", "0001", "queryBalance");
		jdbc.update("insert into pub_comm_config_info (legal_id, service_code, asend_fmt, arec_fmt, avm_type, avm_flag, ecode,"
				+ " acall_service, cformat_service_bean_name, clog_service_bean_name, dbean_name, backend_url)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "0001", "queryBalance", "SndFmt", "RecFmt", ".vm", "0", "9003",
				"B001", "jsonFormatService", "callProviderServiceLog", "httpClient", "http://127.0.0.1:" + backendPort + "/");

		// The millisecond count is left-justified in 30 characters and the padding spaces become
		// zeros, so a 13-digit count gives 13 digits, 17 zeros and the 10-character suffix, 40
		// characters in all.
		String tranSeqNo = String.format("%-30s", System.currentTimeMillis()).replace(' ', '0') + "1001000001";
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("legalId", "0001");
		head.put("tranSeqNo", tranSeqNo);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("acctNo", "6222000012345678");

		// 3. a provider call through both interceptors (logged in pub_log_front_sys)
		ResponseEntity entity = context.getBean("accountService", AccountService.class).balance(head, body);
		System.out.println("provider: returnCode=" + entity.getReturnCode() + " backendSeqNo=" + entity.getBackendSeqNo()
				+ " data=" + entity.getResponseMap());

		// 4. one request through the router to the backend (logged in pub_log_back_sys)
		Map<String, Object> reply = context.getBean("httpClientRouter", IHttpClientRouter.class).send(head, body, "queryBalance");
		System.out.println("router: " + reply);

		// 5. a token for a session kept in Redis, and the session read back through it
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("userId", "U0001");
		context.getBean("sessionManager", SessionManager.class).addSession("example0001", session);
		TokenUtil tokenUtil = context.getBean("tokenUtil", TokenUtil.class);
		String token = tokenUtil.createToken("example-0001");
		Map<String, Object> tokenHead = new HashMap<String, Object>();
		tokenHead.put("token", token);
		System.out.println("token: " + token + " -> session " + tokenUtil.getSessionMap(tokenHead));

		// The checks run after all five steps have printed, and the context is closed only once
		// both pass.
		if (!"00000000".equals(entity.getReturnCode()) || !"00000000".equals(reply.get("returnCode"))) {
			throw new IllegalStateException("a step did not succeed");
		}
		context.close();
	}
}
