/*
 * Runs the whole app once under Robolectric and saves a screenshot of each screen on the way. main
 * runs the single test through JUnitCore and turns any failure into exit status 1. run goes from
 * splash through guide and login to every home tab, using AppRun's static helpers. Each screen is
 * reached by taking, with next, the intent the previous screen fired and launching it with start.
 * shot lays out and draws the current decor view into a bitmap and writes it as a PNG.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.finished;
import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program: the stand-in server on a free loopback port, then the app under Robolectric
 * from its manifest (KBApplication, SplashActivity) through the guide and login (user "zhangsan")
 * to the home tabs, writing a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Rule
	public final AppRun app = new AppRun();

	// Lets the walk run as a plain program: each failure's trace goes to stderr, any failure gives
	// exit status 1, and no failures give 0.
	public static void main(String[] args) throws Exception {
		int rc = 0;
		for (Failure f : JUnitCore.runClasses(Launch.class).getFailures()) {
			System.err.println(f.getTrace());
			rc = 1;
		}
		System.exit(rc);
	}

	@Test
	public void run() throws Exception {
		// Robolectric records started activities without launching them, so each later screen is
		// taken with next and launched explicitly with start.
		SplashActivity splash = start(SplashActivity.class, null);
		shot(splash, "splash");

		Intent guideIntent = next(GuideActivity.class);
		GuideActivity guide = start(GuideActivity.class, guideIntent);
		shot(guide, "guide");
		guide.findViewById(R.id.guide_btn).performClick();
		// finished is called only after the guide button has been clicked, with the splash, the
		// intent that opened the guide and the guide itself.
		finished(splash, guideIntent, guide);

		Intent loginIntent = next(LoginActivity.class);
		LoginActivity login = start(LoginActivity.class, loginIntent);
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		shot(login, "login");
		login.findViewById(R.id.btn_login).performClick();
		// Login completes asynchronously against the server, so the home intent is looked for only
		// once the login screen is finishing.
		waitFor("login", login::isFinishing);
		finished(splash, loginIntent, login);

		HomeTabActivity home = start(HomeTabActivity.class, next(HomeTabActivity.class));
		TabHost tabs = home.getTabHost();
		// Each tab is shown in turn and given 30 rounds of idle(100) plus a 50 ms sleep (1.5 s of
		// sleep in all), so its background loads can land before the shot.
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			tabs.setCurrentTab(i);
			for (int t = 0; t < 30; t++) {
				idle(100);
				Thread.sleep(50);
			}
			shot(home, "home_" + i);
		}
	}

	// Measures and lays out the decor view at exactly 480x800 itself, because no real window sizes
	// it here. It then draws the view into an ARGB_8888 bitmap of the same size; the NATIVE
	// graphics mode on the class gives real pixels. The bitmap is written at full PNG quality to
	// target/screens/<name>.png. The folder is created when it is missing, and an earlier shot
	// with the same name is overwritten.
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
}
