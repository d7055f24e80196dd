/*
 * Supplies FragMsgFeed's hooks for a plain ListView. The type value picks which DAO query the
 * created fetcher runs, adapter creation is handed to an AdapterCreator, and dividers and
 * background come from application resources. Every fetcher is built with a null listener, and
 * FragMsgFeed attaches its own. The group type uses MsgFeedFetcherList, which collapses all
 * private chats into one synthetic entry inside the group list.
 */
package com.renmeren.kaoba.im.msg;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.msg.FragMsgFeed.MsgFeedListener;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFeedListViewListener implements MsgFeedListener<ListView> {

    private static final long serialVersionUID = 1L;

    /**
     * Values for type; FETCHER_ALL and any unknown value fall to the default branch, which loads
     * normal visible feeds.
     */
    public static final int FETCHER_ALL = 0;
    public static final int FETCHER_USER = 1;
    public static final int FETCHER_SYS = 2;
    public static final int FETCHER_GROUP = 3;

    private final int type;

    AdapterCreator mAdapterCreator;

    public MsgFeedListViewListener(int type,
                                   AdapterCreator creator) {
        this.type = type;
        this.mAdapterCreator = creator;
    }

    @Override
    public BaseListFilterAdapter<IMMsgFeed> createAdapter(Context context, Handler handler, AbsListView absListView) {
        // Adapter construction is delegated entirely to the creator passed in at construction.
        return mAdapterCreator.getAdapter(context, handler, absListView);
    }

    @Override
    public void configAbsListView(PullToRefreshProxy<Long, ListView> proxy,
                                  ListView listView) {
        // Resources are read through StaticWrapper.appContext, not a fragment context.
        listView.setDivider(StaticWrapper.appContext.getResources().getDrawable(
                R.drawable.line_list_normal));
        listView.setDividerHeight(StaticWrapper.appContext.getResources()
                .getDimensionPixelOffset(R.dimen.line_height_normal));
        proxy.setListBackgroundColor(StaticWrapper.appContext.getResources().getColor(
                R.color.cor_list_normal));
    }

    @Override
    public DataFetcher<List<IMMsgFeed>, IMChange> createFetcher(Handler handler) {
        DataFetcher<List<IMMsgFeed>, IMChange> fetcher;
        switch (type) {
            case FETCHER_USER:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler,
                        null) {

                    @Override
                    public List<IMMsgFeed> fetchData(Uri uri, IMChange imChange) {
                        return loadFeeds(uri, imChange);
                    }

                    public List<IMMsgFeed> loadFeeds(Uri uri, IMChange imChange) {
                        return DatabaseHelper.getHelper().getMsgFeedDao()
                                .getUserFeeds();
                    }
                };
                break;
            case FETCHER_SYS:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler,
                        null) {

                    @Override
                    public List<IMMsgFeed> fetchData(Uri uri, IMChange imChange) {
                        return loadFeeds(uri, imChange);
                    }

                    public List<IMMsgFeed> loadFeeds(Uri uri, IMChange imChange) {
                        return DatabaseHelper.getHelper().getMsgFeedDao()
                                .getSystemVisibleFeedsSortByTime();
                    }
                };
                break;
            case FETCHER_GROUP:
                // Only the group type returns a named, Serializable fetcher class; the other
                // branches use anonymous subclasses.
                fetcher = new MsgFeedFetcherList(handler, null);
                break;
            default:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler,
                        null) {

                    @Override
                    public List<IMMsgFeed> fetchData(Uri uri, IMChange imChange) {
                        return loadFeeds(uri, imChange);
                    }

                    public List<IMMsgFeed> loadFeeds(Uri uri, IMChange imChange) {
                        return DatabaseHelper.getHelper().getMsgFeedDao()
                                .getNormalVisibleFeedsSortByTime();
                    }
                };
                break;
        }
        return fetcher;
    }

    /**
     * Returns the group feeds with one extra entry, friendId -1, standing for all private chats,
     * which FragMsgFeed opens as a separate list.
     */
    static class MsgFeedFetcherList extends
            DataFetcher<List<IMMsgFeed>, IMChange> implements Serializable {

        private static final long serialVersionUID = 1L;

        public MsgFeedFetcherList(Handler handler,
                                  FetcherListener<List<IMMsgFeed>, IMChange> listener) {
            super(handler, listener);
        }

        @Override
        public List<IMMsgFeed> fetchData(Uri uri, IMChange imChange) {
            List<IMMsgFeed> groupFeeds = DatabaseHelper.getHelper()
                    .getMsgFeedDao().getGroupFeeds();
            List<IMMsgFeed> userFeeds = DatabaseHelper.getHelper()
                    .getMsgFeedDao().getUserFeedsSortByTime();
            // If the user query returns null, the group list is returned unchanged and may itself
            // be null. If it is empty, no private entry is added.
            if (userFeeds != null) {
                int count = DatabaseHelper.getHelper().getMsgFeedDao()
                        .getUserFeedUnReadCount();
                IMMsgFeed msgFeed;
                if (groupFeeds == null)
                    groupFeeds = new ArrayList<>();
                if (userFeeds.size() > 0) {
                    // 把所有私聊合并成一条会话，按置顶和时间插入群会话列表
                    msgFeed = userFeeds.get(0);
                    IMMsgFeed privateFeed = new IMMsgFeed();
                    privateFeed.fromGroup = false;
                    privateFeed.friendId = -1L;
                    privateFeed.unReadMsgCount = count;
                    privateFeed.timestamp = msgFeed.timestamp;
                    privateFeed.msgId = msgFeed.msgId;
                    // The insert index skips every pinned group, then every unpinned group
                    // strictly newer than the private entry. For example, with groups [pinned t5,
                    // t30, t10] and private t20, i becomes 2, giving [pinned, t30, private, t10].
                    // On a tie the private entry goes first. The result is ordered only if groups
                    // arrive pinned-first and newest-first.
                    int i = 0;
                    for (IMMsgFeed cur : groupFeeds) {
                        if (cur.topTime > 0) {
                            i++;
                            continue;
                        } else {
                            if (cur.timestamp > privateFeed.timestamp) {
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    groupFeeds.add(i, privateFeed);
                }

            }
            return groupFeeds;
        }
    }

}
