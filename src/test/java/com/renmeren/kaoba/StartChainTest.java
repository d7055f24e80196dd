/*
 * Drives the app's start chain under Robolectric: boot, splash, guide, login, home tabs, logout,
 * kick from the server, deep links and crash upload, then a few rules these depend on. Every test
 * goes through the AppRun rule. As used here, start(...) launches an activity, next(Class) returns
 * the next started intent for that class, and idle/waitFor run the main looper until posted or
 * background work has landed. The rule's server field sets up and inspects server state, such as
 * known users, online sessions, kicks and stored crashes. Its service field is the bound IM
 * service that the app's IMClient is expected to hold. The local started() helper drains the queue
 * of started activities, so a call clears earlier starts before a later check.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.finished;
import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.services.IMSession;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.task.ZHException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.UriBrowseActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.AgencyActivity;
import com.renmeren.kaoba.activities.main.DiscoveryActivity;
import com.renmeren.kaoba.activities.main.HomeSquareActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.activities.main.MoreActivity;
import com.renmeren.kaoba.activity.feed.FeedActivity;
import com.renmeren.kaoba.afrag.CommonFragActivity;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.KVCacheUtil;
import com.renmeren.kaoba.dialog.DisconnectAlertDialog;
import com.renmeren.kaoba.dialog.SuperAlertDialog;
import com.renmeren.kaoba.engine.task.UploadCrashTask;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.renmeren.kaoba.utils.AssertConfigs;
import com.renmeren.kaoba.utils.MyCrashHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The start chain, from the manifest's KBApplication and SplashActivity
 * against the in-process stand-in server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class StartChainTest {
	// One rule instance per test; its server, service and controller fields arrange state that the
	// app itself cannot reach, and its helpers (toHome, toLogin, bindService) drive multi-screen
	// flows.
	@Rule
	public final AppRun app = new AppRun();

	// ---- one test per job

	@Test
	public void appBootsThenConnectsImAndLoadsCategories() {
		// The application is the manifest's KBApplication, so its startup has already filled the
		// static globals checked below before the first test line runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof KBApplication);
		KBApplication kb = KBApplication.getInstance();
		assertNotNull(kb.getAppStyle());
		assertSame(kb, StaticWrapper.appContext);
		assertNotNull(StaticWrapper.getLoadApi());
		assertNotNull(StaticWrapper.cacheManager);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
		assertTrue(ImageLoader.getInstance().isInited());

		// Startup work is posted, so the looper is idled first; the IM check then polls until
		// IMClient holds the very service object the rule bound, not just any service.
		idle(500);
		waitFor("IM service bound", () -> IMClient.getInstance().getService() == app.service);
		waitFor("categories", () -> AssertConfigs.isDataChangeInit(kb));
		CategoryDbHelper db = CategoryDbHelper.getInstance();
		// Super category id -1 selects the top-level exam categories; the server's data gives two
		// of them, id 11 is one, and city category 1 has two children.
		assertEquals(2, db.getExamCatDao().findBySuperCategoryId(-1).size());
		assertEquals("国家公务员", db.getExamCatDao().getCategoryById(11).title);
		assertEquals(2, db.getCityCategoryDao().findBySuperCategoryId(1).size());
	}

	@Test
	public void splashOnNewInstallShowsGuideThenLogin() {
		// With no stored app version the splash treats this as a new install, so the next start is
		// the guide rather than login, and the IM service is already bound by then.
		SplashActivity splash = start(SplashActivity.class, null);
		Intent guide = next(GuideActivity.class);
		assertNotNull(IMClient.getInstance().getService());
		GuideActivity shown = start(GuideActivity.class, guide);
		shown.findViewById(R.id.guide_btn).performClick();
		finished(splash, guide, shown);
		assertNotNull(next(LoginActivity.class));
	}

	@Test
	public void guideHasFourPagesStoresVersionAndReopensAsHelp() {
		start(SplashActivity.class, null);
		GuideActivity guide = start(GuideActivity.class, next(GuideActivity.class));
		// The guide has four flipper pages; its button ends with RESULT_OK and stores the current
		// version code, which is what a later splash compares against.
		assertEquals(4, ((ViewFlipper) guide.findViewById(R.id.guide_vf)).getChildCount());
		guide.findViewById(R.id.guide_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
		assertEquals(ZHGlobalString.getVersionCode(), KBPreference.getInstance().getAppVersion());

		// More > help opens the guide again; leaving it after the last page goes back, not to login
		start(MoreActivity.class, null).findViewById(R.id.use_help_layout).performClick();
		Intent help = next(GuideActivity.class);
		// The default is true, so false proves that More's help entry set the extra explicitly.
		assertFalse(help.getBooleanExtra(GuideActivity.GOTO_LOGIN_KEY, true));
		GuideActivity again = start(GuideActivity.class, help);
		ViewFlipper pages = (ViewFlipper) again.findViewById(R.id.guide_vf);
		// Each fling goes from x 300 to x 100 with velocity -1000, a left swipe. Before the i-th
		// fling the page is i-1, so flings one to three step through pages 0 to 3. The fourth
		// fling, on the last page, finishes the help-mode guide with RESULT_CANCELED.
		for (int i = 1; i <= 4; i++) {
			assertEquals(i - 1, pages.getDisplayedChild());
			again.onFling(touch(300), touch(100), -1000, 0);
		}
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}

	@Test
	public void loginWithPasswordReachesHome() {
		// toHome walks from the given splash through login with these credentials and returns the
		// home activity.
		HomeTabActivity home = app.toHome(start(SplashActivity.class, null), "zhangsan", "123456");
		assertNotNull(home);
		assertTrue(AppPreference.getInstance().isLoggedIn());
		assertEquals(app.server.uid("zhangsan"), AppPreference.getInstance().getUserId());
		assertTrue(KBApplication.homeShown);
		// The long connection is opened asynchronously after login, so the server is polled until
		// it reports the user online.
		waitFor("long connection", () -> app.server.online(app.server.uid("zhangsan")));
	}

	@Test
	public void homeHostsTheTabPagesAndTakesItsCallersExtras() {
		SplashActivity splash = start(SplashActivity.class, null);
		HomeTabActivity home = app.toHome(splash, "zhangsan", "123456");
		TabHost tabs = home.getTabHost();
		// The list order is the tab index order: index 2 is the message page and 6 is More, which
		// the later checks and the logout test rely on.
		List<Class<?>> pages = Arrays.asList(CommonFragActivity.class, HomeSquareActivity.class,
				HomeMsgActivity.class, AgencyActivity.class, FeedActivity.class, DiscoveryActivity.class,
				MoreActivity.class);
		assertEquals(pages.size(), tabs.getTabWidget().getTabCount());
		for (int i = 0; i < pages.size(); i++) {
			tabs.setCurrentTab(i);
			// Switching tabs starts the tab's activity through posted work, so idling is needed
			// before getCurrentActivity reflects the new page.
			idle(500);
			assertSame(pages.get(i), home.getCurrentActivity().getClass());
		}

		HomeTabActivity.lunch(splash);
		Intent lunched = next(HomeTabActivity.class);
		// Masking with the flag checks only the CLEAR_TOP bit, whatever other flags lunch adds.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, lunched.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// openHomeTab with 2 yields a home intent whose started activity shows tab 2, which is the
		// message page in the list above.
		IMUIUtils.openHomeTab(splash, 2);
		assertSame(HomeMsgActivity.class, start(HomeTabActivity.class, next(HomeTabActivity.class))
				.getCurrentActivity().getClass());
		Intent more = new Intent(splash, HomeTabActivity.class).putExtra(HomeTabActivity.TAB_ID, 6);
		// A TAB_ID extra of 6 makes the new home open on the last tab.
		assertEquals(6, start(HomeTabActivity.class, more).getTabHost().getCurrentTab());
	}

	@Test
	public void logoutFromMoreReturnsToLogin() {
		SplashActivity splash = start(SplashActivity.class, null);
		HomeTabActivity home = app.toHome(splash, "zhangsan", "123456");
		// Tab 6 is MoreActivity; its logout button raises a confirm dialog, and the positive
		// button confirms it.
		home.getTabHost().setCurrentTab(6);
		home.getCurrentActivity().findViewById(R.id.btn_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(home.isFinishing());
		finished(splash, home.getIntent(), home);
		assertNotNull(next(LoginActivity.class));
		assertFalse(AppPreference.getInstance().isLoggedIn());
		// homeShown goes back to false on logout, and the deep-link test depends on it to choose
		// between going through splash and going straight to home.
		assertFalse(KBApplication.homeShown);
	}

	@Test
	public void kickFromServerShowsDisconnectDialog() {
		long uid = app.server.uid("zhangsan");
		app.toHome(start(SplashActivity.class, null), "zhangsan", "123456");
		waitFor("long connection", () -> app.server.online(uid));

		// (after the home pages' own requests) a JSON request of a user the server has kicked answers 2001
		idle(3000);
		// Once kicked, any JSON request gets status 2001. The crash upload task serves as that
		// request, and its failure starts a DisconnectAlertDialog.
		app.server.kick(uid);
		KVCacheUtil.saveCrashInfo("crash while kicked");
		new UploadCrashTask(RuntimeEnvironment.getApplication()).execute();
		assertNotNull(next(DisconnectAlertDialog.class));

		// the session server disconnects the user
		app.server.disconnect(uid, 1, "您的账号已在其他设备登录");
		Intent im = next(DisconnectAlertDialog.class);
		assertEquals("您的账号已在其他设备登录", im.getStringExtra(SuperAlertDialog.MESSAGE_KEY));
		waitFor("logged out", () -> !AppPreference.getInstance().isLoggedIn());

		// its button returns to home (shown in this process) at tab 5
		DisconnectAlertDialog dialog = start(DisconnectAlertDialog.class, im);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(dialog.isFinishing());
		// getIntExtra defaults to 0 here, so 5 proves the dialog set TAB_ID explicitly.
		assertEquals(5, next(HomeTabActivity.class).getIntExtra(HomeTabActivity.TAB_ID, 0));
	}

	@Test
	public void deepLinkReachesHomeWithTheUri() {
		// buildHomeUrl(7) builds the app's own home link. With no home shown yet,
		// UriBrowseActivity hands it to splash as "uri_to_browse", and splash passes it on to
		// home.
		Uri link = Uri.parse(KBUIUtils.buildHomeUrl(7));
		start(UriBrowseActivity.class, new Intent(Intent.ACTION_VIEW, link));
		Intent toSplash = next(SplashActivity.class);
		assertEquals(link, toSplash.getParcelableExtra("uri_to_browse"));
		HomeTabActivity home = app.toHome(start(SplashActivity.class, toSplash), "zhangsan", "123456");
		assertEquals(link, home.getIntent().getParcelableExtra("uri_to_browse"));

		// once home is shown a link goes there directly; a link of another app opens nothing
		start(UriBrowseActivity.class, new Intent(Intent.ACTION_VIEW, link));
		assertEquals(link, next(HomeTabActivity.class).getParcelableExtra("uri_to_browse"));
		// Drains earlier starts so that the next started() call sees only what the foreign link
		// caused.
		started();
		// A link of another host makes UriBrowseActivity finish at once without starting home.
		assertTrue(start(UriBrowseActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/home")))
				.isFinishing());
		assertFalse(started().contains(HomeTabActivity.class.getName()));
	}

	@Test
	public void storedCrashesAreUploadedOneByOne() {
		// Two stored crashes are uploaded in save order, one request each, with the text in the
		// "excep" form field. Each row is deleted after its upload, so getFirstCrashInfo ends up
		// null.
		KVCacheUtil.saveCrashInfo("crash one");
		KVCacheUtil.saveCrashInfo("crash two");
		idle(500);
		waitFor("uploads", () -> app.server.crashes().size() == 2);
		List<Map<String, String>> sent = app.server.crashes();
		assertEquals("crash one", sent.get(0).get("excep"));
		assertEquals("crash two", sent.get(1).get("excep"));
		waitFor("rows deleted", () -> KVCacheUtil.getFirstCrashInfo() == null);
	}

	// ---- rules

	@Test
	public void objectSavedUnderANewKeyLoadsBackAndIsReplaced() {
		// Saving again under the same key replaces the value instead of adding a second entry.
		KVCacheUtil.saveObject("new key", "first");
		assertEquals("first", KVCacheUtil.loadObject("new key"));
		KVCacheUtil.saveObject("new key", "second");
		assertEquals("second", KVCacheUtil.loadObject("new key"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
		// toLogin fills the login form without submitting it. The click submits, and the server's
		// error text is shown in the custom toast layout's info_text view.
		LoginActivity login = app.toLogin(start(SplashActivity.class, null), "zhangsan", "wrong");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("toast", () -> ShadowToast.getLatestToast() != null);
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_text);
		assertEquals("用户名或密码错误", text.getText().toString());
		assertFalse(login.isFinishing());
		assertFalse(AppPreference.getInstance().isLoggedIn());
	}

	@Test
	public void splashWithKeptLoginReconnectsAndOpensHomeWithoutGuideOrLogin() {
		// Logging in the IM session directly and storing the current version makes the next splash
		// see neither a new install nor a missing login.
		long uid = app.server.uid("zhangsan");
		app.service.getSession().login("zhangsan", "123456");
		waitFor("login", () -> app.service.getSession().getState() == IMSession.STATE_CONNECTED);
		KBPreference.getInstance().setAppVersion(ZHGlobalString.getVersionCode());
		// the process ends and starts again with the kept login
		app.controller.destroy();
		waitFor("session closed", () -> !app.server.online(uid));
		app.bindService();
		// a clock as fast as the real one: the reconnect, not the 4 s fallback, opens home
		long t0 = SystemClock.uptimeMillis();
		start(SplashActivity.class, null);
		List<String> started = new ArrayList<String>();
		// Each round advances the looper by 10 ms and also sleeps 10 ms of real time, so the
		// reconnect running on other threads can progress. Started names are collected until home
		// appears or 6000 ms pass.
		while (!started.contains(HomeTabActivity.class.getName()) && SystemClock.uptimeMillis() - t0 < 6000) {
			idle(10);
			sleep(10);
			started.addAll(started());
		}
		// The exact list proves that home was the only start, with no guide or login before it.
		assertEquals(Arrays.asList(HomeTabActivity.class.getName()), started);
		assertTrue("home before the 4 s fallback", SystemClock.uptimeMillis() - t0 < 5000);
		assertEquals(IMSession.STATE_CONNECTED, app.service.getSession().getState());
		assertTrue(app.server.online(uid));
	}

	@Test
	public void onlyStatus2001And2101KickALoggedInUser() {
		// A stored user name makes the kick rule see a logged-in user, and MoreActivity provides a
		// screen in front for the dialog to start from.
		AppPreference.getInstance().setUserName("zhangsan");
		app.service.getSession().login("zhangsan", "123456");
		waitFor("login", () -> app.service.getSession().getState() == IMSession.STATE_CONNECTED);
		start(MoreActivity.class, null);
		started();
		for (int code : new int[] { 2001, 2101, 101 }) {
			// One-element array because the anonymous class can only capture effectively final
			// locals, yet must hand back the protected canceled flag.
			boolean[] cancelled = new boolean[1];
			// The instance initializer calls onRequestFailed directly with each code. 2001 and
			// 2101 must cancel the task and start DisconnectAlertDialog, while 101 must do
			// neither.
			new UploadCrashTask(this) {
				{
					onRequestFailed(new ZHException(code, "x"), "x");
					cancelled[0] = canceled;
				}
			};
			idle(100);
			boolean kicked = code != 101;
			assertEquals(String.valueOf(code), kicked, cancelled[0]);
			assertEquals(String.valueOf(code), kicked, started().contains(DisconnectAlertDialog.class.getName()));
		}
	}

	/** Class names of the activities started since the last call. */
	private static List<String> started() {
		// getNextStartedActivity removes each intent it returns, so the loop empties the queue and
		// each call reports only starts made since the previous call.
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Turns the interrupt into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	private static MotionEvent touch(float x) {
		// Down time and event time are 0, and the y position and meta state are fixed; only x
		// differs between the two events of a fling.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
	}
}
