/*
 * Package-private column names uid, type and bytes, plus BaseColumns' _ID.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface SHColumn extends BaseColumns {

	final static String UID = "uid";
	final static String TYPE = "type";
	final static String BYTES = "bytes";
}
