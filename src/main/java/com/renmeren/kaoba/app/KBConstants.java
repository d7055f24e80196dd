/*
 * Holds app-wide identifiers, intent action and extra keys, type codes and durations in
 * milliseconds. ONE_MONTH is computed with a long literal because 30 days is 2,592,000,000 ms,
 * which is above the int maximum of 2,147,483,647, while the shorter durations fit in an int.
 */
package com.renmeren.kaoba.app;

public class KBConstants {

	public final static String APP_CODE = "renmeren";

	public final static String APP_PACKAGE = "com.renmeren.kaoba";

	public static final String APP_TITLE = "KaoBa";

	public static final short DEFAULT_TYPE = 0;

	public static final int TYPE_ONE = 1;

	public static final int TYPE_TWO = 2;

	
	
	public final static String ACTION_USER_DETAIL_UPDATE = "com.renmeren.kaoba.action.USER_DETAIL_UPDATE";
	
	public final static String EXTRA_USERNAME = "extra.username";	
	
	public final static String EXTRA_USER_DETAIL = "extra.userdetail";
	
	
	public final static String EXTRA_UID = "uid";
	
	//一分钟
	public static final long ONE_MINUTE  =  1000 * 60 ;
	
	//一小时
	public static final long ONE_HOUR  =  1000 * 60 * 60 ;
	
	//一天
	public static final long ONE_DAY  =  1000 * 60 * 60 * 24 ;
	
	//一周
	public static final long ONE_WEEK  =  1000 * 60 * 60 * 24 * 7 ;
	
	//一个月
	public static final long ONE_MONTH  =  1000L * 60 * 60 * 24 * 30 ;
}
