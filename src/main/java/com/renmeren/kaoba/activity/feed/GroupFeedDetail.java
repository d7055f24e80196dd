/*
 * Shows one group feed post with a header for the post and two list tabs, one for its comments and
 * one for its likes, plus a bottom bar that switches between comment/like buttons and a text
 * input. onCreate takes the post from the intent, either as an object or as an id. It then builds
 * the bottom buttons, the title button and the tabs, and fetches fresh details from the group
 * engine; each success rebinds the header, the tab counts and the title menu. Comments and likes
 * page through the engine with separate max-id cursors: loadAdapter restarts from an empty cursor
 * and onLoadPage continues from the stored one. The inputText tag decides whether a sent text is a
 * new comment or a reply to the comment picked through the list's context menu.
 */
package com.renmeren.kaoba.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.group.GroupComment;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.dto.group.GroupGood;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.info.ShareInfoDialog;
import com.renmeren.kaoba.message.BlogUri;
import com.renmeren.kaoba.message.chat.ActionDialog;
import com.renmeren.kaoba.message.chat.SelectForwardDestFragActivity;
import com.renmeren.kaoba.message.chat.util.FeedHelper;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.Failure;
import com.dratera.lib.data.DataResolver;
import com.renmeren.kaoba.dto.group.ZHImPicData;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * Subclass of FeedDetailActivity that overrides its adapter, header, tab-view and page-loading
 * hooks for group feeds.
 */
public class GroupFeedDetail extends FeedDetailActivity {

    private static String title = "详情";

    /**
     * Tag values stored on inputText; the send button compares against them with equalsIgnoreCase
     * to choose reply or plain comment.
     */
    public static final String TAG_REPLY_COMMENT = "isReplyComment";
    public static final String TAG_COMMENT = "isComment";
    /**
     * Intent extras read in onCreate; a serialized feed in EXTRA_FEED wins, and EXTRA_FEED_ID is
     * used only when that object is absent.
     */
    public static final String EXTRA_FEED_ID = "group_feed_id";
    public static final String EXTRA_FEED = "group_feed";

    /**
     * Id used by every engine call; -1 when neither extra is present, which makes onCreate finish
     * the activity.
     */
    long feedId;

    /**
     * Header holder built in createHeaderView and rebound with each fresh feed from
     * loadFeedDetail.
     */
    Feedhodler feedHolder;
    GroupShareCommentAdapter commentAdapter;
    GroupGoodAdapter goodAdapter;


    private Dialog pendingDialog;
    private Dialog deleteDialog;

    /**
     * Current post; it starts as the intent's copy (possibly null) and is replaced on each
     * successful detail load, and the comment and like counters write back into it.
     */
    GroupFeed feed;

    private PublicChildClickListener childClickListener;

    /**
     * Tab labels built in createTabView that show the comment and like totals.
     */
    IconTextView commentCountView;
    IconTextView praiseCountView;
    /**
     * Bottom-bar buttons from addBottomButtons; commentButton is also clicked from code to open
     * the input when replying.
     */
    IconTextView commentButton;
    private IconTextView praiseButton;

    private final int defaultTabId = 1;
    private final int maxTabId = 3;

    /**
     * Set by the context-menu listener: the list position minus header rows, and the comment at
     * that index, which the action dialog and the reply send then use.
     */
    int selectedCommentIndex = -1;
    GroupComment selectedComment = null;

    /**
     * Paging cursors holding the maxId of the last page received; the empty string asks the engine
     * for the first page.
     */
    String commentMaxId = "";
    String praiseMaxId = "";

    private ShareInfoDialog shareInfoDialog = null;

    /**
     * Id under which the right "more" title button is registered; onTitleClicked matches it to
     * open the title menu.
     */
    private static final int rightTitleButtonId = 101;

    /**
     * Indexes passed to putPage in setupTitleButtons and switched on in showTitleMenu; a menu
     * label's index, not its row, picks the action.
     */
    private final int itemForward = 0;
    private final int itemShareFriend = 1;
    private final int itemShareMoments = 2;
    private final int itemCancel = 3;
    private final int itemDelete = 4;
    private final int itemCancelAlt = 5;

