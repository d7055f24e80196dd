package com.dratera.lib.list;

/**
 * The page of a refresh, with KBPageData's fields.
 */
public class KBPageRefreshData<K, T> extends KBPageData<K, T>
{
	private static final long serialVersionUID = 1L;
}
