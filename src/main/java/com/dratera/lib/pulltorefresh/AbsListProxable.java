/*
 * Declares what a paged list proxy exposes. Callers can hand it a page of data, refresh data or a
 * plain item list, report a failure, and signal that a refresh or a load-more has finished. They
 * can also query whether more data exists and reset it.
 */
package com.dratera.lib.pulltorefresh;

import android.widget.AdapterView;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.list.KBPageRefreshData;

import java.util.List;

/**
 * 
 * 列表的代理接口。
 * 
 * @param <K>
 *            分页参数类型，可能是时间，也可能是结果总数
 * @param <D>
 *            数据的类型
 */
public interface AbsListProxable<K, D> {

	void setOnItemClickListener(AdapterView.OnItemClickListener listener);

	void showFailure(Failture failture);

	void setPageData(KBPageData<K, D> data);

	void setPageRefreshData(KBPageRefreshData<K, D> data);

	void setItems(List<D> data);

	void refresh();

	BaseListAdapter<D> getAdapter();

	void onRefreshComplete();

	void onLoadComplete();

	boolean hasMore();

	void reset();

}
