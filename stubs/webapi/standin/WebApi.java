// Stand-in for the Mojang and Spigot web APIs, which cannot be reached here: one in-process HTTP
// server on a free loopback port that answers from the accounts and resources registered with it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WebApi {

	/** Account names by UUID without dashes. */
	private final Map<String, String> accounts = new ConcurrentHashMap<>();
	/** Newest versions by resource id. */
	private final Map<String, String> resources = new ConcurrentHashMap<>();
	private final HttpServer server;

	public WebApi() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/users/profiles/minecraft/", exchange -> profile(exchange, accounts.entrySet().stream()
				.filter(account -> account.getValue().equalsIgnoreCase(last(exchange))).map(Map.Entry::getKey).findFirst().orElse(null)));
		server.createContext("/user/profile/", exchange -> profile(exchange, last(exchange)));
		server.createContext("/api/general.php", exchange -> {
			String resource = null;
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue[0].equals("resource") && keyValue.length == 2) {
					resource = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
				}
			}
			String version = resource == null ? null : resources.get(resource);
			answer(exchange, version == null ? 404 : 200, version == null ? "" : version);
		});
		server.start();
	}

	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	/** Registers an account under the UUID that an offline-mode proxy gives the name. */
	public UUID addAccount(String name) {
		// Gives the name-based offline UUID, whereas Mojang's API answers with the account's own
		// online UUID, so ids looked up here match the UUIDs players join with.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		accounts.put(uuid.toString().replace("-", ""), name);
		return uuid;
	}

	public void addResource(String id, String version) {
		resources.put(id, version);
	}

	public void stop() {
		server.stop(0);
	}

	private static String last(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private void profile(HttpExchange exchange, String id) throws IOException {
		String name = id == null ? null : accounts.get(id.toLowerCase());
		if (name == null) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		} else {
			answer(exchange, 200, "{\"id\":\"" + id.toLowerCase() + "\",\"name\":\"" + name + "\"}");
		}
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
