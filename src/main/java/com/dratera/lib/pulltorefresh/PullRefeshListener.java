package com.dratera.lib.pulltorefresh;

/**
 * 下拉刷新的列表的监听器。
 * 
 * 
 * @param <K>
 *            加载后获得的数据的类型
 */
public interface PullRefeshListener<K> {

	public void onRefresh();

	/**
	 * 上拉时加载下一页
	 * 
	 * @param key
	 *            上一页给出的分页参数，第一页之前为空值
	 */
	public void loadMore(K key);

	/**
	 * Whether the list refreshes when it is first shown.
	 */
	public boolean shouldRefreshingHeaderOnStart();

	/**
	 * 当获取数据成功后
	 * 
	 * @param data
	 *            获取的数据
	 */
	public void onLoadSuccess(K data);

	/**
	 * 当从缓存获得数据后
	 * */
	public void onCacheLoaded(K data, long id);

	/**
	 * Tells the list whether another page can still be requested.
	 */
	public boolean hasMoreData();

}
