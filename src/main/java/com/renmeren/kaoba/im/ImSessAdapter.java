/*
 * Adapter of one chat list: getItemViewType maps each IMMessage's type code, and for one code the
 * nested ZHMes type, to one of fifteen row kinds; createRow builds the matching OnRowListener, and
 * getView reuses it through the view tag before binding a message. Messages live in the inherited
 * items list, with history inserted in front and new messages appended. A nested AudioMgr tracks
 * the single playing voice message and refreshes the list when it changes. A long press stores
 * selectedMessage and builds a context menu whose items copy, forward or delete it.
 */
package com.renmeren.kaoba.im;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.contacts.AddFriendsHelper;
import com.renmeren.kaoba.dto.chat.ZHMes;
import com.renmeren.kaoba.im.info.ReadTextDialog;
import com.renmeren.kaoba.im.rowview.OnRowListener;
import com.renmeren.kaoba.im.rowview.RowActionUpdate;
import com.renmeren.kaoba.im.rowview.RowAudio;
import com.renmeren.kaoba.im.rowview.RowBigEmotion;
import com.renmeren.kaoba.im.rowview.RowForwardNews;
import com.renmeren.kaoba.im.rowview.RowGroupFeed;
import com.renmeren.kaoba.im.rowview.RowImage;
import com.renmeren.kaoba.im.rowview.RowInvition;
import com.renmeren.kaoba.im.rowview.RowMsgPrompt;
import com.renmeren.kaoba.im.rowview.RowMultiNews;
import com.renmeren.kaoba.im.rowview.RowPromotion;
import com.renmeren.kaoba.im.rowview.RowSingleNews;
import com.renmeren.kaoba.im.rowview.RowText;
import com.renmeren.kaoba.im.rowview.RowUserFeed;
import com.renmeren.kaoba.im.rowview.RowVCard;
import com.renmeren.kaoba.im.rowview.RowVideo;
import com.renmeren.kaoba.message.chat.AudioPlayer;
import com.renmeren.kaoba.message.chat.SelectForwardDestFragActivity;
import com.renmeren.kaoba.message.chat.util.AudioListener;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.text.ZHLink;

import java.util.List;

/**
 * Rows of one chat. The row class follows the message type; a long press on a bubble offers copy,
 * forward and delete.
 */
