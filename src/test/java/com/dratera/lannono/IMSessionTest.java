/*
 * Runs IMService under Robolectric against a StubServer started in setUp, whose base address goes
 * into the kaoba.server system property. Each test logs in through the service's IMSession and
 * waits, by running the main looper, for the state, broadcast or database row it expects. Calls to
 * the group, message and offline modules get a Result listener that records success or refusal.
 * setUp clears the library's singletons, and tearDown destroys the service, releases the database
 * and stops the server, so no state carries between tests. A test that switches user calls logout
 * before the next login.
 */
package com.dratera.lannono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.module.IMGroupModule;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHGetBlockListResponseProto.ZHGetBlockListResponse;
import com.dratera.lannono.proto.friend.ZHGetContactListResponseProto.ZHGetContactListResponse;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse;
import com.dratera.lannono.proto.group.ZHCheckGroupListResponseProto.ZHCheckGroupListResponse;
import com.dratera.lannono.proto.group.ZHGetGroupListResponseProto.ZHGetGroupListResponse;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.services.IMSession;
import com.dratera.lannono.services.SessionBroadCastActions;
import com.dratera.lannono.sync.SyncGroupTask;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.task.ZHException;
import com.google.protobuf.GeneratedMessageV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The IM library as the app joins it (IMService, IMSession, modules) against the
 * in-process stand-in server: login, a refused password, a text from one user pulled by another,
 * and a group created, joined and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMSessionTest {
	/**
	 * Upper bound for each await loop: 20 seconds.
	 */
	private static final long TIMEOUT_MS = 20000;

	private StubServer server;
	private String serverSetting;
	private ServiceController<IMService> controller;
	private IMService service;
	/**
	 * Every broadcast the receiver gets, in arrival order; received() filters it by action.
	 */
	private final List<Intent> broadcasts = new ArrayList<Intent>();
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			broadcasts.add(intent);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// The earlier value is kept so tearDown can restore it, or clear the property when there
		// was none.
		serverSetting = System.getProperty("kaoba.server");
		System.setProperty("kaoba.server", server.baseUrl());
		// the library's singletons outlive a test; start each test from a fresh install
		ReflectionHelpers.setStaticField(AppPreference.class, "instance", null);
		ReflectionHelpers.setStaticField(IMServerConfig.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		// what KBApplication.onCreate sets for the library
		StaticWrapper.appContext = app;
		IMService.appContext = app;
		// The service is created only after the static contexts above are set.
		controller = Robolectric.buildService(IMService.class).create();
		service = controller.get();
		// Only connect and not-auth broadcasts are collected; the tests count them.
		IntentFilter filter = new IntentFilter(SessionBroadCastActions.actionSessionDidConnect);
		filter.addAction(SessionBroadCastActions.actionSessionDidNotAuth);
		LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
	}

	@After
	public void tearDown() {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
		controller.destroy();
		DatabaseHelper.forRelease();
		server.stop();
		// Puts the property back as setUp found it.
		if (serverSetting == null)
			System.clearProperty("kaoba.server");
		else
			System.setProperty("kaoba.server", serverSetting);
	}

	@Test
	public void loginReachesConnected() throws Exception {
		long uid = server.uid("zhangsan");
		login("zhangsan", "123456");
		// The connect broadcast is awaited on its own, then checked to have arrived exactly once.
		await("connect broadcast", () -> !received(SessionBroadCastActions.actionSessionDidConnect).isEmpty());
		assertEquals(1, received(SessionBroadCastActions.actionSessionDidConnect).size());
		AppPreference pref = AppPreference.getInstance();
		assertEquals(uid, pref.getUserId());
		assertTrue(pref.isLoggedIn());
		assertNotEquals(0, pref.getSessionId());
		// the long connection is up: the server saw the keep-alive and the client its reply
		await("long connection", () -> server.online(uid) && service.getSession().getSubState() == IMSession.SUB_DONE);
	}

	@Test
	public void wrongPasswordIsRefusedWithServerStatus() throws Exception {
		// The session is called directly, not through login(), because that helper waits for a
		// connected state that never comes here.
		service.getSession().login("zhangsan", "wrong-password");
		await("refusal", () -> !received(SessionBroadCastActions.actionSessionDidNotAuth).isEmpty());
		ZHException e = (ZHException) received(SessionBroadCastActions.actionSessionDidNotAuth).get(0)
				.getSerializableExtra(IMSession.EXTRA_ZHEXCEPTION);
		// The refusal carries the server's status code and message in a ZHException extra.
		assertEquals(101, e.status_code);
		assertEquals("用户名或密码错误", e.desc);
		// After the refusal the session is disconnected, nothing is stored as logged in, and the
		// server does not list the user as online.
		assertEquals(IMSession.STATE_DISCONNECTED, service.getSession().getState());
		assertEquals(0, received(SessionBroadCastActions.actionSessionDidConnect).size());
		assertFalse(AppPreference.getInstance().isLoggedIn());
		assertFalse(server.online(server.uid("zhangsan")));
	}

	@Test
	public void textSentByOneUserIsPulledByAnother() throws Exception {
		long from = server.uid("zhangsan"), to = server.uid("lisi");
		// A random suffix makes the text unique, so the receiver's check can't match a message
		// from another run.
		String text = "hello " + UUID.randomUUID();
		login("zhangsan", "123456");
		MessageDao outbox = DatabaseHelper.getHelper().getMsgDao();
		// The message is first stored in the sender's database in the sending state;
		// sendTextMessage then sends that row.
		IMMessage msg = outbox.insertMessage(UUID.randomUUID().toString(), to, 65537, text, false,
				IMMessage.MSG_STATE_SENDING, null, true);
		Result<ZHSendMessageResponse> sent = new Result<ZHSendMessageResponse>();
		service.getMessageModule().sendTextMessage(msg, this, sent);
		sent.await();
		// A successful send moves the stored row to the finished state.
		assertEquals(IMMessage.MSG_STATE_FINISHED, outbox.getMessageById(msg.messageId).state);
		// The sender is logged out (session shut down, session data cleared, database released)
		// before the receiver logs in on the same service.
		logout();

		login("lisi", "654321");
		// The receiver has to pull the text. The check looks for an incoming row from the sender
		// with exactly the sent body.
		await("pulled message", () -> {
			List<IMMessage> in = DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(from, false);
			for (IMMessage m : in)
				if (text.equals(m.messageBody) && m.senderId == from && !m.outgoing)
					return true;
			return false;
		});
	}

	@Test
	public void groupCreatedByModuleCanBeJoinedAndListed() throws Exception {
		long owner = server.uid("zhangsan"), member = server.uid("lisi"), joiner = server.uid("wangwu");
		login("zhangsan", "123456");
		Result<ZHGroupProperty> created = new Result<ZHGroupProperty>();
		// The returned property describes a group with the caller as owner plus the one listed
		// member, two members in all.
		service.getGroupModule().sendBlockUsersRequest(this, Collections.singletonList(member), created);
		ZHGroupProperty group = created.await();
		final long gid = group.getGroupId();
		assertNotEquals(0, gid);
		assertEquals(owner, group.getOwner());
		assertEquals(2, group.getMembersCount());
		logout();

		login("wangwu", "111111");
		Result<ZHGroupProperty> joined = new Result<ZHGroupProperty>();
		// wangwu joins by group id, and the member count rises from 2 to 3.
		service.getGroupModule().joinGroup(this, joined, gid, "", 0L, 0);
		ZHGroupProperty after = joined.await();
		assertEquals(gid, after.getGroupId());
		assertEquals(3, after.getMembersCount());

		// SyncGroupTask fills the local group table, which is polled until the group has the
		// joiner and the owner as members and the owner as host.
		new SyncGroupTask().start();
		await("group listed", () -> {
			IMGroup g = DatabaseHelper.getHelper().getGroupDao().getGroupById(gid);
			return g != null && g.containMember(joiner) && g.containMember(owner) && g.groupHostId == owner;
		});
	}

	// ---- IM calls with no screen, one test per kind

	@Test
	public void groupMembersAndNameChangedOnTheServerReachTheLocalGroupAndTheOwnerLeaves() throws Exception {
		// Group 30001 is already on the server with zhangsan as owner.
		long owner = server.uid("zhangsan"), lisi = server.uid("lisi"), wangwu = server.uid("wangwu"), zhaoliu = server.uid("zhaoliu");
		login("zhangsan", "123456");
		IMGroupModule groups = service.getGroupModule();
		Result<ZHStatus> added = new Result<ZHStatus>(), renamed = new Result<ZHStatus>(), removed = new Result<ZHStatus>();
		// Each call is awaited before the next, so the changes reach the server in order: add
		// zhaoliu, rename, remove wangwu.
		groups.addGroupMembers(this, added, Collections.singletonList(zhaoliu), 30001L);
		added.await();
		groups.changeGroupProperty(this, renamed, 30001L, "国考冲刺群", null);
		renamed.await();
		groups.deleteGroupMember(this, removed, wangwu, 30001L);
		removed.await();
		Result<ZHGroupProperty> got = new Result<ZHGroupProperty>();
		groups.getGroupProperty(this, got, 30001L);
		ZHGroupProperty g = got.await();
		assertEquals("国考冲刺群", g.getName());
		assertEquals(owner, g.getOwner());
		// One member added and one removed leaves the count at 3.
		assertEquals(3, g.getMembersCount());
		// No sync task runs here; the local group is polled until it shows the new name, with
		// zhaoliu in and wangwu out.
		await("local group", () -> {
			IMGroup local = DatabaseHelper.getHelper().getGroupDao().getGroupById(30001L);
			return local != null && "国考冲刺群".equals(local.groupName) && local.containMember(zhaoliu) && !local.containMember(wangwu);
		});
		Result<ZHGetGroupListResponse> list = new Result<ZHGetGroupListResponse>();
		groups.getGroupList(this, list);
		list.await();
		Result<ZHCheckGroupListResponse> check = new Result<ZHCheckGroupListResponse>();
		// The hash of the local groups goes with the check; the test only requires a successful
		// answer.
		service.getMessageModule().checkGroupList(this, DatabaseHelper.getHelper().getGroupDao().groupsHashCode(), check);
		check.await();

		Result<ZHStatus> left = new Result<ZHStatus>();
		groups.leaveGroup(this, left, 30001L);
		left.await();
		Result<ZHGroupProperty> after = new Result<ZHGroupProperty>();
		groups.getGroupProperty(this, after, 30001L);
		// After the owner leaves, ownership passes to lisi and the group has 2 members.
		assertEquals(lisi, after.await().getOwner());
		// message was filled by the await on the line above.
		assertEquals(2, after.message.getMembersCount());
	}

	@Test
	public void searchByNicknameFindsExistingUsersOnly() throws Exception {
		login("zhangsan", "123456");
		Result<ZHSearchByNicknameResponse> found = new Result<ZHSearchByNicknameResponse>();
		// A search for 李 must succeed; a search for 钱七 must be refused with the server's message.
		service.getOfflineModule().searchByNickname("李", this, found);
		found.await();
		Result<ZHSearchByNicknameResponse> none = new Result<ZHSearchByNicknameResponse>();
		service.getOfflineModule().searchByNickname("钱七", this, none);
		// refusal() fails the test if the search succeeded.
		assertEquals("没有找到昵称含“钱七”的用户", none.refusal().getDescription2());
	}

	@Test
	public void blockListFromTheServerMarksTheBlockedUserLocally() throws Exception {
		long zhaoliu = server.uid("zhaoliu");
		login("zhangsan", "123456");
		Result<ZHGetBlockListResponse> blocks = new Result<ZHGetBlockListResponse>();
		service.getMessageModule().syncBlockList(this, blocks);
		// zhaoliu is first in the server's block list for zhangsan. The stored list is then polled
		// until it holds exactly one user, zhaoliu.
		assertEquals(zhaoliu, blocks.await().getUserVcardLites(0).getUid());
		assertEquals("赵六", blocks.message.getUserVcardLites(0).getNickname());
		await("stored", () -> DatabaseHelper.getHelper().getUserDao().getBlockList().size() == 1
				&& DatabaseHelper.getHelper().getUserDao().getBlockList().get(0).userId == zhaoliu);
	}

	@Test
	public void myListsAreAnswered() throws Exception {
		login("zhangsan", "123456");
		Result<ZHGetContactListResponse> contacts = new Result<ZHGetContactListResponse>();
		service.getMessageModule().syncContactList(this, contacts);
		List<String> names = new ArrayList<String>();
		for (ZHUserVCardLite c : contacts.await().getUserVcardLitesList())
			names.add(c.getNickname());
		// The contacts must come back in exactly this order.
		assertEquals(List.of("李四", "王五", "华图教育", "人脉助手"), names);
		Result<ZHSyncDoubleFansListResponse> fans = new Result<ZHSyncDoubleFansListResponse>();
		// The double fans list is requested with an empty string argument; as for the public list
		// below, only success is checked.
		service.getMessageModule().syncDoubleFansList(this, "", fans);
		fans.await();
		Result<ZHGetPublicOPListResponse> publics = new Result<ZHGetPublicOPListResponse>();
		service.getMessageModule().syncPublicOPList(this, publics);
		publics.await();
	}

	// ---- helpers

	private void login(String user, String password) throws Exception {
		service.getSession().login(user, password);
		// Login counts as done once the session reaches STATE_CONNECTED.
		await("login of " + user, () -> service.getSession().getState() == IMSession.STATE_CONNECTED);
	}

	/** What IMClient.clearLocalData does on logout. */
	private void logout() {
		service.getSession().shutdown();
		AppPreference.getInstance().clearSession();
		DatabaseHelper.forRelease();
	}

	/** Runs the main looper (where HTTP and socket results arrive) until the condition holds. */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		// The deadline is fixed on entry. Each round idles the main looper, checks the condition,
		// then sleeps 20 ms, so the condition is tried about every 20 ms until 20 s pass.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			// idle runs every task queued so far on the main looper, where results are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			// fail throws, which ends the loop.
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	private List<Intent> received(String action) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent i : broadcasts)
			if (action.equals(i.getAction()))
				found.add(i);
		return found;
	}

	/** A transaction listener that keeps its outcome; await() fails on a refused transaction. */
	private static final class Result<T extends GeneratedMessageV3> extends IMTransactionListener<T> {
		/**
		 * null until the transaction ends, then true or false; both await methods loop on it.
		 */
		Boolean ok;
		T message;
		IMTransaction trans;

		@Override
		public void onSuccess(IMTransaction t, T m) {
			ok = true;
			trans = t;
			message = m;
		}

		@Override
		public void onFailure(IMTransaction t) {
			ok = false;
			trans = t;
		}

		T await() throws InterruptedException {
			IMSessionTest.await("transaction result", () -> ok != null);
			// On a refusal the failure message shows the transaction's status code and
			// description.
			assertTrue("refused: " + trans.getStatusCode2() + " " + trans.getDescription2(), ok);
			assertNotNull(message);
			return message;
		}

		/** The refused transaction; fails on a success. */
		IMTransaction refusal() throws InterruptedException {
			// Waits the same way as await, but expects the transaction to end in failure.
			IMSessionTest.await("transaction result", () -> ok != null);
			assertFalse("not refused", ok);
			return trans;
		}
	}
}
