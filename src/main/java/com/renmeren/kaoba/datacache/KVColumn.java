/*
 * Column names of the kvtable rows that KVCacheUtil reads and writes, plus the _ID and _COUNT
 * names inherited from BaseColumns.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

public interface KVColumn extends BaseColumns {
	public static final String KEY = "key";
	public static final String BYTES = "bytes";
	public static final String CTIME = "ctime";
	public static final String LAST_MODIFIED = "last_modified";
	public static final String MAX_ID = "max_id";
}