public class ImSessAdapter extends BaseListAdapter<IMMessage> implements
		View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

	/**
	 * Passed to every row as it is created; this adapter only forwards it and never calls it.
	 */
	public interface OnAdapterListener {
		void onAtUser(String nick);

		void onReply(ZHMessageProperty property);

		void onLocateMessage(IMMessage message);
	}

	/**
	 * Plays one voice message at a time.
	 */
	public static class AudioMgr implements AudioListener {
		/**
		 * Null when nothing plays; set by play and cleared by stop, onCompletion and onError.
		 */
		public IMMessage playingMessage;
		private final ImSessAdapter adapter;

		AudioMgr(ImSessAdapter adapter) {
			this.adapter = adapter;
		}

		public void play(IMMessage msg) {
			IMAttachment attachment = msg.getLatestAttachMent();
			// With no local file there is nothing to play, so the call returns and any current
			// playback is left as is.
			if (attachment == null || attachment.getLocalFileName() == null) {
				return;
			}
			// Set before playback starts and before the refresh, so the redrawn rows already see
			// the new message; it is marked read even if playback then fails.
			playingMessage = msg;
			msg.setReaded(true);
			AudioPlayer.getInstance().play(attachment.getLocalFileName(), this);
			adapter.notifyDataSetChanged();
		}

		public void stop() {
			// The null check makes a repeated stop a no-op and avoids a needless refresh.
			if (playingMessage != null) {
				playingMessage = null;
				AudioPlayer.getInstance().stop();
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			playingMessage = null;
			adapter.notifyDataSetChanged();
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Errors reuse the completion path to clear playingMessage and redraw the list.
			onCompletion(mp);
			return true;
		}
	}

	/**
	 * Kinds run 0 to 14 with no gaps; getViewTypeCount relies on TYPE_PROMOTION being the largest,
	 * since ListView needs every view type below that count.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_VCARD = 1;
	private static final int TYPE_IMAGE = 2;
	private static final int TYPE_AUDIO = 3;
	private static final int TYPE_VIDEO = 4;
	private static final int TYPE_EMOTION = 5;
	private static final int TYPE_INVITATION = 6;
	private static final int TYPE_PROMPT = 7;
	private static final int TYPE_SINGLE_NEWS = 8;
	private static final int TYPE_MULTI_NEWS = 9;
	private static final int TYPE_FORWARD_NEWS = 10;
	private static final int TYPE_GROUP_FEED = 11;
	private static final int TYPE_USER_FEED = 12;
	private static final int TYPE_ACTION_UPDATE = 13;
	private static final int TYPE_PROMOTION = 14;

	/**
	 * Ids of the long-press menu items, matched in onMenuItemClick.
	 */
	private static final int MENU_COPY = 1;
	private static final int MENU_FORWARD = 2;
	private static final int MENU_DELETE = 3;

	/** Message of the last long-pressed bubble; the forward result refers to it. */
	public IMMessage selectedMessage;

	private final Activity activity;
	private final OnAdapterListener adapterListener;
	private final AudioMgr audioMgr = new AudioMgr(this);
	private ReadTextDialog readDialog;
	private IMUser chatUser;
	private final IMUser self;
	private boolean serviceMode = false;

	/**
	 * The signed-in user is looked up once here, so self reflects that user's record at
	 * construction time.
	 */
	public ImSessAdapter(Activity activity, Handler handler, AbsListView listView, OnAdapterListener listener) {
		super(handler, listView);
		this.activity = activity;
		this.adapterListener = listener;
		this.self = DatabaseHelper.getHelper().getUserDao().getUserById(AppPreference.getInstance().getUserId());
	}

	/**
	 * Peer of a one-to-one chat; while null, rows of non-group messages get a null peer and the
	 * fallback row's link does nothing.
	 */
	public void setChatUser(IMUser user) {
		chatUser = user;
	}

	/**
	 * Read on every getView and passed to each row through setShowReply.
	 */
	public void setServiceMode(boolean serviceMode) {
		this.serviceMode = serviceMode;
	}

	public void stopAudio() {
		audioMgr.stop();
	}

	public IMMessage getFirstMessage() {
		// Null on an empty list rather than an exception.
		return items.isEmpty() ? null : items.get(0);
	}

	public IMMessage getLastItem() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	public void addHistoryMessages(List<IMMessage> messages) {
		// Older messages go in front and keep their own order; unlike addMessages there is no null
		// check, so messages must not be null.
		items.addAll(0, messages);
		notifyDataSetChanged();
	}

	public void addMessages(List<IMMessage> messages) {
		// A null list adds nothing but still refreshes the list.
		if (messages != null) {
			items.addAll(messages);
		}
		notifyDataSetChanged();
	}

	public int indexOf(IMMessage message) {
		// Returns -1 when the message is absent, as List.indexOf does.
		return items.indexOf(message);
	}

	public void removeMessage(IMMessage message) {
		items.remove(message);
		notifyDataSetChanged();
	}

	public void clearMessages() {
		clear();
	}

	/**
	 * An upload or download with this token changed: the rows using it are refreshed.
	 */
	public void onLoadChanged(long token) {
		// Either token may match, so one token value covers uploads and downloads; every matching
		// message is refreshed, then one notify redraws the list.
		for (IMMessage message : items) {
			IMAttachment attachment = message.getAttachMent();
			if (attachment != null && (attachment.uploadToken == token || attachment.downloadToken == token)) {
				message.refreshStatus();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// TYPE_PROMOTION + 1 = 15 kinds, one for each constant from TYPE_TEXT to TYPE_PROMOTION.
		return TYPE_PROMOTION + 1;
	}

	@Override
	public int getItemViewType(int position) {
		IMMessage message = getItem(position);
		// Any code not listed here falls through to TYPE_PROMOTION, which also gets the fallback
		// row in createRow.
		switch (message.messgeType) {
		case 65537:
			return TYPE_TEXT;
		case 65538:
			return TYPE_VCARD;
		case 131073:
			return TYPE_IMAGE;
		case 131074:
		case 131077:
			return TYPE_AUDIO;
		case 131075:
			return TYPE_VIDEO;
		case 131079:
			return TYPE_EMOTION;
		case 196609:
		case 196610:
			return TYPE_INVITATION;
		case 196614:
			return TYPE_PROMPT;
		case 262145:
		case 327683:
			return TYPE_SINGLE_NEWS;
		case 262147:
			return TYPE_MULTI_NEWS;
		case 262148:
		case 327685:
			return TYPE_FORWARD_NEWS;
		case 327684:
			return TYPE_GROUP_FEED;
		// This code carries a ZHMes whose own type picks the kind; e.g. mes.type 524380 lies in
		// 524374..524385 and gives TYPE_ACTION_UPDATE, while 524373 matches nothing and ends as
		// TYPE_PROMOTION, as does a null ZHMes.
		case 327681:
			ZHMes mes = (ZHMes) message.getBlogCommonMes(BlogMesDeserializer.getInstance());
			if (mes != null) {
				switch (mes.type) {
				case 524324:
				case 524325:
				case 524327:
				case 524369:
					return TYPE_USER_FEED;
				case 524370:
				case 524371:
				case 524372:
					return TYPE_PROMPT;
				default:
					if (mes.type >= 524374 && mes.type <= 524385) {
						return TYPE_ACTION_UPDATE;
					}
					break;
				}
			}
			return TYPE_PROMOTION;
		default:
			return TYPE_PROMOTION;
		}
	}

	/**
	 * Called only when no row can be reused; every text row shares one ReadTextDialog, created on
	 * first need, and every audio row shares audioMgr, so a new voice message replaces the one
	 * playing.
	 */
	private OnRowListener createRow(int type) {
		switch (type) {
		case TYPE_TEXT:
			if (readDialog == null) {
				readDialog = new ReadTextDialog(activity);
			}
			return new RowText(activity, readDialog);
		case TYPE_VCARD:
			return new RowVCard(activity);
		case TYPE_IMAGE:
			return new RowImage(activity);
		case TYPE_AUDIO:
			RowAudio row = new RowAudio(activity);
			row.setAudioMgr(audioMgr);
			return row;
		case TYPE_VIDEO:
			return new RowVideo(activity);
		case TYPE_EMOTION:
			return new RowBigEmotion(activity);
		case TYPE_INVITATION:
			return new RowInvition(activity);
		case TYPE_PROMPT:
			return new RowMsgPrompt(activity);
		case TYPE_SINGLE_NEWS:
			return new RowSingleNews(activity);
		case TYPE_MULTI_NEWS:
			return new RowMultiNews(activity);
		case TYPE_FORWARD_NEWS:
			return new RowForwardNews(activity);
		case TYPE_GROUP_FEED:
			return new RowGroupFeed(activity);
		case TYPE_USER_FEED:
			return new RowUserFeed(activity);
		case TYPE_ACTION_UPDATE:
			return new RowActionUpdate(activity);
		default:
			// The fallback row's link click offers to add chatUser as a friend, and does nothing
			// while no peer is set.
			return new RowPromotion(activity, new ZHLink.OnLinkClickListener() {
				@Override
				public void onLinkClick(Context context, String uri, String text) {
					if (chatUser != null) {
						new AddFriendsHelper(activity, chatUser.userId).showAddDialog();
					}
				}
			});
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view carries its row in the tag set below; because getViewTypeCount and
		// getItemViewType are overridden, ListView passes back only views of the same kind, so the
		// cast row matches this position.
		OnRowListener row = convertView != null ? (OnRowListener) convertView.getTag() : null;
		if (row == null) {
			row = createRow(getItemViewType(position));
			// Listeners are wired once, when the row is made, not on each bind.
			row.setOnCreateMenuListener(this);
			row.setOnAdapterListener(adapterListener);
			row.getRowView().setTag(row);
		}
		IMMessage message = getItem(position);
		// Group messages show their own sender and others the chat peer; users and reply mode are
		// set before bindMessage on every pass, because a reused row may have shown another
		// message.
		row.setUsers(self, message.groupMessage ? message.getSender() : chatUser);
		row.setShowReply(serviceMode);
		row.bindMessage(message);
		return row.getRowView();
	}

	@Override
	protected void recycleView(View view) {
		// Only views built by getView carry a row tag; any other view is ignored.
		if (view.getTag() instanceof OnRowListener) {
			((OnRowListener) view.getTag()).recycle();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The bubble must carry its message under R.id.tag_message; without it no menu is built
		// and selectedMessage becomes null.
		selectedMessage = (IMMessage) v.getTag(R.id.tag_message);
		if (selectedMessage == null) {
			return;
		}
		// Copy is offered only for code 65537, the code getItemViewType maps to text rows.
		if (selectedMessage.messgeType == 65537) {
			menu.add(0, MENU_COPY, 0, "复制").setOnMenuItemClickListener(this);
		}
		menu.add(0, MENU_FORWARD, 0, "转发").setOnMenuItemClickListener(this);
		menu.add(0, MENU_DELETE, 0, "删除").setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_COPY:
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the raw messageBody onto the clipboard.
			clipboard.setText(selectedMessage.messageBody);
			break;
		case MENU_FORWARD:
			// The message is not put in the Intent; the result comes back under
			// ChatSessionFragment.REQ_SELECT_DEST, and selectedMessage is what names it, so a long
			// press before that result changes what is forwarded.
			activity.startActivityForResult(new Intent(activity, SelectForwardDestFragActivity.class),
					ChatSessionFragment.REQ_SELECT_DEST);
			break;
		case MENU_DELETE:
			// Removed from the database first, then from the list through the base class's
			// removeItem.
			DatabaseHelper.getHelper().getMsgDao().deleteMessageById(selectedMessage.messageId);
			removeItem(selectedMessage);
			break;
		default:
			break;
		}
		// Returning true marks every click as handled, including ids not matched above.
		return true;
	}
}
