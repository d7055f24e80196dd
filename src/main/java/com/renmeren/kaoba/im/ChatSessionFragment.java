/*
 * Shows one chat session as a pull-to-refresh message list with an optional bottom input bar, and
 * turns typed text, recordings, emotions, picked media, cards and forwarded messages into locally
 * stored messages. Each of these is first inserted through the message DAO and then handed to a
 * message module or upload helper. The list learns of new, changed or deleted rows through data
 * observers registered on the session's paths, not from the send calls. onCreate restores the
 * session id and flags, onCreateView fetches the chat user, registers observers and builds the
 * list and input controller, and onActivityCreated loads the first history page. So setSessionId
 * and setGroup must be called before the view is created. A draft is stored in the chat user's
 * lastMsg when the activity finishes, and is read back and cleared when the view is next built.
 */
package com.renmeren.kaoba.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.IMFragPullAbsList;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.BigEmotionParser.BigEmotionItem;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.message.chat.ISessController;
import com.renmeren.kaoba.message.chat.SendUtil;
import com.renmeren.kaoba.message.chat.SessBottomController;
import com.j256.ormlite.misc.TransactionManager;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.fetcher.IMUserFetcher;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.load.LoadUri;
import com.dratera.lannono.module.IMMessageModule;
import com.dratera.lannono.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.view.OnFlingListener;
import com.dratera.lib.view.ResizeView;
import com.dratera.lib.view.SwipeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Fragment whose pull list is keyed by Long and holds IMMessage items; it also receives the input
 * box's text callbacks and the adapter's callbacks for @-mentions, replies and locating a message.
 */
