package com.dratera.lib.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply: the items, the paging cursors and whether it is the last page.
 */
public class KBPageData<K, T> implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("page_is_last")
	public boolean page_is_last;

	/** Cursor of the previous page (prev_id). */
	@SerializedName("prev_id")
	public K maxId;

	/** Cursor of the next page (next_id). */
	@SerializedName("next_id")
	public K minId;

	@SerializedName("total")
	public long total;

	@SerializedName("data")
	public List<T> data;
}
