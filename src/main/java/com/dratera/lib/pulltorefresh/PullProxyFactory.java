/*
 * Builds Pageable strategies for Long and String page keys, and both read from and write to the
 * shared StaticWrapper.cacheManager. The Long variant returns -1 as its empty value and treats any
 * non-positive key as unusable. The String variant uses null for both. createPageable picks a
 * variant by class and returns null for any other type.
 */
package com.dratera.lib.pulltorefresh;

import com.dratera.lib.StaticWrapper;

import java.io.Serializable;

public class PullProxyFactory {
	static final Long INVALID_ID = -1l;

	@SuppressWarnings("unchecked")
	public static <T> Pageable<T> createPageable(Class<T> cls) {
		// Compares class identity, so only exactly Long.class or String.class match.
		if (cls == Long.class) {
			return (Pageable<T>) createLongPageable();
		} else if (cls == String.class) {
			return (Pageable<T>) createStringPageable();
		}
		return null;
	}

	public static Pageable<Long> createLongPageable() {
		return new Pageable<Long>() {

			@Override
			public Long emptyValue() {
				return INVALID_ID;
			}

			@Override
			public Long chooseValue(Long first, Long second) {
				// A null or non-positive second falls back to first: chooseValue(5L, 0L) gives 5,
				// chooseValue(5L, 8L) gives 8.
				if (second == null || second <= 0l) {
					return first;
				}
				return second;
			}

			@Override
			public Long parse(String key) {
				return StaticWrapper.cacheManager.getLong(key);
			}

			@Override
			public void saveToCache(String key, Serializable value, long id,
					Long data) {
				// Long keys are stored with putForTable, while the String variant uses putForUser.
				StaticWrapper.cacheManager.putForTable(key, value, id, data);

			}

			@Override
			public boolean isInvalid(Long data) {
				// Unboxes data, so a null key throws NullPointerException here, whereas
				// chooseValue accepts null.
				return data <= 0;
			}
		};
	}

	public static Pageable<String> createStringPageable() {
		return new Pageable<String>() {

			@Override
			public String emptyValue() {
				return null;
			}

			@Override
			public String chooseValue(String first, String second) {
				// Any non-null second wins, including an empty string.
				if (second == null) {
					return first;
				}
				return second;
			}

			@Override
			public String parse(String key) {
				return StaticWrapper.cacheManager.getString(key);
			}

			@Override
			public void saveToCache(String key, Serializable value, long id,
					String data) {
				StaticWrapper.cacheManager.putForUser(key, value, id, data);

			}

			@Override
			public boolean isInvalid(String data) {
				return data == null;
			}
		};
	}
}
