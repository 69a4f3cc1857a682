/*
 * Stand-in for the game's para-value server (a game's server is not rebuilt here). It answers a
 * form POST of paraname and packagename at /getparavalue.php with the value that its table holds
 * for the pair, and 404 where the table holds none. The table is a file of lines
 * "paraname<TAB>packagename<TAB>value". Start it with
 *
 *   java stubs/paravalue/ParaValueServer.java 8080 table.tsv
 *
 * and point the game at it with -Dparavalue.url=http://localhost:8080/getparavalue.php
 */
package paravalue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ParaValueServer {
	public static HttpServer start(int port, final Map<String, String> table) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/getparavalue.php", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String value = "POST".equals(exchange.getRequestMethod())
					? table.get(form.get("paraname") + "\t" + form.get("packagename")) : null;
			byte[] answer = (value == null ? "no value" : value).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(value == null ? 404 : 200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> table = new HashMap<String, String>();
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			String[] cells = line.split("\t", 3);
			if (cells.length == 3) {
				table.put(cells[0] + "\t" + cells[1], cells[2]);
			}
		}
		HttpServer server = start(Integer.parseInt(args[0]), table);
		System.out.println("para-value server on port " + server.getAddress().getPort());
	}
}
