/*
 * Posts an already formatted message as UTF-8 text to the URL under "backendUrl" in configMap and
 * returns the whole reply body decoded as UTF-8. Connecting and reading each time out after 30
 * seconds. Any failure, a bad URL included, becomes ServiceException code CCOE0006, and the
 * message carries the URL.
 */
package bros.common.core.router.impl;

import bros.common.core.exception.ServiceException;
import bros.common.core.router.IHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP基础通信服务：将报文POST到通信配置中的后台地址（backendUrl），返回应答报文
 */
public class HttpClientImpl implements IHttpClient {

	/** 连接及读取超时时间（毫秒） */
	private static final int TIMEOUT = 30000;

	@Override
	public String send(String sendMsg, String serviceCode, String vmFormatName, Map<String, Object> configMap)
			throws ServiceException {
		// A missing key yields the text "null", which URL rejects, so the call ends as CCOE0006.
		String url = String.valueOf(configMap.get("backendUrl"));
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(sendMsg.getBytes(StandardCharsets.UTF_8));
			out.close();
			// For an HTTP error status getInputStream throws IOException, so error replies also
			// end as CCOE0006 and their body is not returned.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new ServiceException("CCOE0006", "与后台通信失败[" + url + "]", e);
		} finally {
			// Runs on success and failure, so no connection is left open after the call.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
