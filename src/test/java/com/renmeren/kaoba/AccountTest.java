/*
 * Drives account sign-up, password reset and SNS sign-in through the real login screens, starting
 * each test from a fresh install made by the AppRun rule. Each step clicks a view, uses next() to
 * wait for the intent the app started, builds that activity with start(), and hands finished
 * results back to the caller with finished(). Because the chain begins at SplashActivity, the
 * splash controller is kept in a field so later steps can return results to it or send it a new
 * intent. Each test checks the outcome both in the server's user records and in the app's login
 * state and IM connection.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.finished;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.AppPreference;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.login.CheckExistActivity;
import com.renmeren.kaoba.activities.login.ConfirmPasswordActivity;
import com.renmeren.kaoba.activities.login.FindPasswordActivity;
import com.renmeren.kaoba.activities.login.LocationActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.login.RegisterActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.utils.AssertConfigs;
import com.tecent.weibo.TCAuthWebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The account jobs through the app's own screens, from the manifest's KBApplication
 * and SplashActivity against the in-process stand-in server and the stand-in SNS SDKs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class AccountTest {
	// The rule starts a new server and resets the app's singletons before each test, then stops
	// the server afterwards. Its server is the one every uid, lastCode and online check below
	// reads.
	@Rule
	public final AppRun app = new AppRun();

	// Set by toLogin and read again by snsToHome, viaSplash and the logout step, so those steps
	// can reach the splash that sits at the root of the chain.
	private ActivityController<SplashActivity> splash;

	// The SNS tests choose the signed-in account through these properties, so clearing them keeps
	// a later test from signing in with a leftover uid.
	@After
	public void clearSdkUids() {
		System.clearProperty("weibo.uid");
		System.clearProperty("tcweibo.uid");
	}

	// ---- one test per job

	@Test
	public void registerWithCityThenHome() {
		LoginActivity login = toLogin();
		// The city picker reads provinces from the category data, so registration waits until that
		// data has been set up.
		waitFor("categories", () -> AssertConfigs.isDataChangeInit(RuntimeEnvironment.getApplication()));
		login.findViewById(R.id.tv_register).performClick();
		CheckExistActivity check = start(CheckExistActivity.class, next(CheckExistActivity.class));
		((EditText) check.findViewById(R.id.input)).setText("xiaoming");
		titleButton(check);

		// The name typed into the existence check is carried to the register screen as the
		// "username" extra.
		Intent regIntent = next(RegisterActivity.class);
		assertEquals("xiaoming", regIntent.getStringExtra("username"));
		RegisterActivity reg = start(RegisterActivity.class, regIntent);
		((EditText) reg.findViewById(R.id.input_password_ed)).setText("abc123");
		((EditText) reg.findViewById(R.id.reinput_password_ed)).setText("abc123");
		((EditText) reg.findViewById(R.id.input_nickname_ed)).setText("小明");
		((CheckBox) reg.findViewById(R.id.gender_cb)).setChecked(false);

		// the city picker lists the provinces of the category DB, then the chosen one's cities
		reg.findViewById(R.id.location_rl).performClick();
		// The intent is kept so that the picker's result can be handed back to the register screen
		// it was started from.
		Intent locIntent = next(LocationActivity.class);
		LocationActivity loc = start(LocationActivity.class, locIntent);
		// The first pick lists cities in the same list, so position 1 is picked twice: first it
		// must read 上海, then 徐汇区.
		pick(loc, 1, "上海");
		pick(loc, 1, "徐汇区");
		// The second pick ends the picker; finished() then delivers its result, and the register
		// screen shows province and city joined together.
		assertTrue(loc.isFinishing());
		finished(reg, locIntent, loc);
		assertEquals("上海徐汇区", ((TextView) reg.findViewById(R.id.locationTv)).getText().toString());

		titleButton(reg);
		// Registration is complete once the register screen finishes, which happens after the
		// server sign-up and the IM login.
		waitFor("register and IM login", reg::isFinishing);
		// The server stores the picked province and city as 2 and 202. The unchecked gender box is
		// stored as 2.
		assertEquals(2, serverUser("xiaoming", "province"));
		assertEquals(202, serverUser("xiaoming", "city"));
		assertEquals(2, serverUser("xiaoming", "gender"));
		assertEquals("小明", serverUser("xiaoming", "name"));
		assertHome(viaSplash(), "xiaoming");
	}

	@Test
	public void resetPasswordBySmsThenLogInWithIt() {
		LoginActivity login = toLogin();
		login.findViewById(R.id.tv_findPwd).performClick();
		FindPasswordActivity find = start(FindPasswordActivity.class, next(FindPasswordActivity.class));
		((EditText) find.findViewById(R.id.post_editor)).setText(" zhangsan ");
		titleButton(find);

		Intent confirmIntent = next(ConfirmPasswordActivity.class);
		assertEquals("zhangsan", confirmIntent.getStringExtra("extra.username"));
		// The server records the code it would send by SMS. The check that it differs from 123456
		// means a fixed code would fail this test.
		String code = app.server.lastCode("zhangsan");
		assertNotNull(code);
		assertNotEquals("123456", code);
		ConfirmPasswordActivity confirm = start(ConfirmPasswordActivity.class, confirmIntent);
		assertEquals("zhangsan", ((TextView) confirm.findViewById(R.id.tvUserName)).getText().toString());
		// The reset button starts disabled and only becomes usable after input.
		assertFalse(confirm.findViewById(R.id.btnResetPwd).isEnabled());
		((EditText) confirm.findViewById(R.id.etPassword)).setText(code);
		titleButton(confirm);
		waitFor("login with the new password", confirm::isFinishing);
		assertHome(viaSplash(), "zhangsan");
	}

	@Test
	public void sinaWeiboSignInRegistersAndReachesHome() {
		System.setProperty("weibo.uid", "1234567");
		// A uid of 0 means the server does not know this account yet, so the sign-in below must
		// register it.
		assertEquals(0, app.server.uid("sina_1234567"));
		HomeTabActivity home = snsToHome(toLogin(), R.id.id_login_weobo);
		// The new account's name is built from the SNS uid.
		assertEquals("weibo_1234567", serverUser("sina_1234567", "name"));
		assertHome(home, "sina_1234567");
	}

	@Test
	public void tencentWeiboSignInRegistersAndReachesHome() {
		System.setProperty("tcweibo.uid", "abc42");
		LoginActivity login = toLogin();
		Intent loginIntent = login.getIntent();
		login.findViewById(R.id.id_login_tencent).performClick();
		// The Tencent flow goes through an auth web view first, and that screen's result has to be
		// delivered back to the login screen.
		Intent authIntent = next(TCAuthWebViewActivity.class);
		finished(login, authIntent, start(TCAuthWebViewActivity.class, authIntent));
		waitFor("register and IM login", login::isFinishing);
		// The login result goes back to the splash, which then starts the home tabs.
		finished(splash.get(), loginIntent, login);
		HomeTabActivity home = start(HomeTabActivity.class, next(HomeTabActivity.class));
		assertEquals("qq_abc42", serverUser("qq_abc42", "name"));
		assertEquals(2, serverUser("qq_abc42", "gender"));
		assertHome(home, "qq_abc42");
	}

	// ---- rules

	@Test
	public void takenNameShowsTheServersMessageAndStays() {
		// lisi already exists on the server, so the existence check answers with an error message.
		toLogin().findViewById(R.id.tv_register).performClick();
		CheckExistActivity check = start(CheckExistActivity.class, next(CheckExistActivity.class));
		((EditText) check.findViewById(R.id.input)).setText("lisi");
		titleButton(check);
		waitFor("toast", () -> ShadowToast.getLatestToast() != null);
		// The toast uses a custom layout, so its text is read from the info_text view and not from
		// the toast's plain text.
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_text);
		assertEquals("该用户名已被注册", text.getText().toString());
		// started() drains every queued start, so this also proves no register screen was launched
		// at any earlier point.
		assertFalse(started().contains(RegisterActivity.class.getName()));
		assertFalse(check.isFinishing());
	}

	@Test
	public void returningSnsUserIsLoggedInThoughTheServerAnswersExists() {
		System.setProperty("weibo.uid", "7654321");
		HomeTabActivity home = snsToHome(toLogin(), R.id.id_login_weobo);
		// The uid is recorded now so that the second sign-in can be shown to reuse the same
		// account.
		long uid = app.server.uid("sina_7654321");
		assertHome(home, "sina_7654321");

		// log out through More, then sign in again: reg.json answers 5001, the app logs in
		home.getTabHost().setCurrentTab(6);
		home.getCurrentActivity().findViewById(R.id.btn_logout).performClick();
		// Logging out asks for confirmation, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		// Home's result goes back to the splash, which routes to the login screen once the app is
		// logged out.
		finished(splash.get(), home.getIntent(), home);
		assertFalse(AppPreference.getInstance().isLoggedIn());
		LoginActivity again = start(LoginActivity.class, next(LoginActivity.class));
		assertHome(snsToHome(again, R.id.id_login_weobo), "sina_7654321");
		// An unchanged uid means the second sign-in logged into the existing account instead of
		// creating a new one.
		assertEquals(uid, app.server.uid("sina_7654321"));
	}

	// ---- helpers

	private LoginActivity toLogin() {
		// Built with setup() so the splash runs through resume and starts the guide, which
		// AppRun.toLogin then waits for.
		splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Empty credentials are entered. Callers either type their own or sign in with an SNS
		// button.
		return app.toLogin(splash.get(), "", "");
	}

	private HomeTabActivity snsToHome(LoginActivity login, int button) {
		// The intent is read before the click, because the splash's receiveResult needs the
		// request that started this login.
		Intent loginIntent = login.getIntent();
		login.findViewById(button).performClick();
		// The login screen finishes only after the server sign-in and the IM login both succeed.
		waitFor("register and IM login", login::isFinishing);
		finished(splash.get(), loginIntent, login);
		return start(HomeTabActivity.class, next(HomeTabActivity.class));
	}

	/** Screens after login start the splash again (activity_id 1, clear top): it routes home. */
	private HomeTabActivity viaSplash() {
		Intent back = next(SplashActivity.class);
		// The returning intent must carry HOME_ACTIVITY_ID under ACTIVITY_ID; the default 0 here
		// means a missing extra fails the check.
		assertEquals(SplashActivity.HOME_ACTIVITY_ID, back.getIntExtra(SplashActivity.ACTIVITY_ID, 0));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With CLEAR_TOP, Android delivers the intent to the existing splash, so it is passed to
		// that same controller through newIntent.
		splash.newIntent(back);
		return start(HomeTabActivity.class, next(HomeTabActivity.class));
	}

	private void assertHome(HomeTabActivity home, String name) {
		long uid = app.server.uid(name);
		assertNotNull(home);
		// A uid of 0 would mean the server has no record under this name.
		assertNotEquals(0, uid);
		assertTrue(AppPreference.getInstance().isLoggedIn());
		assertEquals(uid, AppPreference.getInstance().getUserId());
		// AppRun resets this flag before each test, so true here means the home screen was really
		// shown in this run.
		assertTrue(KBApplication.homeShown);
		// Waits until the server sees the app's IM long connection for this uid.
		waitFor("long connection", () -> app.server.online(uid));
	}

	/** Clicks the last button of the title bar's right side (next, register, log in). */
	private static void titleButton(Activity a) {
		// Child 1 of the custom title bar is its right-hand group; the last button there is the
		// action button.
		ViewGroup right = (ViewGroup) ((ViewGroup) a.findViewById(R.id.custom_titile)).getChildAt(1);
		right.getChildAt(right.getChildCount() - 1).performClick();
	}

	private static void pick(LocationActivity loc, int position, String title) {
		ListView list = (ListView) loc.findViewById(R.id.province_lv);
		// The row is built from the adapter so its title can be checked before it is clicked.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.titleView)).getText().toString());
		list.performItemClick(row, position, 0);
	}

	/** A field of the stand-in server's record of a user. */
	private Object serverUser(String name, String field) {
		// The record is read by reflection: the field d is taken from the server and its byName
		// method is called.
		Object data = ReflectionHelpers.getField(app.server, "d");
		Object user = ReflectionHelpers.callInstanceMethod(data, "byName", ClassParameter.from(String.class, name));
		// Passing the name as the message shows which user was missing when no record is found.
		assertNotNull(name, user);
		return ReflectionHelpers.getField(user, field);
	}

	/** Class names of the activities started since the last call. */
	private static List<String> started() {
		List<String> names = new ArrayList<String>();
		// Each getNextStartedActivity call removes one intent from the queue until it returns
		// null, so later next() calls do not see these starts.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}
}
