// Stand-in backend: the IM protocol (framing, AES, gzip, commands, TCP session), answered from the in-memory state.
package stubserver;

import com.dratera.lannono.proto.ZHMessageBlogCommonProto.ZHMessageBlogCommon;
import com.dratera.lannono.proto.ZHMessageFriendaddProto.ZHMessageFriendadd;
import com.dratera.lannono.proto.ZHMessageFriendaddRepProto.ZHMessageFriendaddRep;
import com.dratera.lannono.proto.ZHMessageGroupAuthProto.ZHMessageGroupAuth;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.lannono.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.proto.ZHMessagePicProto.ZHMessagePic;
import com.dratera.lannono.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.lannono.proto.ZHMessageURLVoiceProto.ZHMessageURLVoice;
import com.dratera.lannono.proto.ZHMessageVideoProto.ZHMessageVideo;
import com.dratera.lannono.proto.ZHPBUserVCardProto.ZHPBUserVCard;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.lannono.proto.ZHUserInfoItemProto.ZHUserInfoItem;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lannono.proto.ZHUserVCardPropertyProto.ZHUserVCardProperty;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.lannono.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.lannono.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.lannono.proto.friend.ZHBlockUserRequestProto.ZHBlockUserRequest;
import com.dratera.lannono.proto.friend.ZHDeleteContactRequestProto.ZHDeleteContactRequest;
import com.dratera.lannono.proto.friend.ZHGetBlockListResponseProto.ZHGetBlockListResponse;
import com.dratera.lannono.proto.friend.ZHGetContactListRequestProto.ZHGetContactListRequest;
import com.dratera.lannono.proto.friend.ZHGetContactListResponseProto.ZHGetContactListResponse;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse;
import com.dratera.lannono.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse;
import com.dratera.lannono.proto.friend.ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest;
import com.dratera.lannono.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.lannono.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse;
import com.dratera.lannono.proto.friend.ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest;
import com.dratera.lannono.proto.friend.ZHUnblockUserRequestProto.ZHUnblockUserRequest;
import com.dratera.lannono.proto.group.ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHCheckGroupListResponseProto.ZHCheckGroupListResponse;
import com.dratera.lannono.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.lannono.proto.group.ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHEnableGroupLinkRequestProto.ZHEnableGroupLinkRequest;
import com.dratera.lannono.proto.group.ZHGetGroupListResponseProto.ZHGetGroupListResponse;
import com.dratera.lannono.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHGroupKickoffNotifyProto.ZHGroupKickoffNotify;
import com.dratera.lannono.proto.group.ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification;
import com.dratera.lannono.proto.group.ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.lannono.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.lannono.proto.group.ZHLeaveGroupRequestProto.ZHLeaveGroupRequest;
import com.dratera.lannono.proto.group.ZHSyncGroupListRequestProto.ZHSyncGroupListRequest;
import com.dratera.lannono.proto.group.ZHSyncGroupListResponseProto.ZHSyncGroupListResponse;
import com.dratera.lannono.proto.group.ZHSyncGroupSettingsRequestProto.ZHSyncGroupSettingsRequest;
import com.dratera.lannono.proto.login.ZHDisconnectProto.ZHDisconnect;
import com.dratera.lannono.proto.login.ZHEventsProto.ZHEvent;
import com.dratera.lannono.proto.login.ZHEventsProto.ZHEvents;
import com.dratera.lannono.proto.login.ZHKeepAliveResponseProto.ZHKeepAliveResponse;
import com.dratera.lannono.proto.login.ZHPushEventProto.ZHPushEvent;
import com.dratera.lannono.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.lannono.proto.offline.ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest;
import com.dratera.lannono.proto.offline.ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse;
import com.dratera.lannono.proto.offline.ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse;
import com.dratera.lannono.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.lannono.proto.offline.ZHGetAllTradesResponseProto.ZHGetAllTradesResponse;
import com.dratera.lannono.proto.offline.ZHGetUserVcardRequestProto.ZHGetUserVcardRequest;
import com.dratera.lannono.proto.offline.ZHGetUserVcardResponseProto.ZHGetUserVcardResponse;
import com.dratera.lannono.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto.ZHInviteFriendResponse;
import com.dratera.lannono.proto.offline.ZHMatchBookResponseProto.ZHMatchBookResponse;
import com.dratera.lannono.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.lannono.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse;
import com.dratera.lannono.proto.offline.ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest;
import com.dratera.lannono.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import stubserver.Api.Fail;
import stubserver.Data.Group;
import stubserver.Data.User;

/**
 * The IM protocol as the client's transaction code speaks it. A frame is a little-endian int32
 * length and packets; a packet is a 30-byte little-endian header (bodyLength, version, cmd, userId,
 * serial, targetId, device, source) and AES(gzip(protobuf)) with key MD5(decimal session id), or
 * MD5 of the session-auth key for login, activate, verify code, reset password and replies 6, 1295,
 * 0xFF05. Requests arrive as HTTP posts (login, proxy and offline URLs) or on the TCP session
 * connection (keep-alive, foreground); notifications wait in a queue per user until a pull (0xFF02),
 * announced by a push (cmd 5) on the session connection.
 */
final class Im {
	static final String FIXED = "YOUR_SESSION_AUTH_AES_KEY";
	static final long MSG = 0x71L << 56, GROUP = 0x72L << 56, SESSION = 0x73L << 56, FRIEND = 0x75L << 56;
	/** The contacts assistant (人脉助手), the system account that hands on friend requests. */
	static final long ASSISTANT = 7998392938210000897L;

	static final class Pkt {
		int cmd;
		long uid, target;
		short serial;
		byte[] body;
		String key;
		boolean bad;
	}

	private static final class Note {
		final int cmd;
		final byte[] body;

		Note(int cmd, MessageLite body) {
			this.cmd = cmd;
			this.body = body.toByteArray();
		}
	}

