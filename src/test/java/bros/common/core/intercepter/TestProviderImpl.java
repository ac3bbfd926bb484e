/*
 * Gives each TestProvider call a fixed outcome. query echoes acctNo from the body with a fixed
 * balance, fail always throws a ServiceException, and plain returns a String.
 */
package bros.common.core.intercepter;

import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;

import java.util.HashMap;
import java.util.Map;

public class TestProviderImpl implements TestProvider {

	@Override
	public ResponseEntity query(Map<String, Object> headMap, Map<String, Object> bodyMap) {
		ResponseEntity entity = new ResponseEntity();
		entity.setObject("balance", "100.00");
		entity.setObject("acctNo", bodyMap.get("acctNo"));
		return entity;
	}

	@Override
	public ResponseEntity fail(Map<String, Object> headMap) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("backendSeqNo", "BK0001");
		// The result map carries backendSeqNo BK0001, which InterceptorTest finds as back_flow_seq
		// in the log row.
		throw new ServiceException("E1001", "账户已冻结", result);
	}

	@Override
	public Object plain(Map<String, Object> headMap) {
		return "not a ResponseEntity";
	}
}
