/*
 * Robolectric tests that run the exam screens end to end: they start activities with AppRun.start,
 * pick up the intents those screens fire with AppRun.next, and poll with waitFor until background
 * loads settle before checking views, the exam database and PreferenceUtil. The step helpers build
 * on one another: openLibList opens a category's bank list, openDetail taps a row into the detail
 * screen, refreshed waits for that screen's own refresh, and download presses the action button
 * until it reads "进入题库". login and categoriesLoaded run before any screen is used. The view
 * helpers read adapters directly, building rows on demand, so no layout or scrolling is needed.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;

import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.services.IMSession;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.bank.KBLibDetailActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.afrag.ActLibManage;
import com.renmeren.kaoba.afrag.CommonFragActivity;
import com.renmeren.kaoba.afrag.FragLibDetail;
import com.renmeren.kaoba.afrag.FragLibList;
import com.renmeren.kaoba.afrag.FragLibSectionListActivity;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.SubjectPageAdapter;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.renmeren.kaoba.utils.AssertConfigs;

import com.dratera.lib.load.HttpDownLoadMgr;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The exam core through the app's screens against the in-process stand-in server:
 * categories, a category's banks, bank detail, download and import, picking the bank, practice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class ExamTest {
	// Supplies app.server and app.service, which login and the download range checks read.
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void categoriesFromTheDbLeftSelectsRightOpensBanks() {
		// The category lists read the database, so the categories must be loaded before the screen
		// starts.
		categoriesLoaded();
		CategoryActivity act = start(CategoryActivity.class, null);
		ListView left = list(act.getSupportFragmentManager().findFragmentById(R.id.csrv_left).getView());
		ListView right = list(act.getSupportFragmentManager().findFragmentById(R.id.csrv_right).getView());
		// Before any click, the right list already holds the children of the first left entry.
		assertEquals(List.of("公务员", "会计"), titles(left));
		assertEquals(List.of("国家公务员", "地方公务员"), titles(right));

		click(left, "会计");
		assertEquals(List.of("会计从业资格"), titles(right));
		click(right, "会计从业资格");
		Intent libs = next(CommonFragActivity.class);
		// The bank list learns which category to show from a serializable listener extra, not from
		// a plain id.
		assertTrue(libs.getSerializableExtra(FragLibList.LIB_DATA_LISTENER) instanceof FragLibList.CatLibListener);
	}

	@Test
	public void banksOfACategoryFromTheServerWithLocalState() {
		categoriesLoaded();
		// A local record for bank 501 with a directory is saved before the list loads; the list
		// row fetched from the server must then carry that directory and show the finished marker
		// instead of the arrow.
		ExamLib local = new ExamLib();
		local.lib_id = 501;
		local.localDir = "/local/501";
		ExamDbHelper.getInstance().getExamLibDao().saveLib(local);

		ListView gwy = list(openLibList(1).getWindow().getDecorView());
		// The page arrives asynchronously; each libs call idles the looper, so polling lets the
		// load run.
		waitFor("page", () -> libs(gwy).size() == 1);
		ExamLib lib = libs(gwy).get(0);
		assertEquals("2015国考行测真题", lib.name);
		assertEquals("/local/501", lib.localDir);
		View row = row(gwy, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_lib_finish).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.iv_lib_arrow).getVisibility());

		// Category 2's bank 502 has no local record, so its row keeps the arrow.
		ListView kj = list(openLibList(2).getWindow().getDecorView());
		waitFor("page", () -> libs(kj).size() == 1);
		assertEquals(502, libs(kj).get(0).lib_id);
		assertEquals(View.VISIBLE, row(kj, 0).findViewById(R.id.iv_lib_arrow).getVisibility());
	}

	@Test
	public void bankDetailFromTheListRow() throws Exception {
		categoriesLoaded();
		KBLibDetailActivity detail = openDetail(11, 0);
		waitFor("detail", () -> text(detail, R.id.text_download_count).equals("已有2人下载"));
		assertEquals("2015国考行测真题", text(detail, R.id.text_name));
		assertEquals("国家公务员", text(detail, R.id.text_category));
		assertEquals("国家公务员考试行政职业能力测验", text(detail, R.id.text_desc));
		long zip = new URL(app.server.baseUrl() + "m_exam/zip/501.zip").openConnection().getContentLengthLong();
		// Size is whole kilobytes rounded up: 1025 bytes gives (1025 + 1023) / 1024 = 2, so "2k",
		// while exactly 1024 gives "1k".
		assertEquals((zip + 1023) / 1024 + "k", text(detail, R.id.text_size));
		assertEquals("下载题库", text(detail, R.id.layout_viewpager_action_btn));
	}

	@Test
	public void downloadUnzipsAndImportsTheBank() {
		login();
		KBLibDetailActivity detail = download(11);
		ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(501L);
		// Importing stores the bank's crypt value from the server on the local record.
		assertEquals("kb501-secret", lib.crypt);
		assertTrue(new File(lib.localDir).isDirectory());
		List<ExamSubject> subjects = ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(501);
		assertEquals(5, subjects.size());
		// The stored question text must not contain the plain wording, so subjects stay encrypted
		// in the database; the practice pager shows them decrypted.
		assertFalse(subjects.get(0).question.contains("望洋"));

		// "进入题库" makes it the current bank and goes home
		detail.findViewById(R.id.layout_viewpager_action_btn).performClick();
		assertEquals(501, PreferenceUtil.getInstance().getCurLibId());
		assertNotNull(next(HomeTabActivity.class));
	}

	@Test
	public void pickAndSwitchTheCurrentBank() {
		login();
		download(11);
		download(21);
		// With no current bank, the pick screen sends the user straight to the category screen and
		// ignores back.
		FragLibSectionListActivity pick = start(FragLibSectionListActivity.class, null);
		assertNotNull(next(CategoryActivity.class));
		pick.onBackPressed();
		assertFalse("no bank yet", pick.isFinishing());

		ExpandableListView sections = find(pick.getWindow().getDecorView(), ExpandableListView.class);
		// The click acts on a row built fresh by the adapter, so that row must carry its own click
		// handler.
		libRow(sections, "2015国考行测真题").performClick();
		assertEquals(501, PreferenceUtil.getInstance().getCurLibId());
		assertNotNull(next(HomeTabActivity.class));
		libRow(sections, "会计基础模拟题").performClick();
		assertEquals(502, PreferenceUtil.getInstance().getCurLibId());
		// Once a bank is current, back finishes the pick screen.
		pick.onBackPressed();
		assertTrue(pick.isFinishing());

		// managing: a tap opens the bank's detail
		ActLibManage manage = start(ActLibManage.class, null);
		libRow(find(manage.getWindow().getDecorView(), ExpandableListView.class), "2015国考行测真题").performClick();
		// The manage screen passes the tapped bank under the "ink_lib" extra.
		assertEquals(501, ((ExamLib) next(KBLibDetailActivity.class).getSerializableExtra("ink_lib")).lib_id);
	}

	@Test
	public void practiseInSequenceAndAtRandomDecryptsAndRecordsAnswers() {
		login();
		download(11);
		PreferenceUtil.getInstance().setCurrentLib(ExamDbHelper.getInstance().getExamLibDao().queryLib(501L));
		HomeTabActivity home = start(HomeTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
		home.getTabHost().setCurrentTab(0);
		// Tab 0's activity holds the grid; grid position 0 starts practice in sequence and
		// position 2 at random.
		GridView cells = (GridView) home.getCurrentActivity().findViewById(R.id.first_frag_gv);
		cells.performItemClick(null, 0, 0);

		FragmentActivity practice = start(CommonFragActivity.class, next(CommonFragActivity.class));
		// a library name without 《》 is the title as it is
		assertEquals("2015国考行测真题", text(practice, R.id.title_text));
		ViewPager pager = find(practice.getWindow().getDecorView(), ViewPager.class);
		// Subjects load in the background; the adapter count reaching 5 marks the end.
		waitFor("subjects", () -> pager.getAdapter().getCount() == 5);
		SubjectPageAdapter pages = (SubjectPageAdapter) pager.getAdapter();
		assertEquals("“望洋兴叹”中“望洋”的意思是：", pages.getSubject(0).question);
		assertEquals("中国的首都是：", pages.getSubject(4).question);
		assertEquals(0, pager.getCurrentItem());

		// a right single choice is recorded and moves on; a wrong pick of a multiple choice is recorded
		option(pager, "仰视的样子").performClick();
		// A right single choice moves to the next page after a delay, so the looper is idled
		// before checking.
		idle(500);
		assertEquals(1, pager.getCurrentItem());
		option(pager, "聊斋志异").performClick();
		List<ExamSubject> stored = ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(501);
		// In sequence, page i holds subject_id i + 1, so the picks on pages 0 and 1 land on
		// subjects 1 and 2, and subject 3 stays untouched.
		assertEquals(1, subject(stored, 1).rightTimes);
		assertEquals(1, subject(stored, 2).wrongTimes);
		assertEquals(0, subject(stored, 3).rightTimes + subject(stored, 3).wrongTimes);
		// a right pick of a true/false question is recorded at once, as a single choice
		pager.setCurrentItem(3);
		idle(500);
		option(pager, "对").performClick();
		assertEquals(1, subject(ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(501), 4).rightTimes);

		// at random: the same five questions, decrypted
		cells.performItemClick(null, 2, 2);
		ViewPager random = find(start(CommonFragActivity.class, next(CommonFragActivity.class)).getWindow().getDecorView(), ViewPager.class);
		waitFor("random subjects", () -> random.getAdapter().getCount() == 5);
		// A set of five distinct decrypted questions shows the random order is a reordering with
		// no repeats.
		Set<String> questions = new HashSet<String>();
		for (int i = 0; i < 5; i++)
			questions.add(((SubjectPageAdapter) random.getAdapter()).getSubject(i).question);
		assertTrue(questions.contains("“望洋兴叹”中“望洋”的意思是：") && questions.contains("2是质数。"));
		assertEquals(5, questions.size());
	}

	// ---- steps

	private static void categoriesLoaded() {
		// Idling first lets start-up work posted to the main looper run before the flag is polled.
		idle(500);
		waitFor("categories", () -> AssertConfigs.isDataChangeInit(KBApplication.getInstance()));
	}

	private void login() {
		app.service.getSession().login("zhangsan", "123456");
		// Login is asynchronous; the stored user id is only checked once the session is connected.
		waitFor("login", () -> app.service.getSession().getState() == IMSession.STATE_CONNECTED);
		assertEquals(app.server.uid("zhangsan"), AppPreference.getInstance().getUserId());
		categoriesLoaded();
	}

	/** FragLibList of a category, opened from the category screen. */
	private static FragmentActivity openLibList(int catId) {
		// FragLibList.start needs a running category screen to launch from; the intent it fires is
		// then started as the list screen.
		FragLibList.start(start(CategoryActivity.class, null), "banks", new FragLibList.CatLibListener(catId));
		return start(CommonFragActivity.class, next(CommonFragActivity.class));
	}

	/** The detail screen of a category's bank, opened by tapping its row. */
	private static KBLibDetailActivity openDetail(int catId, int pos) {
		ListView banks = list(openLibList(catId).getWindow().getDecorView());
		// Waits until the page holds more than pos banks, so row(banks, pos) cannot run past the
		// end.
		waitFor("page", () -> libs(banks).size() > pos);
		row(banks, pos).performClick();
		return start(KBLibDetailActivity.class, next(KBLibDetailActivity.class));
	}

	/** Downloads the first bank of the category from its detail screen, to "进入题库". */
	private static KBLibDetailActivity download(int catId) {
		KBLibDetailActivity detail = refreshed(catId);
		detail.findViewById(R.id.layout_viewpager_action_btn).performClick();
		waitFor("download", () -> text(detail, R.id.layout_viewpager_action_btn).equals("进入题库"));
		return detail;
	}

	/** The detail of the category's first bank, not downloaded, its own refresh from the server ended. */
	private static KBLibDetailActivity refreshed(int catId) {
		KBLibDetailActivity detail = openDetail(catId, 0);
		// The detail fragment's pullView is private, so its field and isRefreshing are reached by
		// reflection.
		Object pull = ReflectionHelpers.getField(detail.getSupportFragmentManager().findFragmentById(R.id.content_layout), "pullView");
		waitFor("detail", () -> !(Boolean) ReflectionHelpers.callInstanceMethod(pull, "isRefreshing"));
		// A bank that is already downloaded fails here, since download needs the "下载题库" state.
		assertEquals("下载题库", text(detail, R.id.layout_viewpager_action_btn));
		return detail;
	}

	// ---- views

	static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(View root) {
		return find(root, ListView.class);
	}


	private static List<String> titles(ListView l) {
		List<String> t = new ArrayList<String>();
		// Items that are not ExamCategory are skipped, so only category titles are compared.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof ExamCategory)
				t.add(((ExamCategory) l.getAdapter().getItem(i)).title);
		return t;
	}

	private static void click(ListView l, String title) {
		Adapter a = l.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItem(i) instanceof ExamCategory && title.equals(((ExamCategory) a.getItem(i)).title)) {
				// performItemClick gets a null view, so the list's listener must not need the row
				// view; idle(100) lets the right list refresh.
				l.performItemClick(null, i, a.getItemId(i));
				idle(100);
				return;
			}
		throw new AssertionError(title);
	}

	private static List<ExamLib> libs(AdapterView<?> l) {
		List<ExamLib> t = new ArrayList<ExamLib>();
		// Idling on every call lets waitFor loops advance the main looper; a null adapter gives an
		// empty list, so polling simply continues.
		idle(10);
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof ExamLib)
					t.add((ExamLib) l.getAdapter().getItem(i));
		return t;
	}

	/** The row the list's adapter makes for its n-th bank. */
	private static View row(ListView l, int n) {
		// n counts only ExamLib items: with [header, A, B] and n = 1, A checks 1 == 0 and fails,
		// then B checks 0 == 0, so B's row is built with a null convertView.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof ExamLib && n-- == 0)
				return l.getAdapter().getView(i, null, l);
		// n has been lowered once per bank seen, so asking for row 3 of two banks reports "row 1".
		throw new AssertionError("row " + n);
	}

	private static View libRow(ExpandableListView l, String name) {
		ExpandableListAdapter a = l.getExpandableListAdapter();
		// Groups are searched in order and the first child whose name matches wins; every child is
		// cast to ExamLib.
		for (int g = 0; g < a.getGroupCount(); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++)
				if (name.equals(((ExamLib) a.getChild(g, c)).name))
					return a.getChildView(g, c, false, null, l);
		throw new AssertionError(name);
	}

	static View option(View v, String label) {
		// A match is an OptionRow whose last child holds a TextView with the label; isShown skips
		// rows that are hidden themselves or under a hidden parent.
		if (v instanceof com.renmeren.kaoba.afrag.view.OptionRow && v.isShown()) {
			TextView t = find(((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1), TextView.class);
			if (t != null && label.equals(t.getText().toString()))
				return v;
		}
		// The search is depth first and returns the first match found, or null.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View o = option(((ViewGroup) v).getChildAt(i), label);
				if (o != null)
					return o;
			}
		return null;
	}

	private static ExamSubject subject(List<ExamSubject> l, int id) {
		// Matches on subject_id, not on list position; an id that is absent fails the test.
		for (ExamSubject s : l)
			if (s.subject_id == id)
				return s;
		throw new AssertionError(id);
	}

	// ---- download pause and resume

	@Test
	public void aPausedDownloadResumesFromTheByteWhereItStopped() {
		// Same path as download, but the button is pressed again while it reads "暂停下载" to pause.
		login();
		KBLibDetailActivity detail = refreshed(11);
		View button = detail.findViewById(R.id.layout_viewpager_action_btn);
		button.performClick();
		waitFor("started", () -> text(detail, R.id.layout_viewpager_action_btn).equals("暂停下载"));
		button.performClick();
		waitFor("paused", () -> text(detail, R.id.layout_viewpager_action_btn).equals("继续下载"));
		FragLibDetail frag = (FragLibDetail) detail.getSupportFragmentManager().findFragmentById(R.id.content_layout);
		HttpDownLoadMgr loads = ZHLoadManager.getInstance().getDownloadMgr();
		String zip = "m_exam/zip/501.zip";
		// the ranges asked before the pause land; no other is asked while paused
		waitFor("ranges written", () -> {
			HttpDownloadInfo now = loads.getDownloadInfo(frag.getLib().loadToken);
			List<String> r = app.server.ranges(zip);
			// Takes the end of the server's last requested range: "bytes=4096-8191" gives 8191;
			// with totalSize 10000 the saved endIndex must reach min(9999, 8191) = 8191, so every
			// byte asked before the pause has been written.
			return now.endIndex > 0 && now.endIndex == Math.min(now.totalSize - 1, Long.parseLong(r.get(r.size() - 1).replaceAll(".*-", "")));
		});
		// The request count must stay the same over a second of idling, so nothing is requested
		// while paused.
		int asked = app.server.ranges(zip).size();
		idle(1000);
		assertEquals(asked, app.server.ranges(zip).size());
		HttpDownloadInfo paused = loads.getDownloadInfo(frag.getLib().loadToken);
		// The paused download has not reached the last byte, so resuming has real work to do.
		assertTrue(paused.endIndex < paused.totalSize - 1);

		button.performClick();
		waitFor("download", () -> text(detail, R.id.layout_viewpager_action_btn).equals("进入题库"));
		// The first request after resuming starts at the saved endIndex; a pause at 8191 gives
		// "bytes=8191-".
		assertTrue(app.server.ranges(zip).get(asked).startsWith("bytes=" + paused.endIndex + "-"));
		// The resumed file still unzips and imports all five subjects.
		assertEquals(5, ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(501).size());
	}
}