	private final class Conn {
		final Socket sock;
		long uid;
		String key = "0";

		Conn(Socket sock) {
			this.sock = sock;
		}

		synchronized void write(byte[] frame) {
			try {
				OutputStream o = sock.getOutputStream();
				o.write(frame);
				o.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				sock.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	private final StubServer s;
	private final Data d;
	private final ServerSocket tcp;
	private final Map<Integer, Long> sids = new HashMap<>();
	private final Map<Long, Integer> sidOf = new HashMap<>();
	private final Map<Long, ArrayDeque<Note>> queue = new HashMap<>();
	private final Map<Long, List<Conn>> conns = new ConcurrentHashMap<>();
	private short serial = 20000;

	Im(StubServer s) throws IOException {
		this.s = s;
		this.d = s.d;
		// Session connections are accepted only on the loopback interface, at a port the system
		// picks, so only clients on this machine reach them.
		tcp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!tcp.isClosed()) {
				try {
					Socket sock = tcp.accept();
					Thread r = new Thread(() -> serve(new Conn(sock)), "stub-session");
					r.setDaemon(true);
					r.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "stub-session-accept");
		t.setDaemon(true);
		t.start();
	}

	int tcpPort() {
		return tcp.getLocalPort();
	}

	void close() {
		try {
			tcp.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (List<Conn> l : conns.values())
			for (Conn c : l)
				c.close();
	}

	boolean online(long uid) {
		List<Conn> l = conns.get(uid);
		return l != null && !l.isEmpty();
	}

	/** One HTTP post: a request frame in, a reply frame out. */
	byte[] http(byte[] body) throws Exception {
		List<Pkt> in = body.length < 4 ? new ArrayList<>() : decode(body, 4, Math.min(body.length, 4 + readInt(body, 0)));
		synchronized (s) {
			return frame(handle(in, null));
		}
	}

	private void serve(Conn c) {
		try {
			DataInputStream in = new DataInputStream(c.sock.getInputStream());
			while (true) {
				byte[] lv = new byte[4];
				in.readFully(lv);
				byte[] buf = new byte[readInt(lv, 0)];
				in.readFully(buf);
				List<byte[]> out;
				synchronized (s) {
					out = handle(decode(buf, 0, buf.length), c);
				}
				if (!out.isEmpty())
					c.write(frame(out));
			}
		} catch (Exception e) {
			// the client closed the session
		} finally {
			List<Conn> l = conns.get(c.uid);
			if (l != null)
				l.remove(c);
			c.close();
		}
	}

	/** Sends ZHDisconnect (cmd 6), closes the user's connections and ends its sessions. */
	void disconnect(long uid, int code, String desc) {
		List<Conn> l = conns.remove(uid);
		synchronized (s) {
			sids.values().removeIf(u -> u == uid);
			sidOf.remove(uid);
			d.tokens.values().removeIf(u -> u == uid);
		}
		if (l != null)
			for (Conn c : l) {
				c.write(frame(Collections.singletonList(packet(6, nextSerial(), 0, uid,
						ZHDisconnect.newBuilder().setCode(code).setDescription(desc).build().toByteArray(), FIXED))));
				c.close();
			}
	}

	/** Messages waiting for the user's next pull. */
	List<ZHMessage> waiting(long uid) throws IOException {
		List<ZHMessage> l = new ArrayList<>();
		for (Note n : queue.getOrDefault(uid, new ArrayDeque<>()))
			if (n.cmd == 0xFF04)
				l.add(ZHMessage.parseFrom(n.body));
		return l;
	}

	void sendText(long from, long to, String text) {
		queue(to, 0xFF04, message(from, to, 0x10001, ZHMessageText.newBuilder().setText(text).build().toByteString()));
	}

	/** A file sent through m_mms/send.json: its media message to the user, or to the other members of the group. */
	void sendMedia(long from, long to, int type, String url, String thumb, int size, int time) {
		ByteString data;
		if (type == 0x20001) {
			data = ZHMessagePic.newBuilder().setUrl(url).setSrcUrl(url).setThumb(thumb).build().toByteString();
		} else if (type == 0x20003) {
			data = ZHMessageVideo.newBuilder().setUrl(url).setThumb(thumb).setSize(size).setTime(time).build().toByteString();
		} else if (type == 0x20002 || type == 0x20005) {
			type = 0x20002;
			data = ZHMessageURLVoice.newBuilder().setUrl(url).setTime(time).build().toByteString();
		} else {
			return;
		}
		Group g = d.groups.get(to);
		if (g != null && g.members.contains(from)) {
			toGroup(g, from, message(from, g.id, type, data));
		} else if (d.user(to) != null && !d.user(to).blocks.contains(from)) {
			queue(to, 0xFF04, message(from, to, type, data));
		}
	}

	void sendGroupText(long from, long group, String text) {
		toGroup(group(group), from, message(from, group, 0x10001, ZHMessageText.newBuilder().setText(text).build().toByteString()));
	}

	/** Queues a group message (cmd 0x0222) for every member but its sender. */
	private void toGroup(Group g, long from, ZHMessage m) {
		for (long x : g.members)
			if (x != from)
				queue(x, 0x0222, m);
	}

	// ---- requests

	private List<byte[]> handle(List<Pkt> in, Conn c) {
		List<byte[]> out = new ArrayList<>();
		for (Pkt p : in) {
			try {
				if (p.bad)
					throw new Fail(210, "数据解析失败");
				answer(p, c, out);
			} catch (Fail f) {
				out.add(status(p, f.code, f.getMessage()));
			} catch (Exception e) {
				e.printStackTrace();
				out.add(status(p, 500, "服务器错误"));
			}
		}
		return out;
	}

	private void answer(Pkt p, Conn c, List<byte[]> out) throws Exception {
		byte[] b = p.body == null ? new byte[0] : p.body;
		switch (p.cmd) {
		case 1294: login(p, ZHLoginRequest.parseFrom(b), out); return;
		case 1296: activate(p, ZHActivateRequest.parseFrom(b), out); return;
		case 1306: {
			String phone = ZHGetVerifyCodeRequest.parseFrom(b).getAccessToken();
			if (phone.isEmpty())
				throw new Fail(1, "请输入手机号");
			// The code is only stored in codes. Nothing here sends an SMS, although the reply text
			// says the code was sent.
			d.codes.put(phone, code());
			out.add(status(p, 0, "验证码已发送"));
			return;
		}
		case 1045: {
			ZHResetPasswordRequest q = ZHResetPasswordRequest.parseFrom(b);
			User u = d.byName(q.getLoginName());
			if (u == null)
				u = d.byName(q.getPhoneNum());
			if (u == null || u.type != 0)
				throw new Fail(102, "该用户不存在");
			// The new six-digit password is only stored, under both the account's username and the
			// login name given. No SMS goes out in this stub, whatever the reply text says.
			u.password = code();
			d.codes.put(u.username, u.password);
			d.codes.put(q.getLoginName(), u.password);
			out.add(status(p, 0, "新密码已通过短信发送"));
			return;
		}
		case 0xFF01: return;
		default:
		}
		User u = session(p);
		switch (p.cmd) {
		case 3: {
			// a connection's first keep-alive opens its session: the client syncs and pulls by itself then
			boolean opening = c != null && c.uid != u.uid;
			if (opening) {
				c.uid = u.uid;
				conns.computeIfAbsent(u.uid, k -> new CopyOnWriteArrayList<>()).add(c);
			}
			if (c != null)
				c.key = p.key;
			ZHEvents.Builder ev = ZHEvents.newBuilder();
			if (!opening && queue.containsKey(u.uid) && !queue.get(u.uid).isEmpty())
				ev.addEvents(ZHEvent.newBuilder().setServerId(MSG));
			reply(out, p, 4, ZHKeepAliveResponse.newBuilder().setEvents(ev).build());
			return;
		}
		// Cmds 8 and 9 are accepted and dropped: this stub neither answers them nor changes any
		// state.
		case 8: case 9: return;
		case 0xFF02: {
			ArrayDeque<Note> q = queue.get(u.uid);
			for (int i = 0; i < 5 && q != null && !q.isEmpty(); i++) {
				Note n = q.poll();
				out.add(packet(n.cmd, nextSerial(), MSG, u.uid, n.body, p.key));
			}
			return;
		}
		// Cmd 1043 always reports success here and changes nothing.
		case 1043: out.add(status(p, 0, "")); return;
		case 1044: {
			ZHModifyPasswordRequest q = ZHModifyPasswordRequest.parseFrom(b);
			if (!u.password.equals(q.getPassword()))
				throw new Fail(101, "原密码错误");
			if (q.getNewPassword().isEmpty())
				throw new Fail(1, "新密码不能为空");
			u.password = q.getNewPassword();
			out.add(status(p, 0, ""));
			return;
		}
		case 257: send(p, u, ZHSendMessageRequest.parseFrom(b).getMessage(), out); return;
		case 520: groupSend(p, u, ZHSendMessageRequest.parseFrom(b).getMessage(), out); return;
		case 513: {
			Group g = new Group();
			g.id = d.newId();
			g.owner = u.uid;
			g.members.add(u.uid);
			StringBuilder name = new StringBuilder(u.name);
			for (long m : ZHCreateGroupRequest.parseFrom(b).getMembersList())
				if (d.user(m) != null && !g.members.contains(m)) {
					g.members.add(m);
					if (g.members.size() <= 3)
						name.append("、").append(d.user(m).name);
				}
			g.name = name.toString();
			d.groups.put(g.id, g);
			membersChanged(g, u, g.members, true);
			reply(out, p, 0x0202, property(g, u));
			return;
		}
		case 515: {
			ZHAddGroupMemberRequest q = ZHAddGroupMemberRequest.parseFrom(b);
			Group g = member(q.getGroupId(), u);
			List<Long> added = new ArrayList<>();
			for (long m : q.getContactIdList())
				if (d.user(m) != null && !g.members.contains(m)) {
					g.members.add(m);
					added.add(m);
				}
			membersChanged(g, u, added, true);
			out.add(status(p, 0, ""));
			return;
		}
		case 516: {
			ZHDeleteGroupMemberRequest q = ZHDeleteGroupMemberRequest.parseFrom(b);
			Group g = owned(q.getGroupId(), u);
			List<Long> removed = new ArrayList<>();
			for (long m : q.getContactIdList())
				if (m != u.uid && g.members.remove(m)) {
					removed.add(m);
					queue(m, 0x0225, ZHGroupKickoffNotify.newBuilder().setGroupId(g.id).setReason("你已被移出群“" + g.name + "”")
							.setTimestamp(Api.now()).build());
				}
			membersChanged(g, u, removed, false);
			out.add(status(p, 0, ""));
			return;
		}
		case 517: {
			Group g = member(ZHLeaveGroupRequest.parseFrom(b).getGroupId(), u);
			g.members.remove(u.uid);
			if (g.members.isEmpty())
				d.groups.remove(g.id);
			else if (g.owner == u.uid)
				g.owner = g.members.get(0);
			membersChanged(g, u, Collections.singletonList(u.uid), false);
			out.add(status(p, 0, ""));
			return;
		}
		case 518: case 1050:
			reply(out, p, p.cmd == 518 ? 0x0207 : 0x041B, property(group(ZHGetGroupPropertyRequest.parseFrom(b).getGroupId()), u));
			return;
		case 521: {
			ZHChangeGroupPropertyRequest q = ZHChangeGroupPropertyRequest.parseFrom(b);
			Group g = member(q.getGroupId(), u);
			if (q.hasName()) {
				if (q.getName().trim().isEmpty())
					throw new Fail(1, "群名称不能为空");
				g.name = q.getName();
			}
			if (q.hasProfile())
				g.profile = q.getProfile();
			for (long m : g.members)
				if (m != u.uid)
					queue(m, 0x0224, ZHGroupProChangedNotification.newBuilder().setGroupId(g.id).setOpid(u.uid).setTimestamp(Api.now())
							.setName(g.name).setProfile(g.profile == null ? "" : g.profile).setEnableLink(g.enableLink).build());
			out.add(status(p, 0, ""));
			return;
		}
		case 526:
			for (com.dratera.lannono.proto.ZHGroupSettingsProto.ZHGroupSettings gs : ZHSyncGroupSettingsRequest.parseFrom(b).getGroupSettingsList()) {
				Group g = member(gs.getGroupId(), u);
				if (gs.getEnableAPNS())
					g.apnsOff.remove(u.uid);
				else
					g.apnsOff.add(u.uid);
			}
			out.add(status(p, 0, ""));
			return;
		case 527: {
			ZHJoinGroupRequest q = ZHJoinGroupRequest.parseFrom(b);
			Group g = group(q.getGroupId());
			if (!g.members.contains(u.uid)) {
				if (g.authType != 0 && q.getInviterId() != g.owner) {
					g.applies.put(u.uid, q.getInviterId());
					queue(g.owner, 0xFF04, message(u.uid, g.owner, 0x30006, ZHMessageGroupAuth.newBuilder().setApplyUser(vcard(u, d.user(g.owner)))
							.setInviterId(q.getInviterId()).setGroupId(g.id).setGroupName(g.name).setDesc(u.name + "申请加入群“" + g.name + "”")
							.setReason(q.getReason()).build().toByteString()));
					out.add(status(p, 0, "已发送入群申请，等待群主审核"));
					return;
				}
				g.members.add(u.uid);
				membersChanged(g, u, Collections.singletonList(u.uid), true);
			}
			reply(out, p, 0x0210, property(g, u));
			return;
		}
		case 529: {
			ZHEnableGroupLinkRequest q = ZHEnableGroupLinkRequest.parseFrom(b);
			owned(q.getGroupId(), u).enableLink = q.getEnable();
			out.add(status(p, 0, ""));
			return;
		}
		case 530: {
			ZHAgreeGroupAuthRequest q = ZHAgreeGroupAuthRequest.parseFrom(b);
			Group g = owned(q.getGroupId(), u);
			if (g.applies.remove(q.getApplyUserId()) == null)
				throw new Fail(1, "没有该入群申请");
			if (q.getAgreed() && !g.members.contains(q.getApplyUserId())) {
				g.members.add(q.getApplyUserId());
				membersChanged(g, u, Collections.singletonList(q.getApplyUserId()), true);
			}
			out.add(status(p, 0, ""));
			return;
		}
		case 531: {
			ZHSetGroupPrivacyRequest q = ZHSetGroupPrivacyRequest.parseFrom(b);
			owned(q.getGroupId(), u).privacy = q.getPrivacy();
			out.add(status(p, 0, ""));
			return;
		}
		case 1026: {
			String k = ZHSearchByNicknameRequest.parseFrom(b).getKeyword().trim();
			for (User x : d.users.values())
				if (x.type == 0 && x != u && !k.isEmpty() && x.name.contains(k)) {
					// Even a match gets only an empty default response in this stub, so no user
					// card is returned. The search only decides between success and status 1.
					reply(out, p, 0x0403, ZHSearchByNicknameResponse.getDefaultInstance());
					return;
				}
			throw new Fail(1, "没有找到昵称含“" + k + "”的用户");
		}
		case 1028: {
			User t = d.user(ZHGetUserVcardRequest.parseFrom(b).getUid());
			if (t == null)
				throw new Fail(1, "用户不存在");
			reply(out, p, 0x0405, ZHGetUserVcardResponse.newBuilder().setCard(vcard(t, u)).build());
			return;
		}
		case 1030: {
			ZHUpdateUserVcardRequest q = ZHUpdateUserVcardRequest.parseFrom(b);
			if (q.hasNickName()) {
				if (q.getNickName().trim().isEmpty())
					throw new Fail(1, "昵称不能为空");
				u.name = q.getNickName();
			}
			if (q.hasSex())
				u.gender = q.getSex();
			if (q.hasDescription())
				u.desc = q.getDescription();
			if (q.hasTitle())
				u.title = q.getTitle();
			if (q.hasMail())
				u.email = q.getMail();
			if (q.hasPublicEmail())
				u.public_email = q.getPublicEmail();
			if (q.hasPublicPhone())
				u.public_phone = q.getPublicPhone();
			if (q.hasPicData() && !q.getPicData().isEmpty())
				u.avatar = s.baseUrl() + "files/" + d.store(q.getPicData().toByteArray());
			reply(out, p, 0x0407, vcard(u, u));
			return;
		}
		case 1032: {
			ZHInviteFriendRequest q = ZHInviteFriendRequest.parseFrom(b);
			String phone = q.getPhonenumbers().split("[,;\\s]+")[0];
			if (phone.isEmpty())
				throw new Fail(1, "请输入手机号");
			User t = d.byName(phone);
			ZHPBUserVCard card = t != null ? pbCard(t, u)
					: ZHPBUserVCard.newBuilder().setNickname(q.getName()).setPhonenumber(phone).build();
			// No invitation SMS is sent in this stub; only the reply's description says so.
			reply(out, p, 0x0419, ZHInviteFriendResponse.newBuilder().setVcard(card)
					.setDesc(t != null ? t.name + "已经在使用考吧" : "已向" + phone + "发送邀请短信").build());
			return;
		}
		// These four lookups answer with empty default responses in this stub, whatever the
		// request holds.
		case 1033: reply(out, p, 0x040A, ZHMatchBookResponse.getDefaultInstance()); return;
		case 1035: reply(out, p, 0x040C, ZHGetAllTradesResponse.getDefaultInstance()); return;
		case 1037: reply(out, p, 0x040E, ZHGetAllRegionsResponse.getDefaultInstance()); return;
		case 1039: reply(out, p, 0x0410, ZHGetAllCompanyTypesResponse.getDefaultInstance()); return;
		case 1041: {
			ZHGetAllIncomingTypesResponse.Builder r = ZHGetAllIncomingTypesResponse.newBuilder();
			for (String t : d.seed.incoming_types)
				r.addTypes(ZHUserInfoItem.newBuilder().setItemDesc(t));
			reply(out, p, 0x0412, r.build());
			return;
		}
		case 1281: {
			ZHGetContactListRequest q = ZHGetContactListRequest.parseFrom(b);
			List<Long> all = new ArrayList<>(u.friends);
			int from = (int) Api.num(q.getKey()), to = Math.min(all.size(), from + 20);
			ZHGetContactListResponse.Builder r = ZHGetContactListResponse.newBuilder();
			for (long f : all.subList(Math.min(from, to), to))
				r.addUserVcardLites(lite(d.user(f), u));
			if (to < all.size())
				r.setKey(String.valueOf(to));
			reply(out, p, 0x0502, r.build());
			return;
		}
		case 1283: {
			ZHAddContactRequest q = ZHAddContactRequest.parseFrom(b);
			addContact(u, d.user(q.getContactId()), q.getReason());
			out.add(status(p, 0, ""));
			return;
		}
		case 1284: {
			long t = ZHDeleteContactRequest.parseFrom(b).getContactId();
			u.friends.remove(t);
			if (d.user(t) != null) {
				d.user(t).friends.remove(u.uid);
				push(t, FRIEND);
			}
			out.add(status(p, 0, ""));
			return;
		}
		case 1285: {
			User t = d.user(ZHAcceptFriendshipRequest.parseFrom(b).getContactId());
			if (t == null || !u.invites.remove(t.uid) && !u.friends.contains(t.uid))
				throw new Fail(207, "没有该好友请求");
			befriend(u, t);
			out.add(status(p, 0, "已同意" + t.name + "的好友请求"));
			return;
		}
		case 1286: {
			ZHGetBlockListResponse.Builder r = ZHGetBlockListResponse.newBuilder();
			for (long x : u.blocks)
				r.addUserVcardLites(lite(d.user(x), u));
			reply(out, p, 0x0507, r.build());
			return;
		}
		case 1288:
			for (long x : ZHBlockUserRequest.parseFrom(b).getUserIdsList())
				if (d.user(x) != null && x != u.uid)
					u.blocks.add(x);
			out.add(status(p, 0, ""));
			return;
		case 1289:
			u.blocks.removeAll(ZHUnblockUserRequest.parseFrom(b).getUserIdsList());
			out.add(status(p, 0, ""));
			return;
		// Both lists come back empty in this stub.
		case 1290: reply(out, p, 0x050B, ZHSyncDoubleFansListResponse.getDefaultInstance()); return;
		case 1292: reply(out, p, 0x050D, ZHGetPublicOPListResponse.getDefaultInstance()); return;
		case 1297: {
			ZHSyncUserSettingsRequest q = ZHSyncUserSettingsRequest.parseFrom(b);
			if (q.hasFriendAuth())
				u.friendAuth = q.getFriendAuth();
			if (q.hasRecommendUser())
				u.recommendUser = q.getRecommendUser();
			for (ZHPushSettingItem it : q.getPushSettingsList())
				if (it.getEnable())
					u.apnsOff.remove(it.getUserId());
				else
					u.apnsOff.add(it.getUserId());
			out.add(status(p, 0, ""));
			return;
		}
		case 1298:
			reply(out, p, 0x0513, ZHGetUserSettingsResponse.newBuilder().setFriendAuth(u.friendAuth).setRecommendUser(u.recommendUser)
					.setEnableAllPush(u.enableAllPush).build());
			return;
		// Both answer empty here; a member's groups reach the client through the paged sync of cmd
		// 1302.
		case 1300: reply(out, p, 0x0515, ZHGetGroupListResponse.getDefaultInstance()); return;
		case 1304: reply(out, p, 0x0519, ZHCheckGroupListResponse.getDefaultInstance()); return;
		case 1302: {
			List<Group> mine = new ArrayList<>();
			for (Group g : d.groups.values())
				if (g.members.contains(u.uid))
					mine.add(g);
			int from = (int) Api.num(ZHSyncGroupListRequest.parseFrom(b).getKey()), to = Math.min(mine.size(), from + 10);
			ZHSyncGroupListResponse.Builder r = ZHSyncGroupListResponse.newBuilder();
			for (Group g : mine.subList(Math.min(from, to), to))
				r.addGroups(property(g, u));
			if (to < mine.size())
				r.setKey(String.valueOf(to));
			reply(out, p, 0x0517, r.build());
			return;
		}
		default:
			// Any command this stub does not implement is logged to stderr and refused with status
			// 1.
			System.err.println("StubServer: unknown IM cmd " + p.cmd);
			throw new Fail(1, "不支持的请求：" + p.cmd);
		}
	}

	private void login(Pkt p, ZHLoginRequest q, List<byte[]> out) {
		User u;
		if (!q.getUserName().isEmpty()) {
			u = d.byName(q.getUserName());
			if (u == null || u.type != 0)
				throw new Fail(102, "该用户不存在");
			if (!u.password.equals(q.getPassword()))
				throw new Fail(101, "用户名或密码错误");
		} else {
			Long t = d.tokens.get(q.getAccessToken());
			u = t != null ? d.user(t) : d.byName(q.getAccessToken());
			if (u == null)
				throw new Fail(102, "该用户不存在");
			if (t == null && (q.getVerifyCode().isEmpty() || !q.getVerifyCode().equals(d.codes.get(q.getAccessToken()))))
				throw new Fail(103, "验证码错误");
		}
		loggedIn(p, u, out);
	}

	private void activate(Pkt p, ZHActivateRequest q, List<byte[]> out) {
		if (q.getActivateCode().isEmpty() || !q.getActivateCode().equals(d.codes.get(q.getUserName())))
			throw new Fail(103, "验证码错误");
		if (q.getPassword().isEmpty())
			throw new Fail(1, "密码不能为空");
		User u = d.byName(q.getUserName());
		if (u == null) {
			u = new User();
			u.uid = d.newId();
			u.username = u.phone = u.name = u.spell = q.getUserName();
			d.users.put(u.uid, u);
		}
		u.password = q.getPassword();
		d.codes.remove(q.getUserName());
		loggedIn(p, u, out);
	}

	private void loggedIn(Pkt p, User u, List<byte[]> out) {
		int sid = 100000 + (int) (d.newId() % 100000) * 7;
		sids.put(sid, u.uid);
		sidOf.put(u.uid, sid);
		String token = "tk" + u.uid + "s" + sid;
		d.tokens.put(token, u.uid);
		ZHLoginResponse r = ZHLoginResponse.newBuilder().setSessionId(sid).setAccessToken(token).setUserVcard(vcard(u, u))
				.setProxySvr(ZHServerAddress.newBuilder().setHost(s.baseUrl() + "im/proxy").setPort(s.port()).setServerId(MSG).setType(0))
				.addSessionSvrs(ZHServerAddress.newBuilder().setHost(StubServer.HOST).setPort(tcpPort()).setServerId(SESSION).setType(0))
				.setKeepAliveTime(120).setStatusCode(0).setDescription("").build();
		out.add(packet(1295, p.serial, MSG, u.uid, r.toByteArray(), FIXED));
	}

	private User session(Pkt p) {
		Long uid = p.key == null ? null : sids.get((int) Api.num(p.key, -1));
		if (p.key == null && sidOf.containsKey(p.uid))
			uid = p.uid;
		if (uid == null || uid != p.uid || d.user(uid) == null)
			throw new Fail(106, "会话已失效，请重新登录");
		return d.user(uid);
	}

	private void send(Pkt p, User u, ZHMessage m, List<byte[]> out) {
		User t = d.user(m.getTo() != 0 ? m.getTo() : p.target);
		if (t == null)
			throw new Fail(208, "对方不存在");
		if (t.blocks.contains(u.uid))
			throw new Fail(206, "消息已发出，但被对方拒收了");
		queue(t.uid, 0xFF04, m.toBuilder().setFrom(u.uid).setTo(t.uid).build());
		// A public account (type 1) answers each text message at once with a fixed
		// acknowledgement; nobody reads the message in this stub.
		if (t.type == 1 && m.getMessageType() == 0x10001)
			sendText(t.uid, u.uid, t.name + "已收到您的留言，我们会尽快回复。");
		reply(out, p, 0x0102, ZHSendMessageResponse.getDefaultInstance());
	}

	private void groupSend(Pkt p, User u, ZHMessage m, List<byte[]> out) {
		Group g = d.groups.get(m.getTo() != 0 ? m.getTo() : p.target);
		if (g == null || !g.members.contains(u.uid))
			throw new Fail(502, "你已不是该群成员");
		toGroup(g, u.uid, m.toBuilder().setFrom(u.uid).setTo(g.id).build());
		reply(out, p, 0x0102, ZHSendMessageResponse.getDefaultInstance());
	}

	/** A friend request: a public account or a user who asks no verification is added at once, others get it from the assistant. */
	void addContact(User u, User t, String reason) {
		if (t == null)
			throw new Fail(1, "用户不存在");
		if (t == u)
			throw new Fail(1, "不能添加自己为好友");
		if (t.blocks.contains(u.uid))
			throw new Fail(206, "对方拒绝了你的好友请求");
		if (!u.friends.contains(t.uid)) {
			if (t.type != 0 || !t.friendAuth || u.invites.remove(t.uid)) {
				befriend(u, t);
			} else {
				t.invites.add(u.uid);
				queue(t.uid, 0xFF04, message(ASSISTANT, t.uid, 0x30002, ZHMessageFriendadd.newBuilder().setCard(vcard(u, t))
						.setDesc(reason.isEmpty() ? u.name + "请求添加你为好友" : reason).build().toByteString()));
			}
		}
	}

	private void befriend(User u, User t) {
		u.friends.add(t.uid);
		t.friends.add(u.uid);
		t.invites.remove(u.uid);
		if (t.type == 0)
			queue(t.uid, 0xFF04, message(u.uid, t.uid, 0x30003, ZHMessageFriendaddRep.newBuilder().setCard(vcard(u, t))
					.setDesc(u.name + "已同意你的好友请求").build().toByteString()));
		push(t.uid, FRIEND);
		push(u.uid, FRIEND);
	}

	// ---- public accounts

	/**
	 * The account's news for the user, from its state: each of its activities as one news
	 * (0x40001); the study materials of its banks as one multi news (0x40003), the first on top.
	 */
	void sendNews(User account, long to) {
		for (Data.Activity a : d.seed.activities)
			if (a.public_uid == account.uid)
				queue(to, 0xFF04, message(account.uid, to, 0x40001, ZHMessageNews.newBuilder().setTitle(a.name).setDesc(a.des)
						.setPicurl(s.baseUrl() + "files/banner" + a.id).setNewsUrl(s.baseUrl() + "web/activity/" + a.id)
						.setDate(a.start_time * 1000).setRecommender(account.name).build().toByteString()));
		List<Data.Study> study = new ArrayList<>();
		for (Data.Study st : d.seed.study)
			if (d.banks.containsKey(st.qbankid) && d.banks.get(st.qbankid).public_uid == account.uid)
				study.add(st);
		if (study.size() < 2)
			return;
		ZHMessageMultiNews.Builder b = ZHMessageMultiNews.newBuilder().setTitle(study.get(0).title).setNewsUrl(s.baseUrl() + study.get(0).url)
				.setPicurl(s.baseUrl() + "files/study" + study.get(0).studyid);
		for (Data.Study st : study.subList(1, study.size()))
			b.addItems(ZHMessageMultiNewsItem.newBuilder().setTitle(st.title).setNewsUrl(s.baseUrl() + st.url)
					.setPicurl(s.baseUrl() + "files/study" + st.studyid).setRecommender(account.name));
		queue(to, 0xFF04, message(account.uid, to, 0x40003, b.build().toByteString()));
	}

	void recommendActivity(User account, long to, int id) {
		for (Data.Activity a : d.seed.activities)
			if (a.id == id && a.public_uid == account.uid)
				queue(to, 0xFF04, message(account.uid, to, 0x50001, ZHMessageBlogCommon.newBuilder().setContent(StubServer.GSON.toJson(
						Api.m("type", 524327, "messageData", Api.m("activity_recommend", Api.m("title", a.name, "time", a.start_time,
								"resource_uri", s.baseUrl() + "web/activity/" + a.id, "rec_desc", a.des))))).build().toByteString()));
	}

	// ---- groups

	private Group group(long id) {
		Group g = d.groups.get(id);
		if (g == null)
			throw new Fail(501, "群不存在");
		return g;
	}

	private Group member(long id, User u) {
		Group g = group(id);
		if (!g.members.contains(u.uid))
			throw new Fail(502, "你已不是该群成员");
		return g;
	}

	private Group owned(long id, User u) {
		Group g = member(id, u);
		if (g.owner != u.uid)
			throw new Fail(503, "只有群主可以进行此操作");
		return g;
	}

	private void membersChanged(Group g, User op, List<Long> who, boolean added) {
		if (who.isEmpty())
			return;
		ZHGroupMemberChangeNotification.Builder n = ZHGroupMemberChangeNotification.newBuilder().setGroupId(g.id)
				.setTimestamp(Api.now()).setOpid(op.uid);
		for (long x : who)
			if (added)
				n.addAdded(lite(d.user(x), op));
			else
				n.addRemoved(lite(d.user(x), op));
		for (long x : g.members)
			if (x != op.uid) {
				queue(x, 0x0221, n.build());
				push(x, GROUP | g.id);
			}
	}

	private ZHGroupProperty property(Group g, User viewer) {
		ZHGroupProperty.Builder b = ZHGroupProperty.newBuilder().setGroupId(g.id).setName(g.name).setOwner(g.owner).setMaxMemberCount(200)
				.setProfile(g.profile == null ? "" : g.profile).setEnableLink(g.enableLink).setEnableAPNS(!g.apnsOff.contains(viewer.uid))
				.setPrivacy(g.privacy).setAuthType(g.authType).addAdmins(g.owner);
		if (g.avatar != null)
			b.setAvatarUrl(g.avatar);
		for (long m : g.members)
			b.addMembers(lite(d.user(m), viewer));
		return b.build();
	}

	// ---- cards

	private int relation(User u, User viewer) {
		return (viewer.friends.contains(u.uid) ? 1 : 0) | (viewer.blocks.contains(u.uid) ? 2 : 0);
	}

	private ZHUserVCardProperty.Builder prop(User u, User viewer) {
		ZHUserVCardProperty.Builder b = ZHUserVCardProperty.newBuilder();
		String phone = Api.visiblePhone(u, viewer);
		if (phone != null)
			b.setPhone(phone);
		return b;
	}

	ZHUserVCard vcard(User u, User viewer) {
		ZHUserVCard.Builder b = ZHUserVCard.newBuilder().setUid(u.uid).setNickname(u.name).setNicknameSpell(spell(u))
				.setRelation(relation(u, viewer)).setProperty(prop(u, viewer)).setVipType(u.vip).setUserType(u.type);
		if (u.title != null)
			b.setTitle(u.title);
		if (u.avatar != null)
			b.setAvatarUrl(u.avatar);
		if (u.desc != null)
			b.setDescription(u.desc);
		return b.build();
	}

	private ZHUserVCardLite lite(User u, User viewer) {
		ZHUserVCardLite.Builder b = ZHUserVCardLite.newBuilder().setUid(u.uid).setNickname(u.name).setNicknameSpell(spell(u))
				.setRelation(relation(u, viewer)).setUserType(u.type).setVipType(u.vip).setEnableAPNS(!viewer.apnsOff.contains(u.uid))
				.setProperty(prop(u, viewer));
		if (u.title != null)
			b.setTitle(u.title);
		if (u.avatar != null)
			b.setAvatarUrl(u.avatar);
		return b.build();
	}

	private ZHPBUserVCard pbCard(User u, User viewer) {
		ZHPBUserVCard.Builder b = ZHPBUserVCard.newBuilder().setUid(u.uid).setNickname(u.name).setNicknameSpell(spell(u))
				.setRelation(relation(u, viewer)).setUserType(u.type).setVipType(u.vip);
		if (u.phone != null)
			b.setPhonenumber(u.phone);
		if (u.avatar != null)
			b.setAvatarUrl(u.avatar);
		return b.build();
	}

	private static String spell(User u) {
		return u.spell == null || u.spell.isEmpty() ? "#" : u.spell;
	}

	// ---- queue and push

	private ZHMessage message(long from, long to, int type, ByteString data) {
		return ZHMessage.newBuilder().setMessageId("srv-" + d.newId() + "-" + System.nanoTime()).setMessageType(type)
				.setTimestamp(Api.now()).setFrom(from).setTo(to).setMessageData(data).build();
	}

	private void queue(long uid, int cmd, MessageLite msg) {
		if (d.user(uid) == null)
			return;
		queue.computeIfAbsent(uid, k -> new ArrayDeque<>()).add(new Note(cmd, msg));
		push(uid, MSG);
	}

	/** Cmd 5 with one event; the top byte of the server id tells the client what to sync or pull. */
	private void push(long uid, long serverId) {
		List<Conn> l = conns.get(uid);
		if (l != null)
			for (Conn c : l)
				c.write(frame(Collections.singletonList(packet(5, nextSerial(), MSG, uid, ZHPushEvent.newBuilder()
						.setEvents(ZHEvents.newBuilder().addEvents(ZHEvent.newBuilder().setServerId(serverId))).build().toByteArray(), c.key))));
	}

	// ---- wire

	private static boolean fixedKey(int cmd) {
		return cmd == 1294 || cmd == 1296 || cmd == 1306 || cmd == 1045;
	}

	private String replyKey(Pkt p, int cmd) {
		if (cmd == 6 || cmd == 1295 || cmd == 0xFF05 && fixedKey(p.cmd))
			return FIXED;
		if (p.key != null && !p.key.equals(FIXED))
			return p.key;
		Integer sid = sidOf.get(p.uid);
		return sid == null ? "0" : String.valueOf(sid);
	}

	private byte[] status(Pkt p, int code, String desc) {
		int cmd = fixedKey(p.cmd) ? 0xFF05 : 0xFF01;
		return packet(cmd, p.serial, MSG, p.uid, ZHStatus.newBuilder().setStatusCode(code).setDescription(desc).build().toByteArray(),
				replyKey(p, cmd));
	}

	private void reply(List<byte[]> out, Pkt p, int cmd, MessageLite msg) {
		out.add(packet(cmd, p.serial, MSG, p.uid, msg.toByteArray(), replyKey(p, cmd)));
	}

	private short nextSerial() {
		return serial = (short) (serial == Short.MAX_VALUE ? 20000 : serial + 1);
	}

	private static String code() {
		return String.format("%06d", (int) (Math.random() * 1000000));
	}

	List<Pkt> decode(byte[] b, int off, int end) {
		List<Pkt> l = new ArrayList<>();
		while (off + 30 <= end) {
			int len = readInt(b, off);
			if (len < 0 || off + 30 + len > end)
				break;
			Pkt p = new Pkt();
			p.cmd = (b[off + 6] & 0xff) | (b[off + 7] & 0xff) << 8;
			p.uid = readLong(b, off + 8);
			p.serial = (short) ((b[off + 16] & 0xff) | (b[off + 17] & 0xff) << 8);
			p.target = readLong(b, off + 18);
			if (len > 0)
				open(p, b, off + 30, len);
			l.add(p);
			off += 30 + len;
		}
		return l;
	}

	/** Decrypts and gunzips a body, trying the session-auth key or the sender's, then every session key. */
	private void open(Pkt p, byte[] b, int off, int len) {
		List<String> keys = new ArrayList<>();
		if (p.cmd == 0xFF01)
			return; // an ACK of a notification: nothing to read
		if (fixedKey(p.cmd)) {
			keys.add(FIXED);
		} else {
			synchronized (s) {
				if (sidOf.containsKey(p.uid))
					keys.add(String.valueOf(sidOf.get(p.uid)));
				for (int sid : sids.keySet())
					keys.add(String.valueOf(sid));
			}
			keys.add("0");
		}
		for (String k : keys) {
			try {
				p.body = gunzip(Data.aes(Cipher.DECRYPT_MODE, b, off, len, k));
				p.key = k;
				return;
			} catch (Exception e) {
				// next key
			}
		}
		p.bad = true;
	}

	static byte[] packet(int cmd, short serial, long uid, long target, byte[] plain, String key) {
		byte[] body;
		try {
			byte[] z = plain == null ? null : gzip(plain);
			body = z == null ? new byte[0] : Data.aes(Cipher.ENCRYPT_MODE, z, 0, z.length, key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		byte[] out = new byte[30 + body.length];
		writeInt(out, 0, body.length);
		out[4] = 1;
		out[6] = (byte) cmd;
		out[7] = (byte) (cmd >> 8);
		writeLong(out, 8, uid);
		out[16] = (byte) serial;
		out[17] = (byte) (serial >> 8);
		writeLong(out, 18, target);
		System.arraycopy(body, 0, out, 30, body.length);
		return out;
	}

	static byte[] frame(List<byte[]> packets) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write(0);
		bo.write(0);
		bo.write(0);
		bo.write(0);
		for (byte[] p : packets)
			bo.write(p, 0, p.length);
		byte[] out = bo.toByteArray();
		writeInt(out, 0, out.length - 4);
		return out;
	}

	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(bo)) {
			z.write(data);
		}
		return bo.toByteArray();
	}

	static byte[] gunzip(byte[] data) throws IOException {
		try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return StubServer.readAll(z);
		}
	}

	static int readInt(byte[] b, int o) {
		return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
	}

	static long readLong(byte[] b, int o) {
		return (readInt(b, o) & 0xffffffffL) | (long) readInt(b, o + 4) << 32;
	}

	static void writeInt(byte[] b, int o, int v) {
		for (int i = 0; i < 4; i++)
			b[o + i] = (byte) (v >> (8 * i));
	}

	static void writeLong(byte[] b, int o, long v) {
		for (int i = 0; i < 8; i++)
			b[o + i] = (byte) (v >> (8 * i));
	}
}
