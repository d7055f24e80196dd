/*
 * Checks the home screen's More, discovery and agency tabs end to end. Each test logs in and opens
 * a tab through tab, then clicks rows and title buttons. It checks the intent the app fires with
 * next or nextAction, and starts the target activity when that screen is checked as well. Expected
 * values come from the server held by the rule: uid, opinions and baseUrl tie what the UI shows to
 * what the server holds or received. nextAction drains Robolectric's queue of started activities
 * until an intent with the wanted action appears.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;

import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.CourseListActivity;
import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.StudyStuffActivity;
import com.renmeren.kaoba.activities.activity.ShowActivity;
import com.renmeren.kaoba.activities.main.AboutActivity;
import com.renmeren.kaoba.activities.main.AgencyDetailActivity;
import com.renmeren.kaoba.activities.main.FeedBackAcitivy;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.afrag.ActLibManage;
import com.renmeren.kaoba.contacts.UserListFragActivity;
import com.renmeren.kaoba.dto.pub.PublicData;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.message.chat.util.AppUtils;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.renmeren.kaoba.update.ShowClientUpdateDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.util.Map;

/**
 * The More tab and the discovery and agency pages, reached from the
 * home tabs as the app joins them, against the in-process stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class MoreAndDiscoveryTest {
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void moreTabShowsTheProfileAndOpensItsRows() {
		// Tab index 6 is the More page. Its profile name is filled only after the profile load, so
		// the test waits for it before reading the other texts.
		Activity more = tab(6);
		waitFor("profile", () -> "张三".equals(text(more, R.id.profile_name)));
		assertEquals("考生", text(more, R.id.profile_desc));
		assertEquals(more.getString(R.string.more_title), text(more, R.id.title_text));

		int[] rows = { R.id.profile_layout, R.id.feedback_layout, R.id.about_layout, R.id.use_help_layout };
		Class<?>[] opens = { MyProfileActivity.class, FeedBackAcitivy.class, AboutActivity.class, GuideActivity.class };
		// Drains every intent already queued by login and home, so that the loop below sees only
		// the intents its own clicks start.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		// rows and opens are parallel arrays: clicking rows[i] must start exactly opens[i],
		// checked against the next queued intent.
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getComponent().getClassName());
		}
		// the right title button opens the categories
		((ViewGroup) ((ViewGroup) more.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		// Only the start of CategoryActivity is awaited here; nothing in its intent is checked.
		next(CategoryActivity.class);
	}

	@Test
	public void feedbackIsSentWithTheDefaultContactAndCloses() {
		tab(6).findViewById(R.id.feedback_layout).performClick();
		FeedBackAcitivy feedback = start(FeedBackAcitivy.class, next(FeedBackAcitivy.class));
		View commit = feedback.findViewById(R.id.feedback_commit);
		// With an empty editor the click is refused with a toast. The single opinion counted below
		// shows that this click sent nothing.
		commit.performClick();
		assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_editor)).setText("  题目有错  ");
		assertTrue(commit.isEnabled());
		// The text is sent trimmed, without its surrounding spaces. No contact was typed, so the
		// form's default contact goes with it, together with the logged-in user's uid.
		commit.performClick();
		waitFor("sent", feedback::isFinishing);
		assertEquals(feedback.getString(R.string.feedback_commit_finished), ShadowToast.getTextOfLatestToast());
		assertEquals(1, app.server.opinions().size());
		Map<String, String> sent = app.server.opinions().get(0);
		assertEquals("题目有错", sent.get("opinion"));
		assertEquals("13888888888", sent.get("contact"));
		assertEquals(String.valueOf(app.server.uid("zhangsan")), sent.get("uid"));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		tab(6).findViewById(R.id.about_layout).performClick();
		AboutActivity about = start(AboutActivity.class, next(AboutActivity.class));
		assertEquals(about.getString(R.string.about_title), text(about, R.id.title_text));
		// The version line is app_name followed by " V" and the version name, so version name 1.0
		// gives "<app_name> V1.0".
		assertEquals(about.getString(R.string.app_name) + " V1.0", text(about, R.id.version_tv));
		assertEquals("1.0", ZHGlobalString.getVersionName());
	}

	@Test
	public void checkUpdateOffersTheServersVersionAndDownloadsIt() throws Exception {
		Activity more = tab(6);
		more.findViewById(R.id.check_update_layout).performClick();
		// A progress dialog shows while the update check runs, and it is closed by the time the
		// offer activity has been requested.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent offer = next(ShowClientUpdateDialogActivity.class);
		assertFalse("progress closed", ShadowDialog.getLatestDialog().isShowing());
		assertEquals("9.9", offer.getStringExtra(ShowClientUpdateDialogActivity.KEY_VNAME_FROM_SERVER));
		assertEquals(app.server.baseUrl() + "files/kaoba.apk",
				offer.getStringExtra(ShowClientUpdateDialogActivity.KEY_DOWNURL_FROM_SERVER));
		assertEquals("修复若干问题", offer.getStringExtra(ShowClientUpdateDialogActivity.KEY_CHANGELOG_FROM_SERVER));
		// Reading the extra with a default of true means this passes only when the extra is
		// present and set to false.
		assertFalse(offer.getBooleanExtra(ShowClientUpdateDialogActivity.KEY_IS_FORCE_UPDATE, true));

		ShowClientUpdateDialogActivity dialog = start(ShowClientUpdateDialogActivity.class, offer);
		View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("修复若干问题", ((TextView) shown.findViewById(R.id.txt_dialog_text)).getText().toString());
		shown.findViewById(R.id.btn_update_dialog_update).performClick();
		// The update button downloads the package and then asks for an install through an
		// ACTION_VIEW intent with the package MIME type and the saved file as its data.
		Intent install = nextAction(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must be as long as the content length the server reports for the same
		// URL, so a partial download fails.
		assertEquals(new URL(app.server.baseUrl() + "files/kaoba.apk").openConnection().getContentLengthLong(),
				apk.length());
		// getDownloadedApkInfo is read as index 0 for the file path and index 1 for the version
		// name. The dialog activity finishes after handing over the install.
		assertEquals(apk.getPath(), AppUtils.getDownloadedApkInfo(dialog)[0]);
		assertEquals("9.9", AppUtils.getDownloadedApkInfo(dialog)[1]);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void discoveryRowsOpenContactsStudyAndBanks() {
		Activity discovery = tab(5);
		assertEquals("发现", text(discovery, R.id.title_text));
		discovery.findViewById(R.id.v_contacts).performClick();
		// The contacts row passes user_list_type 1. Reading it with a default of 0 makes a missing
		// extra fail.
		assertEquals(1, next(UserListFragActivity.class).getIntExtra("user_list_type", 0));
		discovery.findViewById(R.id.v_study).performClick();
		next(StudyStuffActivity.class);
		discovery.findViewById(R.id.v_lib).performClick();
		next(ActLibManage.class);
	}

	@Test
	public void d3d4d10_agencyListOpensTheDetailWhoseTilesDialAndOpenTheSignUpPage() {
		Activity agencies = tab(3);
		assertEquals("机构", text(agencies, R.id.title_text));
		ListView list = find(agencies.getWindow().getDecorView(), ListView.class);
		// Rows come from the server asynchronously. Waiting until a named agency appears ensures
		// that the adapter holds the loaded list rather than an empty one.
		waitFor("agencies", () -> list.getAdapter() != null && position(list, "会计学堂") >= 0);
		int at = position(list, "华图教育");
		// The row is built with getView because the list may not have laid out its children yet.
		// performItemClick with that row fires the same item listener a tap would.
		View row = list.getAdapter().getView(at, null, list);
		assertEquals("华图教育", text(row, R.id.public_name));
		list.performItemClick(row, at, list.getItemIdAtPosition(at));
		Intent open = next(AgencyDetailActivity.class);
		// The detail is opened with the agency account's server uid as KEY_ID and its name as
		// KEY_TITLE.
		assertEquals(app.server.uid("jigou_a"), open.getLongExtra(AgencyDetailActivity.KEY_ID, 0));
		assertEquals("华图教育", open.getStringExtra(AgencyDetailActivity.KEY_TITLE));

		AgencyDetailActivity detail = start(AgencyDetailActivity.class, open);
		// publicDetail is a private field of the activity, read by reflection. It is set once the
		// detail has loaded, and the tiles are clicked only after that.
		waitFor("detail", () -> ReflectionHelpers.getField(detail, "publicDetail") != null);
		assertEquals("华图教育", text(detail, R.id.title_text));
		detail.findViewById(R.id.tel).performClick();
		Intent dial = nextAction(Intent.ACTION_DIAL);
		assertEquals("tel:010-88888888", dial.getDataString());
		detail.findViewById(R.id.keti).performClick();
		Intent courses = next(ShowActivity.class);
		// The course tile opens ShowActivity with key_type 1 and the agency id as key_activity.
		// The video tile opens CourseListActivity with the same id as public_id.
		assertEquals(1, courses.getIntExtra("key_type", 0));
		assertEquals(open.getLongExtra(AgencyDetailActivity.KEY_ID, 0), courses.getLongExtra("key_activity", 0));
		detail.findViewById(R.id.shiping).performClick();
		assertEquals(open.getLongExtra(AgencyDetailActivity.KEY_ID, 0), next(CourseListActivity.class)
				.getLongExtra("public_id", 0));
		// the micro site's sub menu opens its page
		detail.findViewById(R.id.wx).performClick();
		// The micro site button opens a popup window. The first child of its content view is the
		// first sub-menu item, and that item opens a WebViewActivity for its page.
		TextView item = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		assertEquals("课程介绍", item.getText().toString());
		item.performClick();
		Intent course = next(WebViewActivity.class);
		assertEquals(app.server.baseUrl() + "web/huatu/course", course.getStringExtra(WebViewActivity.EXTRA_URL));
		// its title bar names the page
		assertEquals("课程介绍", ((TextView) start(WebViewActivity.class, course).findViewById(R.id.title_text)).getText().toString());

		detail.findViewById(R.id.baoming).performClick();
		Intent page = next(WebViewActivity.class);
		String url = app.server.baseUrl() + "web/huatu/sign";
		assertEquals(url, page.getStringExtra(WebViewActivity.EXTRA_URL));
		WebViewActivity web = start(WebViewActivity.class, page);
		// The sign-up URL is loaded unchanged into the page's WebView, which is read through its
		// shadow's last loaded URL.
		assertEquals(url, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}

	/** Logged in as zhangsan, home showing the tab; its page. */
	private Activity tab(int index) {
		// toHome goes from the splash through login as this user to the home activity.
		// setCurrentTab creates the tab's activity, and idle(500) lets it run before
		// getCurrentActivity returns it. The indices used are 3 for agencies, 5 for discovery and
		// 6 for More.
		HomeTabActivity home = app.toHome(start(SplashActivity.class, null), "zhangsan", "123456");
		home.getTabHost().setCurrentTab(index);
		idle(500);
		return home.getCurrentActivity();
	}

	/** The next activity started with this action. */
	private static Intent nextAction(String action) {
		// A one-slot array lets the lambda record the match, since a local variable captured by a
		// lambda must be effectively final.
		Intent[] found = new Intent[1];
		waitFor(action, () -> {
			// Each poll takes queued intents until one with the action turns up. Intents with
			// other actions are consumed and lost, so a later next call sees only intents started
			// after the match.
			for (Intent i; found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if (action.equals(i.getAction()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** Position of the list row of the named agency, or -1. */
	private static int position(ListView list, String name) {
		// A linear scan on public_name that skips rows not holding PublicData. It returns the
		// first match, and -1 also when the adapter is empty.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getItemAtPosition(i) instanceof PublicData
					&& name.equals(((PublicData) list.getItemAtPosition(i)).public_name))
				return i;
		return -1;
	}

	// Both text overloads differ only in where findViewById searches. A missing id gives
	// NullPointerException and a view that is not a TextView gives ClassCastException.
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

}
