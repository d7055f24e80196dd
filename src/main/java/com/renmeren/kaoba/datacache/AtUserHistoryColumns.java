/*
 * Column names for rows of the atuser_history_table, holding a uid and a username.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface AtUserHistoryColumns extends BaseColumns
{
	final String username = "username";
	final String uid = "uid";
}
