/*
 * Stand-in for the thumbnail server at http://www.dailymotion.com/thumbnail/video/<play id>, which
 * no machine here reaches. It answers that address, asked through it as an HTTP proxy, with the
 * file named <play id> in a folder, and 404 for an id with no file or any other address.
 * Run: java stubs/ThumbnailServer.java FOLDER PORT, and start the app's JVM with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThumbnailServer {

	private static final String ADDRESS = "http://www.dailymotion.com/thumbnail/video/";

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String address = exchange.getRequestURI().toString();
			String id = address.startsWith(ADDRESS) ? address.substring(ADDRESS.length()) : "";
			File file = new File(folder, id);
			if (id.isEmpty() || id.contains("/") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] image = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, image.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(image);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

}
