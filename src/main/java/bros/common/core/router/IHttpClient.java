/*
 * Contract for a transport that sends a built request string for a service code and returns the
 * raw reply.
 */
package bros.common.core.router;

import bros.common.core.exception.ServiceException;

import java.util.Map;

public interface IHttpClient {
	public String send(String sendMsg, String serviceCode, String vmFormatName, Map<String,Object> configMap) throws ServiceException;
}
