/*
 * Declares the provider calls that InterceptorTest makes: one returns a ResponseEntity, one
 * throws, and one has a return type that allows a result that is not a ResponseEntity.
 */
package bros.common.core.intercepter;

import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;

import java.util.Map;

/** A provider service as a user's application writes one. */
public interface TestProvider {
	ResponseEntity query(Map<String, Object> headMap, Map<String, Object> bodyMap) throws ServiceException;

	ResponseEntity fail(Map<String, Object> headMap) throws ServiceException;

	Object plain(Map<String, Object> headMap) throws ServiceException;
}
