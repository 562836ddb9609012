package com.cylaria.stubs.market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app market server (host apps.example) that topApps talks to, which cannot be
 * had. It serves a catalog folder:
 * <ul>
 * <li>GET /jingpin.php?pag=P&amp;rows=R: page P (from 1) of the &lt;app&gt; elements of
 * list.xml, R per page, in an &lt;apps&gt; document;</li>
 * <li>GET /bibei.php: bibei.xml (&lt;category data="..."&gt; elements holding &lt;app&gt;s);</li>
 * <li>any other path: the catalog file at that path (detail XML, icons, screenshots, APKs), with
 * Content-Length and single byte ranges (Range: bytes=a-b, answered 206).</li>
 * </ul>
 * The code's URLs name apps.example without a port, so the JVM that runs the app resolves that
 * host to a loopback address of this machine (stubs/hosts, through -Djdk.net.hosts.file in
 * surefire's argLine), where this server listens on port 80: 127.0.0.14 (each stand-in has its
 * own address, so they can all use port 80).
 *
 * Run (as root, for port 80):
 * java stubs/market/src/com/cylaria/stubs/market/MarketServer.java CATALOG [ADDRESS [PORT [BYTES_PER_SECOND]]]
 * (the rate slows file bodies down so a download can be watched and paused; 0 = full speed).
 */
public class MarketServer implements HttpHandler {

	private static HttpServer shared;

	private final File catalog;
	private final int bytesPerSecond;

	public MarketServer(File catalog, int bytesPerSecond) {
		this.catalog = catalog;
		this.bytesPerSecond = bytesPerSecond;
	}

	/** The address apps.example stands for in stubs/hosts. */
	public static final String ADDRESS = "127.0.0.14";

	/** Starts a server for the catalog on the address and port. */
	public static HttpServer start(File catalog, String address, int port, int bytesPerSecond) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 50);
		server.createContext("/", new MarketServer(catalog, bytesPerSecond));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "market");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	/** For tests: one server for the whole JVM, started on first use. */
	public static synchronized void ensureRunning(File catalog, int bytesPerSecond) throws IOException {
		if (shared == null) {
			try {
				shared = start(catalog, ADDRESS, 80, bytesPerSecond);
			} catch (BindException e) {
				throw new IOException(ADDRESS + ":80 is taken: is another market server running?", e);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: MarketServer CATALOG [ADDRESS [PORT [BYTES_PER_SECOND]]]");
			System.exit(2);
		}
		String address = args.length > 1 ? args[1] : ADDRESS;
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 80;
		int rate = args.length > 3 ? Integer.parseInt(args[3]) : 0;
		start(new File(args[0]), address, port, rate);
		System.out.println("market stand-in serving " + new File(args[0]).getAbsolutePath() + " on " + address + ":" + port);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("/jingpin.php".equals(path)) {
				sendText(exchange, page(query(exchange, "pag", 1), query(exchange, "rows", 15)));
			} else if ("/bibei.php".equals(path)) {
				sendText(exchange, read("bibei.xml"));
			} else {
				sendFile(exchange, path);
			}
		} catch (IOException e) {
			// the client went away (a paused download)
		} finally {
			exchange.close();
		}
	}

	private static int query(HttpExchange exchange, String name, int fallback) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].equals(name) && kv.length == 2 && kv[1].matches("\\d+")) {
					return Integer.parseInt(kv[1]);
				}
			}
		}
		return fallback;
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(catalog, name).toPath()), StandardCharsets.UTF_8);
	}

	/** Page pag (from 1) of list.xml's apps, rows per page. */
	String page(int pag, int rows) throws IOException {
		List<String> apps = new ArrayList<String>();
		Matcher m = Pattern.compile("(?s)<app>.*?</app>").matcher(read("list.xml"));
		while (m.find()) {
			apps.add(m.group());
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps>\n");
		int from = Math.max(0, (pag - 1) * rows);
		for (int i = from; i < Math.min(apps.size(), from + rows); i++) {
			out.append(apps.get(i)).append('\n');
		}
		return out.append("</apps>\n").toString();
	}

	private static void sendText(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void sendFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(catalog, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
		if (!file.getPath().startsWith(catalog.getCanonicalPath() + File.separator) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		long length = file.length();
		long from = 0, to = length - 1;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				from = Math.max(0, length - Long.parseLong(m.group(2)));
			} else {
				from = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty()) {
					to = Math.min(to, Long.parseLong(m.group(2)));
				}
			}
			if (from > to) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		String name = file.getName();
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: name.endsWith(".png") ? "image/png" : name.endsWith(".xml") ? "text/xml; charset=utf-8" : "application/octet-stream");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.sendResponseHeaders(status, to - from + 1);
		OutputStream out = exchange.getResponseBody();
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			in.seek(from);
			byte[] buffer = new byte[4096];
			long left = to - from + 1;
			while (left > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				out.flush();
				left -= n;
				if (bytesPerSecond > 0) {
					Thread.sleep(n * 1000L / bytesPerSecond);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		out.close();
	}
}
