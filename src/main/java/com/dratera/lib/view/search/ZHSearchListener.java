package com.dratera.lib.view.search;

import java.util.List;

/**
 * getHistory and search are called from Filter.performFiltering, which runs on a worker thread.
 * They may block but must not touch views.
 */
public interface ZHSearchListener {

    /**
     * get the key to save and read the search history.
     */
    String getHistoryKey();

    /**
     * get display text of the object in search history
     */
    public CharSequence getHistoryDisplayText(Object item);

    /**
     * get display text of the object in search results
     */
    public CharSequence getResultDisplayText(Object item);

    /**
     * get search history list
     */
    List<?> getHistory(String historyKey);

    /**
     * search with the keyword
     */
    List<?> search(String historyKey, String keyword);

    /**
     * the event when a search is started
     */
    void onSearch(String historyKey, String keyword);

    /**
     * clear the search history
     */
    void clearHistory(String historyKey);

    /**
     * the event when the item in history list is clicked
     */
    void onHistoryItemClick(Object item);

    /**
     * the event when the item in result list is clicked
     */
    void onResultItemClick(Object item);

    /**
     * Receives trimmed text. The Enter key path may pass an empty string.
     */
    void saveHistory(String historyKey, String item);
}
