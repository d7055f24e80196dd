package com.renmeren.kaoba;

import static com.renmeren.kaoba.AppRun.find;

import static com.renmeren.kaoba.AppRun.idle;
import static com.renmeren.kaoba.AppRun.next;
import static com.renmeren.kaoba.AppRun.start;
import static com.renmeren.kaoba.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.proto.ZHMessageTextProto.ZHMessageText;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lannono.data.IMAttachment;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.main.HomeSquareActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.im.ChatSessionFragActivity;
import com.renmeren.kaoba.im.ChatSessionFragment;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.renmeren.kaoba.im.msg.FragMsgFeed;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Chat (JOBS C1-C4): conversation lists and the 1:1 chat, as the app joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppRun.ShadowLocalActivityManager.class, AppRun.RealTabHost.class,
		AppRun.RealTabSpec.class, AppRun.RealTabActivity.class, AppRun.RealActivityGroup.class })
public class ChatTest {
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void c1_aPushedMessageAppearsAsAConversationThatOpensThePrivateChats() {
		HomeTabActivity home = homeWithMessageFromLisi("你好，张三");
		Activity square = tab(home, 1);
		assertTrue(square instanceof HomeSquareActivity);
		BaseListAdapter<IMMsgFeed> feeds = feeds(square);
		waitFor("conversation", () -> feeds.getCount() == 1 && feeds.getItem(0).unReadMsgCount == 1);
		assertEquals(-1, feeds.getItem(0).friendId);

		BaseListAdapter<IMMsgFeed> users = feeds(privateChats(square));
		assertEquals(app.server.uid("lisi"), users.getItem(0).friendId);
		assertEquals("你好，张三", users.getItem(0).getMessage().messageBody);
	}

