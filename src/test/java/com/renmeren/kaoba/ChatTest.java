/*
 * Drives the app's chat screens end to end under Robolectric: each test logs zhangsan in through
 * the splash, has the server push a text from lisi, then walks from the home tabs into the merged
 * conversation entry, the private chats list and the 1:1 chat. Assertions are made on the local
 * database, on list adapters and on what the server holds for the receiving user. The AppRun rule
 * supplies the server and the helpers start, next, waitFor and idle; next returns the intent an
 * activity launched and start builds that activity from it. homeWithMessageFromLisi, privateChats
 * and chatWithLisi must run in that order, each waiting on state the previous one created, and the
 * splash and home fields they set are read by lisiOpensTheChat to log out and log in again as the
 * receiver. Several helpers read private fields named adapter or player by reflection.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dratera.lannono.UserPreference;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHMessagePicProto.ZHMessagePic;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lannono.proto.ZHMessageTextProto.ZHMessageText;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.load.UploadService;
import com.dratera.lib.util.text.ZHImageSpan;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.HomeSquareActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.im.ChatPlayActivity;
import com.renmeren.kaoba.im.ChatSessionFragActivity;
import com.renmeren.kaoba.im.ChatSessionFragment;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.renmeren.kaoba.im.msg.FragMsgFeed;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.im.rowview.OnRowListener;
import com.renmeren.kaoba.message.chat.AudioCaptureView;
import com.renmeren.kaoba.message.chat.AudioPlayer;
import com.renmeren.kaoba.message.chat.MsgSelectContactsFragActivity;
import com.renmeren.kaoba.message.chat.SelectForwardDestFragActivity;
import com.renmeren.kaoba.message.chat.SingleChatInfoFragActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Chat: conversation lists and the 1:1 chat, as the app joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class ChatTest {
	// JUnit creates a new test instance for every test method, so each test works with a fresh
	// AppRun; its server maps user names to uids, sends texts and lists the messages it holds for
	// a user.
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void aPushedMessageAppearsAsAConversationThatOpensThePrivateChats() {
		// Tab 1 is the conversation tab; its list first shows a single merged entry rather than
		// lisi's row.
		HomeTabActivity home = homeWithMessageFromLisi("你好，张三");
		Activity square = tab(home, 1);
		assertTrue(square instanceof HomeSquareActivity);
		BaseListAdapter<IMMsgFeed> feeds = feeds(square);
		// The merged entry is told apart from per-user rows by friendId -1, and it carries the one
		// unread pushed message as an unread count of 1.
		waitFor("conversation", () -> feeds.getCount() == 1 && feeds.getItem(0).unReadMsgCount == 1);
		assertEquals(-1, feeds.getItem(0).friendId);

		// Opening the merged entry lists conversations per user: here lisi's, whose latest message
		// is the pushed text.
		BaseListAdapter<IMMsgFeed> users = feeds(privateChats(square));
		assertEquals(app.server.uid("lisi"), users.getItem(0).friendId);
		assertEquals("你好，张三", users.getItem(0).getMessage().messageBody);
	}

	@Test
	public void newChatPicksAContactAndOpensTheChat() {
		HomeTabActivity home = homeWithMessageFromLisi("在吗");
		HomeMsgActivity chats = privateChats(tab(home, 1));

		// the title's new-chat button opens the contact picker
		((ViewGroup) ((ViewGroup) chats.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		// The click launched the picker; next returns that intent and start builds the picker from
		// it.
		Intent pick = next(MsgSelectContactsFragActivity.class);
		MsgSelectContactsFragActivity picker = start(MsgSelectContactsFragActivity.class, pick);
		ListView list = find(picker.getWindow().getDecorView(), ListView.class);
		// Contacts load in the background, so the list is polled until 王五 shows, then looked up
		// again because the lambda's result is not kept.
		waitFor("contacts", () -> position(list, "王五") >= 0);
		int at = position(list, "王五");
		list.getAdapter().getView(at, null, list).performClick();
		assertTrue(picker.isFinishing());
		// With the picker finished, AppRun.finished is given the caller, the intent and the
		// picker; chats then launches the chat whose EXTRA_CHAT_ID is wangwu's uid.
		AppRun.finished(chats, pick, picker);
		assertEquals(app.server.uid("wangwu"), next(ChatSessionFragActivity.class)
				.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));
	}

	@Test
	public void aConversationIsPinnedUnpinnedAndDeletedFromItsContextMenu() {
		HomeTabActivity home = homeWithMessageFromLisi("置顶我");
		long lisi = app.server.uid("lisi");
		HomeMsgActivity chats = privateChats(tab(home, 1));
		BaseListAdapter<IMMsgFeed> feeds = feeds(chats);
		// choose long-presses the first conversation and picks the menu item by title; pinning
		// stores a positive topTime on lisi's user row, and unpinning brings it back to zero or
		// below.
		choose(chats, "置顶");
		assertTrue(DatabaseHelper.getHelper().getUserDao().getUserById(lisi).topTime > 0);
		choose(chats, "取消置顶");
		assertTrue(DatabaseHelper.getHelper().getUserDao().getUserById(lisi).topTime <= 0);
		choose(chats, "删除");
		// the conversation is removed in the background; the list refetches on the change
		waitFor("deleted", () -> feeds.getCount() == 0
				&& DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(lisi, false).isEmpty()
				&& DatabaseHelper.getHelper().getMsgFeedDao().getUserFeeds().isEmpty());
	}

	@Test
	public void textIsSentToTheOtherUserAndTheDraftAndHistoryStay() throws Exception {
		HomeTabActivity home = homeWithMessageFromLisi("晚上好");
		long lisi = app.server.uid("lisi");
		HomeMsgActivity chats = privateChats(tab(home, 1));
		ListView rows = find(chats.getWindow().getDecorView(), ListView.class);
		// Header views take adapter positions, so the first conversation sits at index
		// getHeaderViewsCount, not 0.
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
		Intent open = next(ChatSessionFragActivity.class);
		assertEquals(lisi, open.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));

		// Built with a controller instead of start so the test can pause, stop and destroy this
		// instance later and open a second one from the same intent.
		ActivityController<ChatSessionFragActivity> c = Robolectric.buildActivity(ChatSessionFragActivity.class, open)
				.setup();
		ChatSessionFragActivity chat = c.get();
		// The fragment keeps its message adapter in a private field named adapter, read by
		// reflection.
		BaseListAdapter<IMMessage> bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		waitFor("history", () -> texts(bubbles).contains("晚上好"));
		((EditText) chat.findViewById(R.id.chat_edit)).setText("明天见");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor("sent", () -> texts(bubbles).contains("明天见"));
		// Sending empties the input bar at once, before delivery is confirmed below.
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
		waitFor("delivered", () -> received(lisi).contains("明天见"));
		// waiting(lisi) lists what the server holds for lisi in the order it arrived; the first
		// entry is the text just sent.
		assertEquals(app.server.uid("zhangsan"), app.server.waiting(lisi).get(0).getFrom());

		// a reply goes with the next text only
		chat.fragment.onReply(ZHMessageProperty.newBuilder().setUid(lisi).setNickname("李四").build());
		((EditText) chat.findViewById(R.id.chat_edit)).setText("好的");
		chat.findViewById(R.id.btn_send).performClick();
		((EditText) chat.findViewById(R.id.chat_edit)).setText("再见");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor("both delivered", () -> received(lisi).contains("再见"));
		List<ZHMessage> sent = app.server.waiting(lisi);
		// Held for lisi in order: index 0 is 明天见, 1 is 好的 with the reply's nickname attached, 2 is
		// 再见 with no property at all.
		assertEquals("李四", sent.get(1).getMsgProperty().getNickname());
		assertFalse(sent.get(2).hasMsgProperty());

		// a draft left in the input bar comes back when the chat is opened again, with the history
		((EditText) chat.findViewById(R.id.chat_edit)).setText("草稿");
		// The draft 草稿 is never sent; it must survive the teardown and show up in the input bar of
		// a new instance opened from the same intent.
		chat.finish();
		c.pause().stop().destroy();
		ChatSessionFragActivity again = start(ChatSessionFragActivity.class, open);
		assertEquals("草稿", ((EditText) again.findViewById(R.id.chat_edit)).getText().toString());
		BaseListAdapter<IMMessage> history = ReflectionHelpers.getField(again.fragment, "adapter");
		waitFor("history again", () -> texts(history).contains("晚上好") && texts(history).contains("明天见"));
	}

	@Test
	public void aPhotoIsShownAndUploaded() throws Exception {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		BaseListAdapter<IMMessage> bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		// A 640x480 bitmap is written as JPEG at quality 90 to the temporary image path the
		// fragment reads when the camera reports back.
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(
				FileManager.getFilePath("chat", ChatSessionFragment.TMP_IMAGE_FILE_NAME))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the camera's answer
		chat.fragment.onActivityResult(ChatSessionFragment.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
		// Two bubbles: lisi's pushed text at 0 and the photo at 1, whose type code 131073 is the
		// one checked again on the server side.
		waitFor("bubble", () -> bubbles.getCount() == 2 && bubbles.getItem(1).messgeType == 131073);
		IMMessage sent = bubbles.getItem(1);
		// the row shows the finished upload: the token is dropped and the message is done
		waitFor("upload", () -> {
			ListView list = find(chat.getWindow().getDecorView(), ListView.class);
			// Each poll renders row 1 afresh, then reads the attachment; the upload counts as done
			// when its uploadToken reaches -1.
			bubbles.getView(1, null, list);
			return DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(sent.messageId).uploadToken == -1;
		});
		assertEquals(IMMessage.MSG_STATE_FINISHED, DatabaseHelper.getHelper().getMsgDao().getMessageById(sent.messageId).state);
		IMAttachment a = DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(sent.messageId);
		// After upload the attachment's local file lives in a path containing /upload/.
		assertTrue(a.localFileName.contains("/upload/"));
		// the server delivers it to lisi as a picture message
		ZHMessage m = app.server.waiting(app.server.uid("lisi")).get(0);
		assertEquals(131073, m.getMessageType());
		// The URL inside the picture payload is fetched and must return exactly the bytes of the
		// local file.
		try (InputStream in = new URL(ZHMessagePic.parseFrom(m.getMessageData()).getUrl()).openStream()) {
			assertArrayEquals(Files.readAllBytes(Paths.get(a.localFileName)), in.readAllBytes());
		}
	}

	@Test
	public void anEmotionPickedFromThePanelIsSentInTheText() throws Exception {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		long lisi = app.server.uid("lisi");
		// The attach button opens the panel; attachImgExpress switches it to the faces page, whose
		// first cell inserts [微笑].
		chat.findViewById(R.id.chat_attach).performClick();
		chat.findViewById(R.id.attachImgExpress).performClick();
		GridView page = find(chat.findViewById(R.id.attachPagesExpress), GridView.class);
		page.getAdapter().getView(0, null, page).performClick();
		EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
		assertEquals("[微笑]", edit.getText().toString());
		// all 8 faces are offered, each with its own picture, in the panel and in the text
		ImageView last = (ImageView) page.getAdapter().getView(7, null, page);
		assertEquals("[握手]", last.getTag());
		// getCreatedFromResId shows cell 7 drawn from express_face_7 and the span in the text from
		// express_face_0, so cells map to face resources by position.
		assertEquals(R.drawable.express_face_7, shadowOf(((BitmapDrawable) last.getDrawable()).getBitmap()).getCreatedFromResId());
		ZHImageSpan face = edit.getText().getSpans(0, edit.length(), ZHImageSpan.class)[0];
		assertEquals(R.drawable.express_face_0, shadowOf(((BitmapDrawable) face.getDrawable()).getBitmap()).getCreatedFromResId());
		chat.findViewById(R.id.btn_send).performClick();
		// The face goes out as its bracketed text inside an ordinary text message.
		waitFor("delivered", () -> received(lisi).contains("[微笑]"));
	}

	@Test
	public void myCardIsSharedToAFriendsChatAfterConfirming() {
		HomeTabActivity home = homeWithMessageFromLisi("把名片发我");
		long lisi = app.server.uid("lisi");
		// Tab 6 holds the profile entry that opens MyProfileActivity.
		tab(home, 6).findViewById(R.id.profile_layout).performClick();
		MyProfileActivity profile = start(MyProfileActivity.class, next(MyProfileActivity.class));
		((ViewGroup) ((ViewGroup) profile.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		// The title button opens a dialog listing actions; click returns false when no row shows
		// 分享给好友, failing the assertion.
		assertTrue(click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "分享给好友"));
		Intent pick = next(SelectForwardDestFragActivity.class);
		SelectForwardDestFragActivity dest = start(SelectForwardDestFragActivity.class, pick);
		ListView list = find(dest.getWindow().getDecorView(), ListView.class);
		// Destinations load in the background; at finds lisi's conversation by friendId.
		waitFor("destinations", () -> at(list, lisi) >= 0);
		int at = at(list, lisi);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		assertTrue(dest.isFinishing());
		AppRun.finished(profile, pick, dest);
		Intent open = next(ChatSessionFragActivity.class);
		assertEquals(lisi, open.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));

		start(ChatSessionFragActivity.class, open);
		// Opening the chat with a card pending shows a confirmation naming the card's owner; only
		// the positive button sends it.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定发送张三的名片到当前聊天？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("card delivered", () -> {
			try {
				// The card counts as delivered once any message of type 65538 sent by zhangsan is
				// held for lisi; any exception from waiting fails the poll as an AssertionError
				// instead of returning false.
				for (ZHMessage m : app.server.waiting(lisi))
					if (m.getMessageType() == 65538 && m.getFrom() == app.server.uid("zhangsan"))
						return true;
				return false;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void aReceivedTextIsForwardedToAnotherConversation() {
		Intent open = chatWithLisi();
		long wangwu = app.server.uid("wangwu");
		// A second conversation, from wangwu, gives the forward picker a destination besides lisi;
		// the test waits until two user feeds are stored.
		app.server.sendText(wangwu, app.server.uid("zhangsan"), "王五在此");
		waitFor("second conversation", () -> DatabaseHelper.getHelper().getMsgFeedDao().getUserFeeds().size() == 2);
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, open);
		ImSessAdapter bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		waitFor("history", () -> texts(bubbles).contains("发张照片"));
		// texts keeps adapter order, so indexOf gives the row of 发张照片; tagged then finds the view
		// inside that row carrying the message tag.
		View bubble = tagged(bubbles.getView(texts(bubbles).indexOf("发张照片"), null,
				find(chat.getWindow().getDecorView(), ListView.class)));
		// The context menu is built by hand and the adapter's own create and click callbacks are
		// invoked directly on it.
		ContextMenu menu = new ContextMenuBuilder(chat);
		bubbles.onCreateContextMenu(menu, bubble, null);
		bubbles.onMenuItemClick(item(menu, "转发"));
		Intent pick = next(SelectForwardDestFragActivity.class);
		SelectForwardDestFragActivity dest = start(SelectForwardDestFragActivity.class, pick);
		ListView list = find(dest.getWindow().getDecorView(), ListView.class);
		waitFor("destinations", () -> at(list, wangwu) >= 0);
		int at = at(list, wangwu);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		// Once the destination picker finishes, the chat receives the choice and forwards the text
		// to wangwu.
		AppRun.finished(chat, pick, dest);
		waitFor("forwarded", () -> received(wangwu).contains("发张照片"));
	}

	// Depth-first search: returns the view itself if it carries R.id.tag_message, else the first
	// tagged descendant in child order, or null when none does.
	private static View tagged(View v) {
		if (v.getTag(R.id.tag_message) != null)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = tagged(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	// Titles are compared through String.valueOf, so an item with a null title only matches the
	// string "null"; a missing title fails the test.
	static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle())))
				return menu.getItem(i);
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void chatDetailsShowBothMembersPinTheChatAndOfferToClearIt() {
		long lisi = app.server.uid("lisi");
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		((ViewGroup) ((ViewGroup) chat.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		Intent open = next(SingleChatInfoFragActivity.class);
		SingleChatInfoFragActivity info = start(SingleChatInfoFragActivity.class, open);
		GridView grid = (GridView) info.findViewById(R.id.im_members_grid);
		// The members grid holds exactly two entries, with lisi at position 1.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(lisi, ((IMUser) grid.getAdapter().getItem(1)).userId);

		// Each click on topChat flips the pinned state stored on lisi's user row.
		info.findViewById(R.id.topChat).performClick();
		assertTrue(DatabaseHelper.getHelper().getUserDao().getUserById(lisi).isImUserTop());
		info.findViewById(R.id.topChat).performClick();
		assertTrue(!DatabaseHelper.getHelper().getUserDao().getUserById(lisi).isImUserTop());
		// Deleting opens a dialog list whose rows are checked for the confirmation text and the
		// clear option, but neither is clicked.
		info.findViewById(R.id.deleteChatRow).performClick();
		ListView clear = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertNotNull(row(clear, "确定删除聊天记录吗？"));
		assertNotNull(row(clear, "清空聊天记录"));
	}

	/** Clicks the list row showing the text. */
	private static boolean click(ListView list, String text) {
		// Returns false both when no row shows the text and when performClick reports no listener
		// handled it.
		TextView t = row(list, text);
		return t != null && t.performClick();
	}

	// Checks rows in adapter order, building each with no convertView, and returns the first
	// TextView whose text matches exactly, or null.
	static TextView row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = withText(list.getAdapter().getView(i, null, list), text);
			if (t != null)
				return t;
		}
		return null;
	}

	// Matches the whole text exactly, searching the view itself, then its children depth-first.
	static TextView withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Position of the conversation with the user in the list, or -1. */
	private static int at(ListView list, long friend) {
		// Uses ListView positions, which count header views, so the result can go straight to
		// performItemClick; items that are not IMMsgFeed are skipped.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof IMMsgFeed && ((IMMsgFeed) list.getItemAtPosition(i)).friendId == friend)
				return i;
		return -1;
	}

	/** Logged in as zhangsan with a message from lisi; the chat with lisi opened from the private chats. */
	Intent chatWithLisi() {
		HomeMsgActivity chats = privateChats(tab(homeWithMessageFromLisi("发张照片"), 1));
		ListView rows = find(chats.getWindow().getDecorView(), ListView.class);
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
		return next(ChatSessionFragActivity.class);
	}

	// Set by homeWithMessageFromLisi and read by lisiOpensTheChat to log zhangsan out and hand
	// control back to the splash.
	private SplashActivity splash;
	private HomeTabActivity home;

	/** Logged in as zhangsan, online, with a message from lisi pushed by the server. */
	HomeTabActivity homeWithMessageFromLisi(String text) {
		// toHome logs zhangsan in from the splash; the text is sent only after the server reports
		// him online.
		home = app.toHome(splash = start(SplashActivity.class, null), "zhangsan", "123456");
		long me = app.server.uid("zhangsan");
		waitFor("online", () -> app.server.online(me));
		app.server.sendText(app.server.uid("lisi"), me, text);
		// Returns only once lisi's message is stored locally, so callers can rely on it appearing
		// in the lists.
		waitFor("pulled", () -> !DatabaseHelper.getHelper().getMsgDao()
				.allMessageFromFriend(app.server.uid("lisi"), false).isEmpty());
		return home;
	}

	/** Long-presses the first conversation and picks the context menu's item. */
	private static void choose(Activity a, String title) {
		// The long-click listener is called directly for the first conversation, after the header
		// views.
		ListView list = find(a.getWindow().getDecorView(), ListView.class);
		int at = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(at, null, list), at,
				list.getItemIdAtPosition(at));
		// The last FragMsgFeed among the activity's fragments is used to build and answer the
		// context menu.
		Fragment feed = null;
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f instanceof FragMsgFeed)
				feed = f;
		ContextMenu menu = new ContextMenuBuilder(a);
		feed.onCreateContextMenu(menu, list, null);
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				feed.onContextItemSelected(menu.getItem(i));
				// Idles 500 ms after the item is handled so its follow-up work can run before the
				// caller checks the database.
				idle(500);
				return;
			}
		throw new AssertionError("no menu item " + title);
	}

	/** The private chats, opened from the merged entry of the conversation list. */
	static HomeMsgActivity privateChats(Activity square) {
		// Waits for exactly one row, the merged entry, then opens it and checks the fetcher type
		// extra is 1.
		BaseListAdapter<IMMsgFeed> feeds = feeds(square);
		waitFor("conversation", () -> feeds.getCount() == 1);
		ListView list = find(square.getWindow().getDecorView(), ListView.class);
		int at = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		Intent open = next(HomeMsgActivity.class);
		assertEquals(1, open.getIntExtra(HomeMsgActivity.EXTRA_FETCHER_TYPE, 0));
		HomeMsgActivity chats = start(HomeMsgActivity.class, open);
		BaseListAdapter<IMMsgFeed> users = feeds(chats);
		// Returns only once the per-user list shows one conversation.
		waitFor("user conversation", () -> users.getCount() == 1);
		return chats;
	}

	// Switches the tab and idles 500 ms so the tab's activity is running before it is returned.
	static Activity tab(HomeTabActivity home, int index) {
		home.getTabHost().setCurrentTab(index);
		idle(500);
		return home.getCurrentActivity();
	}

	// Returns the adapter of the first FragMsgFeed found; an activity without one fails the test.
	private static BaseListAdapter<IMMsgFeed> feeds(Activity a) {
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f instanceof FragMsgFeed)
				return ReflectionHelpers.getField(f, "adapter");
		throw new AssertionError("no conversation list");
	}

	// Message bodies in adapter order, so an index here is the adapter position of that message.
	static List<String> texts(BaseListAdapter<IMMessage> a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			l.add(a.getItem(i).messageBody);
		return l;
	}

	/** Texts the server holds for the user. */
	/** Waits until the server holds a message of this type for the user. */
	void waitForMessage(long uid, int type) {
		waitFor("message " + type, () -> {
			try {
				return app.server.waiting(uid).stream().anyMatch(m -> m.getMessageType() == type);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	// Only messages of type 65537 are decoded as ZHMessageText, in the order the server holds
	// them; a parse failure fails the test.
	private List<String> received(long uid) {
		List<String> l = new ArrayList<String>();
		try {
			for (ZHMessage m : app.server.waiting(uid))
				if (m.getMessageType() == 65537)
					l.add(ZHMessageText.parseFrom(m.getMessageData()).getText());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return l;
	}

	// Position of the first IMUser whose nickname matches exactly, or -1.
	private static int position(ListView list, String nick) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof com.dratera.lannono.data.IMUser
					&& nick.equals(((com.dratera.lannono.data.IMUser) o).nickname))
				return i;
		}
		return -1;
	}

	// ---- incoming notification, voice, stickers, video and voice play, media delivered

	@Test
	public void aMessageWhileItsChatIsClosedPostsTheNotificationWithTheUsersAlertSettings() {
		// The messages so far all use notification id 0, so each new one replaces it; ticker and
		// content sum up sender and counts.
		Intent open = chatWithLisi();
		long me = app.server.uid("zhangsan");
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification n = nm.getNotification(0);
		assertEquals("李四：发张照片", String.valueOf(n.tickerText));
		// With both alert settings on, the notification asks for the default sound and vibration.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals("1个联系人发来1条消息", String.valueOf(shadowOf(n).getContentText()));

		// sound turned off in the user's settings; the chat on screen gets no notification
		UserPreference.getInstance().setInformVoice(false);
		ActivityController<ChatSessionFragActivity> chat = Robolectric.buildActivity(ChatSessionFragActivity.class, open).setup();
		app.server.sendText(app.server.uid("wangwu"), me, "我是王五");
		waitFor("notified", () -> "王五：我是王五".equals(String.valueOf(nm.getNotification(0).tickerText)));
		assertEquals(Notification.DEFAULT_VIBRATE, nm.getNotification(0).defaults);
		app.server.sendText(app.server.uid("lisi"), me, "在看");
		waitFor("shown", () -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(app.server.uid("lisi"), false)
				.stream().anyMatch(m -> "在看".equals(m.messageBody)));
		// lisi's message arrives while her chat is open, so it is stored read (unread 0) and
		// leaves wangwu's notification in place.
		assertEquals(0, DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(app.server.uid("lisi")).unReadMsgCount);
		assertEquals("王五：我是王五", String.valueOf(nm.getNotification(0).tickerText));
		// the chat left the screen: lisi's next message is unread and notifies
		chat.pause().stop().destroy();
		app.server.sendText(app.server.uid("lisi"), me, "别忘了带2B铅笔");
		waitFor("notified", () -> "李四：别忘了带2B铅笔".equals(String.valueOf(nm.getNotification(0).tickerText)));
		// With the chat destroyed, lisi's next text is counted unread (1) and replaces the
		// notification.
		assertEquals(1, DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(app.server.uid("lisi")).unReadMsgCount);
	}

	@Test
	public void voiceHeldToTalkIsSentAndTheReceiverSeesItsLengthAndPlaysIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<ChatSessionFragActivity> opened = Robolectric.buildActivity(ChatSessionFragActivity.class, chatWithLisi()).setup();
		ChatSessionFragActivity chat = opened.get();
		ImSessAdapter bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		chat.findViewById(R.id.btn_voice).performClick();
		View talk = chat.findViewById(R.id.btn_talk);
		// Pressing the talk button starts the capture; the timer shows whole seconds with a
		// trailing quote and is awaited through 4, 8 and 12.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		TextView timer = (TextView) chat.findViewById(R.id.audio_capture).findViewById(R.id.timer);
		for (String held : new String[] { "4\"", "8\"", "12\"" }) // the recorder's clock runs in real time
			waitFor(held, () -> timer.getText().toString().equals(held));
		// what the microphone gave Robolectric's recorder: 12 s of AMR-NB (1600 bytes a second), two chunks to upload
		byte[] recorded = new byte[6 + 12 * 1600];
		System.arraycopy("#!AMR\n".getBytes("UTF-8"), 0, recorded, 0, 6);
		try (FileOutputStream out = new FileOutputStream(((AudioCaptureView) chat.findViewById(R.id.audio_capture)).getAudioPath())) {
			out.write(recorded);
		}
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor("bubble", () -> bubbles.getCount() == 2 && bubbles.getItem(1).messgeType == 131077);
		// the upload service the chat starts sends it
		Intent upload;
		// Started services are taken one by one until UploadService's intent turns up; that
		// service is then created and run with it.
		while (!UploadService.class.getName().equals(
				(upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName()))
			;
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
		waitForMessage(app.server.uid("lisi"), 131077);
		opened.pause().stop().destroy(); // zhangsan leaves the chat before he logs out
		ChatSessionFragActivity received = lisiOpensTheChat();
		ImSessAdapter rows = ReflectionHelpers.getField(received.fragment, "adapter");
		waitFor("voice", () -> rows.getCount() > 0 && rows.getItem(rows.getCount() - 1).messgeType == 131077);
		View row = rows.getView(rows.getCount() - 1, null, find(received.getWindow().getDecorView(), ListView.class));
		// On lisi's side the voice row shows the 12-second length.
		assertNotNull(withText(row, "12\""));

		// a tap on the received voice plays the file the chunks were written to
		String file = rows.getItem(rows.getCount() - 1).getLatestAttachMent().getLocalFileName();
		assertArrayEquals(recorded, Files.readAllBytes(Paths.get(file)));
		// Robolectric's media player needs media info registered for the data source: here 2000 ms
		// long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(2000, 0));
		((OnRowListener) row.getTag()).performBubbleClick();
		MediaPlayer player = ReflectionHelpers.getField(AudioPlayer.getInstance(), "player");
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(file), shadowOf(player).getDataSource());
	}

	@Test
	public void aStickerPickedFromTheSecondPackIsSentAndTheReceivingChatShowsIt() {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		chat.findViewById(R.id.chat_attach).performClick();
		chat.findViewById(R.id.attachImgEmotion2).performClick();
		GridView page = find(chat.findViewById(R.id.attachPagesEmotion2), GridView.class);
		// The second sticker pack's page holds 4 stickers; the one at position 1 is clicked.
		assertEquals(4, page.getAdapter().getCount());
		find(page.getAdapter().getView(1, null, page), ImageView.class).performClick();
		waitForMessage(app.server.uid("lisi"), 131079);
		ChatSessionFragActivity received = lisiOpensTheChat();
		ImSessAdapter rows = ReflectionHelpers.getField(received.fragment, "adapter");
		waitFor("sticker", () -> rows.getCount() > 0 && rows.getItem(rows.getCount() - 1).messgeType == 131079);
		IMMessage sticker = rows.getItem(rows.getCount() - 1);
		// The receiver sees the sticker's name xht_haha and its display name 哈哈, drawn 48 pixels
		// wide.
		assertEquals("xht_haha", sticker.getEmotionName());
		assertEquals("哈哈", sticker.getEmotionEmoName());
		ImageView shown = find(tagged(rows.getView(rows.getCount() - 1, null, find(received.getWindow().getDecorView(), ListView.class))), ImageView.class);
		assertEquals(48, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aReceivedVideoPlaysInTheChatPlayer() throws Exception {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		String clip = FileManager.getFilePath("chat", "clip.mp4");
		// 50000 bytes all of value 7, written to the chat folder so the download can be compared
		// byte for byte.
		byte[] bytes = new byte[50000];
		java.util.Arrays.fill(bytes, (byte) 7);
		Files.write(Paths.get(clip), bytes);
		// the video picker's answer: the clip and its length in ms, as the media store gives them
		Uri picked = Uri.parse("content://picker/video/1");
		// The cursor answers every string column with the clip's path and every long column with
		// 65432 ms, which the row shows as 1:05 (65 s).
		shadowOf(chat.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return clip;
			}

			public long getLong(int column) {
				return 65432;
			}

			public void close() {
			}
		});
		// the attach panel's 视频 tile, 拍摄: the camera records into the chat folder, at most 107 s
		chat.findViewById(R.id.chat_attach).performClick();
		GridView tiles = find(chat.findViewById(R.id.attachPagesSP), GridView.class);
		// Tile 2 of the attach panel offers video; dialog item 0 starts the camera capture.
		tiles.getAdapter().getView(2, null, tiles).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult record = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
		assertEquals(Uri.fromFile(new java.io.File(FileManager.getFilePath("chat", "chat_tmpvideo.mp4"))),
				record.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(107, record.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
		// The capture result carries the picked URI, which the content resolver answers with the
		// cursor above.
		shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(picked));
		waitForMessage(app.server.uid("lisi"), 131075);

		ChatSessionFragActivity received = lisiOpensTheChat();
		ImSessAdapter rows = ReflectionHelpers.getField(received.fragment, "adapter");
		waitFor("video", () -> rows.getCount() > 0 && rows.getItem(rows.getCount() - 1).messgeType == 131075);
		View row = rows.getView(rows.getCount() - 1, null, find(received.getWindow().getDecorView(), ListView.class));
		assertNotNull(withText(row, "1:05"));
		row.findViewById(R.id.rowBubble).performClick();
		ChatPlayActivity player = start(ChatPlayActivity.class, next(ChatPlayActivity.class));
		VideoView video = (VideoView) player.findViewById(R.id.chat_play_video_view);
		// The player downloads the clip before starting, and the file it plays must match the
		// original bytes.
		waitFor("downloaded and playing", () -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(shadowOf(video).getVideoPath())));
	}

	/** zhangsan logs out through More; lisi logs in and opens the chat with zhangsan from the private chats. */
	ChatSessionFragActivity lisiOpensTheChat() {
		// Logout runs from tab 6 and is confirmed in its dialog; idle 100 ms lets it take effect
		// before the splash is handed the finished home.
		tab(home, 6).findViewById(R.id.btn_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		AppRun.finished(splash, home.getIntent(), home);
		LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
		((EditText) login.findViewById(R.id.username)).setText("lisi");
		((EditText) login.findViewById(R.id.password)).setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		// Login as lisi finishes the login activity; the home it launches is then opened at tab 1
		// and the first conversation clicked.
		waitFor("login", login::isFinishing);
		AppRun.finished(splash, login.getIntent(), login);
		HomeMsgActivity chats = privateChats(tab(start(HomeTabActivity.class, next(HomeTabActivity.class)), 1));
		ListView rows = find(chats.getWindow().getDecorView(), ListView.class);
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
		return start(ChatSessionFragActivity.class, next(ChatSessionFragActivity.class));
	}
}
