package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's server (interface/interface.php, interface/uploadMessage.php) and
 * the chat-robot API (openapi/api), which can't be had here. It runs on 127.0.0.1 and is reached
 * as the HTTP proxy (http.proxyHost/http.proxyPort), so the app's URLs stay as written; it
 * serves each request by its path. It keeps what it is sent and answers from it.
 */
public class AppServer {

	/** Per user: the registered device, the feature switches Login reads, and every report. */
	static class User {
		String deviceId;
		Map<String, String> features = new HashMap<String, String>();
		List<JSONObject> reports = new ArrayList<JSONObject>();
	}

	/** The field each report code must carry. */
	private static final Map<String, String[]> FIELDS = new HashMap<String, String[]>();

	static {
		FIELDS.put("1002", new String[]{"language"});
		FIELDS.put("1003", new String[]{"nickName"});
		FIELDS.put("1004", new String[]{"version"});
		FIELDS.put("1008", new String[]{"comment"});
		FIELDS.put("1011", new String[]{"adCode"});
		FIELDS.put("1012", new String[]{"adCode"});
		FIELDS.put("1014", new String[]{"userRsp", "jimmyRsp"});
		FIELDS.put("1015", new String[]{"shareType"});
	}

	private final HttpServer http;
	private final Map<String, User> users = new HashMap<String, User>();
	private int lastUserId = 10000;
	private String newestVersion = "";

	public AppServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** What the server keeps for a user: each report (uploads too) as it was sent. */
	public synchronized List<JSONObject> reports(String userId) {
		User user = users.get(userId);
		return user == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(user.reports);
	}

	/** The server side's switch of a feature ("sing", "flower") for one user: "1" on, "0" off. */
	public synchronized void setFeature(String userId, String feature, String value) {
		users.get(userId).features.put(feature, value);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String query = uri.getQuery() == null ? "" : uri.getQuery();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String answer;
		try {
			if (path.endsWith("/interface/interface.php") && query.startsWith("param=")) {
				answer = api(new JSONObject(query.substring("param=".length())));
			} else if (path.endsWith("/interface/uploadMessage.php")) {
				answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			} else if (path.endsWith("/openapi/api")) {
				answer = chatRobot(uri.getRawQuery() == null ? "" : uri.getRawQuery());
			} else {
				answer = null;
			}
		} catch (JSONException e) {
			answer = "{\"result\":\"0\",\"desc\":\"bad param\"}";
		}
		System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " " + query + " -> " + answer);
		byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private synchronized String api(JSONObject param) throws JSONException {
		String code = param.optString("code");
		JSONObject answer = new JSONObject().put("code", code).put("result", "0");
		User user = users.get(param.optString("userId"));
		if ("1000".equals(code)) {
			if (param.optString("deviceId").isEmpty()) {
				return answer.put("desc", "deviceId missing").toString();
			}
			user = new User();
			user.deviceId = param.getString("deviceId");
			user.features.put("sing", "1");
			user.features.put("flower", "1");
			String userId = String.valueOf(++lastUserId);
			users.put(userId, user);
			return answer.put("result", "1").put("desc", "registered").put("userId", userId).toString();
		}
		if (user == null) {
			return answer.put("desc", "unknown user").toString();
		}
		if ("1005".equals(code)) {
			return answer.put("result", "1").put("flower", user.features.get("flower"))
					.put("sing", user.features.get("sing")).put("version", newestVersion)
					.put("update", "Version " + newestVersion + " is out").put("updateEn", "Version " + newestVersion + " is out")
					.put("url", "http://service.example/download/" + newestVersion).toString();
		}
		String[] fields = FIELDS.get(code);
		if (fields == null) {
			return answer.put("desc", "unknown code").toString();
		}
		for (String field : fields) {
			if (!param.has(field)) {
				return answer.put("desc", field + " missing").toString();
			}
		}
		if ("1004".equals(code) && param.getString("version").compareTo(newestVersion) > 0) {
			newestVersion = param.getString("version");
		}
		user.reports.add(param);
		return answer.put("result", "1").toString();
	}

	/** multipart/form-data with code 1006, userId and the chat file "message". */
	private synchronized String upload(String contentType, byte[] body) throws JSONException {
		JSONObject fields = new JSONObject();
		if (contentType != null && contentType.contains("boundary=")) {
			String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
			for (String part : new String(body, StandardCharsets.UTF_8).split(boundary)) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0 || name > head) {
					continue;
				}
				String value = part.substring(head + 4);
				fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
			}
		}
		JSONObject answer = new JSONObject().put("code", "1006").put("result", "0");
		User user = users.get(fields.optString("userId"));
		if (user == null || !"1006".equals(fields.optString("code")) || !fields.has("message")) {
			return answer.toString();
		}
		user.reports.add(fields);
		return answer.put("result", "1").toString();
	}

	/** The chat robot: key, info and userId in the query, each value URL-encoded; the reply is made from info. */
	private String chatRobot(String query) throws JSONException {
		Map<String, String> args = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				args.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String info = args.getOrDefault("info", "").trim();
		if (!args.containsKey("key") || info.isEmpty()) {
			return new JSONObject().put("code", 40002).put("text", "Say something to me!").toString();
		}
		return new JSONObject().put("code", 100000).put("text", "Meow! You said \"" + info + "\"?").toString();
	}
}
