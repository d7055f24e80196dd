/*
 * Runs engine tasks built on the com.dratera.lib HTTP framework against StubServer. Each test
 * starts the server on a free port and points the app at it through the "kaoba.server" system
 * property, which tearDown restores. Rec is the callback for every task. It records the order of
 * onStart, onSuccess or onFailure, and onFinish, plus the delivery thread. Its await idles the
 * main looper until onFinish has run. Probe subclasses SendFeedbackTask to feed hand-made HTTP
 * responses to the framework's parseResponse. logIn writes what a login would leave in
 * AppPreference, without going through the login screen.
 */
package com.renmeren.kaoba.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.datacache.KVCacheUtil;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.renmeren.kaoba.engine.task.SendFeedbackTask;
import com.renmeren.kaoba.engine.task.exam.DownloadLargeFileTask;
import com.renmeren.kaoba.engine.task.file.UploadFileV2Task;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Engine tasks on the com.dratera.lib HTTP framework, run under Robolectric with the
 * manifest's KBApplication against the in-process stand-in server, and the framework rules they
 * rest on (envelope, paging, kick codes, block upload, ranged download).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineHttpTest {
	/**
	 * Wall-clock limit for each await loop, in milliseconds.
	 */
	private static final long TIMEOUT_MS = 20000;

	private StubServer server;
	private String serverSetting;
	private Context app;
	private long uid;

	@Before
	public void setUp() throws Exception {
		// Port 0 makes the server choose a free port, and baseUrl then includes it.
		server = StubServer.start(0);
		// The previous value is kept so that tearDown can restore it, or clear it if there was
		// none.
		serverSetting = System.getProperty("kaoba.server");
		System.setProperty("kaoba.server", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		// singletons that outlive a test keep the previous application's context
		ReflectionHelpers.setStaticField(AppPreference.class, "instance", null);
		ReflectionHelpers.setStaticField(KVCacheUtil.class, "instance", null);
		KBPreference.resetInstance();
		ZHApplication.setCurrentActivity(null);
		// The server's id for the test account; the app sends it as cuid, and the tests use it for
		// logIn and kick.
		uid = server.uid("zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		if (serverSetting == null)
			System.clearProperty("kaoba.server");
		else
			System.setProperty("kaoba.server", serverSetting);
	}

	// ---- jobs through the engine, as the UI calls them

	@Test
	public void feedbackReachesServerWithCommonParams() throws Exception {
		logIn();
		String text = "题目太少了 " + UUID.randomUUID();
		Rec<Object> cb = new Rec<Object>();
		// The task runs on a background thread and reports on the main looper, so await keeps
		// idling that looper until onFinish.
		KBEngineFactory.getEngineApi().sendFeedback(app, text, "13900000000", cb);
		cb.await();

		assertTrue("onSuccess", cb.succeeded);
		assertNull("opinion.json answers data null", cb.result);
		assertSame("delivered on the main thread", Looper.getMainLooper().getThread(), cb.thread);
		// "(S)" is exactly onStart, onSuccess, onFinish, with no failure and no repeated call.
		assertEquals("onStart, onSuccess, onFinish", "(S)", cb.order.toString());
		List<Map<String, String>> got = server.opinions();
		assertEquals(1, got.size());
		Map<String, String> o = got.get(0);
		assertEquals(text, o.get("opinion"));
		assertEquals("13900000000", o.get("contact"));
		assertEquals("cuid names the user", String.valueOf(uid), o.get("uid"));
		assertEquals("kb_andriod", o.get("platform"));
		assertEquals("1.0", o.get("client_version"));
		assertEquals(IMUtils.getDeviceId(), o.get("device_id"));
		// The device id is expected to be 32 characters long.
		assertEquals(32, o.get("device_id").length());
	}

	@Test
	public void refusedRequestComesBackAsFailtureWithServerStatus() throws Exception {
		Rec<Object> cb = new Rec<Object>();
		// A blank text is refused by the server with status 1. The Failture's cause is a
		// ZHException carrying that status and the server's description, and nothing is stored.
		KBEngineFactory.getEngineApi().sendFeedback(app, "   ", "", cb);
		cb.await();

		assertFalse("onFailure", cb.succeeded);
		assertSame(Looper.getMainLooper().getThread(), cb.thread);
		assertEquals("onStart, onFailure, onFinish", "(F)", cb.order.toString());
		assertTrue(server.opinions().isEmpty());
		ZHException e = (ZHException) cb.failure.getCause();
		assertEquals(1, e.status_code);
		assertEquals("反馈内容不能为空", e.desc);
		// what FeedBackAcitivy's onFailure shows
		DialogUtil.showErrorToast(app, cb.failure);
		TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_text);
		assertEquals("反馈内容不能为空", shown.getText().toString());
	}

	// ---- framework rules

	@Test
	public void envelopeSuccessOnlyWithoutPositiveStatusOrWarning() throws Exception {
		Probe p = new Probe();
		// A JSON number parses as a Double, hence 7.0. Negative status and warning codes still
		// count as success.
		assertEquals(7.0, p.parse("{\"status_code\":0,\"warning_code\":0,\"data\":7}"));
		assertEquals("x", p.parse("{\"status_code\":-1,\"warning_code\":-2,\"data\":\"x\"}"));
		// A positive warning alone fails with the warning's description. A positive status fails
		// with the status description even when a warning is present, and both codes are kept.
		ZHException w = p.parseFails("{\"status_code\":0,\"status_desc\":\"s\",\"warning_code\":3,\"warning_desc\":\"余额不足\",\"data\":1}");
		assertEquals(0, w.status_code);
		assertEquals(3, w.warning_code);
		assertEquals("余额不足", w.desc);
		ZHException s = p.parseFails("{\"status_code\":2,\"status_desc\":\"参数错误\",\"warning_code\":3,\"warning_desc\":\"w\"}");
		assertEquals(2, s.status_code);
		assertEquals(3, s.warning_code);
		assertEquals("参数错误", s.desc);
		// fail() throws an AssertionError, an Error that neither catch clause takes. An empty body
		// must therefore raise a plain Exception and not a ZHException.
		try {
			p.parse("");
			fail("an empty body is no success");
		} catch (ZHException e) {
			fail("an empty body is no business error");
		} catch (Exception e) {
			assertEquals("server response the request, but return nothing.", e.getMessage());
		}
	}

	@Test
	public void pageParsesCursorsLastFlagTotalAndItems() throws Exception {
		Rec<KBPageData<String, KBStudyStuffInfo>> first = new Rec<KBPageData<String, KBStudyStuffInfo>>();
		// StudyStuffFrag's call: qbank, count, min_id, max_id
		KBEngineFactory.getFindApi().getStudyStuff(app, 0, 2, null, null, first);
		KBPageData<String, KBStudyStuffInfo> p1 = first.await().result;
		assertSame(Looper.getMainLooper().getThread(), first.thread);
		assertFalse(p1.page_is_last);
		assertEquals(3, p1.total);
		assertEquals("prev_id", "2", p1.maxId);
		assertEquals("next_id", "1", p1.minId);
		assertEquals(2, p1.data.size());
		assertEquals(1, p1.data.get(0).studyid);
		assertEquals("申论高分范文", p1.data.get(1).title);

		Rec<KBPageData<String, KBStudyStuffInfo>> next = new Rec<KBPageData<String, KBStudyStuffInfo>>();
		KBEngineFactory.getFindApi().getStudyStuff(app, 0, 2, null, p1.maxId, next);
		KBPageData<String, KBStudyStuffInfo> p2 = next.await().result;
		assertTrue(p2.page_is_last);
		assertEquals("3", p2.maxId);
		assertEquals(1, p2.data.size());
		assertEquals("会计分录口诀", p2.data.get(0).title);
	}

	@Test
	public void kickCodeNeedsStoredAccountAndSilencesTheTask() throws Exception {
		// without an account, 2001 is an ordinary failure
		AppPreference.getInstance().setUserId(uid);
		server.kick(uid);
		Rec<Object> plain = new Rec<Object>();
		KBEngineFactory.getEngineApi().sendFeedback(app, "a", "b", plain);
		assertEquals(2001, ((ZHException) plain.await().failure.getCause()).status_code);
		idle();
		assertNull(KBPreference.getInstance().getWasKicked());

		// with one, the app hears MSG_DISCONNECT (no screen in front: the reason is kept for the next one;
		// the 2101 code and the dialog over a screen are StartChainTest's)
		logIn();
		server.kick(uid);
		Rec<Object> kicked = new Rec<Object>();
		KBEngineFactory.getEngineApi().sendFeedback(app, "a", "b", kicked);
		// With a full login the same 2001 raises the disconnect, and an empty reason is stored for
		// the next screen.
		await("disconnect", () -> KBPreference.getInstance().getWasKicked() != null);
		assertEquals("", KBPreference.getInstance().getWasKicked());
		// The pause and idle give any late result time to arrive. Only "(" may remain, because the
		// cancelled task reports neither success nor finish.
		Thread.sleep(300);
		idle();
		assertEquals("the task is cancelled: no result", "(", kicked.order.toString());
	}

	@Test
	public void blockUploadSendsEachByteRange() throws Exception {
		logIn();
		byte[] bytes = random(100000);
		HttpNewUploadInfo info = uploadInfo(bytes, 40960);
		// 100000 bytes in 40960-byte blocks gives ceil = 3 blocks (40960, 40960, 18080).
		assertEquals(3, info.totalBlocks);
		// as HttpV2UploadMgr drives it: the next block is one past the server's cblock
		UploadFileRes res;
		// Each reply's cblock is the block just stored, and the next request asks for cblock + 1.
		// The third reply has isfinished 1 and exits before curBlock is updated, so curBlock and
		// cblock both end at 2.
		for (int sent = 0;; sent++) {
			Rec<UploadFileRes> cb = new Rec<UploadFileRes>();
			new UploadFileV2Task(info, app, cb).execute();
			res = cb.await().result;
			assertTrue("onSuccess", cb.succeeded);
			if (res.isfinished == 1)
				break;
			assertEquals(sent, res.cblock);
			info.curBlock = res.cblock + 1;
		}
		assertEquals(2, info.curBlock);
		assertEquals(2, res.cblock);
		assertNotNull(res.picItem.id);
		// The finished upload's url serves back exactly the bytes sent.
		assertArrayEquals(bytes, get(res.picItem.url));
	}

	@Test
	public void rangedDownloadWritesEachChunkAtItsOffset() throws Exception {
		logIn();
		byte[] bytes = random(250000);
		String url = upload(bytes);
		File out = new File(app.getCacheDir(), "dl.bin");
		HttpDownloadInfo info = new HttpDownloadInfo();
		info.hashCode = url;
		info.filePath = out.getPath();
		// as HttpDownLoadMgr drives it
		DownloadFileRes res;
		// Each pass asks from info.endIndex, and the reply starts there and reports its own end.
		// contentLength counts the range inclusively, so 0 to 99999 would be 100000. Passes stop
		// once the end reaches byte 249999.
		int chunks = 0;
		do {
			Rec<DownloadFileRes> cb = new Rec<DownloadFileRes>();
			new DownloadLargeFileTask(info, app, cb).execute();
			res = cb.await().result;
			assertTrue("onSuccess", cb.succeeded);
			assertEquals(info.endIndex, res.startIndex);
			assertEquals(bytes.length, res.totalSize);
			assertEquals(res.endIndex - res.startIndex + 1, res.contentLength);
			assertEquals(res.endIndex >= bytes.length - 1 ? 1 : 0, res.isfinished);
			info.endIndex = res.endIndex;
			chunks++;
		} while (res.isfinished == 0);
		assertTrue("several ranges: " + chunks, chunks >= 3);
		// The file holds exactly the source bytes only if every chunk was written at its own
		// offset.
		assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
	}

	// ---- helpers

	/** What a login leaves in AppPreference (the server knows the user by cuid). */
	private void logIn() {
		AppPreference pref = AppPreference.getInstance();
		pref.setUserId(uid);
		pref.setAccessToken("token-" + uid);
		pref.setUserName("zhangsan");
	}

	private HttpNewUploadInfo uploadInfo(byte[] bytes, int blockSize) throws Exception {
		File f = File.createTempFile("upload", ".bin", app.getCacheDir());
		Files.write(f.toPath(), bytes);
		HttpNewUploadInfo info = new HttpNewUploadInfo();
		info.filePath = f.getPath();
		info.hashcode = UUID.randomUUID().toString();
		info.type = HttpNewUploadInfo.TYPE_PIC;
		info.ext = "bin";
		info.size = bytes.length;
		info.blockSize = blockSize;
		// Ceiling division: a partial last block still counts as a block.
		info.totalBlocks = (info.size + blockSize - 1) / blockSize;
		return info;
	}

	private String upload(byte[] bytes) throws Exception {
		Rec<UploadFileRes> cb = new Rec<UploadFileRes>();
		// The block size equals the file size, so one task finishes the upload and returns the
		// file's url.
		new UploadFileV2Task(uploadInfo(bytes, bytes.length), app, cb).execute();
		UploadFileRes res = cb.await().result;
		assertEquals(1, res.isfinished);
		return res.picItem.url;
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return readAll(in);
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Stops when read returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static byte[] random(int n) {
		byte[] b = new byte[n];
		// The seed is the length, so a given size always produces the same bytes.
		new Random(n).nextBytes(b);
		return b;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (where task results arrive) until the condition holds. */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		// Each round idles the main looper so posted callbacks run, then sleeps 20 ms so the
		// task's worker thread can progress, until the condition holds or the deadline passes.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** A callback that keeps what it heard: "(" start, S(uccess) or F(ailure), ")" finish. */
	static final class Rec<S> extends TaskCallback<S, Failture, Object> {
		/**
		 * For example "(S)" for a success and "(F)" for a failure; a task cancelled after it
		 * started leaves only "(".
		 */
		final StringBuilder order = new StringBuilder();
		boolean succeeded;
		S result;
		Failture failure;
		Thread thread;

		@Override
		public void onStart() {
			order.append('(');
		}

		@Override
		public void onSuccess(S r) {
			order.append('S');
			succeeded = true;
			result = r;
			// The thread is recorded so that tests can check delivery on the main looper's thread.
			thread = Thread.currentThread();
		}

		@Override
		public void onFailure(Failture f) {
			order.append('F');
			failure = f;
			thread = Thread.currentThread();
		}

		@Override
		public void onFinish() {
			order.append(')');
		}

		Rec<S> await() throws InterruptedException {
			// Done once ")" (onFinish) has been appended; returns this so a test can chain .result
			// or .failure.
			EngineHttpTest.await("task result", () -> order.indexOf(")") >= 0);
			return this;
		}
	}

	/** A task of the app whose framework hooks the test calls directly. */
	static final class Probe extends SendFeedbackTask {
		Probe() {
			// Null context and callback: only the response parsing of the task is used, never
			// execute.
			super(null, "", "", null);
		}

		Object parse(String body) throws Exception {
			HttpResponse r = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
			// no charset named: the body is read as UTF-8
			r.setEntity(new ByteArrayEntity(body.getBytes(StandardCharsets.UTF_8)));
			return parseResponse(r);
		}

		ZHException parseFails(String body) throws Exception {
			try {
				parse(body);
			} catch (ZHException e) {
				return e;
			}
			// Reached only when parse returned normally instead of throwing the business error.
			throw new AssertionError("no ZHException for " + body);
		}
	}
}
