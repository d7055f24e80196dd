/*
 * Filters the search drop-down in two modes, picked by the typed text. A null or empty prefix
 * loads the listener's history for the adapter's key, and any other text asks the listener to
 * search. performFiltering runs on the Filter's worker thread and publishResults on the UI thread,
 * which hands the list and its mode to the adapter.
 */
package com.dratera.lib.view.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索记录和搜索结果的过滤器.
 */
class BaseSearchBarAdapter$ArrayFilter extends Filter {

    final BaseSearchBarAdapter adapter;

    public BaseSearchBarAdapter$ArrayFilter(BaseSearchBarAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object object) {
        // Picking the clear-history row puts empty text in the box instead of its label.
        if (object.equals(BaseSearchBarAdapter.CLEAR_HISTORY_TEXT)) {
            return "";
        } else {
            return adapter.getDisplayText(object);
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        if (prefix == null || prefix.length() < 1) {
            List<Object> historyList = new ArrayList<Object>();
            FilterResults historyResults = new FilterResults();
            List<?> array = adapter.listener.getHistory(adapter.historyKey);
            if (array != null && array.size() > 0) {
                historyList.addAll(array);
                // Appended last and only when history is non-empty, so history [a, b] gives [a, b,
                // clear] with count 3, and no history gives an empty list.
                historyList.add(BaseSearchBarAdapter.CLEAR_HISTORY_TEXT);
            }
            historyResults.values = historyList;
            historyResults.count = historyList != null ? historyList.size() : 0;
            return historyResults;
        } else {
            List<Object> searchList = new ArrayList<Object>();
            FilterResults searchResultsHolder = new FilterResults();
            searchResultsHolder.count = 0;

            List<?> results = adapter.listener.search(adapter.historyKey, prefix.toString());
            if (results != null && results.size() > 0) {
                searchList.addAll(results);
            }
            searchResultsHolder.values = searchList;
            searchResultsHolder.count = searchList != null ? searchList.size() : 0;

            return searchResultsHolder;
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The mode is found from the constraint, as in performFiltering.
        if (constraint == null || constraint.length() < 1) {
            // The cast holds because both branches of performFiltering store an ArrayList<Object>.
            adapter.updateItems(true, (List<Object>) results.values);
        } else {
            adapter.updateItems(false, (List<Object>) results.values);
        }
    }

}
