// Stand-in backend of the app (not the real server): the in-memory server that tests and the start command run on loopback.
package stubserver;

import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's stand-in backend on loopback: the JSON API (Api), uploads, ranged downloads of bank
 * zips and files, and the IM protocol (Im: login, proxy and offline posts over HTTP, the session
 * server over TCP). State lives in memory (Data), seeded from stubs/server/seed.json (or the file
 * the system property stubserver.seed names). Point the app at it with
 * System.setProperty("kaoba.server", server.baseUrl()).
 */
public final class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();

	final Data d;
	final Api api;
	final Im im;
	private final Map<String, List<String>> ranges = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private StubServer(int port, Path seed) throws IOException {
		try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			d = new Data(GSON.fromJson(r, Data.Seed.class));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		api = new Api(this);
		im = new Im(this);
		http.start();
		synchronized (this) {
			for (Data.Msg m : d.seed.messages)
				im.sendText(m.from, m.to, m.text);
		}
	}

	/** Starts on the given port (0 = a free one), seeded from the default seed file. */
	public static StubServer start(int port) throws IOException {
		return start(port, findSeed());
	}

	public static StubServer start(int port, Path seed) throws IOException {
		return new StubServer(port, seed);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The loopback base URL with the trailing slash the app's URLs expect. */
	public String baseUrl() {
		return "http://" + HOST + ":" + port() + "/";
	}

	public int sessionPort() {
		return im.tcpPort();
	}

	public void stop() {
		http.stop(0);
		im.close();
		pool.shutdownNow();
	}

	// ---- hooks for tests

	/** The next JSON request of this user answers status 2001 (kicked). */
	public synchronized void kick(long uid) {
		d.kicked.add(uid);
	}

	/** Sends ZHDisconnect (cmd 6) on the user's session connections, then closes them. */
	public void disconnect(long uid, int code, String desc) {
		im.disconnect(uid, code, desc);
	}

	/** Queues a text message from one user to another and pushes the recipient. */
	public synchronized void sendText(long from, long to, String text) {
		im.sendText(from, to, text);
	}

	/** The user asks another to be friends, as the add-contact request (cmd 1283) does. */
	public synchronized void addFriend(long from, long to, String reason) {
		im.addContact(d.user(from), d.user(to), reason);
	}

	/** The Range headers of the downloads of this path so far, in order ("" for a whole GET). */
	public synchronized List<String> ranges(String path) {
		return new ArrayList<>(ranges.getOrDefault(path, new ArrayList<>()));
	}

	/** The public account sends the user its news (its activities, its banks' study materials). */
	public synchronized void sendNews(long account, long to) {
		im.sendNews(d.user(account), to);
	}

	/** The public account recommends one of its activities to the user (blog message 524327). */
	public synchronized void recommendActivity(long account, long to, int activity) {
		im.recommendActivity(d.user(account), to, activity);
	}

	/** Queues a text from a member to the other members of a group (cmd 0x0222) and pushes them. */
	public synchronized void sendGroupText(long from, long group, String text) {
		im.sendGroupText(from, group, text);
	}

	/** Messages (cmd 0xFF04) queued for the user and not yet pulled. */
	public synchronized List<ZHMessage> waiting(long uid) throws IOException {
		return im.waiting(uid);
	}

	/** The code last sent "by SMS" for a login name or phone (reset password, verify code). */
	public synchronized String lastCode(String nameOrPhone) {
		Data.User u = d.byName(nameOrPhone);
		String c = d.codes.get(nameOrPhone);
		return c != null || u == null ? c : d.codes.get(u.username);
	}

	public synchronized long uid(String username) {
		Data.User u = d.byName(username);
		return u == null ? 0 : u.uid;
	}

	public synchronized List<Map<String, String>> crashes() {
		return new ArrayList<>(d.crashes);
	}

	public synchronized List<Map<String, String>> opinions() {
		return new ArrayList<>(d.opinions);
	}

	public synchronized List<Map<String, String>> reports() {
		return new ArrayList<>(d.reports);
	}

	/** Whether the user turned off new-message notifications from the other (push settings, cmd 1297). */
	public synchronized boolean pushOff(long uid, long other) {
		return d.user(uid).apnsOff.contains(other);
	}

	/** Whether the user has an open session (TCP) connection. */
	public boolean online(long uid) {
		return im.online(uid);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("StubServer " + s.baseUrl() + " session port " + s.sessionPort());
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			byte[] body = readAll(ex.getRequestBody());
			if (path.endsWith(".imapi") || path.equals("proxyservice") || path.startsWith("im/")) {
				byte[] out = im.http(body);
				send(ex, 200, "application/octet-stream; charset=ISO-8859-1", out);
			} else if (path.startsWith("m_exam/zip/") || path.startsWith("files/") || path.startsWith("groupavatar/get/")) {
				ranged(ex, path);
			} else if (path.startsWith("web/")) {
				send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(4) + "</h1></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				Req r = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
				Map<String, Object> env = new LinkedHashMap<>();
				int code = 0;
				String desc = "";
				Object data = null;
				try {
					synchronized (this) {
						data = api.call(r);
					}
				} catch (Api.Fail f) {
					code = f.code;
					desc = f.getMessage();
				}
				env.put("status_code", code);
				env.put("status_desc", desc);
				env.put("warning_code", 0);
				env.put("warning_desc", "");
				env.put("data", data);
				send(ex, code == 404 ? 404 : 200, "application/json; charset=utf-8",
						GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** GET of a bank zip or a stored file; Range: bytes=a-b gives 206 with Content-Range. */
	private void ranged(HttpExchange ex, String path) throws Exception {
		byte[] all;
		synchronized (this) {
			if (path.startsWith("files/")) {
				all = d.files.getOrDefault(path.substring(6), Data.PNG);
			} else if (path.startsWith("groupavatar/get/")) {
				all = d.files.getOrDefault(d.groupAvatar(path.substring(16)), Data.PNG);
			} else {
				Data.Bank b = d.banks.get(Api.num(path.substring(11).replace(".zip", "")));
				all = b == null ? null : d.zip(b);
			}
		}
		if (all == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		synchronized (this) {
			ranges.computeIfAbsent(path, k -> new ArrayList<>()).add(range == null ? "" : range);
		}
		if (range == null || !range.startsWith("bytes=")) {
			send(ex, 200, "application/octet-stream", all);
			return;
		}
		String[] ab = range.substring(6).split("-", -1);
		int a = ab[0].isEmpty() ? 0 : Integer.parseInt(ab[0].trim());
		int b = ab.length < 2 || ab[1].trim().isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(ab[1].trim()));
		if (a >= all.length || a > b) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
			send(ex, 416, "application/octet-stream", new byte[0]);
			return;
		}
		byte[] part = new byte[b - a + 1];
		System.arraycopy(all, a, part, 0, part.length);
		ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + all.length);
		send(ex, 206, "application/octet-stream", part);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	private static Path findSeed() {
		String p = System.getProperty("stubserver.seed");
		if (p != null)
			return Paths.get(p);
		for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
			Path f = dir.resolve("stubs/server/seed.json");
			if (Files.isRegularFile(f))
				return f;
		}
		return Paths.get("stubs/server/seed.json");
	}

	/** A JSON API request: query, url-encoded form and multipart fields (keys trimmed) and file parts. */
	static final class Req {
		final String path;
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		Req(String path, String query, String type, byte[] body) {
			this.path = path;
			form(query);
			if (type != null && type.startsWith("multipart/")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void form(String s) {
			if (s == null)
				return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
			}
		}

		private static String dec(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		private void multipart(byte[] b, String boundary) {
			byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(b, sep, 0);
			while (at >= 0) {
				int start = at + sep.length + 2;
				int next = indexOf(b, sep, start);
				if (next < 0 || start >= b.length)
					break;
				int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
				byte[] content = java.util.Arrays.copyOfRange(b, hEnd + 4, next - 2);
				String name = attr(head, "name");
				if (name != null) {
					if (head.contains("filename="))
						files.put(name.trim(), content);
					else
						p.put(name.trim(), new String(content, StandardCharsets.UTF_8));
				}
				at = next;
			}
		}

		private static String attr(String head, String key) {
			int i = head.indexOf(" " + key + "=\"");
			if (i < 0)
				i = head.indexOf(";" + key + "=\"");
			if (i < 0)
				return null;
			int s = i + key.length() + 3;
			return head.substring(s, head.indexOf('"', s));
		}

		private static int indexOf(byte[] b, byte[] x, int from) {
			outer: for (int i = from; i <= b.length - x.length; i++) {
				for (int j = 0; j < x.length; j++)
					if (b[i + j] != x[j])
						continue outer;
				return i;
			}
			return -1;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		long l(String k, long def) {
			return Api.num(s(k), def);
		}

		int i(String k, int def) {
			return (int) Api.num(s(k), def);
		}
	}
}
