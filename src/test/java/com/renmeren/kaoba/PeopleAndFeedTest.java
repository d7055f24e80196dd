/*
 * Tests friends, profiles, invitations, public-account pages and feeds by driving the app's
 * activities and then reading the server's own records. Each test logs in through home or tab and
 * waits with waitFor for asynchronous loads. It then checks both the UI and the server side. The
 * server's records are package-private, so serverUser, serverUserSet and serverFeed reach them by
 * reflection while holding a lock on app.server. Private parts of screens, such as title-bar
 * buttons, adapters and the comment input, are read with field and titleButton. The tests rely on
 * the server's seeded users, friendships, feeds and comments, and on its uid lookup by login name.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;

import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ContextMenu;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.data.IMUser;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.tabpage.TabBarView;
import com.renmeren.kaoba.activity.feed.FeedActivity;
import com.renmeren.kaoba.activity.feed.GroupFeedDetail;
import com.renmeren.kaoba.activity.feed.IconTextView;
import com.renmeren.kaoba.activity.feed.post.PostActivity;
import com.renmeren.kaoba.activity.feed.post.SelectImageAlbumAct;
import com.renmeren.kaoba.contacts.PublicOPDetailFragActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.contacts.UserItemHolder;
import com.renmeren.kaoba.dto.group.GroupComment;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.dto.group.GroupGood;
import com.renmeren.kaoba.contacts.UserListFragActivity;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.renmeren.kaoba.im.iconview.IconTwoTextRow;
import com.renmeren.kaoba.im.profile.EditProfileActivity;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.im.profile.OtherProfileActivity;
import com.renmeren.kaoba.im.profile.ProfileEditActivity;
import com.renmeren.kaoba.message.chat.FriendInvitionsFragActivity;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Friends, profiles and feeds, reached through the app's screens against the
 * in-process stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class PeopleAndFeedTest {
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void friendListShowsTheContactsAndOpensAProfile() {
		UserListFragActivity friends = friends();
		ListView list = find(friends.getWindow().getDecorView(), ListView.class);
		// Two seeded friends of the logged-in user must be listed, and a third seeded user who is
		// not a friend must be absent.
		int at = position(list, "李四");
		assertTrue(position(list, "王五") >= 0);
		assertEquals(-1, position(list, "赵六"));
		View row = list.getAdapter().getView(at, null, list);
		// The row's tag is its UserItemHolder, so the name is read through the holder's nameView
		// rather than by id.
		assertEquals("李四", ((UserItemHolder) row.getTag()).nameView.getText().toString());
		row.performClick();
		// Clicking the row itself opens the other user's profile, with that user's server uid as
		// user_id.
		assertEquals(app.server.uid("lisi"), next(OtherProfileActivity.class).getLongExtra("user_id", 0));
	}

	@Test
	public void myProfileShowsTheServersDetail() {
		Activity more = tab(6);
		more.findViewById(R.id.profile_layout).performClick();
		MyProfileActivity profile = start(MyProfileActivity.class, next(MyProfileActivity.class));
		assertEquals("张三", text(profile, R.id.title_text));
		// The address row is found by a raw id. Its second text fills only when the profile detail
		// arrives from the server, hence the wait.
		IconTwoTextRow address = (IconTwoTextRow) profile.findViewById(2131231082);
		waitFor("detail", () -> address.getSecondText().getText().toString().contains("东城区"));
		assertTrue(address.getSecondText().getText().toString().contains("北京"));
	}

	@Test
	public void editedNameIsSavedToTheServer() {
		tab(6).findViewById(R.id.profile_layout).performClick();
		MyProfileActivity profile = start(MyProfileActivity.class, next(MyProfileActivity.class));
		IconTwoTextRow address = (IconTwoTextRow) profile.findViewById(2131231082);
		waitFor("detail", () -> address.getSecondText().getText().toString().contains("东城区"));
		// The view under this raw id starts ProfileEditActivity, and the name row there starts
		// EditProfileActivity with the current name as content.
		profile.findViewById(2131231086).performClick();
		ProfileEditActivity edit = start(ProfileEditActivity.class, next(ProfileEditActivity.class));
		edit.findViewById(R.id.rowName).performClick();
		Intent nameRequest = next(EditProfileActivity.class);
		assertEquals("张三", nameRequest.getStringExtra("content"));
		EditProfileActivity name = start(EditProfileActivity.class, nameRequest);
		((EditText) name.findViewById(R.id.txt_content)).setText("张三丰");
		// Title button 1002 of the editor accepts the typed text, and the editor is finishing at
		// once.
		titleButton(name, 1002).performClick();
		assertTrue(name.isFinishing());
		// finished is given the profile editor, the request intent and the finished name editor
		// before the editor's save button is pressed.
		AppRun.finished(edit, nameRequest, name);
		titleButton(edit, ProfileEditActivity.SAVE_BUTTON_ID).performClick();
		assertTrue(edit.isFinishing());
		// Saving is asynchronous, so the new name is awaited on the server's user record rather
		// than in the UI.
		waitFor("saved", () -> "张三丰".equals(field(serverUser(app.server.uid("zhangsan")), "name")));
	}

	@Test
	public void otherProfileShowsTheUserAndOffersAChatToAFriend() {
		tab(6);
		// The profile is started directly with a user_id extra. tab(6) is called first only to log
		// in and reach home.
		OtherProfileActivity other = start(OtherProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("user_id",
						app.server.uid("lisi")));
		IconTwoTextRow address = (IconTwoTextRow) other.findViewById(R.id.other_profile_row_address);
		waitFor("detail", () -> address.getSecondText().getText().toString().contains("浦东新区"));
		assertEquals("李四", text(other, R.id.title_text));
		// For a user who is already a friend, the action button offers to send a message.
		assertEquals("发消息", text(other, R.id.other_profile_action_button));
	}

	@Test
	public void addFriendSendsTheRequestWithItsReason() {
		// Logs in as a different user, for whom the target is not yet a friend, so the action
		// button offers to connect.
		home("lisi", "654321");
		long zhaoliu = app.server.uid("zhaoliu");
		OtherProfileActivity other = start(OtherProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("user_id", zhaoliu));
		assertEquals("建立联系", text(other, R.id.other_profile_action_button));
		other.findViewById(R.id.other_profile_action_button).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.content_et)).setText("我是李四");
		dialog.findViewById(R.id.add).performClick();
		// The request lands in the target's invites set with the requester's uid. The next line
		// checks that it does not yet make them friends.
		waitFor("invited", () -> serverUserSet(zhaoliu, "invites").contains(app.server.uid("lisi")));
		assertTrue(!serverUserSet(zhaoliu, "friends").contains(app.server.uid("lisi")));
	}

	@Test
	public void profileMenuDeletesAFriendAndBlocksAndUnblocks() {
		tab(6);
		long me = app.server.uid("zhangsan"), lisi = app.server.uid("lisi"), wangwu = app.server.uid("wangwu");
		// At least two contacts must be stored locally before the profiles of the friend being
		// deleted and the friend being blocked are opened.
		waitFor("contacts synced", () -> DatabaseHelper.getHelper().getUserDao().getContactList().size() >= 2);
		OtherProfileActivity other = profile(lisi);
		// Title button 102 opens the profile's action menu. action then clicks the row with the
		// given label in the newest dialog.
		titleButton(other, 102).performClick();
		action("删除好友");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("closed", other::isFinishing);
		// The deletion closes the profile and removes the friendship from both users' server
		// records.
		waitFor("deleted", () -> !serverUserSet(me, "friends").contains(lisi));
		assertTrue(!serverUserSet(lisi, "friends").contains(me));

		other = profile(wangwu);
		titleButton(other, 102).performClick();
		action("加入黑名单");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("blocked", () -> serverUserSet(me, "blocks").contains(wangwu));
		// The same menu now offers to unblock. That takes effect without a confirmation dialog, so
		// no button is pressed after it.
		titleButton(other, 102).performClick();
		action("移出黑名单");
		waitFor("unblocked", () -> !serverUserSet(me, "blocks").contains(wangwu));
	}

	@Test
	public void friendDeletedFromTheListLeavesItAtOnce() {
		UserListFragActivity friends = friends();
		ListView list = find(friends.getWindow().getDecorView(), ListView.class);
		idle(100);
		// getChildAt takes an index among the visible children, so the adapter position is shifted
		// by the first visible position. idle(100) lets the list lay those children out first.
		list.getChildAt(position(list, "李四") - list.getFirstVisiblePosition()).performLongClick();
		ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The first entry of the long-press menu is the delete here, and it is confirmed on the
		// dialog that follows.
		menu.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row leaves the list itself, while the server-side deletion is awaited separately.
		waitFor("gone from the list", () -> position(list, "李四") == -1);
		assertTrue(position(list, "王五") >= 0);
		waitFor("deleted", () -> !serverUserSet(app.server.uid("zhangsan"), "friends").contains(app.server.uid("lisi")));
	}

	@Test
	public void followedPublicAccountPageOffersUnfollow() {
		tab(6);
		long huatu = app.server.uid("jigou_a");
		// The public account must be in the local user table before its page is opened with
		// friend_uid.
		waitFor("contacts synced", () -> DatabaseHelper.getHelper().getUserDao().getUserById(huatu) != null);
		PublicOPDetailFragActivity page = start(PublicOPDetailFragActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublicOPDetailFragActivity.class).putExtra("friend_uid", huatu));
		waitFor("follow button", () -> shown(page, "取消关注"));
		assertTrue(shown(page, "华图教育"));
		assertTrue(shown(page, "查看消息"));
		assertTrue(shown(page, "新消息通知"));
		((View) ChatTest.withText(page.getWindow().getDecorView(), "查看历史消息").getParent()).performClick();
		String history = next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL);
		// The history URL must have the path /core/message/history and end with the account's uid
		// as tid, after at least one other query parameter.
		assertTrue(history, history.matches(".*/core/message/history\\?.*&tid=" + huatu));
	}

	@Test
	public void feedListShowsTheFeedsAndPraisesOne() {
		Activity feeds = tab(4);
		assertTrue(feeds instanceof FeedActivity);
		ListView list = find(feeds.getWindow().getDecorView(), ListView.class);
		// Seeded feeds 1 and 2 must both be in the adapter before their order is compared.
		waitFor("feeds", () -> list.getAdapter() != null && feedAt(list, 1) >= 0 && feedAt(list, 2) >= 0);
		// Newest first means feed 2 is at a smaller position than feed 1.
		assertTrue("newest first", feedAt(list, 2) < feedAt(list, 1));
		int at = feedAt(list, 1);
		View row = list.getAdapter().getView(at, null, list);
		assertEquals("李四", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
		assertEquals("今天做完了一套行测题，正确率80%！", ((TextView) row.findViewById(R.id.contentText)).getText().toString());
		IconTextView praise = (IconTextView) row.findViewById(R.id.feed_praise);
		// A praise toggles. The first click makes the count 1 and the praised set exactly the
		// user's uid; the second click brings the count back to 0 and empties the set.
		assertEquals("0", praise.textView.getText().toString());
		praise.performClick();
		waitFor("praised", () -> "1".equals(praise.textView.getText().toString()));
		assertTrue(field(serverFeed("weibo_id", 1L), "praised").equals(Collections.singleton(app.server.uid("zhangsan"))));
		praise.performClick();
		waitFor("unpraised", () -> "0".equals(praise.textView.getText().toString()));
		assertTrue(((Set<?>) field(serverFeed("weibo_id", 1L), "praised")).isEmpty());
	}

	@Test
	public void postWithAnImageIsUploadedAndPublished() throws Exception {
		Activity feeds = tab(4);
		// Title button 100 of the feed page opens PostActivity.
		titleButton(feeds, 100).performClick();
		PostActivity post = start(PostActivity.class, next(PostActivity.class));
		((EditText) post.findViewById(R.id.post_edit)).setText("今天学习很充实");
		// A real 8x8 JPEG written to the cache folder gives the upload an existing image file.
		File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(jpg.getPath());
		post.findViewById(R.id.plus_icon).performClick();
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// Row 1 of the picture menu starts the album picker. receiveResult hands back result code
		// 200 with the chosen paths under selectedImgs, in place of the picker.
		items.performItemClick(null, 1, 1);
		shadowOf(post).receiveResult(next(SelectImageAlbumAct.class), 200,
				new Intent().putStringArrayListExtra("selectedImgs", paths));
		assertEquals("1/6", text(post, R.id.image_count));
		titleButton(post, PostActivity.SEND_BUTTON_ID).performClick();
		// Sending finishes the post screen right away. The upload and publish happen afterwards,
		// so the feed is awaited on the server.
		assertTrue(post.isFinishing());
		waitFor("published", () -> serverFeed("content", "今天学习很充实") != null);
		Object f = serverFeed("content", "今天学习很充实");
		assertEquals(app.server.uid("zhangsan"), (long) field(f, "uid"));
		// The server record must carry the poster's uid, type 3 and exactly one picture.
		assertEquals(3, (int) field(f, "type"));
		assertEquals(1, ((List<?>) field(f, "pics")).size());
	}

	@Test
	public void justPostedFeedTakesTheServersIdAndCanBePraised() {
		Activity feeds = tab(4);
		ListView list = find(feeds.getWindow().getDecorView(), ListView.class);
		// The list is loaded first so that the new post's row can be seen later taking the
		// server's id.
		waitFor("feeds", () -> list.getAdapter() != null && feedAt(list, 1) >= 0);
		titleButton(feeds, 100).performClick();
		PostActivity post = start(PostActivity.class, next(PostActivity.class));
		((EditText) post.findViewById(R.id.post_edit)).setText("背完第三单元成语");
		titleButton(post, PostActivity.SEND_BUTTON_ID).performClick();
		waitFor("published", () -> serverFeed("content", "背完第三单元成语") != null);
		// The id comes from the server's record of the new post. The list row must switch to that
		// id before it can be found by feedAt and praised.
		long id = field(serverFeed("content", "背完第三单元成语"), "weibo_id");
		waitFor("row takes the server's id", () -> feedAt(list, id) >= 0);
		IconTextView praise = (IconTextView) list.getAdapter().getView(feedAt(list, id), null, list)
				.findViewById(R.id.feed_praise);
		praise.performClick();
		waitFor("praised", () -> "1".equals(praise.textView.getText().toString()));
		assertEquals(Collections.singleton(app.server.uid("zhangsan")), field(serverFeed("weibo_id", id), "praised"));
	}

	@Test
	public void feedDetailCommentsPraisesAndDeletes() {
		// Logs in as another seeded user, who praises feed 2, comments on it and deletes it.
		HomeTabActivity home = app.toHome(start(SplashActivity.class, null), "wangwu", "111111");
		home.getTabHost().setCurrentTab(4);
		idle(500);
		Activity feeds = home.getCurrentActivity();
		ListView list = find(feeds.getWindow().getDecorView(), ListView.class);
		waitFor("feeds", () -> list.getAdapter() != null && feedAt(list, 2) >= 0);
		// The row is built once with getView and is used both for the praise and, with a click,
		// for opening the detail.
		View row = list.getAdapter().getView(feedAt(list, 2), null, list);
		row.findViewById(R.id.feed_praise).performClick();
		waitFor("praised", () -> !((Set<?>) field(serverFeed("weibo_id", 2L), "praised")).isEmpty());
		row.performClick();
		GroupFeedDetail detail = start(GroupFeedDetail.class, next(GroupFeedDetail.class));
		// commentAdapter, inputText, topTabBar, goodAdapter and commentCountView are private
		// fields of the detail, read by reflection.
		BaseListAdapter<GroupComment> comments = field(detail, "commentAdapter");
		waitFor("comments", () -> comments.getCount() == 1);
		assertEquals("我来！", comments.getItem(0).comment);
		assertEquals("张三", comments.getItem(0).user.name);

		// The view with id 1 is clicked before the comment is typed into inputText, which is taken
		// from the field rather than found by id.
		detail.findViewById(1).performClick();
		EditText input = field(detail, "inputText");
		input.setText("一起加油");
		detail.findViewById(R.id.post_share_button).performClick();
		waitFor("commented", () -> comments.getCount() == 2);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment is at index 0, above the seeded one, and its user is the logged-in one.
		assertEquals("一起加油", comments.getItem(0).comment);
		assertEquals(app.server.uid("wangwu"), comments.getItem(0).user.uid);

		TabBarView tabs = field(detail, "topTabBar");
		// Selecting tab index 1 switches the detail to its praise list, which must show the single
		// praise given above.
		tabs.setSelectedIndex(1, false, true);
		BaseListAdapter<GroupGood> goods = field(detail, "goodAdapter");
		waitFor("praise list", () -> goods.getCount() == 1);
		assertEquals(app.server.uid("wangwu"), goods.getItem(0).uid);

		// Title button 101 opens the detail's action menu. The delete, once confirmed, closes the
		// detail and removes feed 2 from the server.
		titleButton(detail, 101).performClick();
		action("删除");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("deleted", detail::isFinishing);
		assertEquals(null, serverFeed("weibo_id", 2L));
	}

	@Test
	public void feedDetailCountsEveryCommentNotJustTheFirstPage() {
		// Adds comments to feed 2 straight into the server's seed list under its lock, so that
		// request handling never sees a half-changed list. Each comment is built with the
		// no-argument constructor of the first seeded comment's class.
		synchronized (app.server) {
			List<Object> all = field(field(field(app.server, "d"), "seed"), "comments");
			// Ids 100 to 119 make 20 comments, which with the one seeded comment gives 21 on feed
			// 2.
			for (long id = 100; id < 120; id++) {
				Object c = ReflectionHelpers.callConstructor(all.get(0).getClass());
				ReflectionHelpers.setField(c, "id", id);
				ReflectionHelpers.setField(c, "weibo_id", 2L);
				ReflectionHelpers.setField(c, "uid", app.server.uid("lisi"));
				ReflectionHelpers.setField(c, "comment", "加油" + id);
				all.add(c);
			}
		}
		ListView list = find(tab(4).getWindow().getDecorView(), ListView.class);
		waitFor("feeds", () -> list.getAdapter() != null && feedAt(list, 2) >= 0);
		list.getAdapter().getView(feedAt(list, 2), null, list).performClick();
		GroupFeedDetail detail = start(GroupFeedDetail.class, next(GroupFeedDetail.class));
		BaseListAdapter<GroupComment> comments = field(detail, "commentAdapter");
		// The detail first loads a page of 20 of the 21 comments.
		waitFor("first page", () -> comments.getCount() == 20);
		detail.findViewById(1).performClick();
		((EditText) field(detail, "inputText")).setText("一起加油");
		detail.findViewById(R.id.post_share_button).performClick();
		// the first page is loaded again
		waitFor("commented", () -> comments.getItem(0).comment.equals("一起加油"));
		assertEquals("22", ((IconTextView) field(detail, "commentCountView")).textView.getText().toString());
	}

	/** Logged in as zhangsan, the discovery tab's contacts row opened and its list filled. */
	private UserListFragActivity friends() {
		Activity discovery = tab(5);
		// The contacts row is clicked only after at least two contacts are stored locally, so the
		// list opens already filled.
		waitFor("contacts synced", () -> DatabaseHelper.getHelper().getUserDao().getContactList().size() >= 2);
		discovery.findViewById(R.id.v_contacts).performClick();
		return start(UserListFragActivity.class, next(UserListFragActivity.class));
	}

	private OtherProfileActivity profile(long uid) {
		return start(OtherProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("user_id", uid));
	}

	private HomeTabActivity home(String user, String password) {
		return app.toHome(start(SplashActivity.class, null), user, password);
	}

	/** The stand-in server's (package-private) user record. */
	private Object serverUser(long uid) {
		// Reads field d of app.server and calls its user(long) method by reflection, boxing the
		// uid as a long parameter.
		return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(app.server, "d"), "user",
				ReflectionHelpers.ClassParameter.from(long.class, uid));
	}

	/** A set field (friends, blocks, invites) of the stand-in server's user record. */
	private Set<?> serverUserSet(long uid, String name) {
		synchronized (app.server) {
			// Copies the set while holding the server's lock, so the caller can read the copy
			// while requests change the original.
			return new java.util.HashSet<Object>((Set<?>) field(serverUser(uid), name));
		}
	}

	/** Logged in as zhangsan, home showing the tab; its page. */
	private Activity tab(int index) {
		HomeTabActivity home = home("zhangsan", "123456");
		home.getTabHost().setCurrentTab(index);
		idle(500);
		return home.getCurrentActivity();
	}

	/** Chooses the labelled row of the action dialog showing. */
	private static void action(String label) {
		// Only the newest dialog is searched. Each row is built fresh with getView and matched on
		// its dialog_message text, and the first match is clicked. A missing label fails with
		// AssertionError.
		ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			TextView row = menu.getAdapter().getView(i, null, menu).findViewById(R.id.dialog_message);
			if (label.equals(row.getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no action " + label);
	}

	/** A right title button the activity added under this id. */
	private static View titleButton(Activity a, int id) {
		// Reads the activity's private titleBar field and its SparseArray of buttons. The result
		// is null when no button was added under this id.
		SparseArray<View> buttons = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "titleBar"), "buttons");
		return buttons.get(id);
	}

	/** The stand-in server's record (package-private there) of the feed with this field value, or null. */
	private Object serverFeed(String field, Object value) {
		// Scans the seeded feeds while holding the server's lock. Because the match uses
		// value.equals, ids must be passed as Long (2L or a long): an Integer 2 never equals a
		// Long 2, so serverFeed would return null.
		synchronized (app.server) {
			for (Object f : (List<?>) ReflectionHelpers.getField(
					ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "d"), "seed"), "feeds"))
				if (value.equals(ReflectionHelpers.getField(f, field)))
					return f;
		}
		return null;
	}

	// The cast is unchecked and chosen by the caller's expected type, so a wrong type fails with
	// ClassCastException where the value is used.
	private static <T> T field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	// The position of the GroupFeed with this id, or -1. Rows holding other types are skipped.
	private static int feedAt(ListView list, long id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getItemAtPosition(i) instanceof GroupFeed && ((GroupFeed) list.getItemAtPosition(i)).id == id)
				return i;
		return -1;
	}

	// The position of the first IMUser with this nickname, or -1. Rows holding other types are
	// skipped.
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getItemAtPosition(i) instanceof IMUser && name.equals(((IMUser) list.getItemAtPosition(i)).nickname))
				return i;
		return -1;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// True when any view under the decor view has text containing this string; findViewsWithText
	// matches by containment and ignores case.
	private static boolean shown(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	// ---- invitations and following a public account

	@Test
	public void anInvitationFromTheAssistantIsAcceptedOnBothSidesAndARefusedOneIsNot() throws Exception {
		HomeTabActivity home = home("lisi", "654321");
		long lisi = app.server.uid("lisi"), wangwu = app.server.uid("wangwu"), zhaoliu = app.server.uid("zhaoliu");
		// Invitations are sent only once the user is online on the server and a user with this
		// fixed id is stored locally.
		waitFor("online", () -> app.server.online(lisi)
				&& DatabaseHelper.getHelper().getUserDao().getUserById(7998392938210000897L) != null);
		// Two other users send friend requests with reasons to the logged-in user straight through
		// the server.
		app.server.addFriend(wangwu, lisi, "我是王五");
		app.server.addFriend(zhaoliu, lisi, "我是赵六");
		HomeMsgActivity chats = ChatTest.privateChats(ChatTest.tab(home, 1));
		ListView rows = find(chats.getWindow().getDecorView(), ListView.class);
		// Position getHeaderViewsCount() is the first row after the header views. Clicking it
		// opens the invitations screen.
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
		FriendInvitionsFragActivity invitations = start(FriendInvitionsFragActivity.class, next(FriendInvitionsFragActivity.class));
		// The adapter is read by reflection from the screen's fragment. The matching rows are
		// rebuilt from it on each poll.
		ImSessAdapter list = ReflectionHelpers.getField(invitations.fragment, "adapter");
		ListView view = find(invitations.getWindow().getDecorView(), ListView.class);
		waitFor("invitations", () -> invitation(list, view, "王五") != null && invitation(list, view, "赵六") != null);

		View accept = invitation(list, view, "王五").findViewById(R.id.btn_button);
		assertEquals("通过验证", ((TextView) accept).getText().toString());
		accept.performClick();
		// Accepting is asynchronous, and the button text changes once it has completed.
		waitFor("accepted", () -> "已同意".equals(((TextView) accept).getText().toString()));
		// Acceptance is checked on both users' server records, in the local friend table, in the
		// local chat history and in the message waiting for the other user, whose sender is the
		// accepting user.
		assertTrue(serverUserSet(lisi, "friends").contains(wangwu) && serverUserSet(wangwu, "friends").contains(lisi));
		assertTrue(DatabaseHelper.getHelper().getUserDao().isRealFriend(wangwu));
		assertEquals("你已通过王五的好友验证，现在可以开始聊天了",
				DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(wangwu, false, 0).get(0).messageBody);
		assertEquals(0x30003, app.server.waiting(wangwu).get(0).getMessageType());
		assertEquals(lisi, app.server.waiting(wangwu).get(0).getFrom());

		// refusing: the invitation's row is deleted from its context menu
		ContextMenu menu = new ContextMenuBuilder(invitations);
		// The context menu is built directly with ContextMenuBuilder. The adapter fills it for the
		// row's click target and then handles its delete item.
		list.onCreateContextMenu(menu, invitation(list, view, "赵六").findViewById(R.id.invite_click_target), null);
		list.onMenuItemClick(ChatTest.item(menu, "删除"));
		// Deleting refuses the invitation: its row goes, and no friendship is made on the server
		// or locally.
		assertEquals(null, invitation(list, view, "赵六"));
		assertTrue(!serverUserSet(lisi, "friends").contains(zhaoliu));
		assertTrue(!DatabaseHelper.getHelper().getUserDao().isRealFriend(zhaoliu));
	}

	@Test
	public void theFollowButtonUnfollowsAndFollowsAgain() {
		tab(6);
		long me = app.server.uid("zhangsan"), huatu = app.server.uid("jigou_a");
		waitFor("contacts synced", () -> DatabaseHelper.getHelper().getUserDao().getUserById(huatu) != null);
		PublicOPDetailFragActivity page = start(PublicOPDetailFragActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublicOPDetailFragActivity.class).putExtra("friend_uid", huatu));
		// Unfollowing flips the button and removes the account from the user's server friends. The
		// new-message notification row also disappears.
		waitFor("follow button", () -> shown(page, "取消关注"));
		withText(page, "取消关注").performClick();
		waitFor("unfollowed", () -> shown(page, "加关注") && !serverUserSet(me, "friends").contains(huatu));
		assertTrue(!shown(page, "新消息通知"));
		withText(page, "加关注").performClick();
		// Following again brings back the button and the friendship in both directions on the
		// server.
		waitFor("followed", () -> shown(page, "取消关注") && serverUserSet(me, "friends").contains(huatu));
		assertTrue(serverUserSet(huatu, "friends").contains(me));
	}

	/** The row of the invitation from the user of this name, or null. */
	private static View invitation(ImSessAdapter list, ListView parent, String name) {
		// Only items of message type 196610 that carry a vCard user are considered. The first one
		// whose nickname matches is built with getView.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItem(i).messgeType == 196610 && list.getItem(i).getVcardUser() != null
					&& name.equals(list.getItem(i).getVcardUser().nickname))
				return list.getView(i, null, parent);
		return null;
	}

	// Returns the first view whose text contains this string. An ArrayList with no match throws
	// IndexOutOfBoundsException on get(0).
	private static View withText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
