/*
 * Keeps downloads in memory only: insert adds a row under a new id and starts a thread that
 * streams the remote file to disk, updating the row's byte counts and status as it goes; query
 * returns that one row as a cursor, and delete drops the row, which the thread notices and then
 * stops. Status moves from running to success or error, followed by one last change notice. Rows
 * do not outlive the process.
 */
package com.renmeren.kaoba.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.renmeren.kaoba.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a file ("uri") into the app's files under apks/ ("hint") on a thread of its own.
 * Each download is one row: total_bytes, current_bytes, _data and status; observers of the row's
 * uri are told of every change.
 */
public class DownloadProvider extends ContentProvider {

	private static final String[] COLUMNS = { "total_bytes", "current_bytes", "_data", "status" };

	/**
	 * Each value holds the columns in COLUMNS order.
	 */
	private final Map<Long, Object[]> rows = new ConcurrentHashMap<Long, Object[]>();
	/**
	 * Ids start at 1 and only grow; insert is synchronized, so each call takes its own id.
	 */
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		final Uri row = ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, nextId);
		final File file = new File(new File(getContext().getFilesDir(), "apks"), values.getAsString("hint"));
		final String from = values.getAsString("uri");
		// Total and current bytes start at 0 until the connection reports a length.
		final Object[] data = { 0L, 0L, file.getPath(), Downloads.STATUS_RUNNING };
		// Copied before the increment so the thread checks its own row.
		final long id = nextId;
		rows.put(nextId++, data);
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					file.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(from).openConnection();
					// getContentLength gives -1 when the length is unknown, so total_bytes can be
					// -1.
					data[0] = (long) conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					// Example: a 20000-byte file read in 8192-byte blocks sets current_bytes to
					// 8192, 16384 and 20000, with one change notice each.
					for (int n; (n = in.read(buf)) > 0;) {
						// A row removed through delete stops the copy; this return skips the
						// status update and the last notice.
						if (!rows.containsKey(id)) {
							return;
						}
						out.write(buf, 0, n);
						data[1] = done += n;
						changed(row);
					}
					out.close();
					in.close();
					data[3] = Downloads.STATUS_SUCCESS;
				} catch (Exception e) {
					// Any failure, from a bad address to a write error, marks the row as error;
					// the notice below still fires.
					data[3] = Downloads.STATUS_ERROR;
				} finally {
					// These also cover the failure path, where the explicit closes above were
					// skipped.
					FileHelper.closeQuietly(out);
					FileHelper.closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
				}
				changed(row);
			}
		}).start();
		return row;
	}

	private void changed(Uri row) {
		getContext().getContentResolver().notifyChange(row, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		// parseId reads the last path segment; an unknown id gives an empty cursor rather than
		// null.
		Object[] data = rows.get(ContentUris.parseId(uri));
		if (data != null) {
			cursor.addRow(data);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// 1 if a row was removed, 0 if the id was unknown or already removed.
		return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
