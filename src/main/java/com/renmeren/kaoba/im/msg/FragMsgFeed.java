/*
 * Shows the conversation feed list in a pull-to-refresh AbsListView, where a serializable
 * MsgFeedListener supplies the fetcher, the filter adapter and the list styling. setViewListener
 * has to be called before the view is built, because createAdapter and onViewCreated call into the
 * listener. After a restart, onCreate restores the listener from the saved Bundle.
 * onActivityCreated loads the list once, then subscribes the fetcher and several observers so
 * feed, transfer and avatar events refresh the adapter. A long press stores selectedPosition,
 * which the context menu later reads to pin, unpin or delete a feed.
 */
package com.renmeren.kaoba.im.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.IMFragPullAbsList;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FragMsgFeed<V extends AbsListView> extends IMFragPullAbsList {

    /**
     * Item ids for the long-press context menu, matched in onContextItemSelected; MENU_OTHER goes
     * to the default branch and only closes the menu.
     */
    private static final int MENU_DELETE = 0;
    private static final int MENU_TOP = 1;
    private static final int MENU_UNTOP = 2;
    private static final int MENU_OTHER = 3;

    /**
     * Bundle keys that let onCreate rebuild the fragment's configuration after a restart.
     */
    private static final String KEY_LISTENER = "ink_listener";
    private static final String KEY_CLS_VIEW = "ink_cls_view";
    private static final String KEY_SHOW_SQUARE = "ink_show_square";

    private MsgFeedListener<V> listener;

    /**
     * Adapter index of the long-pressed row; set in onItemLongClick and read later by both
     * context-menu callbacks.
     */
    int selectedPosition;

    private View headerView;

    private View footerView;

    private ZHSearchBar searchBar;

    private FreeImageViewer.Holder imageHolder;

    /**
     * Adapter由MsgFeedListener#createAdapter创建
     */
    BaseListFilterAdapter<IMMsgFeed> adapter = null;

    private boolean showSearchBar = true;

    /**
     * Replaces the whole adapter content with every fetched list instead of merging, so the
     * adapter always mirrors the latest query result.
     */
    private final DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange> fetcherListener = new DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange>() {
        @Override
        public void onFetched(Uri uri, List<IMMsgFeed> data, IMChange change) {
            adapter.clear();
            adapter.addData(data);
        }
    };

    /**
     * Default fetcher over all visible feeds; setViewListener swaps it for the listener's fetcher,
     * which is the one that gets registered.
     */
    private DataFetcher<List<IMMsgFeed>, IMChange> fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(
            handler, fetcherListener) {

        @Override
        public List<IMMsgFeed> fetchData(Uri uri, IMChange imChange) {
            return loadFeeds(uri, imChange);
        }

        public List<IMMsgFeed> loadFeeds(Uri uri, IMChange imChange) {
            return DatabaseHelper.getHelper().getMsgFeedDao()
                    .getAllVisibleFeedsSortByTime();
        }
    };

    /**
     * The last URI segment is parsed as a transfer token id, e.g. "upload/tcp/finish/42" gives 42.
     * Every feed whose attachment upload or download token equals it refreshes its message status.
     * The list is redrawn once at the end, and only if something matched. A non-numeric last
     * segment makes parseLong throw.
     */
    private final DataObserver feedObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object result) {
            long tokenId = Long.parseLong(uri.getLastPathSegment());
            IMMsgFeed feed;
            IMAttachment attach;
            boolean bChanged = false;
            if (adapter.getData() != null) {
                for (Iterator<IMMsgFeed> iter = adapter.getData().iterator(); iter
                        .hasNext(); ) {
                    feed = iter.next();
                    attach = null;
                    // Feeds with no message, or a message with no attachment, cannot own a token
                    // and are skipped.
                    if (feed.getMessage() != null) {
                        attach = feed.getMessage().getAttachMent();
                    }
                    if (attach == null) {
                        continue;
                    }

                    if (tokenId == attach.uploadToken
                            || tokenId == attach.downloadToken) {
                        if (feed.getMessage() != null) {
                            feed.getMessage().refreshStatus();
                            bChanged = true;
                        }
                    }
                }
            }
            if (bChanged)
                adapter.notifyDataSetChanged();
        }
    };

    /**
     * Redraws rows in place without fetching again; it is registered for avatar URIs, so rows can
     * pick up changed pictures.
     */
    DataObserver refreshObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object result) {
            adapter.notifyDataSetChanged();
        }
    };

    private final DataObserver feedCountObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object result) {
        }
    };

    @Override
    protected void onItemClick(Object data) {
        IMMsgFeed conv = (IMMsgFeed) data;
        openFeed(conv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and view class are restored only when the listener key is present. The
        // fetcher is not saved, so setViewListener rebuilds it from the restored listener.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_LISTENER)) {
            listener = (MsgFeedListener<V>) savedInstanceState
                    .get(KEY_LISTENER);
            showSearchBar = savedInstanceState.getBoolean(KEY_SHOW_SQUARE);
            viewClass = (Class<V>) savedInstanceState
                    .getSerializable(KEY_CLS_VIEW);
            setViewListener((Class<V>) viewClass, listener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener goes into the Bundle as a Serializable, so any implementation and its
        // fields must serialize.
        outState.putSerializable(KEY_LISTENER, listener);
        outState.putBoolean(KEY_SHOW_SQUARE, showSearchBar);
        outState.putSerializable(KEY_CLS_VIEW, viewClass);
    }

    public void setViewListener(Class<V> viewClass, MsgFeedListener<V> listener) {
        this.viewClass = viewClass;
        this.listener = listener;
        // Fetchers from the listener are created with a null listener, so fetcherListener has to
        // be attached here or fetched data would never reach the adapter.
        fetcher = listener.createFetcher(handler);
        fetcher.setFetcherListener(fetcherListener);
    }

    public void setFeedEnabled(boolean enabled) {
        // Before the view exists internalView is null and the call has no effect.
        if (internalView != null) {
            internalView.setEnabled(enabled);
        }
    }

    public void setShowSearchBar(boolean showSearchBar) {
        this.showSearchBar = showSearchBar;
        // Before the search bar exists, only the flag is stored; initSearchBar reads it later.
        if (searchBar != null) {
            // Header, footer and search bar are hidden together with GONE, so they take no space
            // in the list.
            int visibility = showSearchBar ? View.VISIBLE : View.GONE;
            if (headerView != null) {
                headerView.setVisibility(visibility);
            }
            if (footerView != null) {
                footerView.setVisibility(visibility);
            }
            searchBar.setVisibility(visibility);
        }
    }

    @Override
    public void onDetach() {
        // Releases the fetcher and the DataResolver subscriptions made in onActivityCreated before
        // the fragment leaves its activity.
        fetcher.unRegister();
        DataResolver.getInstance().unregisterObserver(feedObserver);
        DataResolver.getInstance().unregisterObserver(refreshObserver);
        DataResolver.getInstance().unregisterObserver(feedCountObserver);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AbsListView absList = internalView;
        absList.setLongClickable(true);
        // A long press stores the adapter index and opens the context menu. Returning true
        // consumes the event so no item click also fires. For example, ListView position 3 becomes
        // adapter index 2.
        absList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> l, View v, int pos,
                                           long id) {
                // 非GridView的位置要减去列表头
                if (internalView instanceof GridView) {
                    selectedPosition = pos;
                } else {
                    selectedPosition = pos - 1;
                }

                absList.showContextMenu();
                return true;
            }
        });
        // The fragment itself builds the menu, through onCreateContextMenu.
        absList.setOnCreateContextMenuListener(this);
        ((MsgFeedListener) listener).configAbsListView(pullProxy,
                internalView);

        absList.setSelector(R.color.transparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is synchronous with a null URI and change, which the fetchers in this
        // document ignore. It runs before register so the list is filled before any change event
        // arrives.
        adapter.addData(fetcher.fetchData(null, null));

        initSearchBar();
        // A change to the feed collection or to any single feed triggers a full refetch that
        // fetcherListener writes into the adapter.
        fetcher.register("msgfeeds");
        fetcher.register("msgfeed/#");
        // Failed and finished transfers from both the uploader and the downloader reach
        // feedObserver, which refreshes the matching message status.
        ZHLoadManager.getInstance().getUploader()
                .registerObserver(feedObserver, BaseLoadMgr.EVENT_FAIL);
        ZHLoadManager.getInstance().getUploader()
                .registerObserver(feedObserver, BaseLoadMgr.EVENT_FINISH);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(feedObserver, BaseLoadMgr.EVENT_FAIL);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(feedObserver, BaseLoadMgr.EVENT_FINISH);
        DataResolver.getInstance().registerObserver(
                "com.dratera.com",
                "upload/tcp/fail/#",
                feedObserver);
        DataResolver.getInstance().registerObserver(
                "com.dratera.com",
                "upload/tcp/finish/#",
                feedObserver);
        // Avatar changes redraw the list; feed_count events reach an observer whose handler does
        // nothing.
        DataResolver.getInstance().registerObserver("avartal/#", refreshObserver);
        DataResolver.getInstance().registerObserver("event/feed_count", feedCountObserver);
    }

    @Override
    protected void onPullRefresh() {
        // No data is loaded on pull; the spinner is closed at once, because updates come from the
        // registered observers.
        pullProxy.onRefreshComplete();
    }

    /**
     * The bar is created only if showSearchBar is true at this point; a later
     * setShowSearchBar(true) changes visibility but cannot create it.
     */
    private void initSearchBar() {
        if (showSearchBar) {
            searchBar = new ZHSearchBar(getActivity());
            addHeader(searchBar);
            searchBar.setBGResource(R.drawable.bg_iksearch_white);
            searchBar.setSearchBarListener(new ZHSearchListener() {

                @Override
                public void saveHistory(String key, String data) {
                }

                @Override
                public void onResultItemClick(Object data) {
                }

                @Override
                public void onHistoryItemClick(Object data) {
                }

                // Searching only sets the adapter filter text and returns null, so the bar shows
                // no separate result list. The change is posted to the handler, so the adapter is
                // touched on the handler's thread.
                @Override
                public List<?> search(String seg, final String key) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setFilterText(key);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return null;
                }

                // Asking for history clears the filter, which shows the full list again.
                @Override
                public List<?> getHistory(String key) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setFilterText("");
                            adapter.notifyDataSetChanged();
                        }
                    });

                    return null;
                }

                @Override
                public void onSearch(String seg, String key) {
                }

                @Override
                public CharSequence getResultDisplayText(Object data) {
                    return null;
                }

                @Override
                public CharSequence getHistoryDisplayText(Object data) {
                    return null;
                }

                @Override
                public String getHistoryKey() {
                    return null;
                }

                @Override
                public void clearHistory(String key) {
                }

            });
        }
    }


    protected void openFeed(IMMsgFeed conv) {
        // friendId -1 marks the merged private-chat entry built by MsgFeedFetcherList. It opens a
        // separate list, and the extra 1 equals MsgFeedListViewListener.FETCHER_USER. Every other
        // feed opens its own conversation.
        if (conv.friendId == -1) {
            Intent intent = new Intent(getActivity(), HomeMsgActivity.class);
            intent.putExtra("fetcher_type", 1);
            intent.putExtra("title", "会话");
            getActivity().startActivity(intent);
        } else {
            IMUIUtils.openMsgFeed(getActivity(), conv);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The header title comes from the user's nickname or the group name. Pin or unpin is
        // offered only when that user or group is loaded, with topTime > 0 meaning pinned. Delete
        // and cancel are always added, so the merged private entry gets only those two.
        menu.clear();
        IMMsgFeed data = adapter.getItem(selectedPosition);
        String title = "";
        if (!data.fromGroup) {
            if (data.friendId == -1) {
                title = "好友消息";
            } else {

                IMUser aUser = data.getUser();

                if (aUser != null) {
                    title = aUser.nickname;
                    if (aUser.topTime > 0) {
                        menu.add(0, MENU_UNTOP, 0, "取消置顶");
                    } else {
                        menu.add(0, MENU_TOP, 0, "置顶");
                    }
                }
            }
        } else {
            IMGroup g = data.getGroup();
            if (g != null) {
                title = g.groupName;
                if (g.topTime > 0) {
                    menu.add(0, MENU_UNTOP, 0, "取消置顶");
                } else {
                    menu.add(0, MENU_TOP, 0, "置顶");
                }
            }
        }

        menu.setHeaderTitle(title);
        menu.add(0, MENU_DELETE, 0, "删除");
        menu.add(0, MENU_OTHER, 0, getString(R.string.pub_cancel));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_DELETE:
                IMMsgFeed feed = adapter.getItem(selectedPosition);
                // Deleting the merged entry removes every conversation whose id this query
                // returns. The query selects non-hidden, non-group feeds, except the fixed friend
                // id. Locale.US keeps the formatted number in ASCII digits on any device locale.
                if (feed.friendId == -1) {
                    String sql = String.format(Locale.US,
                            "SELECT %s FROM %s WHERE (%s = 0) AND (%s = 0) AND (%s != %d)", "friend_id", "msg_feed", "hidden", "from_group", "friend_id", Long.valueOf(7998392938210023413L));

                    List<Long> userIds = DatabaseHelper.getHelper()
                            .getMsgFeedDao().getFeedIds(sql);
                    // An empty or null id list skips the client call, but the row is still removed
                    // below.
                    if (userIds != null && userIds.size() > 0)
                        IMClient.removeConversations(userIds);

                } else {
                    if (!feed.fromGroup) {
                        IMClient.removeUserConversation(feed.friendId);
                    } else {
                        IMClient.removeGroupConversation(feed.friendId);
                    }
                }
                // The row leaves the adapter at once, without waiting for a database refetch.
                adapter.removeItem(feed);
                break;
            case MENU_TOP:
                adapter.getItem(selectedPosition).top();
                break;
            case MENU_UNTOP:
                adapter.getItem(selectedPosition).unTop();
                break;
            default:
                break;
        }

        // Always reports the event as handled, including ids that fall through to default.
        return true;
    }

    @Override
    protected BaseListAdapter<IMMsgFeed> createAdapter(AbsListView view) {
        // The adapter is kept in a field because the observers, the search bar and the context
        // menu all use it directly.
        adapter = listener.createAdapter(getActivity(), handler, view);
        return adapter;
    }

    @Override
    public void onPause() {
        // Closes the soft keyboard that search input may have left open.
        if (searchBar != null) {
            searchBar.hideKeyboard();
        }
        super.onPause();
    }

    /**
     * Serializable so the fragment can keep it in its saved state. Implementations choose the data
     * source, the adapter and the list styling.
     */
    public interface MsgFeedListener<V extends AbsListView> extends
            Serializable {

        DataFetcher<List<IMMsgFeed>, IMChange> createFetcher(Handler handler);

        BaseListFilterAdapter<IMMsgFeed> createAdapter(Context context, Handler handler, AbsListView absListView);

        void configAbsListView(PullToRefreshProxy<Long, V> proxy, V listView);
    }
}
