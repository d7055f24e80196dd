package com.renmeren.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TabHost;

import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.ZHApplication;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as its manifest starts it (KBApplication, SplashActivity) against an in-process stand-in
 * server on a free loopback port: per test a fresh install (the app's singletons dropped), the IM
 * service bound as Android would, and the steps of the start chain. Test classes list the shadows below in their @Config.
 */
public class AppRun extends ExternalResource {
	/** Singletons that keep a context, preferences or a database of an earlier test. */
	private static final String[][] SINGLETONS = { { "com.dratera.lannono.AppPreference", "instance" },
			{ "com.dratera.lannono.IMServerConfig", "instance" }, { "com.dratera.lannono.UserPreference", "instance" },
			{ "com.dratera.lannono.settings.SettingManager", "instance" },
			{ "com.dratera.lannono.load.LoadDbHelper", "instance" }, { "com.dratera.lib.data.DataResolver", "instance" },
			{ "android.support.v4.content.LocalBroadcastManager", "mInstance" },
			{ "com.renmeren.kaoba.app.KBPreference", "instance" }, { "com.renmeren.kaoba.afrag.PreferenceUtil", "instance" },
			{ "com.renmeren.kaoba.datacache.KVCacheUtil", "instance" },
			{ "com.renmeren.kaoba.datacache.CategoryDbHelper", "instance" },
			{ "com.renmeren.kaoba.datacache.ExamDbHelper", "instance" },
			{ "com.renmeren.kaoba.utils.AssertConfigs", "prefs" },
			{ "com.renmeren.kaoba.update.GlobalConfigsMgr", "prefs" }, { "com.dratera.lib.load.ZHLoadManager", "instance" },
			{ "com.renmeren.kaoba.afrag.file.FileMgr", "instance" } };

	public StubServer server;
	public ServiceController<IMService> controller;
	public IMService service;

	@Override
	protected void before() throws Throwable {
		server = StubServer.start(0);
		System.setProperty("kaoba.server", server.baseUrl());
		DatabaseHelper.forRelease();
		for (String[] s : SINGLETONS)
			ReflectionHelpers.setStaticField(Class.forName(s[0]), s[1], null);
		ZHApplication.homeShown = false;
		bindService();
	}

	/** A new IM service, bound as Android would on the app's next bindService (a process start). */
	public void bindService() {
		ReflectionHelpers.setStaticField(IMClient.class, "instance", null);
		controller = Robolectric.buildService(IMService.class).create();
		service = controller.get();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
				service.onBind(null));
	}

	@Override
	protected void after() {
		controller.destroy();
		DatabaseHelper.forRelease();
		server.stop();
		System.clearProperty("kaoba.server");
	}

	/** The chain a new install walks: splash, guide, login with these credentials (not yet sent). */
	public LoginActivity toLogin(SplashActivity splash, String user, String password) {
		Intent guideIntent = next(GuideActivity.class);
		GuideActivity guide = start(GuideActivity.class, guideIntent);
		guide.findViewById(R.id.guide_btn).performClick();
		finished(splash, guideIntent, guide);
		LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		return login;
	}

	/** From a new install to the home tabs, logged in as the user. */
	public HomeTabActivity toHome(SplashActivity splash, String user, String password) {
		final LoginActivity login = toLogin(splash, user, password);
		Intent loginIntent = login.getIntent();
		login.findViewById(R.id.btn_login).performClick();
		waitFor("login", login::isFinishing);
		finished(splash, loginIntent, login);
		return start(HomeTabActivity.class, next(HomeTabActivity.class));
	}

	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Hands the result the finished activity set back to the one that started it, as Android would. */
	public static void finished(Activity caller, Intent request, Activity done) {
		ShadowActivity s = shadowOf(done);
		shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
		idle(100);
	}

	/** The next activity started for the target class (others started before it are passed over). */
	public static Intent next(Class<?> target) {
		Intent[] found = new Intent[1];
		waitFor(target.getSimpleName(), () -> {
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity()) != null;)
				if (target.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** Runs the main looper (where HTTP and socket results arrive) until the condition holds. */
	public static void waitFor(String what, BooleanSupplier done) {
		for (int i = 0; i < 300; i++) {
			idle(100);
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Robolectric's own TabHost, TabActivity and ActivityGroup shadows only record calls: these let the real classes run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	/**
	 * Robolectric cannot launch activities inside an activity (LocalActivityManager goes through
	 * ActivityThread.startActivityNow). This starts each tab page with Robolectric instead, with the
	 * host as its parent, and hands TabHost its window.
	 */
	@Implements(LocalActivityManager.class)
	public static class ShadowLocalActivityManager {
		@RealObject
		LocalActivityManager real;
		private final Map<String, Activity> started = new HashMap<String, Activity>();
		private String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity page = started.get(id);
			if (page == null) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				shadowOf(c.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
				page = c.create().start().postCreate(null).resume().get();
				started.put(id, page);
			}
			current = id;
			return page.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : started.get(current);
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}
	}

	/** The first view of the given type in the tree under v (v itself included), or null. */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
