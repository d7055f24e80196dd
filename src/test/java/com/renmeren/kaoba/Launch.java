package com.renmeren.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TabHost;

import com.dratera.lannono.services.IMService;
import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the program: the stand-in server on a free loopback port, then the app under Robolectric
 * from its manifest (KBApplication, SplashActivity) through the guide and login (user "zhangsan")
 * to the home tabs, writing a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { Launch.ShadowLocalActivityManager.class, Launch.RealTabHost.class,
		Launch.RealTabSpec.class, Launch.RealTabActivity.class, Launch.RealActivityGroup.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	public static void main(String[] args) throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("kaoba.server", server.baseUrl());
		int rc = 0;
		for (Failure f : JUnitCore.runClasses(Launch.class).getFailures()) {
			System.err.println(f.getTrace());
			rc = 1;
		}
		server.stop();
		System.exit(rc);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IMService service = Robolectric.buildService(IMService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
				service.onBind(null));

		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shot(splash, "splash");

		Intent guideIntent = nextStarted(splash, GuideActivity.class);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		shot(guide, "guide");
		guide.findViewById(R.id.guide_btn).performClick();
		finished(splash, guideIntent, guide);

		Intent loginIntent = nextStarted(splash, LoginActivity.class);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		shot(login, "login");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("login", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		finished(splash, loginIntent, login);

		Intent homeIntent = nextStarted(splash, HomeTabActivity.class);
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, homeIntent).setup().get();
		TabHost tabs = home.getTabHost();
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			tabs.setCurrentTab(i);
			for (int t = 0; t < 30; t++) {
				idle(100);
				Thread.sleep(50);
			}
			shot(home, "home_" + i);
		}
	}

	/** Hands the result the finished activity set back to the splash, as Android would. */
	private static void finished(Activity splash, Intent request, Activity done) {
		ShadowActivity s = shadowOf(done);
		shadowOf(splash).receiveResult(request, s.getResultCode(), s.getResultIntent());
		idle(100);
	}

	private static Intent nextStarted(final Activity from, final Class<?> target) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(target.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(from).getNextStartedActivity();
				if (i != null && target.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static void waitFor(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			idle(100);
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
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
}
