/*
 * Shows the current group's feed in a pull-to-refresh list, merging server pages with posts stored
 * locally. loadNormal requests the first page with an empty anchor and loadMore requests later
 * pages with the anchor it is given; both go through loadFeeds. On the first page, loadFeeds'
 * callback puts the stored posts on top, and if that first request fails it shows the stored posts
 * alone. Meanwhile feedObserver, registered in onCreate for four PostFeedMgr events, edits the
 * adapter's list in place as a local post is added, finishes, fails or is deleted, matching items
 * by the post token taken from the event URI.
 */
package com.renmeren.kaoba.activity.feed;

import com.renmeren.kaoba.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.PostFeedMgr;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.dto.group.PostFeedInfo;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.Failure;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.List;

public class FeedFrag extends FragPullAbsList {
	
	/**
	 * Runs on the fragment's handler. The URI's last path segment must be a numeric post token, or
	 * parseLong throws. Each branch changes the adapter's data directly and then calls
	 * notifyDataSetChanged so the list redraws.
	 */
	private final DataObserver feedObserver = new DataObserver(handler){
		@Override
		public void onChange(Uri uri, Object obj) {
			long postToken = Long.parseLong(uri.getLastPathSegment());
			com.renmeren.kaoba.dto.group.PostFeedInfo checkData = PostFeedMgr.getInstance().findFeed(postToken);
			// A newly added local post goes to the top only if the manager can still find it by
			// its token; otherwise the list is left as it is.
			if(PostFeedMgr.getInstance().matchStatus(uri, BaseLoadMgr.EVENT_ADD)){
				if(checkData != null){
					GroupFeed feed = checkData.generateInfo();
					pullProxy.getAdapter().insertFirst(feed);
					pullProxy.getAdapter().notifyDataSetChanged();
				}
			}else if(PostFeedMgr.getInstance().matchStatus(uri, BaseLoadMgr.EVENT_FINISH)){
				// The finished post replaces the first entry that either still carries the local
				// token or already has the server id. For example, with three items and a match at
				// index 1, the loop stops at 1 and updateItem(1, feed) runs. With no match, index
				// ends equal to the size and nothing is replaced.
				if(obj instanceof GroupFeed){
					GroupFeed feed = (GroupFeed) obj;
					int index = 0;
					for (GroupFeed item : (List<GroupFeed>) pullProxy.getAdapter().getData()) {
						if (item.postToken == postToken
								|| item.id == feed.id) {
							break;
						}
						index++;
					}
					if (index < pullProxy.getAdapter().getData().size()) {
						pullProxy.getAdapter().updateItem(index, feed);
					}
					pullProxy.getAdapter().notifyDataSetChanged();
				}
			}else if(PostFeedMgr.getInstance().matchStatus(uri, BaseLoadMgr.EVENT_FAIL)){
				// Only the first item with this token is marked, and the list is redrawn even when
				// none matched.
				List<GroupFeed> feeds = pullProxy.getAdapter().getData();
				if(feeds != null){
					for(GroupFeed feed : feeds){
						if(feed.postToken == postToken){
							// mark as failed so delete / resend show up
							feed.postStatus = 20;
							break;
						}
					}
					pullProxy.getAdapter().notifyDataSetChanged();
				}
			}else if(PostFeedMgr.getInstance().matchStatus(uri, BaseLoadMgr.EVENT_DELETE)){
				List<GroupFeed> feeds = pullProxy.getAdapter().getData();
				if(feeds != null){
					// At most one item is removed, the first whose token matches, and the redraw
					// only happens when something was actually removed.
					GroupFeed removeitem = null;
					for(GroupFeed feed : feeds){
						if(feed.postToken == postToken){
							removeitem = feed;
							break;
						}
					}
					if(removeitem != null){
						feeds.remove(removeitem);
						pullProxy.getAdapter().notifyDataSetChanged();
					}
				}
			}
		}
	};
	
	@Override
	public void loadMore(Object arg) {
		String anchor = (String) arg;
		loadFeeds(anchor);
	}

	@Override
	protected void onItemClick(Object item) {
		onFeedItemClick((GroupFeed)item);
	}

	@Override
	protected BaseListAdapter<GroupFeed> createAdapter(AbsListView paramView) {
		return new FeedAdapter(getActivity(), handler, paramView);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One observer serves all four events, which is why onChange has to tell them apart with
		// matchStatus.
		if(getActivity() != null && feedObserver != null && PostFeedMgr.getInstance() != null){
			PostFeedMgr.getInstance().registerObserver(feedObserver, BaseLoadMgr.EVENT_ADD);
			PostFeedMgr.getInstance().registerObserver(feedObserver, BaseLoadMgr.EVENT_FINISH);
			PostFeedMgr.getInstance().registerObserver(feedObserver, BaseLoadMgr.EVENT_FAIL);
			PostFeedMgr.getInstance().registerObserver(feedObserver, BaseLoadMgr.EVENT_DELETE);
		}
	}
	
	@Override
	public void onDestroy() {
		DataResolver.getInstance().unregisterObserver(feedObserver);
		super.onDestroy();
	}

	@Override
	public void loadNormal() {
		pullProxy.setBackgroundRes(R.color.bg_app_common);
		((ListView)internalView).setDividerHeight(0);
		((ListView)internalView).setDivider(new ColorDrawable(Color.TRANSPARENT));
		// An empty anchor marks the first page, which both callbacks in loadFeeds handle
		// specially.
		loadFeeds("");
	}
	
	protected void onFeedItemClick(GroupFeed item){
		super.onItemClick(item);
	}
	
	public void loadFeeds(String anchor){
		super.loadMore(anchor);
		// The request uses the library id currently stored in preferences, and the same id selects
		// the local posts in both callbacks.
		KBEngineFactory.getGroupEngine().getFeeds(this, PreferenceUtil.getInstance().getCurLibId(), anchor,
				new TaskCallback<KBPageData<String, GroupFeed>, Failure, Object>(){

			@Override
			public void onSuccess(KBPageData<String, GroupFeed> data) {
				// on the first page, locally stored posts go on top
				if(StringUtil.isNullOrEmpty(anchor)){
					List<PostFeedInfo> items = ExamDbHelper.getInstance().getPostFeedDao().listByGroup(PreferenceUtil.getInstance().getCurLibId());
					if(items != null && items.size() > 0){
						for(PostFeedInfo item : items){
							// Each stored post is inserted at index 0, so the stored posts end up
							// on top in the reverse of the order listByGroup returns. For example,
							// stored A, B over server items S give B, A, S.
							data.data.add(0, item.generateInfo());
						}
					}
					onLoadSucessfully(data);
				}else {
					onLoadSucessfully(data);
				}
			}

			@Override
			public void onFailure(Failure failure) {
				// on the first page, fall back to the locally stored posts
				if(StringUtil.isNullOrEmpty(anchor)){
					KBPageData<String, GroupFeed> data = new KBPageData<String, GroupFeed>();
					List<PostFeedInfo> items = ExamDbHelper.getInstance().getPostFeedDao().listByGroup(PreferenceUtil.getInstance().getCurLibId());
					data.page_is_last = true;
					if(items != null && items.size() > 0){
						for(PostFeedInfo item : items){
							data.data.add(0, item.generateInfo());
						}
					}
					// A failed first page is still reported as a successful load, possibly an
					// empty one, even when no posts are stored; only later pages reach
					// onLoadFailed.
					onLoadSucessfully(data);
				}else {
					onLoadFailed(failure);
				}
			}
		});
	}
	

}