    /**
     * View ids given to the code-built bottom buttons so onClick can tell them apart from layout
     * ids.
     */
    private static final int commentButtonId = 1;
    private static final int praiseButtonId = 2;
    private static final int requestShare = 1001;
    private static final int requestReply = 1002;
    private static final int requestForwardDest = 1003;
    private static final int requestPick = 1004;

    @Override
    protected ArrayList<BaseListAdapter<?>> createAdapters(AbsListView listView) {
        // Order matters for the tabs: setupTabs pairs commentAdapter with tab id 1 and goodAdapter
        // with tab id 3, and both adapters start with no data.
        ArrayList<BaseListAdapter<?>> list = new ArrayList<BaseListAdapter<?>>();
        commentAdapter = new GroupShareCommentAdapter(this, null, listView);
        list.add(commentAdapter);
        goodAdapter = new GroupGoodAdapter(this, null, listView);
        list.add(goodAdapter);
        return list;
    }

    @Override
    public void onTitleClicked(View view, int buttonId) {
        // Only the "more" button is handled here; every button id, including that one, still
        // reaches the superclass afterwards.
        switch (buttonId) {
            case rightTitleButtonId:
                showTitleMenu();
                break;

            default:
                break;
        }
        super.onTitleClicked(view, buttonId);
    }

