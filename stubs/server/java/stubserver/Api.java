// Stand-in backend: its JSON API endpoints, answered from the in-memory state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Data.Activity;
import stubserver.Data.Bank;
import stubserver.Data.Comment;
import stubserver.Data.Feed;
import stubserver.Data.Order;
import stubserver.Data.User;
import stubserver.Data.Video;
import stubserver.StubServer.Req;

/** The JSON API: one method per path, replies computed from the request and the state. */
final class Api {
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private final StubServer s;
	private final Data d;

	Api(StubServer s) {
		this.s = s;
		this.d = s.d;
	}

	Object call(Req r) throws Exception {
		User me = me(r);
		if (me != null && d.kicked.remove(me.uid))
			throw new Fail(2001, "您的账号已在其他设备登录，请重新登录");
		switch (r.path) {
		case "m_other/datachange.json": return dataChange(r);
		case "m_other/opinion.json":
			if (r.s("opinion").isEmpty())
				throw new Fail(1, "反馈内容不能为空");
			d.opinions.add(rec(r, me, "opinion", "contact", "client_version", "platform", "device_id"));
			return null;
		case "m_other/catch_exception.json":
			d.crashes.add(rec(r, me, "excep", "client_version", "platform", "device_id"));
			return null;
		case "m_assistant/welcome": {
			User to = found(d.user(r.l("to_id", 0)), "用户不存在");
			for (User u : d.users.values())
				if (u.type == 100)
					s.im.sendText(u.uid, to.uid, "欢迎加入考吧，" + to.name + "！");
			return null;
		}
		case "m_other/checkupgrade.json": return upgrade(r);
		case "m_other/upload.json":
		case "m_mms/send.json": return upload(r, need(me));
		case "m_other/banner.json":
		case "m_activity/banner_list.json": return banner(r);
		// exam
		case "m_exam/qbanksearch.json": {
			long cls = r.l("classid", 0), prov = r.l("province", 0), city = r.l("city", 0);
			return banks(r, me, b -> (cls <= 0 || b.sec_category_id == cls || parent(b.sec_category_id) == cls)
					&& (prov <= 0 || b.province == prov) && (city <= 0 || b.city == city)
					&& (r.l("year", 0) <= 0 || r.s("year").equals(b.year)) && match(r, b.name, b.desc), 10);
		}
		case "m_org/qbank_list.json":
			return banks(r, me, b -> b.public_uid == r.l("public_uid", 0)
					&& (r.l("year", 0) <= 0 || r.s("year").equals(b.year)) && match(r, b.name, b.desc), 20);
		case "m_user/userqbanks.json": {
			long uid = r.l("userid", me == null ? 0 : me.uid);
			return banks(r, me, b -> d.downloaded(b.lib_id).contains(uid), 10);
		}
		case "m_my/myqbank.json": {
			long uid = need(me).uid;
			return banks(r, me, b -> d.downloaded(b.lib_id).contains(uid), 10);
		}
		case "m_exam/qbankinfo.json": return lib(bank(r), me);
		case "m_exam/qbankdown.json": {
			Bank b = bank(r);
			User u = d.user(r.l("userid", 0));
			if (u != null || me != null)
				d.downloaded(b.lib_id).add(u != null ? u.uid : me.uid);
			return m("zipmd5", md5(b), "filesize", d.zip(b).length, "downurl", s.baseUrl() + "m_exam/zip/" + b.lib_id + ".zip");
		}
		case "m_exam/qbankusers.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (long uid : d.downloaded(bank(r).lib_id))
				if (match(r, d.user(uid).name))
					l.add(kbUser(d.user(uid)));
			return page(r, l, "user_id", 20);
		}
		case "m_exam/result_order.json": return ranking(r);
		case "m_exam/report_error.json":
			bank(r);
			if (r.l("qid", 0) <= 0)
				throw new Fail(1, "题目编号错误");
			d.reports.add(rec(r, me, "qbankid", "qid", "errortype", "desc", "contact"));
			return null;
		// user
		case "m_user/check_exist.json":
			if (r.s("username").isEmpty())
				throw new Fail(1, "用户名不能为空");
			if (d.byName(r.s("username")) != null)
				throw new Fail(5001, "该用户名已被注册");
			return null;
		case "m_user/reg.json": return register(r);
		case "m_user/userinfo.json": {
			long uid = r.l("userid", 0);
			return detail(found(uid > 0 ? d.user(uid) : me, "用户不存在"), me);
		}
		case "m_user/set_auth":
			d.auths.add(rec(r, me, "user_id", "auth_type", "auth_token", "auth_info"));
			return null;
		case "m_user/update_userinfo.json": return updateUser(r, need(me));
		case "user/set_get.json": {
			if (!r.s("get_key").equals("area"))
				throw new Fail(1, "不支持的选项：" + r.s("get_key"));
			List<Object> l = new ArrayList<>();
			for (JsonElement p : d.seed.areas)
				l.add(m("id", p.getAsJsonObject().get("province_id"), "title", p.getAsJsonObject().get("province_title")));
			return l;
		}
		case "user/get_city.json": {
			List<Object> l = new ArrayList<>();
			for (JsonElement p : d.seed.areas)
				if (p.getAsJsonObject().get("province_id").getAsLong() == r.l("id", -1))
					for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys"))
						l.add(m("id", c.getAsJsonObject().get("city_id"), "title", c.getAsJsonObject().get("city_title")));
			return l;
		}
		// find
		case "m_find/study_list.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Data.Study st : d.seed.study)
				if (r.l("qbankid", 0) <= 0 || st.qbankid == r.l("qbankid", 0))
					l.add(m("studyid", st.studyid, "title", st.title, "desc", st.desc, "url", abs(st.url), "praise", st.praised.size(),
							"is_praised", me != null && st.praised.contains(me.uid), "time", st.time));
			return page(r, l, "studyid", 10);
		}
		case "m_find/study_praise.json": {
			Data.Study st = null;
			for (Data.Study x : d.seed.study)
				if (x.studyid == r.l("studyid", 0))
					st = x;
			found(st, "资料不存在");
			if (r.i("type", 1) == 1)
				st.praised.add(need(me).uid);
			else
				st.praised.remove(need(me).uid);
			return null;
		}
		// agencies, videos
		case "m_org/get_om_list.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Data.Agency a : d.seed.agencies)
				if (r.l("type_id", 0) <= 0 || a.type_id == r.l("type_id", 0))
					l.add(m("public_id", a.public_id, "public_name", d.user(a.public_id).name, "url", a.logo));
			return page(r, l, "public_id", 10);
		}
		case "m_org/omindex.json": {
			Data.Agency a = agency(r.l("public_uid", 0));
			return m("tel", a.tel, "public_name", d.user(a.public_id).name, "isfollow", me != null && me.friends.contains(a.public_id),
					"wgw", m("index", m("url", abs(a.index_url)), "submenu", abs(a.submenu)), "signurl", abs(a.signurl));
		}
		case "m_org/video_list.json": {
			long pub = r.l("public_uid", 0), cls = r.l("classid", 0), bank = r.l("qbankid", 0);
			return videos(r, me, v -> (pub <= 0 || v.public_uid == pub) && (cls <= 0 || v.classid == cls)
					&& (bank <= 0 || v.qbankid == bank), pub);
		}
		case "m_my/myvideo.json": return videos(r, me, v -> bought(need(me), "video", v.video_id), 0);
		case "m_org/video_detail.json": return videoDetail(r, me);
		// activities
		case "m_activity/actlist.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Activity a : d.seed.activities)
				if ((r.l("public_uid", 0) <= 0 || a.public_uid == r.l("public_uid", 0))
						&& (r.s("is_source").isEmpty() || a.is_course == r.i("is_source", 0)))
					l.add(activity(a, me));
			return page(r, l, "id", 10);
		}
		case "m_my/myact.json":
		case "m_my/mycourse.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Activity a : d.seed.activities)
				if (a.signed.contains(need(me).uid) && a.is_course == (r.path.endsWith("myact.json") ? 0 : 1))
					l.add(activity(a, me));
			return page(r, l, "id", 10);
		}
		case "m_activity/actdetail.json": return activityDetail(act(r), me);
		case "m_activity/sign.json": {
			Activity a = act(r);
			if (a.signed.contains(need(me).uid))
				throw new Fail(1, "您已报名该活动");
			if (a.limited > 0 && a.signed.size() >= a.limited)
				throw new Fail(1, "报名人数已满");
			if (a.money > 0 && !bought(me, "activity", a.id))
				throw new Fail(1, "请先支付报名费用");
			a.signed.add(me.uid);
			return null;
		}
		case "m_activity/delsign.json":
			if (!act(r).signed.remove(need(me).uid))
				throw new Fail(1, "您尚未报名该活动");
			return null;
		// orders
		case "m_order/create_order.json": return createOrder(r, need(me));
		case "m_pay/order_pay.json": return pay(r, need(me));
		case "m_pay/order_checkpay.json": {
			Order o = order(r, need(me));
			return m("is_over", o.status, "event", m("name", o.type, "value", String.valueOf(o.param)));
		}
		case "m_pay/user_detail.json": {
			User u = found(d.user(r.l("userid", need(me).uid)), "用户不存在");
			return page(r, new ArrayList<>(d.fees.getOrDefault(u.uid, new ArrayList<>())), "id", 20);
		}
		// feeds
		case "m_feed/feed_list.json": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (int i = d.seed.feeds.size() - 1; i >= 0; i--)
				if (r.l("qbankid", 0) <= 0 || d.seed.feeds.get(i).qbankid == r.l("qbankid", 0))
					l.add(feed(d.seed.feeds.get(i), me));
			return page(r, l, "weibo_id", 10);
		}
		case "m_feed/feed_detail.json": return feed(feed(r), me);
		case "m_feed/feed_publish.json": return publish(r, need(me));
		case "m_feed/feed_delete.json": {
			Feed f = feed(r);
			if (f.uid != need(me).uid)
				throw new Fail(1, "只能删除自己的动态");
			d.seed.feeds.remove(f);
			d.seed.comments.removeIf(c -> c.weibo_id == f.weibo_id);
			return null;
		}
		case "m_feed/feed_praise.json":
			if (!feed(r).praised.add(need(me).uid))
				throw new Fail(1, "您已赞过");
			return null;
		case "m_feed/feed_unpraise.json":
			if (!feed(r).praised.remove(need(me).uid))
				throw new Fail(1, "您还没有赞过");
			return null;
		case "m_feed/users_praised_onefeed.json": {
			Feed f = feed(r);
			List<Map<String, Object>> l = new ArrayList<>();
			for (long uid : f.praised)
				l.add(m("id", f.weibo_id * 100000 + uid, "weibo_id", f.weibo_id, "top_id", f.weibo_id, "uid", uid, "ctime", f.ctime,
						"user", newUser(d.user(uid))));
			return page(r, l, "id", 20);
		}
		case "m_feed/feed_comment_list.json": {
			Feed f = feed(r);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Comment c : d.seed.comments)
				if (c.weibo_id == f.weibo_id)
					l.add(0, comment(c));
			return page(r, l, "id", 20);
		}
		case "m_feed/feed_comment_add.json": {
			Feed f = feed(r);
			if (r.s("content").isEmpty())
				throw new Fail(1, "评论内容不能为空");
			Comment c = new Comment();
			c.id = d.newId();
			c.weibo_id = f.weibo_id;
			c.uid = need(me).uid;
			c.comment = r.s("content");
			c.reply_id = r.l("reply_comment_id", 0);
			c.ctime = now();
			d.seed.comments.add(c);
			return comment(c);
		}
		case "m_feed/feed_comment_delete.json": {
			Feed f = feed(r);
			long uid = need(me).uid;
			if (!d.seed.comments.removeIf(c -> c.id == r.l("comment_id", 0) && c.weibo_id == f.weibo_id && (c.uid == uid || f.uid == uid)))
				throw new Fail(1, "评论不存在或无权删除");
			return null;
		}
		default:
			System.err.println("StubServer: unknown path " + r.path + " " + r.p);
			throw new Fail(404, "接口不存在：" + r.path);
		}
	}

	// ---- users

	private User me(Req r) {
		Long uid = d.tokens.get(r.s(r.p.containsKey("access_token") ? "access_token" : "accesstoken"));
		return d.user(uid != null ? uid : r.l("cuid", r.l("suid", 0)));
	}

	private static User need(User me) {
		if (me == null)
			throw new Fail(1, "请先登录");
		return me;
	}

	private static <T> T found(T x, String desc) {
		if (x == null)
			throw new Fail(1, desc);
		return x;
	}

	private Object register(Req r) {
		String name = r.s("username");
		if (name.isEmpty() || r.s("password").isEmpty())
			throw new Fail(1, "用户名和密码不能为空");
		if (d.byName(name) != null)
			throw new Fail(5001, "该用户名已被注册，请直接登录");
		User u = new User();
		u.uid = d.newId();
		u.username = name;
		u.password = r.s("password");
		u.name = r.s("nickname").isEmpty() ? name : r.s("nickname");
		u.spell = name;
		u.gender = r.i("gender", 1);
		u.province = r.i("province", 0);
		u.city = r.i("city", 0);
		d.users.put(u.uid, u);
		return m("uid", u.uid);
	}

	private Object updateUser(Req r, User u) throws Exception {
		Map<String, String> p = r.p;
		if (p.containsKey("name")) {
			if (r.s("name").isEmpty())
				throw new Fail(1, "昵称不能为空");
			u.name = r.s("name");
		}
		if (p.containsKey("title"))
			u.title = r.s("title");
		if (p.containsKey("desc"))
			u.desc = r.s("desc");
		if (p.containsKey("gender"))
			u.gender = r.i("gender", u.gender);
		if (p.containsKey("province"))
			u.province = r.i("province", u.province);
		if (p.containsKey("city"))
			u.city = r.i("city", u.city);
		if (p.containsKey("email"))
			u.email = r.s("email");
		if (p.containsKey("phone"))
			u.phone = r.s("phone");
		if (p.containsKey("public_phone"))
			u.public_phone = flag(r.s("public_phone"));
		if (p.containsKey("public_email"))
			u.public_email = flag(r.s("public_email"));
		if (p.containsKey("user_pics")) {
			List<String> pics = new ArrayList<>();
			for (String id : r.s("user_pics").split(","))
				if (!id.trim().isEmpty()) {
					if (!d.files.containsKey(id.trim()))
						throw new Fail(1, "图片不存在：" + id.trim());
					pics.add(id.trim());
				}
			u.pics = pics;
			u.avatar = pics.isEmpty() ? null : s.baseUrl() + "files/" + pics.get(0);
		}
		return detail(u, u);
	}

	private static boolean flag(String v) {
		return v.equals("1") || v.equalsIgnoreCase("true");
	}

	Map<String, Object> kbUser(User u) {
		return m("user_id", u.uid, "name", u.name, "avatar_url", u.avatar, "title", u.title, "gender", u.gender);
	}

	Map<String, Object> newUser(User u) {
		return m("user_id", u.uid, "name", u.name, "avatar_url", u.avatar, "phonenum", visiblePhone(u, null) == null ? null : Collections.singletonList(visiblePhone(u, null)), "type", u.type,
				"profile", u.desc, "vip_type", u.vip, "gender", u.gender);
	}

	static String visiblePhone(User u, User viewer) {
		return viewer != null && (viewer == u || u.public_phone && viewer.friends.contains(u.uid)) || u.public_phone ? u.phone : null;
	}

	private Object detail(User u, User viewer) throws Exception {
		List<Object> pics = new ArrayList<>(), libs = new ArrayList<>(), common = new ArrayList<>();
		for (String id : u.pics)
			pics.add(m("pic_id", id, "url", s.baseUrl() + "files/" + id, "large_url", s.baseUrl() + "files/" + id));
		for (Bank b : d.banks.values())
			if (d.downloaded(b.lib_id).contains(u.uid))
				libs.add(lib(b, viewer));
		if (viewer != null && viewer != u)
			for (long f : u.friends)
				if (viewer.friends.contains(f))
					common.add(newUser(d.user(f)));
		boolean self = viewer == u;
		return m("user_id", u.uid, "name", u.name, "alphabet", u.spell == null || u.spell.isEmpty() ? "#" : u.spell.substring(0, 1).toUpperCase(),
				"user_pics", pics, "gender", u.gender, "region", region(u.province, u.city),
				"phone", self || u.public_phone ? u.phone : null, "email", self || u.public_email ? u.email : null,
				"public_phone", u.public_phone, "public_email", u.public_email, "title", u.title, "desc", u.desc,
				"downloaded_libs", libs, "common_friends", common);
	}

	private Map<String, Object> region(long province, long city) {
		Map<String, Object> m = m("province_id", province, "city_id", city);
		for (JsonElement p : d.seed.areas)
			if (p.getAsJsonObject().get("province_id").getAsLong() == province) {
				m.put("province_title", p.getAsJsonObject().get("province_title").getAsString());
				for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys"))
					if (c.getAsJsonObject().get("city_id").getAsLong() == city)
						m.put("city_title", c.getAsJsonObject().get("city_title").getAsString());
			}
		return m;
	}

	// ---- app

	private Object dataChange(Req r) throws Exception {
		Map<String, Object> o = m();
		if (!Data.md5Hex(d.seed.areas.toString().getBytes(StandardCharsets.UTF_8)).equals(r.s("areamd5")))
			o.put("areainfo", d.seed.areas);
		StringBuilder ids = new StringBuilder();
		subIds(d.seed.categories, ids, false);
		if (!Data.md5Hex(ids.toString().getBytes(StandardCharsets.UTF_8)).equals(r.s("classmd5")))
			o.put("classinfo", d.seed.categories);
		Bank b = d.banks.get(r.l("qbankid", 0));
		if (b != null) {
			o.put("qbankversion", b.version);
			o.put("size", d.zip(b).length);
			o.put("update_desc", b.version.equals(r.s("qbankversion")) ? "" : "题库已更新到" + b.version + "版");
		}
		return o;
	}

	/** The non-root category ids joined by '|', the string the app's category hash is taken of. */
	private static void subIds(JsonArray cats, StringBuilder sb, boolean add) {
		for (JsonElement e : cats) {
			JsonObject c = e.getAsJsonObject();
			if (add)
				sb.append(sb.length() > 0 ? "|" : "").append(c.get("category_id").getAsLong());
			if (c.has("sub_categories"))
				subIds(c.getAsJsonArray("sub_categories"), sb, true);
		}
	}

	private long parent(long cat) {
		for (JsonElement e : d.seed.categories)
			if (e.getAsJsonObject().has("sub_categories"))
				for (JsonElement c : e.getAsJsonObject().getAsJsonArray("sub_categories"))
					if (c.getAsJsonObject().get("category_id").getAsLong() == cat)
						return e.getAsJsonObject().get("category_id").getAsLong();
		return -1;
	}

	private Object upgrade(Req r) {
		JsonObject u = d.seed.upgrade;
		double latest = u.has("version") ? u.get("version").getAsDouble() : 0;
		double cur;
		try {
			cur = Double.parseDouble(r.s("client_version").replaceAll("^([0-9]+(\\.[0-9]+)?).*$", "$1"));
		} catch (NumberFormatException e) {
			cur = 0;
		}
		if (latest <= cur)
			throw new Fail(5002, "目前版本已最新,暂无新版本");
		String url = u.has("url") ? u.get("url").getAsString() : "";
		return m("version", latest, "flags", u.has("flags") ? u.get("flags").getAsInt() : 0, "release_time", now(),
				"url", abs(url), "description", u.has("description") ? u.get("description").getAsString() : "");
	}

	/** Block upload: blocks arrive by cblock (-1 = "which blocks do you have?"); the last one completes the file. */
	private Object upload(Req r, User me) throws Exception {
		String key = me.uid + ":" + r.s("fhashcode");
		if (r.s("fhashcode").isEmpty())
			throw new Fail(1, "缺少文件标识");
		Data.Upload u = d.uploads.computeIfAbsent(key, k -> new Data.Upload());
		u.tblocks = Math.max(1, r.i("tblocks", 1));
		byte[] f = r.files.get("file");
		if (!r.s("thumb").isEmpty())
			u.thumb = r.s("thumb");
		int cblock = r.i("cblock", -1);
		if (u.picId == null && f != null && f.length > 0)
			u.blocks.put(u.tblocks == 1 || cblock < 0 ? 0 : cblock, f);
		int last = -1;
		while (u.blocks.containsKey(last + 1))
			last++;
		if (u.picId == null && last + 1 >= u.tblocks) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (int i = 0; i < u.tblocks; i++)
				all.write(u.blocks.get(i));
			u.picId = d.store(all.toByteArray());
			if (r.path.equals("m_mms/send.json"))
				s.im.sendMedia(me.uid, r.l("ruid", -1), r.i("type", 0), s.baseUrl() + "files/" + u.picId, u.thumb, all.size(),
						r.i("time", 0));
		}
		if (u.picId == null)
			return m("isfinished", 0, "cblock", last);
		String url = s.baseUrl() + "files/" + u.picId;
		return m("isfinished", 1, "cblock", u.tblocks - 1, "picItem", m("pic_id", u.picId, "url", url, "large_url", url));
	}

	private Object banner(Req r) {
		List<Object> l = new ArrayList<>();
		Bank b = d.banks.get(r.l("qbankid", 0));
		long pub = r.l("public_uid", b == null ? 0 : b.public_uid);
		for (Activity a : d.seed.activities)
			if ((pub <= 0 || a.public_uid == pub)
					&& (r.s("is_course").isEmpty() || a.is_course == r.i("is_course", 0)))
				l.add(m("picurl", s.baseUrl() + "files/banner" + a.id, "title", a.name, "url", s.baseUrl() + "web/activity/" + a.id, "desc", a.des));
		return m("duration", 500, "interval", 5000, "list", l);
	}

	// ---- exam

	private Bank bank(Req r) {
		return found(d.banks.get(r.l("qbankid", 0)), "题库不存在");
	}

	private String md5(Bank b) throws Exception {
		d.zip(b);
		return b.md5;
	}

	Map<String, Object> lib(Bank b, User viewer) throws Exception {
		List<Object> users = new ArrayList<>();
		for (long uid : d.downloaded(b.lib_id))
			if (users.size() < 5)
				users.add(kbUser(d.user(uid)));
		int size = d.zip(b).length; // bytes; the bank's "size" goes out in KB, as its detail shows it
		return m("lib_id", b.lib_id, "sec_category_id", b.sec_category_id, "name", b.name, "year", b.year,
				"publish_time", String.valueOf(b.publish_time), "version", b.version, "size", (size + 1023) / 1024,
				"count_of_subject", b.subjects.size(), "duration", b.duration, "full_marks", b.full_marks, "pass_marks", b.pass_marks,
				"desc", b.desc, "download_url", s.baseUrl() + "static/download/qbank/", "url", s.baseUrl() + "files/bank" + b.lib_id,
				"exam_type", b.exam_type, "downloaded_users", users, "downloaded_usercount", d.downloaded(b.lib_id).size(),
				"region", region(b.province, b.city), "offline_size", size, "new_version", b.version, "new_size", size);
	}

	private Object banks(Req r, User me, Predicate<Bank> p, int count) throws Exception {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Bank b : d.banks.values())
			if (p.test(b))
				l.add(lib(b, me));
		return page(r, l, "lib_id", count);
	}

	private Object ranking(Req r) {
		Bank b = bank(r);
		List<Data.Score> scores = new ArrayList<>();
		for (Data.Score sc : d.seed.scores)
			if (sc.qbankid == b.lib_id)
				scores.add(sc);
		scores.sort((x, y) -> Double.compare(y.score, x.score));
		List<Map<String, Object>> l = new ArrayList<>();
		Map<String, Object> top = null;
		for (Data.Score sc : scores) {
			Map<String, Object> o = m("user", kbUser(d.user(sc.uid)), "order", l.size() + 1, "time", sc.time, "score", sc.score);
			l.add(o);
			if (top == null && sc.uid == r.l("userid", 0))
				top = o;
		}
		Map<String, Object> pg = page(r, l, "order", 10);
		if (top != null && r.s("max_id").isEmpty())
			pg.put("topuser", StubServer.GSON.toJson(top));
		return pg;
	}

	// ---- agencies, videos

	private Data.Agency agency(long id) {
		for (Data.Agency a : d.seed.agencies)
			if (a.public_id == id)
				return a;
		throw new Fail(1, "机构不存在");
	}

	private boolean bought(User u, String type, long id) {
		return d.bought.getOrDefault(u.uid, Collections.<String>emptySet()).contains(type + ":" + id);
	}

	private Map<String, Object> course(Video v, User me) {
		return m("video_id", v.video_id, "title", v.title, "time", String.valueOf(v.publish_time), "view_num", v.views,
				"need_pay", v.pay_fee > 0 && (me == null || !bought(me, "video", v.video_id)) ? 1 : 0, "pay_fee", v.pay_fee,
				"weburl", abs(v.weburl), "avatar_url", s.baseUrl() + "files/video" + v.video_id);
	}

	private Object videos(Req r, User me, Predicate<Video> p, long pub) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Video v : d.seed.videos)
			if (p.test(v))
				l.add(course(v, me));
		Map<String, Object> pg = page(r, l, "video_id", 10);
		List<Object> classes = new ArrayList<>();
		for (Data.VClass c : d.seed.video_classes)
			if (pub <= 0 || c.public_uid == pub)
				classes.add(m("classid", c.classid, "classname", c.classname));
		pg.put("class_info", classes);
		return pg;
	}

	private List<Object> streams(Video v) {
		List<Object> l = new ArrayList<>();
		l.add(m("url", s.baseUrl() + "files/" + v.file_id + ".mp4", "name", "标清"));
		l.add(m("url", s.baseUrl() + "files/" + v.file_id + "_hd.mp4", "name", "高清"));
		return l;
	}

	private Object videoDetail(Req r, User me) {
		Video v = null;
		for (Video x : d.seed.videos)
			if (x.video_id == r.l("video_id", 0))
				v = x;
		found(v, "视频不存在");
		if (v.pay_fee > 0 && (me == null || !bought(me, "video", v.video_id)))
			throw new Fail(1, "该视频需要购买后才能观看");
		v.views++;
		List<Object> other = new ArrayList<>();
		for (Video o : d.seed.videos)
			if (o != v && o.public_uid == v.public_uid && o.classid == v.classid)
				other.add(m("time", String.valueOf(o.play_time), "weburl", abs(o.weburl), "title", o.title,
						"file_id", o.file_id, "video_streams", streams(o)));
		return m("video_streams", streams(v), "video_id", v.video_id, "file_id", v.file_id, "title", v.title, "play_time", v.play_time,
				"view_num", v.views, "publish_time", v.publish_time, "desc_url", s.baseUrl() + "web/video/" + v.video_id,
				"avatar_url", s.baseUrl() + "files/video" + v.video_id, "video_other", other);
	}

	// ---- activities

	private Activity act(Req r) {
		for (Activity a : d.seed.activities)
			if (a.id == r.l("activity_id", 0))
				return a;
		throw new Fail(1, "活动不存在");
	}

	private Map<String, Object> activity(Activity a, User me) {
		User pub = d.user(a.public_uid);
		boolean full = a.limited > 0 && a.signed.size() >= a.limited;
		return m("activity_type", a.activity_type, "avatar_url", pub.avatar, "city_info", a.city_info, "end_time", a.end_time, "id", a.id,
				"intrestedcount", 0, "is_course", a.is_course, "location", a.location, "money", a.money, "name", a.name, "owner", pub.name,
				"ownerid", pub.uid, "public_info", kbUser(pub), "registedcount", a.signed.size(), "start_time", a.start_time,
				"state", full ? "已报满" : "报名中", "state_type", full ? 1 : 0, "timestr", a.timestr,
				"need_pay", a.money > 0 && (me == null || !bought(me, "activity", a.id)) ? 1 : 0);
	}

	private Object activityDetail(Activity a, User me) {
		Map<String, Object> o = activity(a, me);
		List<Object> reg = new ArrayList<>();
		for (long uid : a.signed)
			reg.add(kbUser(d.user(uid)));
		o.putAll(m("teachers", abs(a.teachers), "des", a.des, "des_url", s.baseUrl() + "web/activity/" + a.id, "intrestedlist", new ArrayList<>(),
				"isfull", a.limited > 0 && a.signed.size() >= a.limited, "isregisted", me != null && a.signed.contains(me.uid),
				"lat", a.lat, "lon", a.lon, "limited", a.limited, "registedlist", reg, "share_text", "我在考吧报名了「" + a.name + "」"));
		return o;
	}

	// ---- orders

	private Object createOrder(Req r, User me) {
		String type = r.s("ordertype");
		long id = r.l("param", 0);
		int fee;
		String subject;
		if (type.equals("video")) {
			Video v = null;
			for (Video x : d.seed.videos)
				if (x.video_id == id)
					v = x;
			if (v == null)
				throw new Fail(6001, "视频不存在");
			fee = v.pay_fee;
			subject = v.title;
		} else if (type.equals("activity")) {
			Activity a = null;
			for (Activity x : d.seed.activities)
				if (x.id == id)
					a = x;
			if (a == null)
				throw new Fail(6001, "活动不存在");
			if (a.limited > 0 && a.signed.size() >= a.limited)
				throw new Fail(6001, "报名人数已满");
			fee = a.money;
			subject = a.name;
		} else {
			throw new Fail(6001, "不支持的订单类型：" + type);
		}
		if (fee <= 0)
			throw new Fail(6001, "该内容免费，无需购买");
		if (bought(me, type, id))
			throw new Fail(6002, "您已购买，无需重复支付");
		Order o = new Order();
		o.orderno = "KB" + d.newId();
		o.type = type;
		o.param = id;
		o.uid = me.uid;
		o.fee = fee;
		o.subject = subject;
		o.ctime = now();
		d.orders.put(o.orderno, o);
		return m("order", m("orderno", o.orderno, "status", 0, "fee", fee, "ctime", o.ctime, "order_type", type, "subject", subject,
				"param", String.valueOf(id)), "balance", me.balance);
	}

	private Order order(Req r, User me) {
		Order o = d.orders.get(r.s("orderno"));
		if (o == null || o.uid != me.uid)
			throw new Fail(6101, "订单不存在");
		return o;
	}

	private Object pay(Req r, User me) {
		Order o = order(r, me);
		if (o.status == 1)
			throw new Fail(6102, "订单已支付");
		String payType = r.s("paytype");
		if (r.i("is_use_money", 2) == 1 && me.balance >= o.fee) {
			me.balance -= o.fee;
			o.status = 1;
			d.bought.computeIfAbsent(me.uid, k -> new java.util.HashSet<>()).add(o.type + ":" + o.param);
			if (o.type.equals("activity"))
				for (Activity a : d.seed.activities)
					if (a.id == o.param)
						a.signed.add(me.uid);
			List<Map<String, Object>> fees = d.fees.computeIfAbsent(me.uid, k -> new ArrayList<>());
			fees.add(0, m("id", o.orderno, "time", now(), "desc", "购买" + o.subject, "coin", -o.fee));
			return m("is_over", 1, "event", m("name", o.type, "value", String.valueOf(o.param)));
		}
		if (!payType.equals("alipay") && !payType.equals("wechat"))
			throw new Fail(6103, "余额不足，请选择其他支付方式");
		// The WeChat sign here is just the nonce, and the Alipay string carries no sign at all.
		// WeChat Pay and Alipay both require a signature computed over these order parameters with
		// the merchant key.
		String nonce = Long.toHexString(d.newId() * 2654435761L);
		return m("is_over", 0, "alipay", payType.equals("alipay") ? "partner=\"stub\"&out_trade_no=\"" + o.orderno + "\"&subject=\""
				+ o.subject + "\"&total_fee=\"" + o.fee + "\"&notify_url=\"" + s.baseUrl() + "m_pay/notify\"" : null,
				"wechat", payType.equals("wechat") ? m("appid", "wxstub", "partnerid", "stub", "prepayid", "wx" + o.orderno,
						"package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(now()), "sign", nonce) : null,
				"event", m("name", o.type, "value", String.valueOf(o.param)));
	}

	// ---- feeds

	private Feed feed(Req r) {
		for (Feed f : d.seed.feeds)
			if (f.weibo_id == r.l("weibo_id", 0))
				return f;
		throw new Fail(1, "该动态不存在或已被删除");
	}

	private Map<String, Object> feed(Feed f, User me) throws Exception {
		List<Object> images = new ArrayList<>();
		for (String id : f.pics)
			images.add(m("id", id, "url", s.baseUrl() + "files/" + id, "large_url", s.baseUrl() + "files/" + id, "width", 0, "height", 0));
		long comments = d.seed.comments.stream().filter(c -> c.weibo_id == f.weibo_id).count();
		Bank b = d.banks.get(f.qbankid);
		return m("weibo_id", f.weibo_id, "local_id", f.local_id, "user", newUser(d.user(f.uid)),
				"group", m("group_id", f.qbankid, "name", b == null ? "" : b.name), "type_data", m("images", images), "ctime", f.ctime,
				"content", f.content, "praise_count", f.praised.size(), "comment_count", comments,
				"is_praised", me != null && f.praised.contains(me.uid), "type", f.type,
				"is_comment", me != null && d.seed.comments.stream().anyMatch(c -> c.weibo_id == f.weibo_id && c.uid == me.uid));
	}

	private Object publish(Req r, User me) throws Exception {
		Feed f = new Feed();
		f.type = r.i("type", 1);
		if (f.type == 3)
			for (String id : r.s("source").split(","))
				if (!id.trim().isEmpty()) {
					if (!d.files.containsKey(id.trim()))
						throw new Fail(1, "图片不存在：" + id.trim());
					f.pics.add(id.trim());
				}
		if (r.s("content").isEmpty() && f.pics.isEmpty())
			throw new Fail(1, "内容不能为空");
		f.weibo_id = d.newId();
		f.qbankid = r.l("qbankid", 0);
		f.uid = me.uid;
		f.content = r.s("content");
		f.local_id = r.s("local_id");
		f.ctime = now();
		d.seed.feeds.add(f);
		return feed(f, me);
	}

	private Map<String, Object> comment(Comment c) {
		Comment reply = null;
		for (Comment x : d.seed.comments)
			if (x.id == c.reply_id && c.reply_id > 0)
				reply = x;
		User ru = reply == null ? null : d.user(reply.uid);
		return m("id", c.id, "weibo_id", c.weibo_id, "user", newUser(d.user(c.uid)),
				"reply_user", ru == null ? null : m("uid", ru.uid, "name", ru.name, "profile_image_url", ru.avatar),
				"reply_comment", reply == null ? null : comment(reply), "comment", c.comment, "ctime", c.ctime);
	}

	// ---- helpers

	/** A seed URL relative to this server made absolute; empty stays empty. */
	private String abs(String url) {
		return url == null || url.isEmpty() || url.startsWith("http") ? url : s.baseUrl() + url;
	}

	private List<Object> abs(JsonArray items) {
		List<Object> l = new ArrayList<>();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			for (String k : new String[] { "url", "detail_url", "avatar_url" })
				if (o.has(k))
					o.addProperty(k, abs(o.get(k).getAsString()));
			l.add(o);
		}
		return l;
	}

	/**
	 * A page as KBPageData reads it: the list first, under "data"; max_id = the previous page's
	 * prev_id (the last item's id) pages on, min_id asks for the items before that id.
	 */
	static Map<String, Object> page(Req r, List<Map<String, Object>> items, String idKey, int defCount) {
		int count = r.i("count", defCount);
		if (count <= 0)
			count = defCount;
		int from = 0, to = items.size();
		String max = r.s("max_id"), min = r.s("min_id");
		if (!max.isEmpty() && !max.equals("0"))
			from = indexOf(items, idKey, max) + 1;
		if (!min.isEmpty() && !min.equals("0") && indexOf(items, idKey, min) >= 0)
			to = indexOf(items, idKey, min);
		int end = Math.min(to, from + count);
		List<Map<String, Object>> sub = new ArrayList<>(items.subList(Math.min(from, end), end));
		return m("data", sub, "page_is_last", end >= items.size(),
				"prev_id", sub.isEmpty() ? max : String.valueOf(sub.get(sub.size() - 1).get(idKey)),
				"next_id", sub.isEmpty() ? "" : String.valueOf(sub.get(0).get(idKey)), "total", items.size());
	}

	private static int indexOf(List<Map<String, Object>> items, String idKey, String id) {
		for (int i = 0; i < items.size(); i++)
			if (String.valueOf(items.get(i).get(idKey)).equals(id))
				return i;
		return -1;
	}

	private static boolean match(Req r, String... texts) {
		String k = r.s("keyword");
		for (String t : texts)
			if (k.isEmpty() || t != null && t.contains(k))
				return true;
		return false;
	}

	private static Map<String, String> rec(Req r, User me, String... keys) {
		Map<String, String> o = new LinkedHashMap<>();
		o.put("uid", me == null ? "0" : String.valueOf(me.uid));
		for (String k : keys)
			o.put(k, r.s(k));
		return o;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static long num(String s) {
		return num(s, 0);
	}

	static long num(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
