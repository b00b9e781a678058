/*
 * Stand-in for the update server that TestDown downloads from: not part of the library. It serves
 * the files of one folder over HTTP on 127.0.0.1 with the JDK's own server: GET gives the file with
 * its Content-Length, "Range: bytes=a-b" gives 206 with just that part, a missing file 404 and a
 * range that starts past the end 416.
 *
 * Run: java stubs/UpdateServer.java PORT FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts serving folder on port (0 takes a free one); the caller stops the returned server. */
	public static HttpServer start(int port, final File folder) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				serve(exchange, new File(folder, exchange.getRequestURI().getPath()));
			} catch (Exception e) {
				// the client went away, as Downloader does after reading the length
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, File file) throws Exception {
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		long length = file.length();
		long start = 0;
		long end = length - 1;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			// Only a single first-last or first- range is read; a suffix range such as bytes=-500
			// or a list of ranges fails to parse and the exchange closes without a response, while
			// HTTP servers generally serve both.
			String[] parts = range.substring(6).split("-", 2);
			start = Long.parseLong(parts[0].trim());
			if (!parts[1].trim().isEmpty()) {
				end = Math.min(end, Long.parseLong(parts[1].trim()));
			}
			if (start >= length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
			status = 206;
		}
		long count = end - start + 1;
		exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			in.seek(start);
			byte[] buffer = new byte[8192];
			while (count > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
				out.write(buffer, 0, n);
				count -= n;
			}
		}
	}
}
