/*
 * Lets Gson leave out any field carrying the GsonExclude annotation; no whole class is ever
 * skipped.
 */
package com.dratera.lib.task;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson 序列或反序列化时对字段过滤
 */
public class GsonExclusionStrategy implements ExclusionStrategy {

	/**
	 * 忽略标签为GsonExclude的属性注解
	 */
	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getAnnotation(GsonExclude.class) != null;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

}
