/*
 * Plain holder for a cached webview entry: key, data, content and its timing values.
 */
package com.dratera.lib.dto.info;

public class ZHWebviewCache
{
	public String key;
	public ZHWebviewData data;
	public String content;

	public long timestamp;
	public long maxAge;
	public long expireTime;
	public long lastAccessTime;
	public long cacheTime;
}
