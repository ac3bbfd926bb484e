/*
 * Sends a request, given as separate head and body maps or as one combined map, under a format
 * code and returns a result map.
 */
package bros.common.core.router.service;

import bros.common.core.exception.ServiceException;

import java.util.Map;

public interface IHttpClientRouter {
	public Map<String,Object> send(Map<String,Object> headMap, Map<String,Object> bodyMap, String formatCode) throws ServiceException;
	public Map<String,Object> send(Map<String,Object> sendMap, String formatCode) throws ServiceException;
}
