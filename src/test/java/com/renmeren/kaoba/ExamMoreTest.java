/*
 * Drives the exam app under Robolectric, screen by screen, against the local server that the
 * AppRun rule provides. A typical test logs in and downloads bank 501 from its detail screen
 * through home() or detail(). It then taps a view and starts the activity that the tap queued,
 * using next() and start(). It finally checks screen text, rows of the exam database, or what the
 * server recorded. Loading is asynchronous, so checks wait with waitFor. The list helpers idle the
 * main looper before reading adapters. Those helpers filter adapter items by type and turn them
 * into short strings, so whole lists compare with one assertEquals.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;
import static com.renmeren.kaoba.ExamTest.option;
import static com.renmeren.kaoba.ExamTest.text;

import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.services.IMSession;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.CourseListActivity;
import com.renmeren.kaoba.activities.ExamRelatedActivity;
import com.renmeren.kaoba.activities.PhotoViewActivity;
import com.renmeren.kaoba.activities.StudyStuffActivity;
import com.renmeren.kaoba.activities.activity.ActivityDetailActivity;
import com.renmeren.kaoba.activities.activity.ShowActivity;
import com.renmeren.kaoba.activities.bank.PayActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.activities.bank.KBLibDetailActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.afrag.CommonFragActivity;
import com.renmeren.kaoba.afrag.CourseListFragment;
import com.renmeren.kaoba.afrag.ExamFragActivity;
import com.renmeren.kaoba.afrag.FragLibList;
import com.renmeren.kaoba.afrag.FragReportError;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.SubjectPageAdapter;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dto.activity.KBActivity;
import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.im.profile.OtherProfileActivity;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.renmeren.kaoba.module.video.VideoChapterActivity;
import com.renmeren.kaoba.utils.AssertConfigs;
import com.qcloud.player.ui.QCloudVideoView;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** More of the exam side through the app's screens, on a downloaded current bank. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class ExamMoreTest {
	// JUnit builds a new test instance for each test method, so each test gets its own AppRun.
	// That rule provides the server (its uid(), baseUrl() and reports() calls) and the IM service
	// that login() and detail() use.
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void chapterPracticeListsSectionsAndOpensOne() {
		// Home grid cell 1 opens chapter practice, which first lists the bank's sections.
		GridView cells = home();
		cells.performItemClick(null, 1, 1);
		ListView sections = find(start(CommonFragActivity.class, next(CommonFragActivity.class)).getWindow().getDecorView(), ListView.class);
		// Three section rows with counts 2, 2 and 1 cover the bank's five subjects.
		waitFor("sections", () -> cats(sections).size() == 3);
		assertEquals(List.of("言语理解:2", "数量关系:2", "常识判断:1"), cats(sections));

		// Tapping position 1 opens the second section, which has two subjects, so the new pager
		// must reach a count of 2.
		sections.performItemClick(null, 1, 1);
		ViewPager pager = find(start(CommonFragActivity.class, next(CommonFragActivity.class)).getWindow().getDecorView(), ViewPager.class);
		waitFor("subjects", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		assertEquals("1, 3, 5, 7, (  )", ((SubjectPageAdapter) pager.getAdapter()).getSubject(0).question);
		assertEquals("2是质数。", ((SubjectPageAdapter) pager.getAdapter()).getSubject(1).question);
	}

	@Test
	public void wrongAnswersAndFavouritesListedAndCleared() {
		GridView cells = home();
		// practise() leaves the pager on subject 2. The favourite toggle and the wrong option
		// below therefore both land on subject 2.
		FragmentActivity practice = practise(cells);
		practice.findViewById(R.id.subbottombar_fav).performClick();
		option(find(practice.getWindow().getDecorView(), ViewPager.class), "聊斋志异").performClick();

		// Cell 4 is the wrong-answer list. It has an all-subjects row and one row per section,
		// which gives four rows.
		cells.performItemClick(null, 4, 4);
		FragmentActivity wrongAct = start(CommonFragActivity.class, next(CommonFragActivity.class));
		ListView wrong = find(wrongAct.getWindow().getDecorView(), ListView.class);
		waitFor("wrong", () -> cats(wrong).size() == 4);
		// The only wrong answer was in the first section, so the total and that section both count
		// 1.
		assertEquals(List.of("所有错题:1", "言语理解:1", "数量关系:0", "常识判断:0"), cats(wrong));
		clear(wrongAct, "清空我的错题");
		// Clearing goes through a confirmation dialog, so only the first row's count is polled
		// until it reaches 0.
		waitFor("cleared", () -> cats(wrong).get(0).equals("所有错题:0"));
		// Clearing is also checked in the database: subject 2's wrong counter has to be reset, not
		// just hidden from the list.
		assertEquals(0, subject(2).wrongTimes);

		// Cell 5 is the favourites list, with the same four-row layout as the wrong-answer list.
		cells.performItemClick(null, 5, 5);
		FragmentActivity favoAct = start(CommonFragActivity.class, next(CommonFragActivity.class));
		ListView favo = find(favoAct.getWindow().getDecorView(), ListView.class);
		waitFor("favo", () -> cats(favo).size() == 4);
		assertEquals(List.of("所有收藏:1", "言语理解:1", "数量关系:0", "常识判断:0"), cats(favo));
		clear(favoAct, "清空我的收藏");
		waitFor("cleared", () -> cats(favo).get(0).equals("所有收藏:0"));
		// As with wrong answers, the favourite flag must be gone from the stored subject, not only
		// from the list.
		assertTrue(!subject(2).faved);
	}


	@Test
	public void simulatedExamAnswerCardAndResult() {
		GridView cells = home();
		// exam() has answered subject 1 correctly, skipped subject 2, answered subject 3 wrongly,
		// and left the pager on subject 3.
		FragmentActivity exam = exam(cells);
		ViewPager pager = find(exam.getWindow().getDecorView(), ViewPager.class);

		// the answer card jumps to a subject
		exam.findViewById(R.id.subbottombar_answer_card).performClick();
		Intent cardIntent = next(CommonFragActivity.class);
		FragmentActivity card = start(CommonFragActivity.class, cardIntent);
		// Cell labels on the answer card count from 1, while pager items count from 0. So tapping
		// "5" should make the exam jump to item 4.
		label(card.getWindow().getDecorView(), "5").performClick();
		assertTrue(card.isFinishing());
		// Delivers the card's finish back to the exam activity that launched it; only then can the
		// pager move.
		AppRun.finished(exam, cardIntent, card);
		assertEquals(4, pager.getCurrentItem());

		// Two subjects were answered and one was right, giving a score of 2.0. The time shown is
		// the whole 30 minutes, because submitted() lets the clock run out.
		FragmentActivity result = submitted(exam);
		assertEquals("2015国考行测真题", text(result, R.id.tv_name));
		assertEquals("答题数量   2题", text(result, R.id.tv_count));
		assertEquals("答题用时    30分0秒", text(result, R.id.tv_time));
		assertEquals("考试成绩    2.0分", text(result, R.id.tv_score));
		// The finished exam is counted on the bank row itself: one attempt, with its score stored
		// as the best score.
		ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(501L);
		assertEquals(1, lib.examTimes);
		assertEquals(2.0f, lib.examMaxScore, 0.01f);
		// exam answers are not practice statistics
		assertEquals(0, ExamDbHelper.getInstance().getExamSubjectDao().countAnsweredSubjects(501));

		// the result's answer card reviews the exam's subjects from the one tapped
		result.findViewById(R.id.btn_answer_card).performClick();
		// The result's answer card opens a review card. Tapping "2" on it opens a review pager on
		// the exam's five subjects.
		FragmentActivity review = start(CommonFragActivity.class, next(CommonFragActivity.class));
		label(review.getWindow().getDecorView(), "2").performClick();
		ViewPager reviewPager = find(start(CommonFragActivity.class, next(CommonFragActivity.class)).getWindow().getDecorView(), ViewPager.class);
		waitFor("review", () -> reviewPager.getAdapter() != null && reviewPager.getAdapter().getCount() == 5);
		// Item 1 is the tapped cell "2", so the review starts at the tapped subject and not at the
		// first one.
		assertEquals(1, reviewPager.getCurrentItem());
		assertEquals("下列属于四大名著的有：", ((SubjectPageAdapter) reviewPager.getAdapter()).getSubject(1).question);
	}

	@Test
	public void backAsksAndHandsInTheExamWithATrueFalseAnswer() {
		FragmentActivity exam = exam(home());
		ViewPager pager = find(exam.getWindow().getDecorView(), ViewPager.class);
		// Moves from subject 3, already answered in exam(), to subject 4, which is answered with
		// the true/false option.
		exam.findViewById(R.id.subbottombar_next).performClick();
		idle(500);
		option(pager, "对").performClick();
		// Back first asks for confirmation. The negative button must keep the exam open.
		exam.findViewById(R.id.subbottombar_back).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertTrue(!exam.isFinishing());
		// The second back press is confirmed with the positive button, which hands the exam in at
		// once instead of waiting for the time to run out.
		exam.findViewById(R.id.subbottombar_back).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(exam.isFinishing());
		FragmentActivity result = start(CommonFragActivity.class, next(CommonFragActivity.class));
		// Subjects 1, 3 and 4 were answered. The true/false answer raises the score from the 2.0
		// seen in the timed test to 4.0, and the bank's best score follows.
		assertEquals("答题数量   3题", text(result, R.id.tv_count));
		assertEquals("考试成绩    4.0分", text(result, R.id.tv_score));
		assertEquals(4.0f, ExamDbHelper.getInstance().getExamLibDao().queryLib(501L).examMaxScore, 0.01f);
	}

	@Test
	public void bankStatisticsAfterAnExam() {
		GridView cells = home();
		// Practice answers subject 1 right and subject 2 wrong. The exam then runs to its end, and
		// its answers are not counted as practice.
		option(find(practise(cells).getWindow().getDecorView(), ViewPager.class), "聊斋志异").performClick();
		submitted(exam(cells));
		// Cell 6 opens the bank statistics.
		cells.performItemClick(null, 6, 6);
		FragmentActivity stats = start(CommonFragActivity.class, next(CommonFragActivity.class));
		assertEquals("2015国考行测真题", text(stats, R.id.tvTitle));
		// Practice answered 2 of the bank's 5 subjects, and 2/5 is shown as 40.00%.
		assertEquals("您已经做过2题，占总题数的40.00%", text(stats, R.id.tvCount));
		// Only the first practice answer was right. The rate is taken over all 5 subjects, not
		// over the 2 answered: 1/5 gives 20.00%.
		assertEquals("您共做对了1题，正确率20.00%", text(stats, R.id.tvRight));
		assertEquals("您共进行了1次模拟考试", text(stats, R.id.tvTimes));
		assertEquals("最高成绩2.0分", text(stats, R.id.tvMax));
		// With a single exam at 2.0 points, the highest and average scores are equal.
		assertEquals("平均成绩2.0分", text(stats, R.id.tvAvg));
	}

	@Test
	public void rankingFromTheExamResult() {
		GridView cells = home();
		FragmentActivity result = submitted(exam(cells));
		result.findViewById(R.id.btn_ranking).performClick();
		FragmentActivity ranking = start(CommonFragActivity.class, next(CommonFragActivity.class));
		ListView users = find(ranking.getWindow().getDecorView(), ListView.class);
		// Four KBOrder rows: the logged-in user's own entry, then the three users by score.
		waitFor("ranking", () -> orders(users).size() == 4);
		// my own place first, then everyone by score
		assertEquals(List.of("张三:3:4.0", "李四:1:8.0", "王五:2:6.0", "张三:3:4.0"), orders(users));
		// rowOf picks the second KBOrder row, which is the top scorer. The row is built through
		// the adapter's getView, so the rendered text is checked, not just the model.
		View row = rowOf(users, KBOrder.class, 1);
		assertEquals("李四", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
		// The info line combines score and time, here 8.0 points in 22 minutes 5 seconds.
		assertEquals("考8.0分 共22分5秒", ((TextView) row.findViewById(R.id.infoView)).getText().toString());
	}

	@Test
	public void usersWhoDownloadedTheBank() {
		KBLibDetailActivity detail = detail();
		// The downloaded-users row of the bank detail opens a user list. The logged-in user is not
		// among the two names returned.
		detail.findViewById(R.id.lay_downloaded_user).performClick();
		FragmentActivity usersAct = start(CommonFragActivity.class, next(CommonFragActivity.class));
		ListView users = find(usersAct.getWindow().getDecorView(), ListView.class);
		waitFor("users", () -> names(users).size() == 2);
		assertEquals(List.of("李四", "王五"), names(users));
		View row = rowOf(users, KBUser.class, 0);
		assertEquals("李四", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
	}

	@Test
	public void reportAQuestionError() {
		GridView cells = home();
		FragmentActivity practice = practise(cells);
		// Starts the report screen directly for bank 501, question id 3, with the code text "3".
		// No menu is used to reach it.
		FragReportError.start(practice, 501, 3, "3");
		FragmentActivity report = start(CommonFragActivity.class, next(CommonFragActivity.class));
		assertEquals("3", text(report, R.id.tvCode));
		report.findViewById(R.id.layoutSelectType).performClick();
		// Item 2 of the type picker dialog is the analysis-error type. The same text must appear
		// on screen and later in the request.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("解析错误", text(report, R.id.tvType));
		((EditText) report.findViewById(R.id.etDescription)).setText("答案应为B");
		((EditText) report.findViewById(R.id.etContact)).setText("13800000000");
		report.findViewById(R.id.btnSubmit).performClick();
		// The screen closes only after the server has answered, so reports() can be read right
		// after the wait.
		waitFor("report", report::isFinishing);
		List<Map<String, String>> reports = app.server.reports();
		assertEquals(1, reports.size());
		// The server receives every field as a string, including the numeric bank and question
		// ids.
		assertEquals("501", reports.get(0).get("qbankid"));
		assertEquals("3", reports.get(0).get("qid"));
		assertEquals("解析错误", reports.get(0).get("errortype"));
		assertEquals("答案应为B", reports.get(0).get("desc"));
		assertEquals("13800000000", reports.get(0).get("contact"));
	}

	@Test
	public void activitiesOfAnAgency() {
		login();
		// activities() waits for exactly one KBActivity row. This agency's HUODONG list is
		// expected to hold just this one item.
		ListView list = activities(app.server.uid("jigou_a"), ShowActivity.TYPE_HUODONG);
		View row = rowOf(list, KBActivity.class, 0);
		assertEquals("国考冲刺讲座", ((TextView) row.findViewById(R.id.activity_title)).getText().toString());
		assertEquals("2015-11-20 14:00", ((TextView) row.findViewById(R.id.activity_time)).getText().toString());
		assertEquals("北京市海淀区中关村大街1号", ((TextView) row.findViewById(R.id.activity_adress)).getText().toString());
		// No one has signed up yet, so the join count starts at 0. This matters because the
		// sign-up test expects the same 0.
		assertEquals("0", ((TextView) row.findViewById(R.id.join_count)).getText().toString());
	}

	@Test
	public void activityDetailSignUpAndCancel() {
		login();
		ListView list = activities(app.server.uid("jigou_a"), ShowActivity.TYPE_HUODONG);
		ActivityDetailActivity detail = activityDetail(list);
		assertEquals("北京市海淀区中关村大街1号", text(detail, R.id.activity_adress));
		// The sign-up count is shown with a unit suffix. A non-empty count is what
		// activityDetail() waits for before returning.
		assertEquals("0人", text(detail, R.id.bao_ming_count));
		assertEquals("报  名", text(detail, R.id.btnRight));
		// Signing up for this free activity needs no confirmation. The button label changes once
		// the server accepts.
		detail.findViewById(R.id.btnRight).performClick();
		waitFor("signed", () -> text(detail, R.id.btnRight).equals("已报名"));

		// Cancelling needs confirmation. The positive button returns the label to the sign-up
		// text.
		detail.findViewById(R.id.btnRight).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("cancelled", () -> text(detail, R.id.btnRight).equals("报  名"));
	}

	@Test
	public void activityDetailThatFailsToLoadIgnoresTaps() {
		login();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class);
		// Id 999 matches no activity the server knows, so the detail never loads.
		ActivityDetailActivity detail = start(ActivityDetailActivity.class, i.putExtra(ActivityDetailActivity.KEY_ACTIVITY_ID, 999));
		// Taps before and after the failed load, plus the left button, must neither open another
		// dialog nor close the page.
		detail.findViewById(R.id.btnRight).performClick();
		idle(10);
		detail.findViewById(R.id.btnRight).performClick();
		detail.findViewById(R.id.btnLeft).performClick();
		// the waiting dialog is gone and no other dialog opened
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void activityDetailClosedBeforeItLoadsIsLeftAlone() throws InterruptedException {
		login();
		// detailIntent taps the single activity row and returns the intent for the detail page.
		// The page itself is built below.
		Intent open = detailIntent(activities(app.server.uid("jigou_a"), ShowActivity.TYPE_HUODONG));
		// the server holds the detail until the page is gone
		synchronized (app.server) {
			// Holding the server's monitor keeps the detail request from being answered. The page
			// is set up, given 300 ms to send its request, and destroyed while still inside the
			// lock.
			ActivityController<ActivityDetailActivity> detail = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup();
			Thread.sleep(300);
			detail.pause().stop().destroy();
		}
		// After the lock is released, the held response arrives at a destroyed page. About half a
		// second of real time and looper idling lets it be handled. The test passes when nothing
		// throws.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			idle(100);
		}
	}

	@Test
	public void buyingWithoutAnOrderSaysSoAndStays() {
		login();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		// the first video is free, so the server makes no order for it
		PayActivity pay = start(PayActivity.class, i.putExtra("key_ordertype", "video").putExtra("key_param", "1"));
		pay.findViewById(R.id.sure_buy).performClick();
		// With no order, confirming shows a failure toast and the pay screen stays open.
		assertEquals("请求支付数据失败", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void payForAnActivityFromTheBalance() {
		login();
		// This agency's KETANG item is a paid activity. Its sign-up goes through a confirmation
		// and then the pay screen.
		ListView list = activities(app.server.uid("jigou_b"), ShowActivity.TYPE_KETANG);
		ActivityDetailActivity detail = activityDetail(list);
		detail.findViewById(R.id.btnRight).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent payIntent = next(PayActivity.class);
		assertEquals("activity", payIntent.getStringExtra("key_ordertype"));
		// The activity id travels as a string under key_param, with the order type "activity".
		assertEquals("2", payIntent.getStringExtra("key_param"));
		PayActivity pay = start(PayActivity.class, payIntent);
		CheckBox balance = (CheckBox) pay.findViewById(R.id.pay_checkbox);
		// Waits until either amount text is filled, which shows that the order has loaded.
		waitFor("order", () -> !text(pay, R.id.pay_last_txt).isEmpty() || !text(pay, R.id.pay_total_rmb).isEmpty());
		// Unchecking and then rechecking the balance box makes its change listener recompute the
		// split, even if the box was already checked.
		balance.setChecked(false);
		balance.setChecked(true);
		assertEquals("50.0", text(pay, R.id.pay_last_txt));
		// A balance of 50.0 covers the whole price, so the cash amount still to pay is 0.
		assertEquals("0", text(pay, R.id.pay_total_rmb));
		pay.findViewById(R.id.sure_buy).performClick();
		waitFor("paid", pay::isFinishing);
		// Sends the pay screen's finish back to the detail page, whose button must then show the
		// signed-up label.
		AppRun.finished(detail, payIntent, pay);
		assertEquals("已报名", text(detail, R.id.btnRight));
	}

	@Test
	public void courseVideosOfAnAgencyOpenTheirPages() {
		ListView list = courses();
		// The order of rows does not matter, so the titles are compared as a set.
		assertEquals(Set.of("言语理解第一讲", "数量关系第一讲", "申论写作入门"), new HashSet<String>(videos(list)));

		// the stand-in gives every course a web page, which a tap opens first
		list.performItemClick(null, video(list, "数量关系第一讲"), 0);
		// The course page URL is built from the server base and the course id, 2 for this video.
		assertEquals(app.server.baseUrl() + "web/video/2", next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
	}

	@Test
	public void playACourseVideo() {
		login();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoChapterActivity.class);
		// Video id 1 is the free course that the course list maps to this screen.
		i.putExtra("video_id", 1);
		VideoChapterActivity play = start(VideoChapterActivity.class, i);
		QCloudVideoView view = (QCloudVideoView) play.findViewById(R.id.video_view);
		// Video info arrives asynchronously. Once it has, the player has a file id and at least
		// one URL, and it is already playing.
		waitFor("video", () -> view.getVideoInfo() != null);
		assertEquals("vf1", view.getVideoInfo().fileId);
		assertTrue(view.getVideoInfo().urls.length > 0);
		assertTrue(view.isPlaying());
		assertEquals("言语理解第一讲", text(play, R.id.tv_video_title));
	}

	@Test
	public void studyMaterialsOfTheBankPraisedAndOpened() {
		login();
		// StudyStuffActivity reads the current bank from preferences. An ExamLib holding only
		// lib_id 501 is enough here.
		ExamLib cur = new ExamLib();
		cur.lib_id = 501;
		PreferenceUtil.getInstance().setCurrentLib(cur);
		ListView list = find(start(StudyStuffActivity.class, null).getWindow().getDecorView(), ListView.class);
		waitFor("materials", () -> stuff(list).size() == 2);
		assertEquals(Set.of("行测答题技巧", "申论高分范文"), new HashSet<String>(stuff(list)));
		int at = stuffAt(list, "行测答题技巧");
		KBStudyStuffInfo info = (KBStudyStuffInfo) list.getAdapter().getItem(at);
		assertEquals(0, info.praise);

		// The praise control sits inside the row view, so the row is built with getView and its
		// own view is clicked. An item click is a different action.
		list.getAdapter().getView(at, null, list).findViewById(R.id.stuff_praise_tv).performClick();
		// The wait polls the same info object, so the adapter updates that item in place once the
		// praise succeeds.
		waitFor("praised", () -> info.praise == 1);
		list.performItemClick(null, at, 0);
		Intent open = next(ExamRelatedActivity.class);
		// Origin type 2 marks a page opened from study materials. The home grid's page uses 1.
		assertEquals(2, open.getIntExtra("origin_type", 0));
		assertEquals(app.server.baseUrl() + "web/study/1", open.getStringExtra("url"));

		// the praise is the server's: a fresh list shows it
		ListView again = find(start(StudyStuffActivity.class, null).getWindow().getDecorView(), ListView.class);
		waitFor("materials", () -> stuff(again).size() == 2);
		assertEquals(1, ((KBStudyStuffInfo) again.getAdapter().getItem(stuffAt(again, "行测答题技巧"))).praise);
	}

	@Test
	public void examRelatedPageFromTheHomeGridAndStudyMaterials() {
		GridView cells = home();
		// Cell 7 opens the exam-related page with origin type 1. The page loads the index path
		// under the server base.
		cells.performItemClick(null, 7, 7);
		Intent open = next(ExamRelatedActivity.class);
		assertEquals(1, open.getIntExtra("origin_type", 0));
		ExamRelatedActivity page = start(ExamRelatedActivity.class, open);
		assertEquals(app.server.baseUrl() + "web/ws_examrelation/index/",
				shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

		ListView list = find(start(StudyStuffActivity.class, null).getWindow().getDecorView(), ListView.class);
		waitFor("materials", () -> stuff(list).size() == 2);
		list.performItemClick(null, stuffAt(list, "申论高分范文"), 0);
		// Tapping the second material loads that material's page, path web/study/2, in the same
		// activity type.
		ExamRelatedActivity study = start(ExamRelatedActivity.class, next(ExamRelatedActivity.class));
		assertEquals(app.server.baseUrl() + "web/study/2",
				shadowOf(find(study.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void homeBannerOfTheBankOpensItsPage() {
		GridView cells = home();
		// The grid's context is the tab's own activity, which holds the main fragment.
		FragmentActivity page = (FragmentActivity) cells.getContext();
		Object main = null;
		for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments())
			if (f instanceof com.renmeren.kaoba.activities.main.MainFrag)
				main = f;
		// The banner container is a private field of the main fragment, so it is read by
		// reflection. The banner shows only after the app banner data has loaded.
		View strip = ReflectionHelpers.getField(main, "mBannerContainer");
		waitFor("banner", () -> strip.getVisibility() == View.VISIBLE);
		assertEquals("国考冲刺讲座", PreferenceUtil.getAppBanner().list.get(0).title);
		strip.performClick();
		// Tapping the banner opens the first banner entry's page in the web view.
		assertEquals(app.server.baseUrl() + "web/activity/1", next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
	}

	@Test
	public void banksAUserDownloadedFromTheirProfile() {
		login();
		// OtherProfileActivity is opened only once the category data has been initialised, as in
		// detail().
		waitFor("categories", () -> AssertConfigs.isDataChangeInit(KBApplication.getInstance()));
		OtherProfileActivity other = start(OtherProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OtherProfileActivity.class).putExtra("user_id", app.server.uid("lisi")));
		idle(500);
		other.findViewById(R.id.other_profile_row_library).performClick();
		Intent open = next(CommonFragActivity.class);
		// The library row passes a UserLibListener, so the list shows the other user's downloaded
		// banks and not a category's banks.
		assertTrue(open.getSerializableExtra(FragLibList.LIB_DATA_LISTENER) instanceof FragLibList.UserLibListener);
		ListView banks = find(start(CommonFragActivity.class, open).getWindow().getDecorView(), ListView.class);
		waitFor("banks", () -> libNames(banks).size() == 2);
		assertEquals(Set.of("2015国考行测真题", "会计基础模拟题"), new HashSet<String>(libNames(banks)));
	}

	@Test
	public void anImageInAnExplanationOpensFromTheBanksFiles() {
		GridView cells = home();
		FragmentActivity practice = practise(cells);
		ViewPager pager = find(practice.getWindow().getDecorView(), ViewPager.class);
		// practise() ends on item 1. One tap on next moves to item 2, the third subject.
		practice.findViewById(R.id.subbottombar_next).performClick();
		idle(500);
		assertEquals(2, pager.getCurrentItem());
		// Answering reveals the explanation, which contains a media view. It is searched for only
		// after a short idle.
		option(pager, "10").performClick();
		idle(100);
		View image = media(pager);
		assertNotNull(image);
		image.performClick();
		String path = next(PhotoViewActivity.class).getStringExtra("sourcePath");
		// The image path points into bank 501's downloaded media folder as a file URI, and the
		// file must really exist on disk.
		assertTrue(path, path.startsWith("file://") && path.endsWith("501/media/1.png"));
		assertTrue(new File(path.substring("file://".length())).isFile());
	}

	// ---- steps

	/** A shown view of a MediaTextView that opens its media. */
	private static View media(View v) {
		// Matches on the tag's class name, because the media class is nested and not referenced
		// here. The search is depth first and returns the first shown match.
		if (v.isShown() && v.getTag() != null && v.getTag().getClass().getName().endsWith("MediaTextView$Media"))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View m = media(((ViewGroup) v).getChildAt(i));
				if (m != null)
					return m;
			}
		return null;
	}

	private static List<String> libNames(ListView l) {
		// Each list helper idles briefly first, so polls from waitFor let pending adapter updates
		// run. A missing adapter gives an empty list rather than an error.
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof ExamLib)
					t.add(((ExamLib) l.getAdapter().getItem(i)).name);
		return t;
	}

	private static List<String> stuff(ListView l) {
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof KBStudyStuffInfo)
					t.add(((KBStudyStuffInfo) l.getAdapter().getItem(i)).title);
		return t;
	}

	private static int stuffAt(ListView l, String title) {
		// Returns the position of the first material row with this title. A missing title fails
		// the test with the title as the message.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof KBStudyStuffInfo && title.equals(((KBStudyStuffInfo) l.getAdapter().getItem(i)).title))
				return i;
		throw new AssertionError(title);
	}

	private static List<String> videos(ListView l) {
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof KBCourseListInfo)
					t.add(((KBCourseListInfo) l.getAdapter().getItem(i)).title);
		return t;
	}

	private static int video(ListView l, String title) {
		// Same lookup as stuffAt, but for course rows. The position is passed to performItemClick.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof KBCourseListInfo && title.equals(((KBCourseListInfo) l.getAdapter().getItem(i)).title))
				return i;
		throw new AssertionError(title);
	}

	private void login() {
		// Logs in as the fixture user through the IM session and waits for a connected state. The
		// extra idle lets work started at login settle.
		app.service.getSession().login("zhangsan", "123456");
		waitFor("login", () -> app.service.getSession().getState() == IMSession.STATE_CONNECTED);
		idle(500);
	}

	/** The list an agency's 学校 / 课题 tile opens. */
	private static ListView activities(long publicId, int type) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class);
		i.putExtra(ShowActivity.KEY_ACTIVITY, publicId);
		i.putExtra(ShowActivity.KEY_TYPE, type);
		ListView list = find(start(ShowActivity.class, i).getWindow().getDecorView(), ListView.class);
		// Exactly one activity row is expected. A list with more rows would keep this wait
		// polling.
		waitFor("activities", () -> acts(list) == 1);
		return list;
	}

	private static int acts(ListView l) {
		idle(10);
		int n = 0;
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof KBActivity)
					n++;
		return n;
	}

	private static Intent detailIntent(ListView list) {
		// Clicks every KBActivity row. Since activities() guarantees one such row, next() returns
		// the detail intent for that single tap.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof KBActivity)
				list.performItemClick(null, i, i);
		return next(ActivityDetailActivity.class);
	}

	private static ActivityDetailActivity activityDetail(ListView list) {
		ActivityDetailActivity detail = start(ActivityDetailActivity.class, detailIntent(list));
		// An empty sign-up count means the detail is still loading, so its appearance marks the
		// end of the load.
		waitFor("detail", () -> !text(detail, R.id.bao_ming_count).isEmpty());
		return detail;
	}

	/** Practice in sequence from the home grid, subject 1 answered right: on subject 2. */
	private static FragmentActivity practise(GridView cells) {
		// Cell 0 is sequential practice over all five subjects.
		cells.performItemClick(null, 0, 0);
		FragmentActivity practice = start(CommonFragActivity.class, next(CommonFragActivity.class));
		ViewPager pager = find(practice.getWindow().getDecorView(), ViewPager.class);
		waitFor("subjects", () -> pager.getAdapter().getCount() == 5);
		// The right answer to subject 1 moves the pager on by itself. After the idle it stands on
		// item 1.
		option(pager, "仰视的样子").performClick();
		idle(500);
		assertEquals(1, pager.getCurrentItem());
		return practice;
	}

	/** The sequential simulated exam from the home grid: subject 1 right, 2 skipped, 3 wrong. */
	private static FragmentActivity exam(GridView cells) {
		// Cell 3 opens the exam entry screen, which shows 5 questions and 30 minutes and offers
		// the sequential exam.
		cells.performItemClick(null, 3, 3);
		FragmentActivity entry = start(CommonFragActivity.class, next(CommonFragActivity.class));
		assertEquals("5题", text(entry, R.id.text_question_count));
		assertEquals("30分钟", text(entry, R.id.text_duration));
		assertEquals(View.VISIBLE, entry.findViewById(R.id.layout_spec_exam_seq_btn).getVisibility());
		entry.findViewById(R.id.layout_spec_exam_seq_btn).performClick();
		// Choosing the sequential exam closes the entry screen and queues ExamFragActivity.
		assertTrue(entry.isFinishing());
		FragmentActivity exam = start(ExamFragActivity.class, next(ExamFragActivity.class));
		ViewPager pager = find(exam.getWindow().getDecorView(), ViewPager.class);
		waitFor("subjects", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		option(pager, "仰视的样子").performClick();
		idle(500);
		assertEquals(1, pager.getCurrentItem());
		// Subject 2 is skipped by tapping next. The option "10" then answers subject 3 wrongly and
		// leaves the pager there.
		exam.findViewById(R.id.subbottombar_next).performClick();
		idle(500);
		option(pager, "10").performClick();
		return exam;
	}

	/** The exam's time runs out: the result screen. */
	private static FragmentActivity submitted(FragmentActivity exam) {
		// Idles until the exam ends on its own. 200 steps of 10 000 exceed the 1 800 000
		// milliseconds in 30 minutes, and the loop stops early as soon as the exam finishes.
		for (int i = 0; i < 200 && !exam.isFinishing(); i++)
			idle(10 * 1000L);
		assertTrue(exam.isFinishing());
		// The result screen is the CommonFragActivity that the finished exam queued.
		return start(CommonFragActivity.class, next(CommonFragActivity.class));
	}

	private static List<String> orders(ListView l) {
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof KBOrder) {
					KBOrder o = (KBOrder) l.getAdapter().getItem(i);
					// Each ranking row becomes name:place:score, for example a row with place 3
					// and score 4.0 gives name:3:4.0.
					t.add(o.user.name + ":" + o.order + ":" + o.score);
				}
		return t;
	}

	private static List<String> names(ListView l) {
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof KBUser)
					t.add(((KBUser) l.getAdapter().getItem(i)).name);
		return t;
	}

	private static View rowOf(ListView l, Class<?> c, int n) {
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (c.isInstance(l.getAdapter().getItem(i)) && n-- == 0)
				return l.getAdapter().getView(i, null, l);
		throw new AssertionError("row " + n);
	}

	/** Logged in, bank 501 downloaded and current, the home grid of the first tab. */
	private GridView home() {
		KBLibDetailActivity detail = detail();
		// The action button downloads the bank. Its label switches to the enter-bank text once the
		// download has finished.
		detail.findViewById(R.id.layout_viewpager_action_btn).performClick();
		waitFor("download", () -> text(detail, R.id.layout_viewpager_action_btn).equals("进入题库"));
		// The bank row is reread from the database after the download, so the current bank carries
		// the stored fields.
		PreferenceUtil.getInstance().setCurrentLib(ExamDbHelper.getInstance().getExamLibDao().queryLib(501L));
		HomeTabActivity home = start(HomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
		home.getTabHost().setCurrentTab(0);
		// The grid lives in the first tab's embedded activity, so it is found there rather than in
		// HomeTabActivity.
		return (GridView) home.getCurrentActivity().findViewById(R.id.first_frag_gv);
	}

	/** Logged in, the detail of bank 501 from its category's list, refreshed from the server. */
	private KBLibDetailActivity detail() {
		app.service.getSession().login("zhangsan", "123456");
		waitFor("login", () -> app.service.getSession().getState() == IMSession.STATE_CONNECTED);
		idle(500);
		// The category list is used only after the application's data-change setup reports it has
		// initialised.
		waitFor("categories", () -> AssertConfigs.isDataChangeInit(KBApplication.getInstance()));
		FragLibList.start(start(CategoryActivity.class, null), "banks", new FragLibList.CatLibListener(11));
		ListView banks = find(start(CommonFragActivity.class, next(CommonFragActivity.class)).getWindow().getDecorView(), ListView.class);
		// Polls until the category's bank list holds at least one ExamLib row. The first such row
		// is taken as bank 501.
		waitFor("page", () -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0 && lib(banks) >= 0);
		// The row view's own click handler is used, via getView and performClick. No item click is
		// sent to the list.
		banks.getAdapter().getView(lib(banks), null, banks).performClick();
		KBLibDetailActivity detail = start(KBLibDetailActivity.class, next(KBLibDetailActivity.class));
		Object pull = ReflectionHelpers.getField(detail.getSupportFragmentManager().findFragmentById(R.id.content_layout), "pullView");
		// The detail fragment refreshes from the server on open. Its private pull view is read by
		// reflection, and the method returns only once refreshing has stopped.
		waitFor("detail", () -> !(Boolean) ReflectionHelpers.callInstanceMethod(pull, "isRefreshing"));
		return detail;
	}

	private static void clear(FragmentActivity act, String header) {
		// The clear action is found by its exact header text. A confirmation dialog must then
		// open, and its positive button is pressed.
		label(act.getWindow().getDecorView(), header).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	private static ExamSubject subject(int id) {
		// Reads subject state straight from the database for bank 501. An unknown id fails with
		// the id as the message.
		for (ExamSubject s : ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(501))
			if (s.subject_id == id)
				return s;
		throw new AssertionError(id);
	}

	// ---- views

	private static int lib(ListView l) {
		// Returns the first ExamLib position, or -1 while the list has none. That lets the wait in
		// detail() keep polling.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof ExamLib)
				return i;
		return -1;
	}

	/** "name:count" of each section row. */
	private static List<String> cats(ListView l) {
		idle(10);
		List<String> t = new ArrayList<String>();
		if (l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof ExamSubCategory) {
					// The count comes from the rendered row's count view, not from the model, so
					// each entry shows what the user sees, for example a name followed by :2.
					View row = l.getAdapter().getView(i, null, l);
					t.add(((ExamSubCategory) l.getAdapter().getItem(i)).catName + ":"
							+ ((TextView) row.findViewById(R.id.countView)).getText());
				}
		return t;
	}


	private static View label(View v, String text) {
		// Depth-first search for the first TextView whose whole text equals the given string. It
		// returns null when nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = label(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Logged in, the course list of 华图教育 (jigou_a) with its three videos. */
	private ListView courses() {
		login();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
		// The agency's id comes from the server's uid lookup. The list must then show its three
		// course videos.
		i.putExtra(CourseListActivity.PUBLIC_ID, app.server.uid("jigou_a"));
		ListView list = find(start(CourseListActivity.class, i).getWindow().getDecorView(), ListView.class);
		waitFor("videos", () -> videos(list).size() == 3);
		return list;
	}

	// ---- course videos and pay from the course list

	@Test
	public void aCourseWithoutAPageOpensItsVideosAndAPaidOneThePayScreenWhereAlipayAndWeChatLeaveItUnpaid() {
		ListView list = courses();
		list.performItemClick(null, video(list, "言语理解第一讲"), 0);
		// The free course opens the video screen directly, passing video id 1.
		assertEquals(1, next(VideoChapterActivity.class).getIntExtra(CourseListFragment.VIDEO_ID_EXTRA, 0));

		// The paid course first asks for confirmation. Accepting queues a video order for id 3.
		list.performItemClick(null, video(list, "申论写作入门"), 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent payIntent = next(PayActivity.class);
		assertEquals("video", payIntent.getStringExtra("key_ordertype"));
		assertEquals("3", payIntent.getStringExtra("key_param"));
		PayActivity pay = start(PayActivity.class, payIntent);
		waitFor("order", () -> !text(pay, R.id.pay_total_rmb).isEmpty());
		((CheckBox) pay.findViewById(R.id.pay_checkbox)).setChecked(false);
		((CheckBox) pay.findViewById(R.id.pay_alibaba)).setChecked(true);
		pay.findViewById(R.id.sure_buy).performClick();
		waitFor("alipay", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		((CheckBox) pay.findViewById(R.id.pay_wechat)).setChecked(true);
		pay.findViewById(R.id.sure_buy).performClick();
		waitFor("wechat", () -> pay.getString(R.string.wechat_nsup).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}
}