	@Test
	public void c2_newChatPicksAContactAndOpensTheChat() {
		HomeTabActivity home = homeWithMessageFromLisi("在吗");
		HomeMsgActivity chats = privateChats(tab(home, 1));

		// the title's new-chat button opens the contact picker
		((ViewGroup) ((ViewGroup) chats.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		Intent pick = next(MsgSelectContactsFragActivity.class);
		MsgSelectContactsFragActivity picker = start(MsgSelectContactsFragActivity.class, pick);
		ListView list = find(picker.getWindow().getDecorView(), ListView.class);
		waitFor("contacts", () -> position(list, "王五") >= 0);
		int at = position(list, "王五");
		list.getAdapter().getView(at, null, list).performClick();
		assertTrue(picker.isFinishing());
		AppRun.finished(chats, pick, picker);
		assertEquals(app.server.uid("wangwu"), next(ChatSessionFragActivity.class)
				.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));
	}

	@Test
	public void c3_aConversationIsPinnedUnpinnedAndDeletedFromItsContextMenu() {
		HomeTabActivity home = homeWithMessageFromLisi("置顶我");
		long lisi = app.server.uid("lisi");
		HomeMsgActivity chats = privateChats(tab(home, 1));
		BaseListAdapter<IMMsgFeed> feeds = feeds(chats);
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
	public void c4_textIsSentToTheOtherUserAndTheDraftAndHistoryStay() throws Exception {
		HomeTabActivity home = homeWithMessageFromLisi("晚上好");
		long lisi = app.server.uid("lisi");
		HomeMsgActivity chats = privateChats(tab(home, 1));
		ListView rows = find(chats.getWindow().getDecorView(), ListView.class);
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
		Intent open = next(ChatSessionFragActivity.class);
		assertEquals(lisi, open.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));

		ActivityController<ChatSessionFragActivity> c = Robolectric.buildActivity(ChatSessionFragActivity.class, open)
				.setup();
		ChatSessionFragActivity chat = c.get();
		BaseListAdapter<IMMessage> bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		waitFor("history", () -> texts(bubbles).contains("晚上好"));
		((EditText) chat.findViewById(R.id.chat_edit)).setText("明天见");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor("sent", () -> texts(bubbles).contains("明天见"));
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
		waitFor("delivered", () -> received(lisi).contains("明天见"));
		assertEquals(app.server.uid("zhangsan"), app.server.waiting(lisi).get(0).getFrom());

		// a draft left in the input bar comes back when the chat is opened again, with the history
		((EditText) chat.findViewById(R.id.chat_edit)).setText("草稿");
		chat.finish();
		c.pause().stop().destroy();
		ChatSessionFragActivity again = start(ChatSessionFragActivity.class, open);
		assertEquals("草稿", ((EditText) again.findViewById(R.id.chat_edit)).getText().toString());
		BaseListAdapter<IMMessage> history = ReflectionHelpers.getField(again.fragment, "adapter");
		waitFor("history again", () -> texts(history).contains("晚上好") && texts(history).contains("明天见"));
	}

	@Test
	public void c5_aPhotoIsShownAndUploaded() throws Exception {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		BaseListAdapter<IMMessage> bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(
				FileManager.getFilePath("chat", ChatSessionFragment.TMP_IMAGE_FILE_NAME))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the camera's answer
		chat.fragment.onActivityResult(ChatSessionFragment.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
		waitFor("bubble", () -> bubbles.getCount() == 2 && bubbles.getItem(1).messgeType == 131073);
		IMMessage sent = bubbles.getItem(1);
		// the row shows the finished upload: the token is dropped and the message is done
		waitFor("upload", () -> {
			ListView list = find(chat.getWindow().getDecorView(), ListView.class);
			bubbles.getView(1, null, list);
			return DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(sent.messageId).uploadToken == -1;
		});
		assertEquals(IMMessage.MSG_STATE_FINISHED, DatabaseHelper.getHelper().getMsgDao().getMessageById(sent.messageId).state);
		IMAttachment a = DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(sent.messageId);
		assertTrue(a.localFileName.contains("/upload/"));
	}

	@Test
	public void c7_anEmotionPickedFromThePanelIsSentInTheText() throws Exception {
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		long lisi = app.server.uid("lisi");
		chat.findViewById(R.id.chat_attach).performClick();
		chat.findViewById(R.id.attachImgExpress).performClick();
		GridView page = find(chat.findViewById(R.id.attachPagesExpress), GridView.class);
		page.getAdapter().getView(0, null, page).performClick();
		EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
		assertEquals("[微笑]", edit.getText().toString());
		chat.findViewById(R.id.btn_send).performClick();
		waitFor("delivered", () -> received(lisi).contains("[微笑]"));
	}

	@Test
	public void c8_myCardIsSharedToAFriendsChatAfterConfirming() {
		HomeTabActivity home = homeWithMessageFromLisi("把名片发我");
		long lisi = app.server.uid("lisi");
		tab(home, 6).findViewById(R.id.profile_layout).performClick();
		MyProfileActivity profile = start(MyProfileActivity.class, next(MyProfileActivity.class));
		((ViewGroup) ((ViewGroup) profile.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		assertTrue(click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "分享给好友"));
		Intent pick = next(SelectForwardDestFragActivity.class);
		SelectForwardDestFragActivity dest = start(SelectForwardDestFragActivity.class, pick);
		ListView list = find(dest.getWindow().getDecorView(), ListView.class);
		waitFor("destinations", () -> at(list, lisi) >= 0);
		int at = at(list, lisi);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		assertTrue(dest.isFinishing());
		AppRun.finished(profile, pick, dest);
		Intent open = next(ChatSessionFragActivity.class);
		assertEquals(lisi, open.getLongExtra(ChatSessionFragActivity.EXTRA_CHAT_ID, 0));

		start(ChatSessionFragActivity.class, open);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定发送张三的名片到当前聊天？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("card delivered", () -> {
			try {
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
	public void c9_aReceivedTextIsForwardedToAnotherConversation() {
		Intent open = chatWithLisi();
		long wangwu = app.server.uid("wangwu");
		app.server.sendText(wangwu, app.server.uid("zhangsan"), "王五在此");
		waitFor("second conversation", () -> DatabaseHelper.getHelper().getMsgFeedDao().getUserFeeds().size() == 2);
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, open);
		ImSessAdapter bubbles = ReflectionHelpers.getField(chat.fragment, "adapter");
		waitFor("history", () -> texts(bubbles).contains("发张照片"));
		View bubble = tagged(bubbles.getView(texts(bubbles).indexOf("发张照片"), null,
				find(chat.getWindow().getDecorView(), ListView.class)));
		ContextMenu menu = new ContextMenuBuilder(chat);
		bubbles.onCreateContextMenu(menu, bubble, null);
		bubbles.onMenuItemClick(item(menu, "转发"));
		Intent pick = next(SelectForwardDestFragActivity.class);
		SelectForwardDestFragActivity dest = start(SelectForwardDestFragActivity.class, pick);
		ListView list = find(dest.getWindow().getDecorView(), ListView.class);
		waitFor("destinations", () -> at(list, wangwu) >= 0);
		int at = at(list, wangwu);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		AppRun.finished(chat, pick, dest);
		waitFor("forwarded", () -> received(wangwu).contains("发张照片"));
	}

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

	private static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle())))
				return menu.getItem(i);
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void c12_chatDetailsShowBothMembersPinTheChatAndOfferToClearIt() {
		long lisi = app.server.uid("lisi");
		ChatSessionFragActivity chat = start(ChatSessionFragActivity.class, chatWithLisi());
		((ViewGroup) ((ViewGroup) chat.findViewById(R.id.custom_titile)).getChildAt(1)).getChildAt(0).performClick();
		Intent open = next(SingleChatInfoFragActivity.class);
		SingleChatInfoFragActivity info = start(SingleChatInfoFragActivity.class, open);
		GridView grid = (GridView) info.findViewById(R.id.im_members_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(lisi, ((IMUser) grid.getAdapter().getItem(1)).userId);

		info.findViewById(R.id.topChat).performClick();
		assertTrue(DatabaseHelper.getHelper().getUserDao().getUserById(lisi).isImUserTop());
		info.findViewById(R.id.topChat).performClick();
		assertTrue(!DatabaseHelper.getHelper().getUserDao().getUserById(lisi).isImUserTop());
		info.findViewById(R.id.deleteChatRow).performClick();
		assertNotNull(row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "清空聊天记录"));
	}

	/** Clicks the list row showing the text. */
	private static boolean click(ListView list, String text) {
		TextView t = row(list, text);
		return t != null && t.performClick();
	}

	static TextView row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = withText(list.getAdapter().getView(i, null, list), text);
			if (t != null)
				return t;
		}
		return null;
	}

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

	/** Logged in as zhangsan, online, with a message from lisi pushed by the server. */
	HomeTabActivity homeWithMessageFromLisi(String text) {
		HomeTabActivity home = app.toHome(start(SplashActivity.class, null), "zhangsan", "123456");
		long me = app.server.uid("zhangsan");
		waitFor("online", () -> app.server.online(me));
		app.server.sendText(app.server.uid("lisi"), me, text);
		waitFor("pulled", () -> !DatabaseHelper.getHelper().getMsgDao()
				.allMessageFromFriend(app.server.uid("lisi"), false).isEmpty());
		return home;
	}

	/** Long-presses the first conversation and picks the context menu's item. */
	private static void choose(Activity a, String title) {
		ListView list = find(a.getWindow().getDecorView(), ListView.class);
		int at = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(at, null, list), at,
				list.getItemIdAtPosition(at));
		Fragment feed = null;
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f instanceof FragMsgFeed)
				feed = f;
		ContextMenu menu = new ContextMenuBuilder(a);
		feed.onCreateContextMenu(menu, list, null);
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				feed.onContextItemSelected(menu.getItem(i));
				idle(500);
				return;
			}
		throw new AssertionError("no menu item " + title);
	}

	/** The private chats, opened from the merged entry of the conversation list. */
	static HomeMsgActivity privateChats(Activity square) {
		BaseListAdapter<IMMsgFeed> feeds = feeds(square);
		waitFor("conversation", () -> feeds.getCount() == 1);
		ListView list = find(square.getWindow().getDecorView(), ListView.class);
		int at = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
		Intent open = next(HomeMsgActivity.class);
		assertEquals(1, open.getIntExtra(HomeMsgActivity.EXTRA_FETCHER_TYPE, 0));
		HomeMsgActivity chats = start(HomeMsgActivity.class, open);
		BaseListAdapter<IMMsgFeed> users = feeds(chats);
		waitFor("user conversation", () -> users.getCount() == 1);
		return chats;
	}

	static Activity tab(HomeTabActivity home, int index) {
		home.getTabHost().setCurrentTab(index);
		idle(500);
		return home.getCurrentActivity();
	}

	private static BaseListAdapter<IMMsgFeed> feeds(Activity a) {
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f instanceof FragMsgFeed)
				return ReflectionHelpers.getField(f, "adapter");
		throw new AssertionError("no conversation list");
	}

	static List<String> texts(BaseListAdapter<IMMessage> a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			l.add(a.getItem(i).messageBody);
		return l;
	}

	/** Texts the server holds for the user. */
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

	private static int position(ListView list, String nick) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof com.dratera.lannono.data.IMUser
					&& nick.equals(((com.dratera.lannono.data.IMUser) o).nickname))
				return i;
		}
		return -1;
	}

}