public class ChatSessionFragment extends IMFragPullAbsList<Long, IMMessage, ListView> implements
		TextWatcher, ImSessAdapter.OnAdapterListener {

	/**
	 * Rows per history page; loadHistory asks for one more than this so it can tell whether older
	 * rows remain.
	 */
	private static final int HISTORY_PAGE_SIZE = 10;
	private static final String KEY_SESSION_ID = "sid";
	private static final String KEY_GROUP = "group";
	private static final String KEY_PANEL = "panel";
	/**
	 * Large negative top offset passed to setSelectionFromTop together with the last position, to
	 * bring the list to its end.
	 */
	private static final int SCROLL_TOP_OFFSET = -10000;
	/**
	 * The what code of the delayed message that resets the input panel while the list is dragged.
	 */
	private static final int MSG_SCROLL_TO_BOTTOM = 10000;
	/**
	 * Sessions for which shouldShowInputBar hides the input bar; which of the two applies depends
	 * on debug mode.
	 */
	private static final long SERVICE_UID_A = 7926335344172099251L;
	private static final long SERVICE_UID_B = 7926335344172072967L;

	/**
	 * Request codes for onActivityResult; this class's switch handles take-photo, pick-image,
	 * pick-video and select-destination.
	 */
	public static final int REQ_TAKE_PHOTO = 101;
	public static final int CODE_102 = 102;
	public static final int REQ_PICK_IMAGE = 103;
	public static final int REQ_PICK_VIDEO = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_107 = 107;
	public static final int ACTION_SEND_CARD = 106;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int REQ_SELECT_DEST = 301;

	/**
	 * Values of the req_from intent extra; onActivityCreated uses them to decide whether to offer
	 * sending a card.
	 */
	public static final int REQ_FROM_USER_CARD = 201;
	public static final int REQ_FROM_OTHER = 202;
	public static final int REQ_FROM_GROUP_CARD = 203;
	public static final String REQ_FROM_KEY = "req_from";
	/**
	 * File names under the chat directory; a taken photo is read back from the image name.
	 */
	public static final String TMP_VIDEO_FILE_NAME = "chat_tmpvideo.mp4";
	public static final String TMP_IMAGE_FILE_NAME = "chatjpg.jpg";

	/**
	 * Created in onCreateView only when the panel and the input bar are both shown, otherwise
	 * null, so most callers check it first.
	 */
	SessBottomController bottomController;
	// 下拉刷新的组件
	PullToRefreshListView pullRefreshList;
	ListView listView;
	protected ImSessAdapter adapter;
	/** rootView */
	private View rootView = null;
	/** session对应的人 */
	protected IMUser chatUser = null;
	/** 要发送名片的用户 */
	protected IMUser targetUser = null;
	/** 如果是群名片, nullable */
	ZHMessageForwardNews forwardNews = null;
	/** 会话ID */
	protected long sessionId = -1;
	/** 是否是群聊*/
	boolean isGroup = false;
	/** 是否显示Panel*/
	private boolean showPanel = true;
	/** 监听器*/
	private final ISessController sessController = new ISessController() {

		// Whitespace-only input is dropped; anything else goes to sendLink, which chooses between
		// a link message and a plain text message.
		@Override
		public void onTextSubmit(String text) {
			if (StringUtil.isNullOrEmpty(text) || StringUtil.isNullOrEmpty(text.trim())) {
				return;
			}
			sendLink(sessionId, isGroup, text);
		}
		
		// The text argument is used as a recorded file path and type as its duration, both passed
		// straight to sendAudio for the current session.
		@Override
		public void onTextSubmitWithType(String text , int type) {
			sendAudio(sessionId,text,type);
		}

		@Override
		public void onCancel() {
			adapter.stopAudio();
		}

		// Clicked views carry a BigEmotionItem as their tag; a null view or a view without a tag
		// is ignored.
		@Override
		public void onViewClick(View v) {
			if(v == null || v.getTag()==null) return;
			BigEmotionItem item = (BigEmotionItem) v.getTag();
			sendEmotion(item.fileName, item.label, item.folder);
		}

		// Relayed to the host activity only when it implements OnInviteListener (see onAttach).
		@Override
		public void onClear() {
			if (inviteListener != null) {
				inviteListener.onInvite();
			}
			
		}
	};

	public interface OnInviteListener {
		void onInvite();
	}

	/**
	 * Set in onAttach only when the host activity implements OnInviteListener, so it may stay
	 * null.
	 */
	OnInviteListener inviteListener;
	/**
	 * Holds a listener given before bottomController exists, so onCreateView can hand it over once
	 * the controller is built.
	 */
	private SwipeView.InterceptListener interceptListener;

	/**
	 * The chat user is fetched first so the title and the draft can use it. Observers are
	 * registered for the current sessionId, so the id must already be set by now.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initChatUser(getActivity());
		registerObservers();
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		rootView.setBackgroundColor(Color.WHITE);

		initListView();

		// When the bar is hidden, the whole panel is removed from the layout and bottomController
		// stays null.
		if (showPanel && shouldShowInputBar()) {
			bottomController = new SessBottomController(getActivity(), rootView, handler, sessController, sessionId, isGroup);
			bottomController.setInterceptListener(interceptListener);
			// getDraftText also clears the stored draft, so a draft is restored only once.
			String draftText = getDraftText();
			if (!StringUtil.isNullOrEmpty(draftText)) {
				// The draft is passed through ChatViewUtil.formatText before it is put back into
				// the input.
				CharSequence text = ChatViewUtil.getInstance(getActivity()).formatText(draftText, null, 0);
				bottomController.setDraftText(text);
			}
			bottomController.addTextWatcher(this);
		} else {
			rootView.findViewById(R.id.ll_panel).setVisibility(View.GONE);
		}
		return rootView;
	}

	/**
	 * Before the controller exists, the listener is kept and applied in onCreateView.
	 */
	public void setInterceptListener(SwipeView.InterceptListener l) {
		if (bottomController != null) {
			bottomController.setInterceptListener(l);
		} else {
			interceptListener = l;
		}
	}

	/**
	 * 是否显示底部输入栏
	 * 
	 * @return true表示显示,false表示不显示
	 */
	private boolean shouldShowInputBar() {
		// In debug mode one service session hides the bar, in release mode the other one; every
		// other session shows it.
		if (StaticWrapper.isDebugMode() && sessionId == SERVICE_UID_B) {
			return false;
		}

		if (!StaticWrapper.isDebugMode() && sessionId == SERVICE_UID_A) {
			return false;
		}

		return true;
	}

	protected void insertMention(String nick, boolean isAt) {
		if (StringUtil.isNullOrEmpty(nick)) {
			return;
		}
		bottomController.showKeyboard();
		if (isAt) {
			String str = "@" + nick + " ";
			bottomController.insertText(str);
		} else {
			String str = nick + " ";
			bottomController.insertText(str);
		}
	}

	/**
	 * Copies the recording into the chat directory, inserts an outgoing audio message that points
	 * at the copy, and starts its upload. It uses the sessionId argument rather than the field, so
	 * forwarding can target another chat. Returns false when the source is missing, the copy fails
	 * or the id is not positive. The copy is made before the id check.
	 */
	protected boolean sendAudio(long sessionId, String filePath,int duration) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		File dir = FileManager.getOrCreateDir("chat");
		// A random UUID name gives every sent recording its own file, so a later recording cannot
		// overwrite one still being uploaded.
		String fn = dir.getAbsolutePath()+File.separator+UUID.randomUUID().toString()+".amr";
		if (FileManager.copyFile(file, new File(fn))) {
			if (sessionId > 0) {
				MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
				// The message stores the copied path, not the caller's file.
				IMMessage message =   msgDao.insertAudioMessage(UUID.randomUUID().toString(),sessionId,
								fn, duration, 1, true, false, 131077);
				SendUtil.uploadAttachment(getActivity(), message);
				return true;
			}
		}
		return false;
	}
	/**
	 * 设置会话ID
	 * 
	 * @param sessionId
	 */
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 设置是否是群聊
	 * 
	 * @param group
	 */
	public void setGroup(boolean group) {
		isGroup = group;
	}

	/**
	 * 设置是否显示panel
	 * 
	 * @param show
	 */
	public void setShowPanel(boolean show) {
		showPanel = show;
	}

	/**
	 * Looks up the session's user through IMUserFetcher only if none is set yet, and when one is
	 * found shows its nickname as the activity title. The activity must be a
	 * ChatSessionFragActivity, or the cast throws.
	 */
	protected void initChatUser(Activity activity) {
		if (chatUser == null) {
			chatUser = new IMUserFetcher(handler, null, sessionId).fetchData(null, null);
		}
		if (chatUser != null) {
			((ChatSessionFragActivity) activity).setTitle(chatUser.nickname);
		}
	}

	/**
	 * Uses chatUser directly, so it must have been loaded.
	 */
	protected void buildContextMenu(ContextMenu menu) {
		menu.setHeaderTitle(chatUser.nickname);
	}

	/************************************************************************/
	/* LIFE CYCLE */
	/************************************************************************/

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnInviteListener) {
			inviteListener = (OnInviteListener) activity;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_SESSION_ID, sessionId);
		outState.putBoolean(KEY_GROUP, isGroup);
		outState.putBoolean(KEY_PANEL, showPanel);
		outState.putInt(REQ_FROM_KEY, requestFrom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On restore everything comes from saved state. forwardNews is read from the intent only
		// on a fresh start, so after recreation it stays null.
		if (savedInstanceState != null) {
			sessionId = savedInstanceState.getLong(KEY_SESSION_ID);
			isGroup = savedInstanceState.getBoolean(KEY_GROUP);
			showPanel = savedInstanceState.getBoolean(KEY_PANEL);
			requestFrom = savedInstanceState.getInt(REQ_FROM_KEY);
		} else {
			requestFrom = getActivity().getIntent().getIntExtra(REQ_FROM_KEY, 0);
			forwardNews = (ZHMessageForwardNews) getActivity().getIntent().getSerializableExtra(
					"group_vcard");
		}
		// Only for the assistant session, a welcome request may be sent on create.
		if(isServiceSession(sessionId)){
			refreshIfStale();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bottomController != null) {
			bottomController.collapse();
		}
	}
	
	/**
	 * 8*60*60*1000 ms is eight hours. The stored time is updated only on success, so after a
	 * failure the request is sent again on the next onCreate.
	 */
	private void refreshIfStale() {
		long lastUpdate = PreferenceUtil.getAssistantTime();
		if ((System.currentTimeMillis() - lastUpdate) > 8*60*60*1000) {
			KBEngineFactory.getEngineApi().sendWelcomeForAssistant(getActivity(), sessionId, getRequestTag(),
					new TaskCallback<Object, Failture, Object>() {

				@Override
				public void onFailure(Failture f) {
					
				}

				@Override
				public void onSuccess(Object result) {
					PreferenceUtil.setAssistantTime(System.currentTimeMillis());
				}
			});
		}
	}

	/**
	 * True only for one fixed session id, compared with the sessionId field.
	 */
	private boolean isServiceSession(long sid2) {
		return sessionId == 7998392938210035588L;
	}

	@Override
	public void onStart() {
		// Marks this session as the chat on screen and zeroes its unread count; onStop clears the
		// mark when it still points here.
		super.onStart();
		IMClient.getInstance().setUserId(sessionId);
		DatabaseHelper.getHelper().getMsgFeedDao().setFeedUnreadMsg(0, sessionId);
	}

	/**
	 * The panel is collapsed even for a cancelled result. Any result other than RESULT_OK returns
	 * before the switch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (bottomController != null) {
			bottomController.collapse();
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQ_TAKE_PHOTO:
			if (resultCode == Activity.RESULT_OK) {
				// Reads the photo from the fixed temp file in the chat directory.
				String filePath = FileManager.getFilePath("chat", TMP_IMAGE_FILE_NAME);
				sendImage(sessionId, isGroup, filePath);
			}
			break;
		case REQ_PICK_IMAGE:// 设置图片选择
			if (data != null) {
				try {
					Uri originalUri = data.getData();
					// Turns the picked content Uri into a file path through its _data column. Any
					// failure, including a null or empty cursor, is caught and the pick is
					// dropped.
					Cursor cursor = getActivity().getContentResolver().query(originalUri,
							new String[] { "_data", "_size" }, null, null, null);
					String absPath;
					try {
						cursor.moveToFirst();
						absPath = cursor.getString(0);
					} finally {
						cursor.close();
					}
					sendImage(sessionId, isGroup, absPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQ_PICK_VIDEO:
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri originalUri = data.getData();
					Cursor cursor = getActivity().getContentResolver().query(originalUri,
							new String[] { "_data", "duration" }, null, null, null);
					String absPath;
					int time;
					try {
						cursor.moveToFirst();
						absPath = cursor.getString(0);
						// The duration column is in milliseconds and is cut to whole seconds, e.g.
						// 12500 becomes 12.
						time = (int) (cursor.getLong(1) / 1000);
					} finally {
						cursor.close();
					}
					sendVideo(sessionId, isGroup, absPath, time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQ_SELECT_DEST:
			// The destination picker returns its choice in two extras. A missing id defaults to
			// -1, and then nothing is forwarded. The message forwarded is the one the adapter
			// holds as selected.
			boolean isDestGroup = data.getBooleanExtra("selected_dest_is_group", false);
			long destSessionId = data.getLongExtra("selected_dest_id", -1);
			if (destSessionId > 0) {
				forwardMessage(adapter.selectedMessage, destSessionId, isDestGroup);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The only message handled resets the input panel; it is posted by the list's touch listener.
	 */
	final Handler scrollHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SCROLL_TO_BOTTOM:
				resetInputPanel();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Hides the keyboard and collapses the bottom panel; does nothing without an input bar.
	 */
	public void resetInputPanel() {
		if (bottomController != null) {
			bottomController.hideKeyboard();
			bottomController.collapse();
		}
	}

	private ChatResizeListener resizeListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The first history page is loaded here, and the list then jumps to its end if any rows
		// were loaded.
		super.onActivityCreated(savedInstanceState);
		// load the history
		pullView.setBackgroundDrawable(null);
		internalView.setBackgroundDrawable(null);
		loadHistory();
		if (adapter.getCount() > 0) {
			listView.setSelectionFromTop(adapter.getCount(), SCROLL_TOP_OFFSET);
		}
		// Opened from a user card: the uid extra names the user whose card is offered, and the
		// dialog appears only if that user is found locally.
		if (requestFrom == REQ_FROM_USER_CARD) {
			long uid = getActivity().getIntent().getLongExtra("uid", -1);
			UserDao userDao = DatabaseHelper.getHelper().getUserDao();
			if (uid != -1) {
				targetUser = userDao.getUserById(uid);
			}
			if (targetUser != null) {
				showSendCardDialog("确定发送" + targetUser.nickname + "的名片到当前聊天？");
			}
		} else if (requestFrom == REQ_FROM_GROUP_CARD) {
			// Group card: offers the forwardNews read from the intent in onCreate.
			if (forwardNews!=null){
				showSendCardDialog("确定发送" + forwardNews.getTitle() + "的名片到当前聊天？");
			}
		} else if (requestFrom == REQ_FROM_OTHER) {
		}
	}


	private void initListView() {
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list_pull);
		// The list inside the pull wrapper is what the scroll, touch and selection code below acts
		// on.
		listView = pullRefreshList.getRefreshableView();
		listView.setSelector(R.drawable.selector_transparent);
		pullRefreshList.setPullLabel("拉取历史纪录");
		pullRefreshList.setReleaseLabel("松开立刻拉取");
		pullRefreshList.setRefreshingLabel("正在拉取历史纪录");
		pullRefreshList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onPullUpToRefresh() {
			}

			@Override
			public void onPullDownToRefresh() {
				// The 500 ms delay lets the pull animation show before older rows are added.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						int posBefore = adapter.getCount();
						loadHistory();
						int posAfter = adapter.getCount();
						// Rows are added in front, so selecting the number of new rows keeps the
						// old first row in view; e.g. 20 rows before and 30 after selects position
						// 10.
						listView.setSelection(posAfter - posBefore);
						pullRefreshList.onRefreshComplete();
					}
				}, 500);
			}
		});
		// A fling to the right closes the chat activity; a fling to the left is not consumed.
		pullRefreshList.setOnFlingListener(new OnFlingListener() {

			@Override
			public boolean onFlingToRight(float srcX, float srcY, float dstX, float dstY) {
				getActivity().finish();
				return true;
			}

			@Override
			public boolean onFlingToLeft(float srcX, float srcY, float dstX, float dstY) {
				return false;
			}

			@Override
			public boolean onTouchedAfterFlinged(float lastX, float lastY) {
				return true;
			}
		});

		// The first move of a drag schedules one panel reset 2 s later, and only if none is
		// pending. A touch-down cancels it and resets at once. Any other action, such as lifting
		// the finger, cancels it, so the reset only fires if the drag lasts 2 s. Returning false
		// lets the list handle the touch as usual.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (!scrollHandler.hasMessages(MSG_SCROLL_TO_BOTTOM)) {
						Message msg = new Message();
						msg.what = MSG_SCROLL_TO_BOTTOM;
						scrollHandler.sendMessageDelayed(msg, 2000);
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scrollHandler.removeMessages(MSG_SCROLL_TO_BOTTOM);
					resetInputPanel();
				} else {
					scrollHandler.removeMessages(MSG_SCROLL_TO_BOTTOM);
				}
				return false;
			}
		});
		
		listView.setOnScrollListener (new OnScrollListener () {

			@Override
			public void onScroll (AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged (AbsListView view,
					int scrollState) {
				// Starting a finger-driven scroll also resets the panel.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					resetInputPanel();
				}
			}
			
		});

		// One object serves both roles: ResizeView reports size changes that set keyboardShown,
		// and each global layout pass uses that flag to keep the list at its end.
		resizeListener = new ChatResizeListener();
		ResizeView resizeView = (ResizeView) rootView.findViewById(R.id.chat_resize_view);
		resizeView.setListener(resizeListener);
		resizeView.getViewTreeObserver().addOnGlobalLayoutListener(resizeListener);
	}

	@Override
	public void onStop() {
		IMClient.getInstance().reconnect();
		// Off screen, this chat's messages count as unread and notify again, unless another chat
		// has already taken its place.
		if (IMClient.getInstance().getService().getCurrentChatFriendId() == sessionId) {
			IMClient.getInstance().setUserId(0);
		}
		super.onStop();
	}

	/**
	 * The draft is saved only when the activity is finishing, so an ordinary pause keeps the text
	 * in the input. Audio playback stops on every pause.
	 */
	@Override
	public void onPause() {
		if (getActivity().isFinishing()) {
			if (bottomController != null) {
				String draftText = bottomController.getInputText();
				if (!StringUtil.isNullOrEmpty(draftText)) {
					updateLastMsg(draftText);
				}
			}
		}
		if(adapter != null){
			adapter.stopAudio();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Removes the observers that onCreateView registered and releases the input controller
		// before the superclass tears the view down.
		unregisterObservers();
		if (bottomController != null) {
			bottomController.release();
		}
		super.onDestroyView();
	}

	/************************************************************************/
	/* HELPER METHODS */
	/************************************************************************/

	private Dialog confirmDialog;// 共用的确定Dialog;
	private Dialog sendCardDialog;// 群名片转发的dialog
	/**
	 * Action chosen when the confirm dialog was last shown; its positive button reads this field.
	 */
	int pendingAction = -1;
	/**
	 * Where the chat was opened from: one of the REQ_FROM values, or 0 when the extra is absent.
	 */
	protected int requestFrom;
	/**
	 * Removed from the adapter when a delete change arrives for a single message (see
	 * msgObserver).
	 */
	protected IMMessage pendingMessage;
	protected IMMessage lastSentMessage;
	/**
	 * Reply context set by onReply and attached to the next plain text message. sendLink clears it
	 * after every send, whether link or text.
	 */
	protected ZHMessageProperty messageProperty;

	/**
	 * The dialog is built once and reused, with only its message text changing. Confirming calls
	 * sendPendingShare; cancelling drops forwardNews so it cannot be sent later.
	 */
	private void showSendCardDialog(String content) {
		if (sendCardDialog == null) {
			sendCardDialog = new AlertDialog.Builder(getActivity())
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();				
					sendPendingShare();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					forwardNews = null;
					dialog.dismiss();
				}
			}).create();
			sendCardDialog.setCanceledOnTouchOutside(false);
		}
		((AlertDialog) sendCardDialog).setMessage(content);
		sendCardDialog.show();
	}
	/**
	 * pendingAction is stored before showing because the dialog and its listeners are built once,
	 * so the positive button must read the field rather than the first call's argument.
	 */
	private void showConfirmDialog(String content, final int action) {
		pendingAction = action;
		if (confirmDialog == null) {
			confirmDialog = new AlertDialog.Builder(getActivity())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							handleAction(pendingAction);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			confirmDialog.setCanceledOnTouchOutside(false);
		}
		((AlertDialog) confirmDialog).setMessage(content);
		confirmDialog.show();
	}

	/**
	 * User-card requests send targetUser's card. Group-card requests send forwardNews once and
	 * then clear it.
	 */
	final void sendPendingShare() {
		if (requestFrom != REQ_FROM_OTHER && requestFrom == REQ_FROM_USER_CARD) {
			sendSelfCard(sessionId);
		}
		if (requestFrom == REQ_FROM_GROUP_CARD&&forwardNews!=null) {
			LannoNoUtils.sendShareNews(forwardNews, sessionId, isGroup, getActivity(), null);
			forwardNews = null;
		}
	}
	/**
	 * Only ACTION_SEND_CARD does anything; other codes are ignored.
	 */
	private void handleAction(int pendingAction) {
		switch (pendingAction) {
		case ACTION_SEND_CARD:
			sendSelfCard(sessionId);
			break;

		default:
			break;
		}

	}

	/**
	 * Asks for one row more than a page, older than the adapter's first message if there is one.
	 * An extra row means more history exists: with 11 rows returned, has-more is set, the row at
	 * index 0 is dropped and 10 are added; with 7 rows, no-more is set and all 7 are added. A null
	 * list changes nothing.
	 */
	final void loadHistory() {
		IMMessage message = adapter.getFirstMessage();
		List<IMMessage> msgList ;
		if (message!=null) {
			// The first loaded message's messageId is the cursor for the next older page.
			long createAt = message.messageId;
			msgList = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(sessionId, isGroup, HISTORY_PAGE_SIZE*1+1,
					createAt);
		} else {
			msgList = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(sessionId, isGroup, HISTORY_PAGE_SIZE*1+1);
		}		
		if(msgList!=null){
			if(msgList.size() > HISTORY_PAGE_SIZE*1){
				listController.setHasMore();
				msgList.remove(0);
			}else{
				listController.setNoMore();
			}
			adapter.addHistoryMessages(msgList);
		}	
	}

	/**
	 * 按尺寸压缩图片并保存到私有目录, 返回新文件路径, 保存失败时返回空串
	 */
	private String compressImage(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int maxSide = options.outWidth;
		int height = options.outHeight;
		if (maxSide <= height) {
			maxSide = height;
		}
		// Sample size comes from the longer side: up to 900 keeps full size, 901 to 1800 halves
		// it, and above that it is divided by about 700, e.g. 4000 gives round(5.71) = 6.
		if (maxSide > 900 && maxSide <= 1800) {
			options.inSampleSize = 2;
		} else if (maxSide > 1800) {
			options.inSampleSize = (int) Math.round(maxSide / 700.0);
		} else {
			options.inSampleSize = 1;
		}
		// RGB_565 uses two bytes per pixel and no alpha, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
		// When rotateBitmap returns a bitmap, the decoded one is recycled, so the rotated result
		// must be a separate object; when it returns null, the decoded bitmap is used as is.
		Bitmap result = ScreenTool.rotateBitmap(filePath, decoded);
		if (result != null) {
			if (!decoded.isRecycled()) {
				decoded.recycle();
				System.gc();
			}
		} else {
			result = decoded;
		}
		String savedPath = "";
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			String dir = getActivity().getFilesDir().toString() + "/bigimage/";
			// Encoded as JPEG at quality 80 and written under a UUID name to the app's private
			// bigimage directory. savedPath stays empty if the write fails or anything throws.
			result.compress(CompressFormat.JPEG, 80, baos);
			String fileName = UUID.randomUUID().toString() + ".jpg";
			if (Tools.writeFile(dir, fileName, baos.toByteArray())) {
				savedPath = dir + fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// The working bitmap is recycled once encoded; only the file is kept.
		if (result != null && !result.isRecycled()) {
			result.recycle();
			System.gc();
		}
		return savedPath;
	}

	/**
	 * The adapter gets the chat user, and switches to service mode only when this is the service
	 * session and the logged-in user is a service account.
	 */
	@Override
	protected BaseListAdapter<IMMessage> createAdapter(AbsListView listView) {
		adapter = new ImSessAdapter(getActivity(), handler, listView,this);
		adapter.setChatUser(chatUser);
		
		UserDao userDao = DatabaseHelper.getHelper().getUserDao();
		IMUser u = userDao.getUserById(AppPreference.getInstance().getUserId());
		if (isServiceSession(sessionId) && u.isService()) {
			adapter.setServiceMode(true);
		}

		return adapter;
	}

	/************************************************************************/
	/* DATA REFRESH */
	/************************************************************************/
	private void sendLink(long sessionId, boolean isGroup2, String message) {
		if (!hasSession()) {
			return;
		}

		IMMessage chatMessage = null;
		if (ZHLink.isLink(message.trim())) {
			ZHMessageForwardNews news = ZHMessageForwardNews.newBuilder().setNewsUrl(message).setTitle("链接分享")
					.setPicurl("").setClassId(0).setDesc(message).build();
			chatMessage = DatabaseHelper.getHelper().getMsgDao()
					.insertMessage(UUID.randomUUID().toString(), news, 262148, null, sessionId,
							AppPreference.getInstance().getUserId(), 1, -1,
							isGroup2, true);

			// 更新链接中的字段;同时启动获取网页内容
			if (chatMessage != null) {
				AttachmentDao aDao = DatabaseHelper.getHelper().getAttachmentDao();
				IMAttachment attachment = chatMessage.getLatestAttachMent();
				try {
					String tempMessage = !message.contains("://") ? "http://" + message : message;
					attachment.downloadToken = ZHLoadManager.fetchLinkContent(getActivity(), tempMessage, -1);
					attachment.setNewsDesc(message);
					aDao.update(attachment);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		} else {
			chatMessage = DatabaseHelper.getHelper().getMsgDao()
					.insertMessage(UUID.randomUUID().toString(), sessionId, 65537,
							message, isGroup2, 1, null, true);
			// Reply context, if any, goes with the text message.
			chatMessage.setProerty(messageProperty);
			IMMessageModule module = getMessageModule(isGroup2);
			module.sendTextMessage(chatMessage, getActivity(), null);
		}
		messageProperty = null;

	}

	/**
	 * Sends a compressed private copy rather than the picked file. The copy must decode, a JPEG
	 * thumbnail is stored with the attachment, and then the file message is sent. If the
	 * attachment insert fails, the message and attachment rows are deleted so no half-built
	 * message remains.
	 */
	private boolean sendImage(long sessionId, boolean isGroup2, String filePath) {
		String fn = compressImage(filePath);
		if (StringUtil.isNullOrEmpty(fn)) return false;
		// The copy must decode; a null bitmap is reported to the user as too large and nothing is
		// sent.
		Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(fn, 20000, 10000);
		if(bitmap == null){
			Toast.makeText(getActivity(), "图片过大", Toast.LENGTH_LONG).show();
			return false;
		}
		if (hasSession()) {
			MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
			IMMessage message = msgDao.insertMessage(UUID.randomUUID().toString(), sessionId,
					131073, isGroup2, 1);
			AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			LannoNoUtils.scaleThumbnail(bitmap, fn).compress(CompressFormat.JPEG, 100, baos);
			byte[] thumnail = baos.toByteArray();
			// A generated string id for the attachment, separate from the row's numeric messageId.
			String messageId = LannoNoUtils.generateMessageId(message.senderId, message.friendId);
			try {
				attachmentDao.insert(message.messageId, fn, null, messageId, thumnail);
			} catch (SQLException e) {
				e.printStackTrace();
				msgDao.deleteMessageById(message.messageId);
				attachmentDao.deleteAttachmentById(message.messageId);
				return false;
			}
			SendUtil.sendFileMessage(getActivity(), message);
			return true;
		}
		return false;
	}

	/**
	 * Rejects files over 20,000,000 bytes, so a 25 MB video is refused. A default picture stands
	 * in when no thumbnail can be made. The video is copied to the upload folder under a generated
	 * id, and the copy's size and the caller's duration are stored on the attachment before
	 * sending.
	 */
	private boolean sendVideo(long sessionId, boolean isGroup2, String filePath, int duration) {
		if(filePath ==null) return false;
		File file = new File(filePath);
		if(file.length() > 20*1000000){
			Toast.makeText(getActivity(), "选择视频过大", Toast.LENGTH_LONG).show();
			return false;
		}
		// MICRO_KIND asks MediaStore for the smallest video thumbnail.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, Thumbnails.MICRO_KIND);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(KBApplication.appResources, R.drawable.bg_pic_default);
		}
		String messageId = LannoNoUtils.generateMessageId(AppPreference.getInstance().getUserId(), sessionId);
		String filePathnew = SendUtil.copyToUploadFolder(filePath, messageId); // 将文件copy到指定文件夹下
		file = new File(filePathnew);
		if(!file.exists()) return false;

		if (hasSession()) {
			MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
			IMMessage message = msgDao
					.insertMessage(UUID.randomUUID().toString(), sessionId, 131075, isGroup2,
							1);
			AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			LannoNoUtils.resizeBitmap(bitmap, filePathnew).compress(CompressFormat.JPEG, 60, baos);
			byte[] thumnail = baos.toByteArray();
			IMAttachment attachment;
			try {
				attachment = attachmentDao.insert(message.messageId, filePathnew, null,messageId, thumnail);
				// The size is the copy's length cast to int; the duration is whatever the caller
				// passed.
				attachment.size = (int) file.length();
				attachment.time = duration;
				attachment.update(attachment);
				attachmentDao.updateAttachment(attachment);
			} catch (SQLException e) {
				e.printStackTrace();
				msgDao.deleteMessageById(message.messageId);
				attachmentDao.deleteAttachmentById(message.messageId);
				return false;
			}
			
			SendUtil.sendAttachmentWithDuration(getActivity(), message,duration);
			return true;
		}
		return false;
	}

	/**
	 * Coordinates arrive as integer millionths of a degree and are stored as doubles, e.g.
	 * 39904200 becomes 39.9042. If the insert fails, the message row is deleted and false is
	 * returned.
	 */
	private boolean sendLocation(long sessionId, boolean isGroup2, int lat, int lng, String whereAmI) {
		if (hasSession()) {
			MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
			IMMessage message = msgDao.insertMessage(UUID.randomUUID().toString(), sessionId,
					131076, isGroup2, 1);
			AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
			try {
				attachmentDao.insert(message.messageId, lat / 1000000.0d, lng / 1000000.0d, whereAmI);
			} catch (SQLException e) {
				e.printStackTrace();
				msgDao.deleteMessageById(message.messageId);
				return false;
			}
			IMMessageModule module = getMessageModule(isGroup2);
			module.sendLbsMessage(message, getActivity(), null);
			return true;
		}
		return false;
	}

	/**
	 * Sends targetUser's card; targetUser must be set, as onActivityCreated does for user-card
	 * requests.
	 */
	private void sendSelfCard(long sessionId) {
		if (hasSession()) {
			sendUserCard(targetUser, targetUser.userId, sessionId, isGroup);
		}
	}

	/**
	 * Sends again the card user carried by the source message, to the given session.
	 */
	private boolean forwardVCard(IMMessage message, long sessionId, boolean isGroup2) {
		if (!hasSession()) {
			return false;
		}
		IMUser user = message.getVcardUser();
		sendUserCard(user, user.userId, sessionId, isGroup2);
		return true;
	}

	/**
	 * Stores the card as a message whose body is buildInviteText's line and whose card user id is
	 * uid, then sends it with the user through the matching module.
	 */
	private void sendUserCard(IMUser user, long uid, long cid, boolean isGroup2) {
		IMMessage message = DatabaseHelper.getHelper().getMsgDao()
				.insertMessage(UUID.randomUUID().toString(), cid, AppPreference.getInstance().getUserId(),
						65538, buildInviteText(user), isGroup2,
						1, -1, uid, true);
		IMMessageModule module = getMessageModule(isGroup2);
		module.sendVcardMessage(message, getActivity(), user, null);
	}
	
	/**
	 * The emotion file name becomes the payload name, with the label and package added only when
	 * not null. It is stored as an outgoing message in the current session and sent through the
	 * matching module.
	 */
	private void sendEmotion(String emotionUrl, String text, String pkgName) {
		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		ZHMessageEmotion.Builder builder = ZHMessageEmotion.newBuilder().setType(0).setName(emotionUrl);
		if (text != null)
			builder.setEmotionName(text);
		if (pkgName != null)
			builder.setPkgName(pkgName);
		ZHMessageEmotion emotion = builder.build();
		IMMessage message = msgDao.insertMessage(UUID.randomUUID().toString(), emotion, true, sessionId,
				AppPreference.getInstance().getUserId(), 1, -1, isGroup,
				true);
		IMMessageModule module = getMessageModule(isGroup);
		module.sendEmotionMessage(message, emotion, getActivity(), null);
	}

	/**
	 * Puts the nickname into the line shown for a sent card; subclasses may override it.
	 */
	protected String buildInviteText(IMUser user) {
		return String.format("你推荐了%s", user.nickname);
	}

	/************************************************************************/
	/* SETTER AND GETTER */
	/************************************************************************/

	/**
	 * 显示刷新bar
	 */
	@Override
	protected void showRefreshBar() {
		listController.showRefreshBar();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.frag_loading_absl_switch_pullrefresh_dislayout2;
	}

	/**
	 * 会话ID
	 * 
	 * @return 会话ID
	 */
	public long getSessionId() {
		return sessionId;
	}

	public IMUser getChatUser() {
		return chatUser;
	}

	/**
	 * Group sessions go through the group module, others through the one-to-one message module.
	 */
	protected IMMessageModule getMessageModule(boolean isGroup) {
		if (isGroup)
			return IMClient.getInstance().getGroupModule();
		return IMClient.getInstance().getMessageModule();
	}

	/**
	 * Scans from the last item backwards; returns null when the message is not loaded in the
	 * adapter.
	 */
	private IMMessage findMessageById(long messageId) {
		for (int i = adapter.getCount() - 1; i >= 0; --i) {
			IMMessage message = adapter.getItem(i);
			if (message.messageId == messageId)
				return message;
		}
		return null;
	}

	/************************************************************************/
	/* DATA FETCH */
	/************************************************************************/

	protected boolean hasSession() {
		return sessionId > 0;
	}

	/** 用于监听数据表的改动 */
	private final DataObserver msgObserver = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object data) {

			if (data instanceof IMChange) {
				IMChange change = (IMChange) data;
				// Match code 1 reloads the latest attachment of the loaded message with that id
				// and redraws. A bad id is swallowed. The change-type handling below still runs
				// afterwards.
				switch (IMUri.getMatchCode(uri)) {
				case 1:
					try {
						long messageId = Long.parseLong(uri.getLastPathSegment());
						for (IMMessage message : adapter.getData()) {
							if (message.messageId == messageId) {
								message.getLatestAttachMent();
								adapter.notifyDataSetChanged();
								break;
							}
						}
					} catch (Exception e) {
					}
					break;
				}

				// Any change type other than 1 is handled as an insert or update; type 1 as a
				// removal.
				if (change.type != 1) {
					long messageId = Long.parseLong(uri.getLastPathSegment());

					long lastMessageId;
					if (adapter.getCount() > 0) {
						lastMessageId = adapter.getLastItem().messageId;
					} else {
						lastMessageId = -1;
					}
					// An id newer than the last shown one means new rows: everything after the
					// last shown id is loaded, appended and the list scrolled to its end. With an
					// empty list the last id is -1, so any positive id counts as new. An older or
					// equal id refreshes that message in place if it is loaded.
					if (messageId > lastMessageId) {
						List<IMMessage> messageList = DatabaseHelper.getHelper().getMsgDao()
								.getNewMessages(sessionId, isGroup, -1, lastMessageId);
						
						
						if (messageList != null
								&& messageList.size() > 0 && adapter.getData()!=null) {
							for (IMMessage msg : messageList) {
								// A new row of type 196610 replaces earlier ones: each loaded
								// 196610 row from the same sender is removed, together with the
								// row just above it when that row's sender is zero or below. The
								// index steps back once for each removal so that no row is
								// skipped.
								if (msg.messgeType == 196610) {
									for (int i = 0; i < adapter.getData().size(); ++i) {
										IMMessage item = adapter.getData().get(i);
										if (item.senderId == msg.senderId
												&& item.messgeType == 196610) {
											adapter.getData().remove(i);
											IMMessage feedMessage = i - 1 < 0 ? null : adapter.getData().get(i - 1);
											if (feedMessage != null && feedMessage.senderId <= 0) {
												adapter.getData().remove(i - 1);
												--i;
											}
											--i;
										}
									}
								}
							}
						}
						ListView view = listView;
						adapter.addMessages(messageList);
						view.setSelectionFromTop(view.getCount() - 1, SCROLL_TOP_OFFSET);
					} else {
						IMMessage message = findMessageById(messageId);
						if (message != null) {
							MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
							IMMessage newMessage = msgDao.getMessageById(messageId);
							message.updateWithMessage(newMessage);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					// A delete on the all-messages path clears the list; any other delete removes
					// pendingMessage.
					if (uri.getPath().substring(1).equals(chatAllPath)) {
						adapter.clearMessages();
					} else {
						adapter.removeMessage(pendingMessage);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * Message changes are observed on the session path and on its all-messages path. Load progress
	 * comes from the download manager, the uploader, and the TCP upload finish and fail paths.
	 * chatAllPath is kept so msgObserver can tell a clear-all from a single delete.
	 */
	protected void registerObservers() {
		DataResolver.getInstance().registerObserver(IMUri.getMessageChatIdPath(sessionId), msgObserver);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_START);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_UPDATE);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FAIL);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FINISH);
		ZHLoadManager.getInstance().getUploader().registerObserver(uploadObserver, BaseLoadMgr.EVENT_START);
		ZHLoadManager.getInstance().getUploader().registerObserver(uploadObserver, BaseLoadMgr.EVENT_UPDATE);
		ZHLoadManager.getInstance().getUploader().registerObserver(uploadObserver, BaseLoadMgr.EVENT_FAIL);
		ZHLoadManager.getInstance().getUploader().registerObserver(uploadObserver, BaseLoadMgr.EVENT_FINISH);

		DataResolver.getInstance().registerObserver("com.dratera.com", "upload/tcp/finish/#", loadObserver);
		DataResolver.getInstance().registerObserver("com.dratera.com", "upload/tcp/fail/#", loadObserver);
		chatAllPath = IMUri.getMessageChatIdAllPath(sessionId);
		DataResolver.getInstance().registerObserver(chatAllPath, msgObserver);
	}

	String chatAllPath;

	protected void unregisterObservers() {
		DataResolver.getInstance().unregisterObserver(msgObserver);
		DataResolver.getInstance().unregisterObserver(loadObserver);
		DataResolver.getInstance().unregisterObserver(uploadObserver);
	}

	/************************************************************************/
	/* DATA LOAD */
	/************************************************************************/

	protected void updateLastMsg(String msg) {
		chatUser.lastMsg = msg;
		DatabaseHelper.getHelper().getUserDao().updateUserNoNotify(chatUser);
	}

	/**
	 * Returns the saved draft and clears it in the database, so it is restored only once. Returns
	 * an empty string when there is no chat user.
	 */
	protected String getDraftText() {
		String text = "";
		if (chatUser != null) {
			text = chatUser.lastMsg;
			if (!StringUtil.isNullOrEmpty(text)) {
				chatUser.lastMsg = null;
				DatabaseHelper.getHelper().getUserDao().updateUserNoNotify(chatUser);
			}
		}
		return text;
	}

	/**
	 * Calls collapse() on the controller and returns its result, so asking also acts on the panel;
	 * false without an input bar.
	 */
	public Boolean isInputVisible() {
		return bottomController != null ? bottomController.collapse() : false;
	}

	/**
	 * resizeListener is created in initListView, so this needs the view to exist.
	 */
	public boolean isKeyboardShown() {
		return resizeListener.keyboardShown;
	}

	/**
	 * Tracks whether the keyboard is up and keeps the list at its end while the keyboard is up or
	 * the panel is hidden.
	 */
	class ChatResizeListener implements OnGlobalLayoutListener, ResizeView.ResizeListener {
		/**
		 * 用来记录键盘在listview绘制完成之前是弹出还是收起
		 */
		boolean keyboardShown = false;

		@Override
		public void onGlobalLayout() {
			// A layout pass scrolls to the end when the keyboard is up, or when the panel exists
			// but is not shown, unless the list is already at its bottom.
			if (keyboardShown || (bottomController != null && !bottomController.isPanelShown())) {
				if (listView != null && adapter != null && !isListAtBottom()) {
					listView.setSelectionFromTop(adapter.getCount(), SCROLL_TOP_OFFSET);
				}
			}
		}

		@Override
		public void onResize(int l, int t, int r, int b) {
			// Compared as t < b and by the gap b - t; on a 1920 px tall screen the gap must exceed
			// 320 px.
			keyboardShown = t < b;
			// 高度变化大于屏幕高度的1/6才算键盘弹起
			keyboardShown = keyboardShown && b - t > DensityUtil.getScreenHeight() / 6;
		}
	}

	/**
	 * At bottom means the last visible position is the final row and that row's bottom edge fits
	 * within the list height. E.g. 30 rows with 29 visible last and a bottom edge of 1000 in a
	 * 1000 px list gives true, while an edge at 1020 gives false. A missing list or adapter counts
	 * as at bottom.
	 */
	final boolean isListAtBottom() {
		boolean result = true;
		if (listView != null && adapter != null) {
			int currentPos = listView.getLastVisiblePosition();
			int listSize = listView.getCount() - 1;
			int visibleSize = listView.getChildCount() == 0 ? 0 : listView.getChildAt(listView.getChildCount() - 1).getBottom();
			int listHeight = listView.getHeight();

			if (currentPos != listSize || visibleSize > listHeight) {
				result = false;
			}

		}
		return result;
	}

	/**
	 * 监听下载的变化
	 */
	private final DataObserver loadObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object data) {
			long id = Long.parseLong(uri.getLastPathSegment());
			if (ZHLoadManager.getInstance().getDownloadMgr().matchUri(uri)) {

				adapter.onLoadChanged(id);
				return;
			}
			if (ZHLoadManager.getInstance().getDownloadMgr().matchUri(uri)) {

				adapter.onLoadChanged(id);
				return;
			}
			switch (LoadUri.matchCode(uri)) {
			case 2:
			case 3:
			case 4:
				adapter.onLoadChanged(id);
				break;
			}
		}

	};

	/**
	 * 监听上传的变化
	 */
	private final DataObserver uploadObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object data) {
			long id = Long.parseLong(uri.getLastPathSegment());
			adapter.onLoadChanged(id);
		}

	};

	/**
	 * Needed because the fragment is added as the input's TextWatcher; the three callbacks do
	 * nothing.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Appends the nick to the input as given, unlike insertMention, which adds "@" and a space.
	 */
	@Override
	public void onAtUser(String nick) {
		if (bottomController == null) {
			return;
		}
		bottomController.appendText(nick);
	}

	/**
	 * Shows the reply target's nickname and keeps the property for the next text message.
	 */
	@Override
	public void onReply(ZHMessageProperty mProperty) {
		if (bottomController == null) {
			return;
		}
		bottomController.showReplyName(mProperty.getNickname());
		messageProperty = mProperty;
	}

	/**
	 * Scrolls to the message only if the adapter holds it.
	 */
	@Override
	public void onLocateMessage(IMMessage message) {
		int position = adapter.indexOf(message);
		if (position >= 0) {
			internalView.setSelection(position);
		}
	}

	/**
	 * Re-creates the source message in the destination according to its type code, reusing this
	 * class's send methods with destSessionId. Most branches also require this chat to have a
	 * session; the plain-text branch leaves that check to sendLink. A success toast appears only
	 * when the destination differs from this chat.
	 */
	private void forwardMessage(IMMessage sourceMsg, long destSessionId, boolean isDestGroup) {
		boolean success = false;
		if (sourceMsg != null) {
			switch (sourceMsg.messgeType) {
			case 131073:
				if (hasSession()) {
					String fileName = sourceMsg.getLatestAttachMent().getLocalFileName();
					success = sendImage(destSessionId, isDestGroup, fileName);
				}
				break;
			case 131076:
				if (hasSession()) {
					IMAttachment attachment = sourceMsg.getLatestAttachMent();
					// Coordinates go back to integer millionths because sendLocation divides them
					// again.
					success = sendLocation(destSessionId, isDestGroup, (int) (attachment.latitude * 1e6),
							(int) (attachment.logintude * 1e6), attachment.desc);
				}
				break;
			case 65537:
				sendLink(destSessionId, isDestGroup, sourceMsg.messageBody);
				success = true;
				break;
			case 131075:
				if (hasSession()) {
					String fileName = sourceMsg.getLatestAttachMent().getLocalFileName();
					success = sendVideo(destSessionId, isDestGroup, fileName,
							(int) sourceMsg.getLatestAttachMent().time);
				}
				break;
			case 65538:
				if (hasSession()) {
					success = forwardVCard(sourceMsg, destSessionId, isDestGroup);
				}
				break;
			// For this type, a sender whose user type is 99 is added as the publisher of the
			// forwarded news.
			case 262145:
				if (hasSession()) {
					ZHMessageForwardNews news = sourceMsg.getNews();
					IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(sourceMsg.senderId);
					if (user != null && news != null && user.getUserType() == 99) {
						ZHUserVCardLite vCardLite = ZHUserVCardLite.newBuilder().setUid(user.userId)
								.setNickname(user.nickname).build();
						news = ZHMessageForwardNews.newBuilder(news).setPublisher(vCardLite).build();
					}
					if (news != null) {
						LannoNoUtils.sendForwardNews(news, null, destSessionId, isDestGroup, getActivity(), null);
						success = true;
					}
				}
				break;
			case 262148:
				if (hasSession()) {
					ZHMessageForwardNews news = sourceMsg.getNews();
					if (news != null) {
						LannoNoUtils.sendForwardNews(news, null, destSessionId, isDestGroup, getActivity(), null);
						success = true;
					}
				}
				break;
			case 327685:
				if (hasSession()) {
					ZHMessageForwardNews news = sourceMsg.getNews();
					if (news != null) {
						LannoNoUtils.sendShareNews(news, destSessionId, isDestGroup, getActivity(), null);
						success = true;
					}
				}
				break;
			// Both type codes are forwarded as audio by copying the local recording again.
			case 131077:
			case 131074:
				if (hasSession()) {
					IMAttachment attachment = sourceMsg.getLatestAttachMent();
					success = sendAudio(destSessionId, attachment.localFileName, (int) attachment.time);
				}
				break;
			case 327684:
				if (hasSession()) {
					try {
						AttachmentDao attachmentDao = DatabaseHelper.getHelper().getAttachmentDao();
						MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
						// The new message and its attachment, which copies only the remote URL,
						// are inserted in one transaction, so both rows are stored or neither is.
						TransactionManager.callInTransaction(attachmentDao.getConnectionSource(),
								new Callable<IMMessage>() {
									@Override
									public IMMessage call() throws Exception {
										IMMessage newMessage = msgDao.insertMessage(UUID.randomUUID().toString(),
												destSessionId, AppPreference.getInstance().getUserId(),
												327684, sourceMsg.messageBody, isDestGroup,
												0, -1, null, true);
										IMAttachment attachment = new IMAttachment();
										IMAttachment sourceAttachment = sourceMsg.getLatestAttachMent();
										attachment.remoteUrl = sourceAttachment.remoteUrl;
										attachment.messageId = newMessage.messageId;
										attachmentDao.insert(attachment);
										return newMessage;
									}
								});
						success = true;
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}

		}
		// 只有转发到其他会话时才提示
		if (success && sessionId != destSessionId) {
			DialogUtil.showSuccessToast(getActivity(), "分享成功");
		}
	}

}
