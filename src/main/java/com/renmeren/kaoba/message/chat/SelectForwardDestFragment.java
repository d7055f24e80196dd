/*
 * Lets the user choose where to forward a message: one of the existing message feeds read from the
 * database, or a contact picked in MsgSelectContactsFragActivity. Both paths end in
 * returnSelection, which puts the destination id and group flag into the activity result and
 * finishes the activity. When autoFinish is false, a confirmation dialog comes first.
 * msgFeedFetcher loads the feeds, is registered only while the fragment is attached, and reports
 * refetches to fetcherListener, which replaces the adapter's contents. The search bar in the
 * header narrows the list by setting the adapter's filter text, and touching the list hides the
 * keyboard.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.PullConfigFactory;
import com.renmeren.kaoba.dto.IMFragPullAbsList;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataFetcher.FetcherListener;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.List;

/**
 * 消息Feed列表
 */
public class SelectForwardDestFragment extends IMFragPullAbsList {

    /**
     * Request code passed when starting the contact picker and matched in onActivityResult.
     */
    private static final int requestCodeSelectContact = 201;

    private ZHSearchBar searchBar;

    /**
     * Assigned in createAdapter and dereferenced by onActivityCreated, fetcherListener and the
     * search callbacks, so none of those may run before createAdapter has.
     */
    SelectForwardAdapter adapter = null;

