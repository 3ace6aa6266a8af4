// Stand-in for the show-tag server, which can't be had here: it holds a tag per name and
// answers GET /<name> with 200 and the tag for a name that it holds, 404 for any other.
package showtag;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

public class ShowTagServer {

	private final Map<String, String> tags = new ConcurrentHashMap<>();
	private final HttpServer server;

	public ShowTagServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String tag = tags.get(exchange.getRequestURI().getPath().substring(1));
			byte[] body = tag == null ? new byte[0] : tag.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(tag == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public void put(String name, String tag) {
		tags.put(name, tag);
	}

	public void stop() {
		server.stop(0);
	}
}
