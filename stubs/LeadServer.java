/*
 * Stand-in for the conference's lead server, which can't be had here: a small JDK HttpServer on
 * 127.0.0.1 that keeps the leads of the JSON file it is given ({"LeadAccountID": profile, ...}, a
 * profile as LeadProfileData) and answers as LeadRepository asks:
 *   GET  /leads/{id}         the profile, or 404 for a lead it doesn't hold
 *   POST /leads/{id}/rating  {"rating": n}: stores it as the lead's stars; true, or false for an unknown lead
 *   POST /leads/{id}/notes   {"notes": "..."}: stores the notes; true, or false for an unknown lead
 * Start: java -cp <classes and gson> LeadServer leads.json 8089  (README), then point
 * -Dconference.leadServerUrl=http://127.0.0.1:8089/ at it.
 */
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeadServer {

	private final Map<String, JsonObject> leads = new ConcurrentHashMap<>();

	/** Starts the server on the port (0: any free one) with the leads of the file. */
	public static HttpServer start(int port, Path leadsFile) throws IOException {
		LeadServer server = new LeadServer();
		JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(leadsFile), StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> lead : file.entrySet()) {
			server.leads.put(lead.getKey(), lead.getValue().getAsJsonObject());
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/leads/", server::handle);
		http.start();
		return http;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring("/leads/".length()).split("/");
		JsonObject profile = leads.get(URLDecoder.decode(path[0], "UTF-8"));
		if (path.length == 1 && exchange.getRequestMethod().equals("GET")) {
			if (profile == null) answer(exchange, 404, "{}");
			else answer(exchange, 200, profile.toString());
			return;
		}
		if (path.length != 2 || !exchange.getRequestMethod().equals("POST") || !(path[1].equals("rating") || path[1].equals("notes"))) {
			answer(exchange, 404, "{}");
			return;
		}
		JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
		if (profile != null) {
			JsonObject lead = profile.has("lead") ? profile.getAsJsonObject("lead") : new JsonObject();
			profile.add("lead", lead);
			if (path[1].equals("rating")) lead.addProperty("stars", body.get("rating").getAsString());
			else lead.addProperty("notes", body.get("notes").getAsString());
		}
		answer(exchange, 200, String.valueOf(profile != null));
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		HttpServer http = start(port, Paths.get(args[0]));
		System.out.println("Lead server on http://127.0.0.1:" + http.getAddress().getPort() + "/");
	}
}
