/*
 * Column name for the report text stored in the crash_cache table.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface CrashColumns extends BaseColumns
{
	final String content = "content";
}
