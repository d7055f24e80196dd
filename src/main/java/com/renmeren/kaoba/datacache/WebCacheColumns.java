/*
 * Package-private column names for a web cache record: key, file path, content length, visit and
 * creation times, max age, timestamp and content, plus _ID.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface WebCacheColumns extends BaseColumns {

	final static String KEY = "key";
	final static String FILEPATH = "filepath";
	final static String CONTENT_LENGTH = "content_length";
	final static String LAST_VISIT_TIME = "last_visit_time";
	final static String MAXAGE = "maxage";
	final static String TIMESTAMP = "timestamp";

	final static String CREATED = "created"; // cache item's created time

	final static String CONTENT = "content";
}
