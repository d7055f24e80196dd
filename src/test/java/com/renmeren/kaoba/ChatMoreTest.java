/*
 * Covers chat features beyond plain text: the image viewer with its original download and save,
 * settings screens for the system and recommending accounts, public-account news and activity
 * rows, group avatars, long-text reading and cleared or empty chats. It reuses a ChatTest instance
 * for its setup helpers and shares that instance's AppRun rule, so the helpers and these tests
 * work against the same server and app state. The app's adapters are read by reflection, and their
 * rows are built with getView so that views can be checked and clicked. Results are checked in the
 * app's database, in the server's request log and in what the screens show.
 */
package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;
import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.view.ImageViewEx;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.im.ChatSessionFragActivity;
import com.renmeren.kaoba.im.ChatSessionFragment;
import com.renmeren.kaoba.im.IMChatImageViewer;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.renmeren.kaoba.im.info.DoubleClickText;
import com.renmeren.kaoba.im.info.ReadTextDialog;
import com.renmeren.kaoba.message.chat.SingleChatInfoFragActivity;
import com.renmeren.kaoba.message.chat.SystemUserSettingsFragActivity;
import com.renmeren.kaoba.message.chat.UserFavoriteSettingFragActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Chat: image viewer, system-account chat settings, public-account news, long text;
 * chats with no rows; group avatars from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class ChatMoreTest {
	/** ChatTest's helpers, run on this class's app. */
	private final ChatTest chat = new ChatTest();
	// The rule field is ChatTest's own AppRun object, so JUnit runs before and after on the same
	// object that ChatTest's helpers use.
	@Rule
	public final AppRun app = chat.app;

	@Test
	public void aReceivedImageOpensInTheViewerAndItsOriginalIsDownloaded() throws Exception {
		// chatWithLisi returns the intent that opens the chat, and start builds the chat screen
		// from it.
		ChatSessionFragActivity c = start(ChatSessionFragActivity.class, chat.chatWithLisi());
		long lisi = app.server.uid("lisi");
		// zhangsan's camera photo, delivered to lisi
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		// A solid 640 by 480 JPEG is written to the file the camera would fill, so the result
		// delivered next is read as a new photo.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		shot.compress(Bitmap.CompressFormat.JPEG, 90, photo);
		Files.write(Paths.get(FileManager.getFilePath("chat", ChatSessionFragment.TMP_IMAGE_FILE_NAME)), photo.toByteArray());
		// The photo result is passed straight to the fragment because no camera activity is run
		// here.
		c.fragment.onActivityResult(ChatSessionFragment.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
		// Waits until lisi has received a message of type 131073, the type the photo was sent as.
		chat.waitForMessage(lisi, 131073);
		ChatSessionFragActivity received = chat.lisiOpensTheChat();
		ImSessAdapter rows = ReflectionHelpers.getField(received.fragment, "adapter");
		// The received image row is the last row. Its messageId is then used as the attachment id
		// to look up the stored file and source address.
		waitFor("image", () -> rows.getCount() > 0 && rows.getItem(rows.getCount() - 1).messgeType == 131073);
		long id = rows.getItem(rows.getCount() - 1).messageId;
		// The bubble click opens the viewer, and its intent is collected by next below.
		rows.getView(rows.getCount() - 1, null, find(received.getWindow().getDecorView(), ListView.class))
				.findViewById(R.id.rowBubble).performClick();
		Intent open = next(IMChatImageViewer.class);
		// as on a device, the gallery reports its selection after layout, not inside setSelection
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		IMChatImageViewer viewer = start(IMChatImageViewer.class, open);
		System.clearProperty("robolectric.useRealSpinnerSelection");
		// The chat holds one image, so the viewer's index reads 1 of 1.
		assertEquals("1 / 1", ((TextView) viewer.findViewById(R.id.image_index_text)).getText().toString());
		// the viewer fetches the picture from the stand-in and shows it
		ImageView shown = find(viewer.findViewById(R.id.imageviewergallery), ImageViewEx.class);
		waitFor("shown", () -> shown.getDrawable() instanceof BitmapDrawable);
		AttachmentDao attachments = DatabaseHelper.getHelper().getAttachmentDao();
		String picture = attachments.getAttachmentById(id).localFileName;
		String src = attachments.getAttachmentById(id).getPicSrcUrl();
		// Removing the base URL leaves the path the server records requests under.
		String file = src.substring(app.server.baseUrl().length());
		// Showing the picture has caused exactly one request for this file so far.
		assertEquals(1, app.server.ranges(file).size());

		// a tap shows the bars; the download bar fetches the original from its source address and shows it
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.chat_image_bottom).getVisibility());
		viewer.onGesture();
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.chat_image_bottom).getVisibility());
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.download_bar).getVisibility());
		viewer.findViewById(R.id.chat_image_download).performClick();
		// The stored local file name changes once the original has been saved, and the view must
		// then still show a bitmap.
		waitFor("original", () -> !picture.equals(attachments.getAttachmentById(id).localFileName)
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
		// The original download is the second request for the same path.
		assertEquals(2, app.server.ranges(file).size());
		byte[] original = Files.readAllBytes(Paths.get(attachments.getAttachmentById(id).localFileName));
		// The saved original must match byte for byte what the source address serves now.
		try (InputStream in = new URL(src).openStream()) {
			assertArrayEquals(in.readAllBytes(), original);
		}
		// 保存 writes the shown picture once, to the file the toast names
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		viewer.findViewById(R.id.chat_image_save).performClick();
		// The save goes into the We+ folder under DCIM. A count of 1 means a single file was
		// written.
		File[] saved = new File(FileManager.getDcimDir(), "We+").listFiles();
		assertEquals(1, saved.length);
		// The toast text has two spaces before the saved file's absolute path.
		assertEquals("已成功保存至  " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(original, Files.readAllBytes(saved[0].toPath()));
		// fetched once, the original is not offered again
		viewer.onGesture();
		viewer.onGesture();
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.download_bar).getVisibility());
		viewer.findViewById(R.id.chat_image_close).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void systemAndRecommendingAccountsSettingsOpenFromTheirChats() throws Exception {
		HomeTabActivity home = chat.homeWithMessageFromLisi("你好");
		// The server's uids for the logged-in user, the system account and the recommending
		// account.
		long me = app.server.uid("zhangsan"), sys = app.server.uid("kaoba"), tuijian = app.server.uid("tuijian");
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		// the system account's welcome came with the login; its card follows
		waitFor("system account", () -> users.getUserById(sys) != null);
		IMUIUtils.openUserChat(home, users.getUserById(sys));
		// A controller is kept here, unlike start(), so the chat can be paused and stopped the way
		// a screen left for its settings would be.
		ActivityController<ChatSessionFragActivity> open = Robolectric.buildActivity(ChatSessionFragActivity.class,
				next(ChatSessionFragActivity.class)).setup();
		ChatSessionFragActivity c = open.get();
		// The only row is the welcome message that arrived with the login.
		waitFor("welcome", () -> ((ImSessAdapter) ReflectionHelpers.getField(c.fragment, "adapter")).getCount() == 1);
		chatSettings(c).performClick();
		open.pause().stop();
		// a stale local name, which the account's card that the screen asks the server for puts right
		IMUser stale = users.getUserById(sys);
		stale.nickname = "旧名";
		users.update(stale);
		SystemUserSettingsFragActivity settings = start(SystemUserSettingsFragActivity.class,
				next(SystemUserSettingsFragActivity.class));
		waitFor("card", () -> "考吧小助手".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
		ViewGroup rows = (ViewGroup) settings.findViewById(R.id.lnlyt_SettingsRows);

		// Tapping the row turns notifications off both locally and on the server for this pair of
		// users.
		assertTrue(users.getUserById(sys).msgNotifyEnabled());
		settingRow(rows, "新消息通知").performClick();
		assertFalse(users.getUserById(sys).msgNotifyEnabled());
		waitFor("notifications off", () -> app.server.pushOff(me, sys));
		// switched off, the account's message posts no notification; switched on again, it does
		ShadowNotificationManager nm = shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE));
		app.server.sendText(sys, me, "明天考试");
		// A count of 2 is the welcome plus the new message, which shows the message was stored
		// even with notifications off.
		waitFor("saved", () -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(sys, false).size() == 2);
		// No notification's ticker may contain the text sent while notifications were off.
		assertTrue(nm.getAllNotifications().stream().noneMatch(n -> String.valueOf(n.tickerText).contains("明天考试")));
		settingRow(rows, "新消息通知").performClick();
		waitFor("notifications on", () -> !app.server.pushOff(me, sys));
		app.server.sendText(sys, me, "带好准考证");
		// With notifications on again, the ticker reads the account name, a full-width colon and
		// the message.
		waitFor("notified", () -> "考吧小助手：带好准考证".equals(String.valueOf(nm.getNotification(0).tickerText)));

		settingRow(rows, "清空聊天记录").performClick();
		// The clear option on the settings row asks again in a dialog list, and the matching row
		// there confirms it.
		ChatTest.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "清空聊天记录")
				.performClick();
		waitFor("cleared", () -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(sys, false).isEmpty());

		settingRow(rows, "查看消息").performClick();
		// View messages opens the chat with the system account's id as EXTRA_CHAT_ID.
		assertEquals(sys, next(ChatSessionFragActivity.class).getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));

		// the recommending assistant's chat opens its own settings with only "view messages", which
		// goes back to the chat it was opened from
		app.server.sendText(tuijian, me, "为你推荐");
		waitFor("assistant", () -> users.getUserById(tuijian) != null);
		IMUIUtils.openUserChat(home, users.getUserById(tuijian));
		ChatSessionFragActivity assistant = start(ChatSessionFragActivity.class, next(ChatSessionFragActivity.class));
		chatSettings(assistant).performClick();
		UserFavoriteSettingFragActivity favorite = start(UserFavoriteSettingFragActivity.class,
				next(UserFavoriteSettingFragActivity.class));
		assertEquals("推荐助手", ((TextView) favorite.findViewById(R.id.tv_name)).getText().toString());
		settingRow(favorite.findViewById(R.id.lnlyt_SettingsRows), "查看消息").performClick();
		// The assistant's only row finishes the settings screen, returning to the chat it was
		// opened from.
		assertTrue(favorite.isFinishing());
	}

	@Test
	public void aPublicAccountsNewsShowsItsRowsThatOpenTheirLinks() {
		HomeTabActivity home = chat.homeWithMessageFromLisi("你好");
		// jigou_a is used as the public account that sends the news.
		long huatu = app.server.uid("jigou_a");
		app.server.sendNews(huatu, app.server.uid("zhangsan"));
		// The news arrives as two stored messages, and each becomes one bubble.
		waitFor("news", () -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(huatu, false).size() == 2);
		IMUIUtils.openUserChat(home, DatabaseHelper.getHelper().getUserDao().getUserById(huatu));
		ChatSessionFragActivity c = start(ChatSessionFragActivity.class, next(ChatSessionFragActivity.class));
		ImSessAdapter bubbles = ReflectionHelpers.getField(c.fragment, "adapter");
		waitFor("rows", () -> bubbles.getCount() == 2);
		ListView list = find(c.getWindow().getDecorView(), ListView.class);

		// one activity: a single news
		View single = bubbles.getView(0, null, list);
		assertEquals("国考冲刺讲座", ((TextView) single.findViewById(R.id.single_news_title_text)).getText().toString());
		assertEquals("名师解读国考", ((TextView) single.findViewById(R.id.news_desc_text)).getText().toString());
		single.findViewById(R.id.clickableChildView).performClick();
		assertEquals(app.server.baseUrl() + "web/activity/1", next(WebViewActivity.class).getStringExtra("extra.url"));

		// two study materials: a multi news, the first on top
		View multi = bubbles.getView(1, null, list);
		assertEquals("行测答题技巧", ((TextView) multi.findViewById(R.id.news_title_text)).getText().toString());
		assertEquals("申论高分范文", ((TextView) multi.findViewById(R.id.sub_news_title_text)).getText().toString());
		multi.findViewById(R.id.clickableChildView).performClick();
		assertEquals(app.server.baseUrl() + "web/study/1", next(WebViewActivity.class).getStringExtra("extra.url"));
		multi.findViewById(R.id.sub_clickable_view).performClick();
		assertEquals(app.server.baseUrl() + "web/study/2", next(WebViewActivity.class).getStringExtra("extra.url"));
	}

	@Test
	public void aPublicAccountsActivityRecommendationShowsAndOpensIt() {
		HomeTabActivity home = chat.homeWithMessageFromLisi("你好");
		long huatu = app.server.uid("jigou_a");
		// One recommendation from the public account gives a single stored message and a single
		// row.
		app.server.recommendActivity(huatu, app.server.uid("zhangsan"), 1);
		waitFor("recommendation", () -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(huatu, false).size() == 1);
		IMUIUtils.openUserChat(home, DatabaseHelper.getHelper().getUserDao().getUserById(huatu));
		ChatSessionFragActivity c = start(ChatSessionFragActivity.class, next(ChatSessionFragActivity.class));
		ImSessAdapter bubbles = ReflectionHelpers.getField(c.fragment, "adapter");
		waitFor("row", () -> bubbles.getCount() == 1);
		View row = bubbles.getView(0, null, find(c.getWindow().getDecorView(), ListView.class));
		// The row shows a fixed heading, the recommended activity's title and a click target that
		// opens its page.
		assertEquals("活动推荐", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
		assertEquals("国考冲刺讲座", ((TextView) row.findViewById(R.id.user_feed_follow_person)).getText().toString());
		row.findViewById(R.id.sub_clickable_view).performClick();
		assertEquals(app.server.baseUrl() + "web/activity/1", next(WebViewActivity.class).getStringExtra("extra.url"));
	}

	@Test
	public void groupAvatarAddressComesFromTheServerSettingAndIsAnswered() {
		HomeTabActivity home = chat.homeWithMessageFromLisi("你好");
		// The group id is chosen by the test. The app has no record of this group until the first
		// message arrives.
		long me = app.server.uid("zhangsan"), gid = 30001;
		// a message of a group not stored yet fetches the group; the next one makes its conversation
		app.server.sendGroupText(app.server.uid("lisi"), gid, "大家好");
		waitFor("group", () -> DatabaseHelper.getHelper().getGroupDao().getGroupById(gid) != null);
		String avatar = DatabaseHelper.getHelper().getGroupDao().getGroupById(gid).avatarUrl;
		// The stored avatar address is built from the server base URL, the group id and the
		// viewer's uid.
		assertEquals(app.server.baseUrl() + "groupavatar/get/" + gid + "/" + me, avatar);
		app.server.sendGroupText(app.server.uid("lisi"), gid, "明天考试");
		// The group's conversation appears only after the second message.
		waitFor("group conversation", () -> !DatabaseHelper.getHelper().getMsgFeedDao().getGroupFeeds().isEmpty());

		// the conversation list shows the group, its avatar fetched from the stand-in
		Activity square = ChatTest.tab(home, 1);
		ListView list = find(square.getWindow().getDecorView(), ListView.class);
		waitFor("group row", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		// Building each row's view starts its avatar load, and the wait below checks that the
		// image reached the round-image cache file.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			list.getAdapter().getView(i, null, list);
		waitFor("avatar", () -> new File(ImageCache.getRoundCache().getCacheFilePath(avatar)).exists());
	}

	@Test
	public void doubleTappingALongTextOpensItWhole() {
		Intent open = chat.chatWithLisi();
		StringBuilder b = new StringBuilder();
		// Thirty numbered sentences make the text long enough for the read-whole-text dialog to
		// matter.
		for (int i = 1; i <= 30; i++)
			b.append("第").append(i).append("条笔记。");
		String text = b.toString();
		// The message is sent before the chat opens, so the row can come from either the stored
		// history or the live arrival.
		app.server.sendText(app.server.uid("lisi"), app.server.uid("zhangsan"), text);
		ChatSessionFragActivity c = start(ChatSessionFragActivity.class, open);
		ImSessAdapter bubbles = ReflectionHelpers.getField(c.fragment, "adapter");
		waitFor("long text", () -> ChatTest.texts(bubbles).contains(text));
		// The row's DoubleClickText is found in the bubble built for the long text's position in
		// the adapter.
		DoubleClickText t = find(bubbles.getView(ChatTest.texts(bubbles).indexOf(text), null,
				find(c.getWindow().getDecorView(), ListView.class)), DoubleClickText.class);
		// Two clicks in a row count as the double tap that opens ReadTextDialog.
		t.performClick();
		t.performClick();
		Dialog read = ShadowDialog.getLatestDialog();
		assertTrue(read instanceof ReadTextDialog && read.isShowing());
		DoubleClickText whole = find(read.getWindow().getDecorView(), DoubleClickText.class);
		assertEquals(text, whole.getText().toString());
		// A double tap on the dialog's own text closes it.
		whole.performClick();
		whole.performClick();
		assertFalse(read.isShowing());
	}

	@Test
	public void chatWithNoRowsOpensAndAnOpenChatIsCleared() {
		long lisi = app.server.uid("lisi");
		ChatSessionFragActivity c = start(ChatSessionFragActivity.class, chat.chatWithLisi());
		ImSessAdapter bubbles = ReflectionHelpers.getField(c.fragment, "adapter");
		// The wait for at least one history row ensures that clearing below has something to
		// remove.
		waitFor("history", () -> bubbles.getCount() > 0);
		chatSettings(c).performClick();
		SingleChatInfoFragActivity info = start(SingleChatInfoFragActivity.class, next(SingleChatInfoFragActivity.class));
		info.findViewById(R.id.deleteChatRow).performClick();
		ChatTest.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "清空聊天记录")
				.performClick();
		// Both the adapter and the stored messages must be empty, so that neither the screen nor
		// the database keeps the old rows.
		waitFor("cleared", () -> bubbles.getCount() == 0
				&& DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(lisi, false).isEmpty());
		// The now-empty chat is laid out again and the looper run, so an error on a chat without
		// rows would fail the test here.
		c.getWindow().getDecorView().requestLayout();
		idle(500);

		// wangwu is a contact that zhangsan never wrote to
		IMUIUtils.openUserChat(c, DatabaseHelper.getHelper().getUserDao().getUserById(app.server.uid("wangwu")));
		ChatSessionFragActivity empty = start(ChatSessionFragActivity.class, next(ChatSessionFragActivity.class));
		idle(500);
		// A new chat with no history must open with zero rows.
		assertEquals(0, ((ImSessAdapter) ReflectionHelpers.getField(empty.fragment, "adapter")).getCount());
	}

	/** The settings row (a text row) whose label is the text. */
	private static View settingRow(View rows, String label) {
		// The label is a text view inside its row, and the row itself takes the click, so the
		// label's parent is returned.
		return (View) ChatTest.withText(rows, label).getParent();
	}

	/** The chat's title button that opens its settings. */
	private static View chatSettings(ChatSessionFragActivity chat) {
		// Child 1 of the title bar is its right-hand group. This returns its first button, where
		// titleButton in AccountTest clicks the last.
		return ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0);
	}
}
