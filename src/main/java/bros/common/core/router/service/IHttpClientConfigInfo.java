/*
 * Looks up the communication configuration map for a legalId and a service code.
 */
package bros.common.core.router.service;

import bros.common.core.exception.ServiceException;

import java.util.Map;

public interface IHttpClientConfigInfo {
	public Map<String,Object> queryHttpClientConfigInfo(String legalId, String serviceCode) throws ServiceException;
}
