// Stand-in backend: in-memory state seeded from stubs/server/seed.json, and the bank zips built from it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's state: the seed file's records (field names as in seed.json) plus what requests
 * change. Every access holds the StubServer's lock.
 */
final class Data {
	static final class User {
		long uid;
		String username, password, name, spell, phone, email, title, desc, avatar;
		int gender, province, city, type, vip;
		double balance;
		boolean public_phone, public_email, friendAuth = true, recommendUser = true, enableAllPush = true;
		transient Set<Long> friends = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), invites = new LinkedHashSet<>(),
				apnsOff = new HashSet<>();
		transient List<String> pics = new ArrayList<>();
	}

	static final class Group {
		long id, owner;
		String name, profile, avatar;
		List<Long> members = new ArrayList<>();
		int privacy, authType;
		boolean enableLink;
		transient Set<Long> apnsOff = new HashSet<>();
		transient Map<Long, Long> applies = new LinkedHashMap<>();
	}

	static final class Subject {
		int subject_id, section_id, type;
		float score;
		String section_name, question, answer, explain, material;
		List<String> options;
	}

	static final class Bank {
		long lib_id, public_uid, publish_time;
		int sec_category_id, duration, full_marks, pass_marks, exam_type, province, city;
		String name, year, version, desc, key;
		List<Subject> subjects = new ArrayList<>();
		List<Media> media = new ArrayList<>();
		transient byte[] zip;
		transient String md5;
	}

	/** An image of a bank's questions, drawn at its pixel size when the zip is built. */
	static final class Media {
		String name;
		int width, height;
	}

	static final class Score {
		long qbankid, uid, time; // time: the seconds the exam took
		double score;
	}

	static final class Agency {
		long public_id;
		int type_id;
		String tel, logo, index_url, signurl;
		JsonArray submenu = new JsonArray();
	}

	static final class Activity {
		int id, is_course, money, limited;
		long public_uid, start_time, end_time;
		String name, activity_type, timestr, location, city_info, des, lat, lon;
		JsonArray teachers = new JsonArray();
		transient Set<Long> signed = new LinkedHashSet<>();
	}

	static final class VClass {
		int classid;
		long public_uid;
		String classname;
	}

	static final class Video {
		int video_id, classid, pay_fee, play_time;
		long public_uid, qbankid, publish_time;
		String title, file_id, weburl;
		transient int views;
	}

	static final class Study {
		int studyid;
		long qbankid, time;
		String title, desc, url;
		transient Set<Long> praised = new HashSet<>();
	}

	static final class Feed {
		long weibo_id, qbankid, uid, ctime;
		int type = 1;
		String content, local_id;
		List<String> pics = new ArrayList<>();
		transient Set<Long> praised = new LinkedHashSet<>();
	}

	static final class Comment {
		long id, weibo_id, uid, ctime, reply_id;
		String comment;
	}

	static final class Order {
		String orderno, type, subject;
		long uid, param, ctime;
		int fee, status;
	}

	static final class Msg {
		long from, to;
		String text;
	}

	static final class Seed {
		List<User> users = new ArrayList<>();
		List<long[]> friends = new ArrayList<>(), blocks = new ArrayList<>(), downloads = new ArrayList<>();
		List<Group> groups = new ArrayList<>();
		JsonArray areas = new JsonArray(), categories = new JsonArray();
		List<Bank> banks = new ArrayList<>();
		List<Score> scores = new ArrayList<>();
		List<Agency> agencies = new ArrayList<>();
		List<Activity> activities = new ArrayList<>();
		List<VClass> video_classes = new ArrayList<>();
		List<Video> videos = new ArrayList<>();
		List<Study> study = new ArrayList<>();
		List<Feed> feeds = new ArrayList<>();
		List<Comment> comments = new ArrayList<>();
		List<String> incoming_types = new ArrayList<>();
		JsonObject upgrade = new JsonObject();
		List<Msg> messages = new ArrayList<>();
	}

	final Seed seed;
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<Long, Group> groups = new LinkedHashMap<>();
	final Map<Long, Bank> banks = new LinkedHashMap<>();
	final Map<Long, Set<Long>> downloads = new HashMap<>();
	final Map<String, Long> tokens = new HashMap<>();
	final Set<Long> kicked = new HashSet<>();
	/**
	 * Uploaded files exist only in this in-memory map, under the ids that store hands out. Nothing
	 * is written to disk here, so the files are gone once the process ends.
	 */
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, Upload> uploads = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<Long, Set<String>> bought = new HashMap<>();
	final Map<Long, List<Map<String, Object>>> fees = new HashMap<>();
	/**
	 * Verification codes and reset passwords are only recorded in this map. This stub delivers no
	 * SMS, so the map is the one place the current code can be read.
	 */
	final Map<String, String> codes = new HashMap<>();
	final List<Map<String, String>> crashes = new ArrayList<>(), opinions = new ArrayList<>(), reports = new ArrayList<>(),
			auths = new ArrayList<>();
	long nextId = 100000;

	static final class Upload {
		int tblocks;
		Map<Integer, byte[]> blocks = new HashMap<>();
		String picId, thumb = "";
	}

	Data(Seed seed) {
		this.seed = seed;
		for (User u : seed.users)
			users.put(u.uid, u);
		for (long[] f : seed.friends) {
			user(f[0]).friends.add(f[1]);
			user(f[1]).friends.add(f[0]);
		}
		for (long[] b : seed.blocks)
			user(b[0]).blocks.add(b[1]);
		for (Group g : seed.groups)
			groups.put(g.id, g);
		for (Bank b : seed.banks)
			banks.put(b.lib_id, b);
		for (long[] dl : seed.downloads)
			downloaded(dl[0]).add(dl[1]);
	}

	User user(long uid) {
		return users.get(uid);
	}

	User byName(String name) {
		for (User u : users.values())
			if (name != null && (name.equals(u.username) || name.equals(u.phone) || name.equals(u.email)))
				return u;
		return null;
	}

	Set<Long> downloaded(long bank) {
		return downloads.computeIfAbsent(bank, k -> new LinkedHashSet<>());
	}

	long newId() {
		return ++nextId;
	}

	/** "group/viewer" of groupavatar/get: the file of the group's avatar, else of its first other member's that has one. */
	String groupAvatar(String ids) {
		String[] p = ids.split("/");
		Group g = groups.get(Api.num(p[0]));
		List<String> urls = new ArrayList<>();
		long viewer = Api.num(p.length > 1 ? p[1] : "");
		if (g != null) {
			urls.add(g.avatar);
			for (long m : g.members)
				if (m != viewer && user(m) != null)
					urls.add(user(m).avatar);
		}
		for (String u : urls)
			if (u != null && u.contains("files/"))
				return u.substring(u.lastIndexOf("files/") + 6);
		return "";
	}

	String store(byte[] bytes) {
		String id = "f" + newId();
		files.put(id, bytes);
		return id;
	}

	// ---- bank zip: crypt.txt, subjects.txt, elib.txt and a media file, as DownloadLargeFileTask unpacks it

	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	byte[] zip(Bank b) throws Exception {
		if (b.zip == null) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ZipOutputStream z = new ZipOutputStream(bo);
			JsonObject crypt = new JsonObject();
			crypt.addProperty("secretkey", b.key);
			put(z, "crypt.txt", (crypt + "\n").getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (Subject s : b.subjects) {
				Map<String, Object> o = new LinkedHashMap<>();
				o.put("subject_id", s.subject_id);
				o.put("section_id", s.section_id);
				o.put("section_name", s.section_name);
				o.put("lib_id", b.lib_id);
				o.put("question", encrypt(s.question, b.key));
				o.put("type", s.type);
				o.put("score", s.score);
				o.put("options", s.options);
				o.put("answer", s.answer);
				o.put("explain", s.explain);
				o.put("material", s.material);
				sb.append(StubServer.GSON.toJson(o)).append('\n');
			}
			byte[] subjects = sb.append('\n').toString().getBytes(StandardCharsets.UTF_8);
			put(z, "subjects.txt", subjects);
			Map<String, Object> elib = new LinkedHashMap<>();
			elib.put("lib_id", b.lib_id);
			elib.put("offline_size", subjects.length);
			elib.put("exam_type", b.exam_type);
			put(z, "elib.txt", StubServer.GSON.toJson(elib).getBytes(StandardCharsets.UTF_8));
			for (Media m : b.media)
				stored(z, "media/" + m.name, png(m.width, m.height));
			z.close();
			b.zip = bo.toByteArray();
			b.md5 = md5Hex(b.zip);
		}
		return b.zip;
	}

	/** An entry kept as it is (not deflated), as zips keep images. */
	private static void stored(ZipOutputStream z, String name, byte[] data) throws Exception {
		ZipEntry e = new ZipEntry(name);
		e.setMethod(ZipEntry.STORED);
		e.setSize(data.length);
		CRC32 crc = new CRC32();
		crc.update(data);
		e.setCrc(crc.getValue());
		z.putNextEntry(e);
		z.write(data);
		z.closeEntry();
	}

	/** A w x h RGB PNG of a colour gradient, its pixel data uncompressed as a camera photo barely compresses. */
	static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(x * 255 / w);
				raw.write(y * 255 / h);
				raw.write(128);
			}
		}
		Deflater def = new Deflater(Deflater.NO_COMPRESSION);
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream o = new DeflaterOutputStream(idat, def)) {
			raw.writeTo(o);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static void put(ZipOutputStream z, String name, byte[] data) throws Exception {
		z.putNextEntry(new ZipEntry(name));
		z.write(data);
		z.closeEntry();
	}

	/** The encoder of the app's question decrypt: Base64(AES-CBC(text, key = MD5(secret), the AES IV)). */
	static String encrypt(String text, String secret) throws Exception {
		return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), 0,
				text.getBytes(StandardCharsets.UTF_8).length, secret));
	}

	private static final byte[] IV = { 0x0a, 0x01, 0x0b, 0x05, 0x04, 0x0f, 0x07, 0x09, 0x17, 0x03, 0x01, 0x06, 0x08, 0x0c,
			0x0d, 0x5b };

	/** AES/CBC with PKCS5 padding (the same bytes as the client's PKCS7 for 16-byte blocks). */
	static byte[] aes(int mode, byte[] data, int off, int len, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
				new IvParameterSpec(IV));
		return c.doFinal(data, off, len);
	}

	static String md5Hex(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(data))
			sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
