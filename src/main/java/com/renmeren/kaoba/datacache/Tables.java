/*
 * Names of the SQLite tables used by the cache layer; the constants are protected in a final
 * class, so only code in this package can read them.
 */
package com.renmeren.kaoba.datacache;

public final class Tables {
	
	/**
	 * KV存储
	 */
	protected static final String KV_TABLE = "kvtable";
	/**
	 * 历史搜索
	 */
	protected static final String SEARCH_HISTORY_TABLE = "search_history_table";
	/**
	 * 草稿箱
	 */
	protected static final String DRAFT_BOX_TABLE = "draft_box";
	
	protected static final String CHANNEL_TABLE = "channel";
	/**
	 * @某人历史记录
	 */
	protected static final String ATUSER_HISTORY_TABLE = "atuser_history_table";
	
	/*
	 * web cache table
	 */
	protected static final String WEB_CACHE_TABLE = "web_cache";
	
	/*
	 * crash cache table
	 */
	protected static final String CRASH_CACHE_TABLE = "crash_cache";
	
}
