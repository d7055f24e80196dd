/*
 * Maps integer codes to URI paths under the DataResolver authority, builds notification URIs from
 * a code and an id, and matches URIs back to codes. The constructor registers each path with a
 * numeric wildcard in a UriMatcher. As a result, .../library/7 matches CODE_LIBRARY and
 * .../library/del/7 matches CODE_LIBRARY_DEL.
 */
package com.renmeren.kaoba.afrag;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.StringUtil;

/**
 * URI匹配
 */
public class UriMgr {
	public static final String scheme = "kbniu";
	public static final String authority = DataResolver.AUTHORITY;
	private static final String pathRoot = "kburi";

	public static final int CODE_LIBRARY = 1;
	public static final int CODE_LIBRARY_DEL = 2;

	private static final String LIBRARY_PATH = "library";
	private static final String LIBRARY_DEL_PATH = LIBRARY_PATH + "/del";

	private static UriMgr instance;
	private static final Object lock = new Object();

	private final SparseArray<String> paths = new SparseArray<String>();

	private final UriMatcher matcher;

	private UriMgr() {

		paths.put(CODE_LIBRARY, LIBRARY_PATH);
		paths.put(CODE_LIBRARY_DEL, LIBRARY_DEL_PATH);

		// Unmatched URIs return NO_MATCH, which is -1.
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		int size = paths.size();
		for (int i = 0; i < size; i++) {
			int qualifiedCode = paths.keyAt(i);
			matcher.addURI(authority, getPathPattern(qualifiedCode),
					qualifiedCode);
		}
	}

	public static UriMgr getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UriMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * 是否可以匹配url
	 * 
	 * @param uri
	 */
	public boolean matchesUri(Uri uri) {
		// The registered codes are 1 and 2 and NO_MATCH is -1, so this is true exactly for
		// registered patterns.
		return matcher.match(uri) > 0;
	}

	/**
	 * URI= kbniu://authority/%path/%some id
	 * 
	 * @param type
	 *            这是qualified_code
	 * @param entity_id
	 *            该URI代表的实体的id(即后缀id)
	 */
	public Uri buildUri(int type, long entity_id) {
		String path = paths.get(type);
		// Unknown codes yield null.
		if (path == null)
			return null;
		path = paths.get(type);
		String uri = String.format("%s://%s/%s/%d", scheme, authority, path,
				entity_id);
		return Uri.parse(uri);

	}

	/**
	 * pathPattern=%path/#
	 * 
	 * 其中% 号后面就是 path(资源类型）
	 * 
	 * @param qualifiedCode
	 *            这是qualified_code
	 */
	public String getPathPattern(int qualifiedCode) {
		if (paths.get(qualifiedCode) == null)
			return null;
		else{
			// For example, "library/#", where # matches one numeric path segment.
			return String.format("%s/#", paths.get(qualifiedCode));
		}
		
	}

	public int matchCode(String uri) {
		// A null or empty string returns -1, the same value as NO_MATCH.
		if (StringUtil.isNullOrEmpty(uri)) {
			return -1;
		} else {
			Uri parseUri = Uri.parse(uri);
			return matcher.match(parseUri);
		}
	}
}
