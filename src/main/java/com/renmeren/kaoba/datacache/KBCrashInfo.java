/*
 * Plain holder pairing a crash timestamp with its detail text.
 */
package com.renmeren.kaoba.datacache;

public class KBCrashInfo {
	public long timestamp;
	public String detail;
}
