/*
 * Stores Java-serialized objects in the SQLite table kvtable under string keys, with a creation
 * time and optional last_modified and max_id values per row, and keeps crash text in a separate
 * crash_cache table. Every public method is static and reaches the one lazily built instance
 * through getInstance, so all callers share a single DatabaseHelper. Writes serialize through
 * SerializeUtil and reads deserialize back, and each key lookup is built by quoting the key after
 * escapeSql doubles its single quotes. Row metadata comes back through queryLong and queryString,
 * which fall back to -1 or null.
 */
package com.renmeren.kaoba.datacache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.renmeren.kaoba.app.KBApplication;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class KVCacheUtil {

	private static final String TAG = "kvcache";
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile KVCacheUtil instance = null;
	/**
	 * The one helper behind every table access made by the static methods; it lives as long as the
	 * singleton.
	 */
	private DatabaseHelper dbHelper;

	private KVCacheUtil(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}
	
	public static boolean isNotEmpty(String key) {
		return !StringUtil.isNullOrEmpty(key);
	}

	/**
	 * The first call builds the instance from KBApplication.appContext, so that context must be
	 * set before any cache method runs; the second null check inside the lock stops two racing
	 * threads from building two helpers.
	 */
	public static KVCacheUtil getInstance() {
		if (instance == null) {
			synchronized (KVCacheUtil.class) {
				if (instance == null)
					instance = new KVCacheUtil(KBApplication.appContext);
			}
		}
		return instance;
	}

	/**
	 * clear kv table
	 */
	public static void clearTable() {
		// A null where clause deletes every row of kvtable; crash_cache is not touched.
		getInstance().dbHelper.delete(Tables.KV_TABLE, null);
	}
	
	/**
	 * expire all
	 */
	public static void expireAll() {
		// Sets ctime to -1 on every row, which is also what getCtime returns for a missing key, so
		// after this an expired row and an absent one read the same through getCtime.
		ContentValues lkvValues = new ContentValues(1);
		lkvValues.put(KVColumn.CTIME, -1);
		getInstance().dbHelper.update(Tables.KV_TABLE, lkvValues, null);
	}

	/**
	 * save object to cache
	 * 
	 * @param key
	 * @param obj
	 */
	public static void saveObject(String key, Serializable obj) {

		// A null key is ignored, and a null object deletes the key instead of storing anything.
		if (key != null) {
			if (obj == null) {
				deleteKey(key);
			} else {
				try {
					byte[] data = SerializeUtil.serialize(obj);
					String selection = String.format("%s='%s'", KVColumn.KEY,
							escapeSql(key));
					ContentValues lkvValues = new ContentValues(2);
					lkvValues.put(KVColumn.BYTES, data);

					// Rewrites bytes on an existing row, leaving ctime and metadata unchanged. With no
					// row for the key the count is 0, so a new row is inserted.
					int count = getInstance().dbHelper.update(
							Tables.KV_TABLE, lkvValues, selection);
					MLog.info("kvcache", "update: " + count);
					// The inserted row gets key, bytes and ctime but no last_modified or max_id,
					// which only saveWithMeta writes.
					if (count == 0) {
						lkvValues.put(KVColumn.KEY, key);
						lkvValues.put(KVColumn.CTIME, System.currentTimeMillis());
						getInstance().dbHelper.insert(Tables.KV_TABLE, lkvValues);
					}

				} catch (Exception e) {
					// Serialization and database failures are only printed, so the caller cannot
					// tell a failed save from a successful one.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存资源文件的最后修改时间
	 * 
	 * @param key
	 *            资源id
	 * @param obj
	 *            要保存的数据
	 * @param lastModified
	 *            资源文件的最后修改时间
	 */
	public static void saveWithMeta(String key, Serializable obj,
			long lastModified, long maxId) {

		if (key != null) {
			if (obj == null) {
				deleteKey(key);
			} else {
				try {
					byte[] data = SerializeUtil.serialize(obj);
					String selection = String.format("%s='%s'", KVColumn.KEY,
							escapeSql(key));

					// ////replace
					getInstance().dbHelper.delete(
							Tables.KV_TABLE, selection);

					// Because the old row was deleted first, the insert writes every column
					// afresh: ctime becomes now and last_modified and max_id take the given
					// values.
					ContentValues lkvValues = new ContentValues(2);
					lkvValues.put(KVColumn.KEY, key);
					lkvValues.put(KVColumn.BYTES, data);
					lkvValues.put(KVColumn.CTIME,
							System.currentTimeMillis());
					lkvValues.put(KVColumn.LAST_MODIFIED,
							lastModified);
					lkvValues.put(KVColumn.MAX_ID,
							maxId);
					getInstance().dbHelper.insert(
							Tables.KV_TABLE, lkvValues);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 保存资源文件的最后修改时间
	 * 
	 * @param key
	 *            资源id
	 * @param obj
	 *            要保存的数据
	 * @param lastModified
	 *            资源文件的最后修改时间
	 */
	public static void saveWithMeta(String key, Serializable obj,
			long lastModified, String maxId) {

		if (key != null) {
			if (obj == null) {
				deleteKey(key);
			} else {
				try {
					byte[] data = SerializeUtil.serialize(obj);
					String selection = String.format("%s='%s'", KVColumn.KEY,
							escapeSql(key));

					// ////replace
					getInstance().dbHelper.delete(
							Tables.KV_TABLE, selection);

					// Same replace as the long overload, but max_id is put as a String;
					// getMaxIdString reads that column back as text, while getMaxId reads the same
					// column through getLong.
					ContentValues lkvValues = new ContentValues(2);
					lkvValues.put(KVColumn.KEY, key);
					lkvValues.put(KVColumn.BYTES, data);
					lkvValues.put(KVColumn.CTIME,
							System.currentTimeMillis());
					lkvValues.put(KVColumn.LAST_MODIFIED,
							lastModified);
					lkvValues.put(KVColumn.MAX_ID,
							maxId);
					getInstance().dbHelper.insert(
							Tables.KV_TABLE, lkvValues);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 刷新当前key的保存信息，表明该key对应的内容是最新的
	 * 
	 * @param key
	 */
	public static void touch(String key) {

		if (key != null) {
			// Only ctime is written, so an existing row keeps its bytes and metadata.
			String selection = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
			ContentValues lkvValues = new ContentValues(2);
			lkvValues.put(KVColumn.CTIME, System.currentTimeMillis());

			Cursor cursor = getInstance().dbHelper
					.query(Tables.KV_TABLE,
							new String[] { KVColumn.CTIME }, selection, null);
			// With no row for the key, a row holding only key and ctime is inserted, so a later
			// saveObject on that key updates its bytes instead of inserting.
			if (cursor != null && cursor.moveToFirst()) {
				getInstance().dbHelper.update(Tables.KV_TABLE, lkvValues,
						selection);
				cursor.close();
			} else {
				if (cursor != null) cursor.close();
				lkvValues.put(KVColumn.KEY, key);
				getInstance().dbHelper.insert(Tables.KV_TABLE, lkvValues);
			}
		}
	}

	/**
	 * delete from cache
	 * 
	 * @param key
	 */
	public static void deleteKey(String key) {
		// String.format renders a null key as the text null, so such a call targets a row whose
		// key is the string null; the deleted row count is only logged.
		String selection = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		int count = getInstance().dbHelper.delete(Tables.KV_TABLE,
				selection);
		Log.d(TAG, count + " " + selection);
	}
	
	/**
	 * Currently does nothing.
	 * 
	 * @param key
	 */
	public static void clearKey(String key) {
	}

	/**
	 * load object from cache
	 * 
	 * @param key
	 * @return
	 */
	public static Object loadObject(String key) {
		// A missing key, a null blob or an empty blob all reach deserialize as null or empty data
		// and give null, and a deserialization exception also gives null, so a null result does
		// not tell these cases apart.
		byte[] data = loadBytes(key);

		Object obj = null;
		try {

			obj = SerializeUtil.deserialize(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	protected static byte[] loadBytes(String key) {
		String selection = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));

		byte[] data = null;
		Cursor cursor = null;
		try {
			cursor = getInstance().dbHelper.query(
					Tables.KV_TABLE, new String[] { KVColumn.BYTES },
					selection, null);

			// On a fresh cursor moveToNext lands on the first row; only that row is read if
			// several rows share the key.
			if (cursor != null && cursor.moveToNext()) {
				int colid = cursor.getColumnIndexOrThrow(KVColumn.BYTES);
				if (!cursor.isNull(colid)) {
					data = cursor.getBlob(colid);
				}
			}
		} catch (RuntimeException e) {
			// A RuntimeException from the query or cursor is logged and null is returned; the
			// finally block closes the cursor on every path.
			MLog.error(TAG, "Caught unexpected exception.", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 返回缓存时间
	 * 
	 * @param key
	 *            资源ID
	 * @return
	 */
	public static long getCtime(String key) {
		// -1 when the key is missing, its ctime is null, or after expireAll.
		return queryLong(key, KVColumn.CTIME);
	}

	/**
	 * 返回附加信息中的最后修改时间
	 * 
	 * @param key
	 *            资源ID
	 * @return
	 */
	public static long getLastModified(String key) {
		return queryLong(key, KVColumn.LAST_MODIFIED);
	}

	/**
	 * 返回附加信息中的 max id
	 * 
	 * @param key
	 *            资源ID
	 * @return
	 */
	public static long getMaxId(String key) {
		return queryLong(key, KVColumn.MAX_ID);
	}
	/**
	 * 返回附加信息中的 max id
	 * 
	 * @param key
	 *            资源ID
	 * @return
	 */
	public static String getMaxIdString(String key) {
		return queryString(key, KVColumn.MAX_ID);
	}
	
	// ///////////////////////////////crash cache///////////////////////////////

	/**
	 * @return 获取最早保存的crash信息
	 */
	public static KBCrashInfo getFirstCrashInfo() {

		// Ordering by _ID ascending with a limit of 1 picks the row with the smallest _ID.
		Cursor cursor = getInstance().dbHelper.queryWithLimit(
				Tables.CRASH_CACHE_TABLE, null, null, BaseColumns._ID
						+ " ASC", "1");
		KBCrashInfo kbrroInfo = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				kbrroInfo = new KBCrashInfo();
				// timestamp is filled from the row's _ID, not from a time column, and that is the
				// id deleteCrash expects to remove this entry.
				kbrroInfo.timestamp = cursor.getLong(cursor
						.getColumnIndex(BaseColumns._ID));
				kbrroInfo.detail = cursor.getString(cursor
						.getColumnIndex("content"));
			}
			cursor.close();
		}

		return kbrroInfo;
	}

	/**
	 * save to crash table
	 * 
	 * @param content
	 */
	public static long saveCrashInfo(String content) {

		ContentValues values = new ContentValues();
		values.put("content", content);
		return getInstance().dbHelper.insert(
				Tables.CRASH_CACHE_TABLE, values);
	}

	/**
	 * delete crash info
	 * 
	 * @param id
	 *            primary key
	 */
	public static int deleteCrash(long id) {
		return getInstance().dbHelper.delete(
				Tables.CRASH_CACHE_TABLE, BaseColumns._ID + " = " + id);
	}
	
	private static long queryLong(String key, String column) {
		String selection = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		// -1 is returned when the cursor is null, no row matches, the column value is null or a
		// RuntimeException occurs; the early returns still pass through the finally block that
		// closes the cursor.
		long result = -1l;
		Cursor cursor = getInstance().dbHelper.query(
				Tables.KV_TABLE, new String[] { column },
				selection, null);
		try {

			if (cursor == null || !cursor.moveToFirst()) {
				return result;
			}
			int colid = cursor.getColumnIndex(column);
			if (!cursor.isNull(colid)) {
				result = cursor.getLong(colid);
				return result;
			}

		} catch (RuntimeException e) {
			// keep the default result
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	
	private static String queryString(String key, String column) {
		String selection = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		// Mirrors queryLong, with null instead of -1 as the fallback in every case.
		String result = null;
		Cursor cursor = getInstance().dbHelper.query(
				Tables.KV_TABLE, new String[] { column },
				selection, null);
		try {

			if (cursor == null || !cursor.moveToFirst()) {
				return result;
			}
			int colid = cursor.getColumnIndex(column);
			if (!cursor.isNull(colid)) {
				result = cursor.getString(colid);
				return result;
			}

		} catch (RuntimeException e) {
			// keep the default result
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Escapes single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// Example: it's becomes it''s, so the selection key='it''s' matches a stored key it's.
		return value == null ? null : value.replace("'", "''");
	}
}
