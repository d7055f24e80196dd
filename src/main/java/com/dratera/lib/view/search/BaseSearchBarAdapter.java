/*
 * Backs the search box's drop-down with two lists, history and search results, plus a flag naming
 * which one the row methods read. The filter it returns computes items through the listener and
 * calls updateItems. That method replaces the list for one mode, sets the flag and notifies the
 * view. getCount and getItem follow the flag, while getDisplayText picks the listener's text
 * method by whether the item is in the history list. Subclasses supply only getView.
 */
package com.dratera.lib.view.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框自动提示的适配类
 * <p>
 * 历史搜索记录显示在下拉框内；如果有历史搜索记录则在最下面会出现一条“清除历史记录”的选项，用户点击后清除搜索记录。
 * 如果有搜索结果，则将结果显示在下拉框内。
 */
public abstract class BaseSearchBarAdapter extends BaseAdapter implements Filterable {

    // 历史搜索记录
    private final List<Object> historyItems;
    // 搜索结果
    private List<Object> searchResults;
    // 是否在显示历史搜索记录，否则显示搜索结果
    private boolean showingHistory = true;
    // 搜索记录和搜索结果过滤器
    private BaseSearchBarAdapter$ArrayFilter filter;
    // 回调接口
    final ZHSearchListener listener;
    // 搜索内容的key值
    final String historyKey;

    /**
     * Matched with equals, so any item equal to this text counts as the clear-history entry.
     */
    static final String CLEAR_HISTORY_TEXT = new String("清除历史纪录");

    public BaseSearchBarAdapter(ZHSearchListener listener) {
        super();
        this.listener = listener;
        historyKey = listener.getHistoryKey();
        this.historyItems = new ArrayList<Object>();
        this.searchResults = new ArrayList<Object>();
    }

    /**
     * 是否显示搜索历史记录
     *
     * @return true 显示历史记录
     */
    public boolean isShowingHistory() {
        return this.showingHistory;
    }

    /**
     * 判断是否是“清除历史纪录”的列表项
     *
     * @param position 相应的索引位置
     * @return true 是“清除历史纪录”项
     */
    public boolean isHistoryItem(int position) {
        Object object = getItem(position);
        // True only for the clear-history entry that the filter appends after the history items.
        return object == null ? false : object.equals(CLEAR_HISTORY_TEXT);
    }

    /**
     * 更新历史搜索记录和查询结果
     *
     * @param showingHistory 显示历史搜索记录还是显示查询结果
     * @param items          对应的历史搜索记录或者是查询结果
     */
    final void updateItems(boolean showingHistory, List<Object> items) {
        // The flag changes even when items is empty, and only the chosen mode's list is replaced;
        // the other list keeps its old contents.
        this.showingHistory = showingHistory;

        if (showingHistory) {
            historyItems.clear();
            if (items != null && items.size() > 0) {
                historyItems.addAll(items);
            }
        } else {
            searchResults.clear();
            if (items != null && items.size() > 0) {
                searchResults.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once and reused.
            filter = new BaseSearchBarAdapter$ArrayFilter(this);
        }
        return filter;
    }

    protected CharSequence getDisplayText(Object item) {
        // The clear entry also sits in historyItems, so its text comes from getHistoryDisplayText.
        if (historyItems.contains(item)) {
            return listener.getHistoryDisplayText(item);
        } else {
            return listener.getResultDisplayText(item);
        }
    }

    @Override
    public int getCount() {
        if (!showingHistory) {
            return searchResults == null ? 0 : searchResults.size();
        } else {
            return historyItems == null ? 0 : historyItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (!showingHistory) {
            // Position must be below getCount for the current mode, or the list throws.
            return searchResults.get(position);
        } else {
            return historyItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Empties both lists but leaves the mode flag as it was.
     */
    public void clearData() {
        if (historyItems != null) {
            historyItems.clear();
            notifyDataSetChanged();
        }
        if (searchResults != null) {
            searchResults.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * 追加搜索结果
     *
     * @param results 结果集合
     */
    public void addResults(List<?> results) {
        if (results != null) {
            if (searchResults == null) {
                searchResults = new ArrayList<Object>();
            }
            // Appends without changing the mode, so the new rows appear only while results are
            // being shown.
            searchResults.addAll(results);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加新的查询结果
     *
     * @param items 查询的结果
     */
    public void addResultItems(List<?> items) {
        if (items != null) {
            if (searchResults == null) {
                searchResults = new ArrayList<Object>();
            }
            // Same effect as addResults, adding one item at a time.
            for (Object object : items) {
                searchResults.add(object);
            }
            notifyDataSetChanged();
        }
    }
}
