package accelstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * Stand-ins for the accelerator's servers on loopback 127.0.0.6: the report server on port 501
 * (start, id, gaming, heartbeat, links, game done and event reports; hands out ids), on port 443
 * over TLS the config server (sdk_udp config with an ETag, 304 for a matching If-None-Match), and
 * on port 80 the node manager (node list version and node lines). The TLS key is the one the build
 * makes in target/standin.p12, which the tests' JVM also trusts. Each answers from what it holds
 * and keeps what it was sent in {@link #received} ("METHOD path -> code", then the body on the
 * next line).
 */
public final class AccelServers {
	public static final String REPORT = "/v1/report/client/";
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Paths that answer 500 for the given number of requests. */
	public static final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
	/** The config server's sdk_udp values. */
	public static final Map<String, Integer> config = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	public static volatile long nodeVersion = 2;
	/** The node manager's list, "number,ip" lines. */
	public static volatile String nodes = "";
	/** When set, the start report's reply carries no id. */
	public static volatile boolean startWithoutId;
	private static int lastId;
	private static boolean started;

	static {
		String[] keys = {"echo_measure_time", "direct_threshold", "proxy_threshold", "recommendation_accel_average_3g",
				"recommendation_accel_average_4g", "recommendation_accel_average_wifi", "recommendation_accel_sd"};
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			config.put(keys[i], i + 1);
		}
		for (int i = 1; i <= 8; i++) {
			lines.append(i).append(",10.6.0.").append(i).append('\n');
		}
		nodes = lines.toString();
	}

	private AccelServers() {
	}

	/** Starts both servers once per JVM. */
	public static synchronized void start() throws IOException {
		if (!started && System.getProperty("accelstub.started") == null) {
			listen(501);
			listen(80);
			listen(443);
			System.setProperty("accelstub.started", "true");
		}
		started = true;
	}

	/** The entries received since mark that contain every given part. */
	public static List<String> since(int mark, String... parts) {
		List<String> found = new ArrayList<String>();
		synchronized (received) {
			for (String entry : received.subList(mark, received.size())) {
				boolean all = true;
				for (String part : parts) {
					all &= entry.contains(part);
				}
				if (all) {
					found.add(entry);
				}
			}
		}
		return found;
	}

	private static synchronized String newId(String prefix) {
		return prefix + (++lastId);
	}

	private static void listen(final int port) throws IOException {
		final ServerSocket server = port == 443 ? SSLServerSocketFactory.getDefault().createServerSocket() : new ServerSocket();
		server.setReuseAddress(true);
		try {
			server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.6"), port));
		} catch (BindException e) {
			server.close();
			return;
		}
		daemon(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket socket = server.accept();
						daemon(new Runnable() {
							@Override
							public void run() {
								serve(socket, port);
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "accel stand-in server");
		thread.setDaemon(true);
		thread.start();
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n'; ) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private static void serve(Socket socket, int port) {
		try {
			InputStream in = socket.getInputStream();
			String[] request = readLine(in).split(" ");
			int length = 0;
			String tag = null;
			for (String header; !(header = readLine(in)).isEmpty(); ) {
				String name = header.substring(0, header.indexOf(':')).trim();
				String value = header.substring(header.indexOf(':') + 1).trim();
				if (name.equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(value);
				} else if (name.equalsIgnoreCase("If-None-Match")) {
					tag = value;
				}
			}
			byte[] body = new byte[length];
			for (int read = 0, n; read < length && (n = in.read(body, read, length - read)) > 0; read += n) {
			}
			String method = request[0];
			String path = request[1];
			String[] reply = port != 501 ? portal(port, path, tag) : report(method, path);
			Integer failing = failures.get(path);
			if (failing != null) {
				failures.put(path, failing - 1);
				if (failing <= 1) {
					failures.remove(path);
				}
				reply = new String[] {"500", ""};
			}
			received.add(method + " " + path + " -> " + reply[0] + (length > 0 ? "\n" + new String(body, "UTF-8") : ""));
			byte[] data = reply[1].getBytes("UTF-8");
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 " + reply[0] + " X\r\nContent-Length: " + data.length + "\r\nConnection: close\r\n"
					+ (reply.length > 2 ? reply[2] : "") + "\r\n").getBytes("UTF-8"));
			out.write(data);
			out.flush();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static String[] report(String method, String path) {
		if (path.equals(REPORT + "android/start")) {
			return new String[] {"201", startWithoutId ? "{}" : idReply(newId("d"))};
		} else if (path.equals(REPORT + "android/id")) {
			return new String[] {"201", idReply(newId("d"))};
		} else if (path.equals(REPORT + "gaming")) {
			return new String[] {"201", idReply(newId("g"))};
		}
		return new String[] {method.equals("POST") ? "201" : "200", ""};
	}

	private static String idReply(String id) {
		return "{\"id\":{\"id\":\"" + id + "\"}}";
	}

	private static String[] portal(int port, String path, String tag) {
		if (port == 443 && path.equals("/api/v1/client/config/sdk_udp")) {
			StringBuilder json = new StringBuilder("{");
			synchronized (config) {
				for (Map.Entry<String, Integer> entry : config.entrySet()) {
					json.append(json.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":").append(entry.getValue());
				}
			}
			String content = json.append('}').toString();
			String etag = "\"" + Integer.toHexString(content.hashCode()) + "\"";
			return etag.equals(tag) ? new String[] {"304", ""} : new String[] {"200", content, "ETag: " + etag + "\r\n"};
		} else if (path.equals("/gamer/version")) {
			return new String[] {"200", "{\"Success\":true,\"NodeList\":" + nodeVersion + "}"};
		} else if (path.equals("/gamer/sdk/nodes")) {
			return new String[] {"200", nodes};
		}
		return new String[] {"404", ""};
	}
}