    /**
     * Registers msgFeedFetcher under both keys on attach; onDetach unregisters it, so the
     * registration lasts only while the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setPullConfig((PullConfigable) PullConfigFactory.getImConfig());
        msgFeedFetcher.register("msgfeeds");
        msgFeedFetcher.register("msgfeed/#");
    }

    /**
     * Saves autoFinish under the same key the intent uses, so onCreate restores it after
     * recreation instead of rereading the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("auto_finish", autoFinish);
    }

    // when false, a confirm dialog is shown before the selection is returned
    private boolean autoFinish = true;

    /**
     * A saved state takes priority over the launching intent. The intent extra defaults to true
     * when absent, matching the field's initial value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            autoFinish = savedInstanceState.getBoolean("auto_finish");
        } else {
            autoFinish = getActivity().getIntent().getBooleanExtra("auto_finish", true);
        }
    }

    /**
     * Hooks the keyboard-hiding touch listener onto the pull view once the base view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initTouchListener(v);
        return v;
    }

    @Override
    public void onDetach() {
        msgFeedFetcher.unRegister();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills the list with one direct fetch before any change notification arrives, then styles the
     * divider and the background.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter.addData(msgFeedFetcher.fetchData(null, null));
        ((ListView) internalView).setDivider(getActivity().getResources().getDrawable(R.drawable.pref_divide_thin_line));
        ((ListView) internalView).setDividerHeight(getActivity().getResources().getDimensionPixelOffset(R.dimen.ITEM_PADDING_THIN));
        pullView.setListBackgroundColor(getResources().getColor(R.color.PL));
    }

    /**
     * The caller reads selected_dest_id and selected_dest_is_group from the result. finish closes
     * this screen right after the result is set.
     */
    private void returnSelection(long friendId, boolean isGroup) {
        Intent intent = new Intent();
        intent.putExtra("selected_dest_is_group", isGroup);
        intent.putExtra("selected_dest_id", friendId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the contact picker is handled here; cancelled results and other
        // request codes go to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCodeSelectContact: {
                    final boolean isGroup = data.getBooleanExtra("selected_is_group", false);
                    // The picker reports selected_id and selected_is_group. A missing id becomes
                    // -1 and is passed on unchanged.
                    final long friendId = data.getLongExtra("selected_id", -1);

                    if (autoFinish) {
                        returnSelection(friendId, isGroup);
                    } else {
                        // Same dialog pattern as onFeedClick: the left button only dismisses, and
                        // the right button dismisses and then returns the selection.
                        confirmDialog = new CommonAlertDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_left_btn:
                                        confirmDialog.dismiss();
                                        break;
                                    case R.id.dialog_right_btn:
                                        confirmDialog.dismiss();
                                        returnSelection(friendId, isGroup);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        confirmDialog.show();
                        confirmDialog.setTitleText("确定发送给：");
                        // Only the id comes back from the picker, so the name is read from the
                        // database. The message stays unset when the group or user is not found. A
                        // group shows as its name plus member count, for example "Math Club (12)".
                        if (isGroup) {
                            IMGroup group = DatabaseHelper.getHelper().getGroupDao().getGroupById(friendId);
                            if (group != null) {
                                confirmDialog.setMessage(group.groupName + " (" + group.getMemberCount() + ")");
                            }
                        } else {
                            IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(friendId);
                            if (user != null) {
                                confirmDialog.setMessage(user.nickname);
                            }
                        }
                    }
                    break;
                }

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Declared before msgFeedFetcher because field initializers run in textual order. Placed below
     * it, this listener would still be null when passed to the DataFetcher constructor.
     */
    private final FetcherListener<List<IMMsgFeed>, IMChange> fetcherListener = new FetcherListener<List<IMMsgFeed>, IMChange>() {

        @Override
        public void onFetched(Uri uri, List<IMMsgFeed> data, IMChange extra) {
            // Replaces rather than appends, since each fetch returns the whole feed list.
            adapter.clear();
            adapter.addData(data);
        }
    };

    /**
     * Ignores uri and extra. Every fetch, whatever change triggered it, returns all
     * forward-destination feeds from the message feed DAO.
     */
    private final DataFetcher<List<IMMsgFeed>, IMChange> msgFeedFetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(
            handler, fetcherListener) {

        @Override
        public List<IMMsgFeed> fetchData(Uri uri, IMChange extra) {
            return queryForwardFeeds(uri, extra);
        }

        public List<IMMsgFeed> queryForwardFeeds(Uri uri, IMChange extra) {
            List<IMMsgFeed> dataList = DatabaseHelper.getHelper().getMsgFeedDao().getAllForwardDestFeeds();
            return dataList;
        }
    };

    /**
     * Stacks the search bar above the select-contact header in one vertical LinearLayout, which
     * becomes the list header.
     */
    @Override
    protected View createHeaderView() {
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.select_dest_header, null);
        View selectHead = head.findViewById(R.id.header_root);
        selectHead.setClickable(true);
        // Tapping the header opens the contact picker with select_from set to 1, started from the
        // activity with requestCodeSelectContact.
        selectHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MsgSelectContactsFragActivity.class);
                intent.putExtra("select_from", 1);
                getActivity().startActivityForResult(intent, requestCodeSelectContact);
            }
        });

        LinearLayout lv = new LinearLayout(getActivity());
        lv.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        searchBar = new ZHSearchBar(getActivity());
        searchBar.setBGResource(R.drawable.bg_search_shadow);
        // Only search and getHistory act; the remaining callbacks do nothing or return null.
        searchBar.setSearchBarListener(new ZHSearchListener() {

            @Override
            public void saveHistory(String filterType, String filter) {
            }

            @Override
            public void onSearch(String filterType, String filterText) {
            }

            @Override
            public void onHistoryItemClick(Object item) {
            }

            @Override
            public void onResultItemClick(Object item) {
            }

            @Override
            public CharSequence getResultDisplayText(Object item) {
                return null;
            }

            @Override
            public CharSequence getHistoryDisplayText(Object item) {
                return null;
            }

            @Override
            public String getHistoryKey() {
                return null;
            }

            @Override
            public void clearHistory(String filterType) {
            }

            // Applies the text as the adapter's filter through the handler and returns null, so
            // matches show up in the feed list itself rather than as returned results.
            @Override
            public List<?> search(String filterType, final String filterText) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        adapter.setFilterText(filterText);
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            // Resets the filter to empty, which makes matchesFilter keep every feed.
            @Override
            public List<?> getHistory(String filterType) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        adapter.setFilterText("");
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }
        });
        lv.addView(searchBar, lp);

        lv.addView(head);

        return lv;
    }

    /**
     * Items come from this fragment's adapter, so the cast to IMMsgFeed holds.
     */
    @Override
    protected void onItemClick(Object item) {
        IMMsgFeed feed = (IMMsgFeed) item;
        onFeedClick(feed);
    }

    void selectFeed(IMMsgFeed feed) {
        long id = feed.friendId;
        boolean isGroup = feed.fromGroup;
        returnSelection(id, isGroup);
    }

    /**
     * Only the latest dialog is kept. Both click listeners dismiss whatever this field holds at
     * click time.
     */
    CommonAlertDialog confirmDialog = null;

    /**
     * With autoFinish, the feed is returned at once. Otherwise the dialog names the destination
     * from the feed's own group or user, and the selection is returned only on the right button.
     */
    protected void onFeedClick(final IMMsgFeed feed) {
        if (autoFinish) {
            selectFeed(feed);
        } else {
            confirmDialog = new CommonAlertDialog(getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_left_btn:
                            confirmDialog.dismiss();
                            break;
                        case R.id.dialog_right_btn:
                            confirmDialog.dismiss();
                            selectFeed(feed);
                            break;
                        default:
                            break;
                    }
                }
            });
            confirmDialog.show();
            confirmDialog.setTitleText("确定发送给：");
            if (feed.fromGroup) {
                IMGroup group = feed.getGroup();
                if (group != null) {
                    confirmDialog.setMessage(group.groupName + " (" + group.getMemberCount() + ")");
                }
            } else {
                IMUser user = feed.getUser();
                if (user != null) {
                    confirmDialog.setMessage(user.nickname);
                }
            }
        }
    }

    /**
     * Ends the refresh at once, since the list is kept current by msgFeedFetcher and pulling has
     * nothing to load.
     */
    @Override
    protected void onPullRefresh() {
        pullView.onRefreshComplete();
    }

    /**
     * Keeps the adapter in the field with its SelectForwardAdapter type, so other methods can set
     * its filter and data.
     */
    @Override
    protected BaseListAdapter<IMMsgFeed> createAdapter(AbsListView list) {
        adapter = new SelectForwardAdapter(this, handler, list);
        return adapter;
    }

    /**
     * Any touch on the list hides the search keyboard. Returning false lets the touch carry on to
     * scrolling and item clicks.
     */
    private void initTouchListener(View root) {
        pullView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearSearch();
                return false;
            }
        });
    }

    /**
     * Only hides the keyboard; the filter text stays applied.
     */
    final void clearSearch() {
        searchBar.hideKeyboard();
    }
}
