/*
 * Each implementation defines what counts as an empty or invalid page key, how to read one from
 * the cache by key, and how to store it there.
 */
package com.dratera.lib.pulltorefresh;

import java.io.Serializable;

/**
 * 
 * 分页参数的工具类。可以传入时间，也可以传入结果总数。需要实现和Long，String有关的几个方法。
 * 
 * @param <K>
 *            是时间，还是结果总数
 */
public interface Pageable<K> {
	public K emptyValue();

	/**
	 * 如果第二个值无效，则使用第一个
	 */
	public K chooseValue(K first, K second);

	public K parse(String key);

	/**
	 * 把现在的分页数值保存到缓存中
	 */
	public void saveToCache(String key, Serializable value, long id, K data);

	boolean isInvalid(K data);
}
