/*
 * Base tab page for an expandable, sectioned pull-to-refresh list whose only paging action is
 * refresh, since load-more is turned off. show checks whether the cache holds data under the page
 * name, sets up the pinned section header and listeners, and shows the last cache time. initData
 * then makes the adapter, fills it from the cache and decides whether to load. A subclass's
 * loadData fetches data and must finish with onDataLoaded or onLoadFailed; pendingEvent marks a
 * load in flight, blocks overlapping refreshes and decides whether results replace the list and
 * are cached.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dratera.lib.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListView;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

/**
 * 带header加载的分段列表基类。格式为：
 * 		<ul>
 *      	<li>* 顶部 头部分 *</li>
 *          <li>-- 分段标头分隔条 --</li>
 *          <li>* 列表分段内容 *</li>
 * 		</ul>
 * 分页逻辑中只包含刷新操作<br>
 * 
 * @param <G>
 * @param <C>
 */
public abstract class BaseSectionListTabPage<G extends Groupable<C>, C> extends BaseTabPage<View>
							implements View.OnCreateContextMenuListener
									, ExpandableListView.OnChildClickListener
                                    , PullToRefreshBase.OnRefreshListener {
	protected RelativeLayout container;
	protected ExpandableSectionList sectionList;
	protected BaseSectionListAdapter<G, C> adapter;
	private PullToRefreshSectionListView pullListView;
	protected static final int pageSize = 10;
	
	private View headerView = null;

    /**
     * 标识是否在进入页面时使用了缓存数据
     */
	private boolean useCache = false;
    
	/**
	 * Kind of load in flight; none also means that no load is pending, and isRefreshing relies on
	 * that.
	 */
	enum Event{
        none, //无加载
        normal //常规加载,可进行缓存
    }
	private Event pendingEvent = Event.none;
	
	public BaseSectionListTabPage(Activity activity, Handler handler, ZHTabInfo tabInfo) {
		super(activity, handler, tabInfo);
	}

	@Override
	protected View createView() {
        int listId = R.id.pullRefreshAbsListView;
		View view = inflater.inflate(getLayoutId(), null);
		pullListView = (PullToRefreshSectionListView) view
				.findViewById(listId);
		pullListView.setBackgroundColor(
				activity.getResources().getColor(R.color.app_background));
		// With load-more turned off, onPullUpToRefresh below is left empty.
		pullListView.disableLoadMore();
        //下拉刷新
		pullListView.setOnRefreshListener(this);

		sectionList = pullListView.getRefreshableView();
		sectionList.setCacheColorHint(0);
		return view;
	}


	@Override
	public void show() {
		super.show();
		
		// Decides whether cached data is shown on entry.
		useCache = StaticWrapper.cacheManager.containsKey(getPageName());

        //设置分段栏标题View
		int headerResId = getHeaderLayoutId();
		// A subclass that returns R.id.invalidResId gets no pinned section header.
		if(headerResId != R.id.invalidResId){
			View header = inflater.inflate(headerResId, sectionList, false);
			// Returning false leaves touches on the pinned header unconsumed, so normal handling
			// still receives them.
			header.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			sectionList.setPinnedHeaderView(header);
		}
		sectionList.setGroupIndicator(null);
		sectionList.setOnChildClickListener(this);
		sectionList.setOnCreateContextMenuListener(this);
		sectionList.setBackgroundResource(R.color.app_background);
		// Every collapse is undone at once, so all sections stay expanded.
		sectionList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				sectionList.expandGroup(groupPosition);
			}
		});
		
		// Shows when the cached list was last stored, before any new load starts.
		updateRefreshTime();
		
		initData();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		C child = adapter.getChild(groupPosition, childPosition);
		if(child != null)
			onChildClicked(child);
		
		return true;
	}
	
	protected void onChildClicked(C child){
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		
	}
	
	protected void showContextMenu() {
		sectionList.showContextMenu();
	}
	
	/**
	 * 获取ListView对应布局
	 * @return
	 */
	protected int getLayoutId() {
		return R.layout.pull_to_refresh_section_list;
	}
	
	/**
	 * 获取段落标题布局
	 * @return
	 */
	protected abstract int getHeaderLayoutId();
	
	/**
	 * 创建实际的分段适配器
	 * @param listView
	 * @return
	 */
	protected abstract BaseSectionListAdapter<G, C> createAdapter(AbsListView listView);
	
	/**
	 * 当向服务器加载数据时调用
	 */
	protected abstract void loadData();
	
	@Override
	protected String getPageName() {
		return this.getClass().getName();
	}
	
	/**
	 * 是否在进入的时候刷新
	 */
	protected boolean isRefreshOnEnter(){
		return true;
	}

	private void initData() {

		// A new adapter is created on each show and replaces the earlier one.
		adapter = createAdapter(sectionList);
		sectionList.setAdapter(adapter);
		
		if(useCache){
			Object o = StaticWrapper.cacheManager.getObject(getPageName());
			// Only an ArrayList cache entry is used; any other cached object is ignored.
			if(o instanceof ArrayList<?>){
				adapter.addData((ArrayList<G>) o);
			}
		}
		long cacheTime = StaticWrapper.cacheManager.getCacheTime(getPageName());
		// Local elapsed time since the cache write, which shadows the field; with
		// this.cacheInterval at 60000, a cache written 90000 ms ago triggers a load, while one
		// written 30000 ms ago does not. A negative field value always loads.
		long cacheInterval = System.currentTimeMillis() - cacheTime;
		MLog.debug("cacheinterval", getPageName() + " " + cacheInterval+" "+this.cacheInterval);
		if (this.cacheInterval < 0 || cacheInterval > this.cacheInterval) {
			if(isRefreshOnEnter()){
				// Reset to none so the isRefreshing check in onPullDownToRefresh, the registered
				// refresh listener, does not skip the load.
				pendingEvent = Event.none;
				pullListView.setRefreshing(true);
			}
			else{
				// Loads without the pull animation; marking the load normal lets its result
				// replace and cache the list.
				pendingEvent = Event.normal;
				loadData();
			}
		}
	}
	
	/**
	 * 设置列表的headerView
	 * @param header
	 */
	protected void replaceHeaderView(View header){
		if(header != null){
			if(headerView != null){
				sectionList.removeHeaderView(headerView);
			}
			// The adapter is detached before the header is added and attached again after, because
			// ListView can reject headers added while an adapter is set.
			sectionList.setAdapter((ExpandableListAdapter) null);
			sectionList.addHeaderView(header);
			sectionList.setAdapter(adapter);
			adapter.onAttached();
			headerView = header;
		}
	}
	
	/**
	 * 开始刷新时调用此方法
	 */
	public void startRefresh(){
		// Ignored before the view exists or while a load is still pending.
		if(pullListView == null || isRefreshing())
			return;
		pullListView.setRefreshing(true);
	}

    /**
     * OnRefreshListener实现，由刷新调用
     */
    @Override
    public void onPullDownToRefresh() {
        // A second pull during a pending load is skipped; setting normal before loadData lets
        // onDataLoaded apply the result.
        if (!isRefreshing()) {
            pendingEvent = Event.normal;
            loadData();
        }
    }

    /**
     * OnRefreshListener实现，由刷新调用
     */
    @Override
    public void onPullUpToRefresh() {
    }
	
	/**
	 * 加载后台数据失败后调用此方法
	 */
	protected void onLoadFailed(Failture failture) {
		// Failure ends the refresh and clears the pending load, but the current list stays as it
		// was.
		stopRefresh();
		pendingEvent = Event.none;
	}

	/**
	 * 加载后台数据成功后，可调用此方法自动更新列表数据
	 */
	protected void onDataLoaded(ArrayList<G> listData) {
		// Results are applied only while a normal load is pending; results arriving with none, for
		// example after a failure, are dropped but still end the refresh animation.
		switch (pendingEvent) {
		case normal:
			adapter.clear();
			adapter.addData(listData);
			
			//缓存名单
			if(listData != null && listData.size() > 0){
				StaticWrapper.cacheManager.putPublic(getPageName(), listData, -1, -1);
			}
			break;
		default:
			break;
		}
		
		stopRefresh();
		pendingEvent = Event.none;
	}
	
	private void stopRefresh(){
		pullListView.onRefreshComplete();
	}
	
	private boolean isRefreshing(){
		// Refresh state comes from pendingEvent, not from the pull view.
		return pendingEvent != Event.none;
	}

	private void updateRefreshTime(){
		long time = StaticWrapper.cacheManager.getCacheTime(getPageName());
		pullListView.setUpdateTime(time);
	}

	/**
	 * 当数据加载完成后，可调用此方法直接跳转到正常页面
	 */
	protected void resetPullView(){
		pullListView.reset();
	}

	@Override
	public void notifyDataChanged() {
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

}