    /**
     * Writes feed's totals into the two tab labels, which createTabView must have created already;
     * nothing happens while feed is null.
     */
    private void addFooterSpacer() {
        if (feed != null) {
            String comment = "" + feed.commentCount;
            commentCountView.setText(comment);
            String praise = "" + feed.praiseCount;
            praiseCountView.setText(praise);
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that return skip the input-hiding and superclass handling at the end; the send
        // case breaks, so after posting the input is hidden and super.onClick still runs.
        switch (v.getId()) {
            case R.id.post_share_button:
                // The tag is TAG_COMMENT after showCommentInput, TAG_REPLY_COMMENT after choosing
                // reply in the comment action menu, and "" after the input closes, in which case
                // nothing is sent.
                Object tag = inputText.getTag();
                String replyString = inputText.getText().toString();
                if (tag != null) {
                    if (tag instanceof String) {
                        if (((String) tag).equalsIgnoreCase(TAG_REPLY_COMMENT)) {
                            // A reply passes the chosen comment's id as parent; on success the
                            // input closes and the comments reload from the first page so the
                            // reply shows up.
                            KBEngineFactory.getGroupEngine().commentFeed(this, feedId, replyString, selectedComment.commentId,
                                    new TaskCallback<Object, Failure, Object>() {

                                        @Override
                                        public void onSuccess(Object t) {
                                            Toast.makeText(GroupFeedDetail.this, "回复别人的评论成功",
                                                    Toast.LENGTH_LONG).show();
                                            hideCommentInput();
                                            loadAdapter(commentAdapter);
                                        }

                                        @Override
                                        public void onFailure(Failure failure) {
                                            Toast.makeText(GroupFeedDetail.this, "回复别人的评论失败",
                                                    Toast.LENGTH_LONG).show();

                                        }

                                    });
                        } else if (((String) tag).equalsIgnoreCase(TAG_COMMENT)) {
                            // A plain comment passes 0 as parent; a failure only shows a toast and
                            // leaves the input open with its text.
                            KBEngineFactory.getGroupEngine().commentFeed(this, feedId, replyString, 0,
                                    new TaskCallback<Object, Failure, Object>() {

                                        @Override
                                        public void onSuccess(Object t) {
                                            Toast.makeText(GroupFeedDetail.this, "评论成功",
                                                    Toast.LENGTH_LONG).show();
                                            loadAdapter(commentAdapter);
                                            hideCommentInput();
                                        }

                                        @Override
                                        public void onFailure(Failure failure) {
                                            Toast.makeText(GroupFeedDetail.this, "评论失败",
                                                    Toast.LENGTH_LONG).show();

                                        }

                                    });

                        }
                    }
                }
                break;

            case R.id.head_img:
                if (feed != null) {
                    // Opens the author's profile once the post is known; before then the tap is
                    // ignored.
                    IMUIUtils.openUserProfileById(GroupFeedDetail.this, feed.user.uid);
                }
                return;

            case commentButtonId:
                showCommentInput();
                return;

            case praiseButtonId:
                // A like goes through the same child-click listener the header holder uses, with
                // child index 3.
                childClickListener.onChildClick(3, v);
                return;

            default:
                break;
        }
        hideCommentInput();
        super.onClick(v);

    }

    private void showCommentInput() {
        // Swaps the button row for the input bar, marks the input as a new comment and forces the
        // keyboard up before focusing the field.
        containerLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        inputText.setTag(TAG_COMMENT);
        initViews();
        inputText.requestFocus();
    }

    final void hideCommentInput() {
        // Views are reset only when the input bar is showing, but the keyboard is always asked to
        // hide, so this is harmless to call repeatedly.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            containerLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            inputText.setTag("");
        }
        hideSoftInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both extras are read before super.onCreate, and the click listener is created here too,
        // so they are already set when the header holder is built in createHeaderView.
        feed = (GroupFeed) getIntent().getSerializableExtra(EXTRA_FEED);
        if (feed != null) {
            feedId = feed.id;
        } else {
            feedId = getIntent().getLongExtra(EXTRA_FEED_ID, -1);
        }
        childClickListener = new PublicChildClickListener(this);

        super.onCreate(savedInstanceState);
        // Without a feed object or a non-negative id there is nothing to load, so the screen
        // closes right away.
        if (feed == null && feedId < 0) {
            finish();
        } else {
            addBottomButtons();
            this.setTitle(GroupFeedDetail.title);
            this.enableBackButton();
            this.addRightTitleButton(
                    TitleCreatorFactory.getCreator().createImageButton(this, null,
                            R.drawable.detail_icon_more), rightTitleButtonId);
            // The "more" button stays hidden until setupTitleButtons has a feed to build its menu
            // from.
            this.hideTitleButton(rightTitleButtonId);
            this.refreshProxy.refresh();

            // Tabs are set up before refreshFeedViews because the count views it writes come from
            // createTabView.
            setupTabs();
            registerContextMenu();

            // With a feed from the intent the counts and menu are shown at once; loadFeedDetail
            // then replaces them with server data.
            if (feed != null) {
                refreshFeedViews();
            }
            loadFeedDetail();

            actionButton.setOnClickListener(this);
            placeholderView.setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击内容区域时收起输入栏
        int upPadding = DensityUtil.getStatusBarHeight();
        // Touches count only inside the band between the status bar and 50 dp above the screen
        // bottom. For example, on a 1920 px screen where dip2px(50) is 150, y must lie below 1770,
        // so taps on the input bar region do not close it. Unlike hideCommentInput, this path
        // leaves the keyboard as it is.
        int downPadding = DensityUtil.getScreenHeight() - DensityUtil.dip2px(50);
        final boolean isInActivity = event.getY() > upPadding
                && event.getY() < downPadding;
        if ((event != null && isInActivity)
                && bottomBar.getVisibility() == View.VISIBLE) {
            containerLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            inputText.setTag("");

        }
        return super.onTouchEvent(event);
    }

    private void loadFeedDetail() {
        // On success the new feed replaces the current one and rebinds the header, counts and
        // title menu; a failure leaves whatever the intent supplied on screen.
        KBEngineFactory.getGroupEngine().getFeedDetail(this, feedId, new TaskCallback<GroupFeed, Failure, Object>() {

            @Override
            public void onSuccess(GroupFeed data) {
                feed = data;
                feedHolder.bind(feed);
                refreshFeedViews();
            }

            @Override
            public void onFailure(Failure failure) {

            }
        });
    }

    /**
     * Shared by onCreate and the detail load so both paths refresh the counters and title menu the
     * same way.
     */
    private void refreshFeedViews() {
        refreshCounts(feed);
        setupTitleButtons(feed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Rebuilds the title menu from scratch on every call, so repeated loads do not duplicate
     * entries. The first label maps to itemForward. The two external-share labels are added only
     * when the share helper reports availability, and the timeline entry also needs its API level
     * to reach the given threshold.
     */
    private void setupTitleButtons(GroupFeed feed) {
        if (feed != null) {
            this.showTitleButton(rightTitleButtonId);
            this.clearPages();
            this.putPage("分享给好友", 0);
            if (KBApplication.getWeChatUtil().isWeChatAvailable()) {
                this.putPage("分享给微信朋友", 1);
                if (KBApplication.getWeChatUtil().getWeChatApiLevel() >= 553779201) {
                    this.putPage("分享到微信朋友圈", 2);
                }
            }
            // Delete is offered only when the post's author id equals the logged-in user's id.
            if (feed.user.uid == AppPreference.getInstance().getUserId()) {
                this.putPage("删除", 4);
            }
        }
    }

    private void setupTabs() {
        ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
        // Tab ids 1 and 3 are the values createTabView checks; selecting index 0 opens the
        // comments tab first.
        ZHTabInfo tab = new ZHTabInfo("评论", 1, this.commentAdapter);
        tabs.add(tab);
        tab = new ZHTabInfo("赞", 3, this.goodAdapter);
        tabs.add(tab);
        this.setTabs(tabs);
        this.selectTab(0);
    }

    /**
     * Left empty, so selecting a tab changes nothing in the tab views themselves.
     */
    @Override
    public void selectTabView(View select, ZHTabInfo tab) {


    }

    @Override
    public void unSelectTabView(View unselect) {

    }

    @Override
    public View createTabView(TabBarView tabBarView, ZHTabInfo tab, int index) {

        // Each branch builds an icon-plus-count label and keeps it in a field so later loads can
        // update the number; the blank text holds space until a count arrives. Any other tab id
        // yields no view.
        if (tab.tabId == 1) {
            this.commentCountView = new IconTextView(this);

            this.commentCountView.iconView
                    .setDuplicateParentStateEnabled(true);
            this.commentCountView.textView.setDuplicateParentStateEnabled(true);
            commentCountView.setIcon(R.drawable.chatbox_icon_comment_h);
            commentCountView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_label));

            commentCountView.setPadding(DensityUtil.dip2px(10), 0,
                    DensityUtil.dip2px(10), 0);
            commentCountView.textView.setText("   ");
            return commentCountView;
        } else if (tab.tabId == 3) {
            praiseCountView = new IconTextView(this);
            praiseCountView.iconView.setDuplicateParentStateEnabled(true);
            praiseCountView.textView.setDuplicateParentStateEnabled(true);
            praiseCountView.setIcon(R.drawable.chatbox_icon_like_h);
            praiseCountView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_label));
            praiseCountView.setPadding(DensityUtil.dip2px(10), 0,
                    DensityUtil.dip2px(10), 0);
            praiseCountView.textView.setText("   ");
            return praiseCountView;
        }
        return null;

    }

    private void handleTitleAction(int action) {
        switch (action) {
            default:
                break;
        }
    }

    /**
     * Opens the destination picker under requestForwardDest; onActivityResult passes every result
     * to the superclass.
     */
    final void forwardFeed() {

        Intent selector = new Intent(this, SelectForwardDestFragActivity.class);
        startActivityForResult(selector, requestForwardDest);
    }

    @Override
    public void onItemSelected(Object item) {
        // Applies only while the comments tab is shown; the item is located by indexOf, so an item
        // not in the adapter does nothing.
        if (this.currentAdapter == this.commentAdapter && item != null) {
            GroupComment comment = (GroupComment) item;
            int position = this.commentAdapter.getData().indexOf(comment);
            if (position >= 0 && position < this.commentAdapter.getCount()) {
                this.selectedCommentIndex = position;
                // Opening the context menu routes through the listener from registerContextMenu,
                // which picks the comment and shows the action dialog.
                this.contentView.showContextMenu();
            }
        }
    }

    final void showCommentActionMenu() {

        ArrayList<String> items = new ArrayList<String>();
        // The dialog holds one action: delete for the viewer's own comment, reply for anyone
        // else's, so any item index means that action.
        if (selectedComment.user.uid == AppPreference.getInstance().getUserId()) {
            items.add("删除");
        } else {
            items.add("回复");
        }

        ActionDialog dialog = (ActionDialog) DialogUtil.createActionDialogDefault(this, "", "取消", null, items,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // BUTTON_POSITIVE is handled as the cancel button passed as "取消" and
                            // only closes the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;

                            default:
                                dialog.dismiss();
                                if (selectedComment.user.uid == AppPreference.getInstance()
                                        .getUserId()) {
                                    KBEngineFactory.getGroupEngine().deleteComment(GroupFeedDetail.this, feedId, selectedComment.commentId, new TaskCallback<Object, Failure, Object>() {

                                        @Override
                                        public void onSuccess(Object t) {
                                            // After a delete succeeds the row is removed, the
                                            // total drops by one, and the adapter is switched in
                                            // again to redraw if comments are showing.
                                            commentAdapter.removeItem(selectedComment);
                                            if (feed != null) {
                                                feed.commentCount -= 1;
                                                commentCountView.setText(String
                                                        .valueOf(feed.commentCount));
                                            }
                                            if (currentAdapter == commentAdapter) {
                                                groupAdapter.switchAdapter(commentAdapter);
                                            }
                                            selectedComment = null;
                                        }

                                        @Override
                                        public void onFailure(Failure failure) {


                                        }
                                    });
                                } else {
                                    // The click opens the input, which sets TAG_COMMENT; the tag
                                    // is overwritten afterwards, so this order turns the next send
                                    // into a reply, with the author's name as hint.
                                    commentButton.performClick();
                                    inputText.setTag(TAG_REPLY_COMMENT);
                                    inputText.setHint("@" + selectedComment.user.name);
                                }
                                break;
                        }
                    }
                });

        dialog.show();
    }

    private void registerContextMenu() {
        // The listener adds no menu items and shows the custom action dialog instead of a system
        // menu.
        this.contentView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                if (currentAdapter == commentAdapter) {

                    AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    // List positions include header rows, so they are subtracted; with one header,
                    // position 3 becomes comment index 2, and a tap on the header gives a negative
                    // value that is ignored.
                    selectedCommentIndex = acmi.position
                            - contentView.getHeaderViewsCount();
                    if (selectedCommentIndex < 0) {
                        selectedCommentIndex = -1;
                        return;
                    }
                    selectedComment = commentAdapter.getItem(selectedCommentIndex);
                    showCommentActionMenu();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The feed argument is unused; counts come from the feed field via addFooterSpacer.
     */
    private void refreshCounts(GroupFeed feed) {

        this.addFooterSpacer();
    }

    @Override
    protected View createHeaderView() {
        // The inflated layout becomes the list header, and its tab bar serves as the top tab bar.
        this.placeholderView = this.getLayoutInflater().inflate(R.layout.fragment_feed_detail, null);
        // The holder gets the screen width less 16 dp as its content width, plus the shared
        // child-click listener.
        this.feedHolder = new Feedhodler(this.placeholderView, this, this.childClickListener, DensityUtil.getScreenWidth() - DensityUtil.dip2px(16));
        topTabBar = (TabBarView) this.placeholderView.findViewById(R.id.feed_tab_bar);
        topTabBar.setBottomDividerColor(getResources().getColor(R.color.transparent));
        // A negative bottom padding of 1 dp shifts the tab bar's bottom edge down by one dp.
        topTabBar.setPadding(0, 0, 0, -DensityUtil.dip2px(1));
        return this.placeholderView;
    }


    @Override
    public void loadAdapter(BaseListAdapter<?> adapter) {
        // Reloading the visible tab first shows the loading adapter in its place; a hidden tab is
        // reloaded in the background.
        if (currentAdapter == adapter) {
            groupAdapter.switchAdapter(loadingAdapter);
        }

        if (adapter == commentAdapter) {
            // Always fetches the first comment page with an empty cursor. The list is cleared and
            // filled through onAdapterPageLoaded when visible, or silently with addData otherwise,
            // and maxId is saved for onLoadPage.
            KBEngineFactory.getGroupEngine().getComments(this, feedId, "", new TaskCallback<KBPageData<String, GroupComment>, Failure, Object>() {

                @Override
                public void onSuccess(KBPageData<String, GroupComment> result) {
                    refreshProxy.onRefreshComplete();
                    if (result != null) {
                        commentAdapter.clear();
                        if (currentAdapter == commentAdapter) {
                            onAdapterPageLoaded(commentAdapter,
                                    result);
                        } else {
                            commentAdapter.addData(result.data);
                        }

                        commentMaxId = result.maxId;
                        // The shown count is the server's total, 0 when this result is empty, and
                        // it also overwrites feed.commentCount. For example, a first page of 20
                        // out of 21 comments shows "21".
                        if (result != null && result.data != null) {
                            int count = 0;
                            if (result.data.size() > 0) {
                                count = (int) result.total;
                            }
                            if (feed != null) {
                                feed.commentCount = count;
                            }
                            commentCountView.setText(count + "");
                        }
                    }
                }

                @Override
                public void onFailure(Failure failure) {
                    // 获取失败交由adapter处理
                    onAdapterLoadFailed(commentAdapter, failure);
                }

            });
        } else if (adapter == goodAdapter) {
            // Same first-page reload for likes, except the result always goes through
            // onAdapterPageLoaded and the like total overwrites feed.praiseCount, 0 when the page
            // is empty.
            KBEngineFactory.getGroupEngine().getGoods(this, feedId, "", new TaskCallback<KBPageData<String, GroupGood>, Failure, Object>() {

                @Override
                public void onSuccess(KBPageData<String, GroupGood> result) {
                    goodAdapter.clear();
                    onAdapterPageLoaded(goodAdapter, result);

                    praiseMaxId = result.maxId;
                    if (result != null && result.data != null) {
                        int count = 0;
                        if (result.data.size() > 0) {
                            count = (int) result.total;
                        }
                        if (feed != null) {
                            feed.praiseCount = count;
                        }
                        praiseCountView.setText(count + "");
                    }
                }

                @Override
                public void onFailure(Failure failure) {
                    onAdapterLoadFailed(goodAdapter, failure);
                }

            });

        }

    }

    @Override
    public void onLoadPage(String pageKey, BaseListAdapter<?> adapter) {

        // Continues from the stored cursor and appends the next page, then advances the cursor to
        // the new maxId; failures go to the adapter's error handling.
        if (adapter == commentAdapter) {
            KBEngineFactory.getGroupEngine().getComments(this, feedId, commentMaxId, new TaskCallback<KBPageData<String, GroupComment>, Failure, Object>() {

                @Override
                public void onSuccess(KBPageData<String, GroupComment> result) {
                    onAdapterPageLoaded(commentAdapter, result);

                    commentMaxId = result.maxId;
                }

                @Override
                public void onFailure(Failure failure) {
                    onAdapterLoadFailed(commentAdapter, failure);
                }
            });
        } else if (adapter == goodAdapter) {

            KBEngineFactory.getGroupEngine().getGoods(this, feedId, praiseMaxId, new TaskCallback<KBPageData<String, GroupGood>, Failure, Object>() {

                @Override
                public void onSuccess(KBPageData<String, GroupGood> result) {
                    onAdapterPageLoaded(goodAdapter, result);

                    praiseMaxId = result.maxId;
                }

                @Override
                public void onFailure(Failure failure) {
                    // 获取失败交由adapter处理
                    onAdapterLoadFailed(goodAdapter, failure);
                }

            });
        }

    }

    final void showDeleteConfirm() {
        // The confirm dialog is built once and reused; only the positive button starts the delete.
        if (this.deleteDialog == null) {
            this.deleteDialog = new AlertDialog.Builder(this)
                    .setTitle("确认删除")
                    .setMessage("确认要删除分享吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteFeed();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing.
                        }
                    }).create();
        }
        this.deleteDialog.show();
    }

    final void deleteFeed() {
        this.showProgress();
        // A progress indicator covers the request. On success a delete-URI change keyed by feedId
        // is announced through DataResolver before the screen closes; on failure the progress is
        // hidden and onLoadFailed is called.
        KBEngineFactory.getGroupEngine().deleteFeed(this, feedId, new TaskCallback<Object, Failure, Object>() {

            @Override
            public void onSuccess(Object t) {
                hideProgress();
                Toast.makeText(GroupFeedDetail.this, "删除成功", Toast.LENGTH_LONG).show();
                DataResolver.getInstance().notifyUriChanged(BlogUri.getGroupFeedDeleteUri(feedId), feedId);
                finish();
            }

            @Override
            public void onFailure(Failure failure) {
                hideProgress();
                onLoadFailed(failure);
            }
        });
    }

    private void showTitleMenu() {
        // 标题的菜单
        this.dialog = DialogUtil.createActionDialogDefault(this, "", "取消", null, this.pageKeys,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            return;
                        }

                        // The tapped row is turned back into its label and looked up in
                        // pageIndexMap, so the action comes from the index given to putPage for
                        // that label; for example, the "删除" entry leads to itemDelete whatever its
                        // row.
                        switch (pageIndexMap.get(pageKeys.get(which))) {
                            // 处理“转发”分支
                            case itemForward:
                                dialog.dismiss();
                                forwardFeed();
                                break;

                            // 处理“分享给微信朋友”分支
                            case itemShareFriend: {
                                dialog.dismiss();
                                // The share title carries the author's name. The body is the
                                // parsed post text, or the fixed fallback "资讯分享" when the content
                                // is null or empty.
                                String shareTitle = "We+用户 " + feed.user.name
                                        + " 的分享";
                                String shareContent;
                                if (StringUtil.isNullOrEmpty(feed.content)) {
                                    shareContent = "资讯分享";
                                } else {
                                    shareContent = FeedHelper.parseFeedText(feed.content)
                                            .toString();
                                }
                                // The thumbnail is the first attached image when there is one,
                                // otherwise the author's avatar, with a bundled default drawable;
                                // the link is the post's URL from IMUIUtils.
                                if (feed.typeData.images != null
                                        && feed.typeData.images.size() > 0) {
                                    ZHImPicData pi = feed.typeData.images.get(0);
                                    KBApplication.getWeChatUtil().shareToFriend(shareTitle,
                                            shareContent,
                                            pi.url,
                                            IMUIUtils.getFeedUrl(feed.id),
                                            R.drawable.default_avatar_50_house);

                                } else {
                                    KBApplication.getWeChatUtil().shareToFriend(shareTitle,
                                            shareContent,
                                            feed.user.avatarUrl,
                                            IMUIUtils.getFeedUrl(feed.id),
                                            R.drawable.default_avatar_50_house);
                                }

                                break;
                            }
                            // 处理“分享给微信朋友圈”分支
                            case itemShareMoments: {
                                dialog.dismiss();
                                String shareTitle = "We+用户 " + feed.user.name
                                        + " 的分享";
                                String shareContent;
                                if (StringUtil.isNullOrEmpty(feed.content)) {
                                    shareContent = "资讯分享";
                                } else {
                                    shareContent = FeedHelper.parseFeedText(feed.content)
                                            .toString();
                                }
                                if (feed.typeData.images != null
                                        && feed.typeData.images.size() > 0) {
                                    ZHImPicData pi = feed.typeData
                                            .images.get(0);
                                    KBApplication.getWeChatUtil().shareToTimeline(shareTitle,
                                            shareContent,
                                            pi.url,
                                            IMUIUtils.getFeedUrl(feed.id),
                                            R.drawable.default_avatar_50_house);

                                } else {
                                    KBApplication.getWeChatUtil().shareToTimeline(shareTitle,
                                            shareContent,
                                            feed.user.avatarUrl,
                                            IMUIUtils.getFeedUrl(feed.id),
                                            R.drawable.default_avatar_50_house);
                                }
                                break;
                            }
                            case itemCancel: {
                                dialog.dismiss();
                                break;
                            }
                            // 处理“删除”分支
                            case itemDelete:
                                dialog.dismiss();
                                showDeleteConfirm();
                                break;
                            case itemCancelAlt:
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                });
        this.dialog.show();
    }

    private void addBottomButtons() {
        // The button is laid out before its styling; its id and click listener route taps to the
        // commentButtonId case in onClick.
        commentButton = new IconTextView(this);
        commentButton.rearrangeViews();
        commentButton.iconView
                .setDuplicateParentStateEnabled(true);
        commentButton.textView.setDuplicateParentStateEnabled(true);
        commentButton.setText("评论");
        commentButton.setGravity(Gravity.CENTER);
        commentButton.setIcon(R.drawable.btn_chatbox_comment_s);
        commentButton.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_size_button));
        commentButton.textView.setTextColor(getResources().getColor(R.color.text_bottom_button));
        commentButton.setBackgroundResource(R.drawable.btn_bottombar_selector);
        commentButton.setId(commentButtonId);
        commentButton.setOnClickListener(this);
        commentButton.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(3),
                DensityUtil.dip2px(15), DensityUtil.dip2px(3));
        // Zero width with weight 1 gives both buttons equal halves of the row; the 20/10 dp side
        // margins here mirror the 10/20 dp on the like button.
        LinearLayout.LayoutParams bottomButtonParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        bottomButtonParams.topMargin = DensityUtil.dip2px(5f);
        bottomButtonParams.bottomMargin = DensityUtil.dip2px(5f);
        bottomButtonParams.leftMargin = DensityUtil.dip2px(20);
        bottomButtonParams.rightMargin = DensityUtil.dip2px(10);
        bottomButtonParams.gravity = Gravity.CENTER_VERTICAL;
        containerLayout.addView(commentButton, containerLayout.getChildCount(),
                bottomButtonParams);

        // Built like the comment button; its id routes taps to the praiseButtonId case, which
        // sends the like through the child-click listener.
        praiseButton = new IconTextView(this);
        praiseButton.rearrangeViews();
        praiseButton.iconView.setDuplicateParentStateEnabled(true);
        praiseButton.textView.setDuplicateParentStateEnabled(true);
        praiseButton.setIcon(R.drawable.btn_chatbox_like_s);
        praiseButton.textView.setTextColor(getResources().getColor(R.color.text_bottom_button));
        praiseButton.setBackgroundResource(R.drawable.btn_bottombar_selector);
        praiseButton.setText("赞");
        praiseButton.setGravity(Gravity.CENTER);
        praiseButton.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_size_button));
        praiseButton.setId(praiseButtonId);
        praiseButton.setOnClickListener(this);
        praiseButton.setPadding(DensityUtil.dip2px(15),DensityUtil.dip2px(3),
                DensityUtil.dip2px(15), DensityUtil.dip2px(3));
        LinearLayout.LayoutParams bottomButtonParams2 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        bottomButtonParams2.leftMargin = DensityUtil.dip2px(10);
        bottomButtonParams2.rightMargin = DensityUtil.dip2px(20);
        bottomButtonParams2.topMargin = DensityUtil.dip2px(5f);
        bottomButtonParams2.bottomMargin = DensityUtil.dip2px(5f);
        bottomButtonParams2.gravity = Gravity.CENTER_VERTICAL;
        containerLayout.addView(praiseButton, containerLayout.getChildCount(),
                bottomButtonParams2);
    }

    // 调用此方法输入法在界面中出现，实现输入法的切换
    public void initViews() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both calls force the soft keyboard to appear for inputText when the input bar opens.
        imm.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding through inputText's window token works even when another view holds focus.
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * A simple label-and-id pair with no behaviour of its own.
     */
    static class ToolbarItem {
        String label;
        int id;

        public ToolbarItem(String label, int id) {
            this.label = label;
            this.id = id;
        }
    }

}
