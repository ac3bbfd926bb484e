/*
 * STAND-IN for the backend system behind HttpClientRouterImpl, which can't be had here.
 * A small JDK HttpServer on 127.0.0.1 that answers each POST from its own content:
 * - a message in the wire form is parsed with MapJsonSerializer and its fields come back in the same form,
 *   with returnCode 00000000 and returnMsg unless the request carries its own, and a new backendSeqNo;
 * - an empty message is answered with JSON: {"rspHead":{"returnCode":"00000000","returnMsg":..,"backendSeqNo":..}}.
 * Port: the first argument, else the BACKEND_PORT setting, else 18080. Not packaged into the library jar.
 */
package bros.backend.stub;

import com.giantstone.common.map.serializer.MapJsonSerializer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.json.JSONObject;

public class BackendStubServer {

	private static final AtomicLong SEQ = new AtomicLong();

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] reply;
			int status = 200;
			try {
				reply = answer(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
			} catch (RuntimeException e) {
				status = 400;
				reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(status, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		return server;
	}

	static String answer(String request) {
		String backendSeqNo = String.format("BK%014d", SEQ.incrementAndGet());
		if (request.trim().isEmpty()) {
			Map<String, Object> head = new HashMap<String, Object>();
			head.put("returnCode", "00000000");
			head.put("returnMsg", "交易成功");
			head.put("backendSeqNo", backendSeqNo);
			Map<String, Object> reply = new HashMap<String, Object>();
			reply.put("rspHead", head);
			return JSONObject.fromObject(reply).toString();
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>(MapJsonSerializer.deserialize(request));
		if (reply.get("returnCode") == null || "".equals(reply.get("returnCode"))) {
			reply.put("returnCode", "00000000");
			reply.put("returnMsg", "交易成功");
		}
		reply.put("backendSeqNo", backendSeqNo);
		return MapJsonSerializer.serialize(reply);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		String setting = args.length > 0 ? args[0] : System.getenv("BACKEND_PORT");
		int port = setting == null || setting.isEmpty() ? 18080 : Integer.parseInt(setting);
		start(port);
		System.out.println("backend stand-in listening on 127.0.0.1:" + port);
	}
}
