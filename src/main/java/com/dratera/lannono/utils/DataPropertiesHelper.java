/*
 * Holds two public static lists of property key strings, filled once at class initialisation: five
 * basic keys and ten keys in all, which include every basic key. The lists are mutable and shared,
 * so any change made by a caller is seen by all.
 */
package com.dratera.lannono.utils;

import java.util.ArrayList;

public class DataPropertiesHelper {
	public static ArrayList<String> basicKeys = null;
	public static ArrayList<String> allKeys = null;
	
	static {
		basicKeys = new ArrayList<String>(5);
		basicKeys.add("user_id");
		basicKeys.add("nickname");
		basicKeys.add("ch_name");
		basicKeys.add("title");
		basicKeys.add("avatar_url");
		
		allKeys = new ArrayList<String>();
		allKeys.add("user_id");
		allKeys.add("relation");
		allKeys.add("id_deleted");
		allKeys.add("nickname");
		allKeys.add("ch_name");
		allKeys.add("title");
		allKeys.add("avatar_url");
		allKeys.add("type");
		allKeys.add("vip_type");
		allKeys.add("name_press");
	}
}
