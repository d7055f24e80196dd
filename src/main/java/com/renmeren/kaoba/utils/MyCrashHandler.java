package com.renmeren.kaoba.utils;

import android.content.Context;

import com.renmeren.kaoba.datacache.KVCacheUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stores each uncaught exception in the crash table (UploadCrashTask sends it on the next start),
 * then hands it on to the handler that was installed before.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	private MyCrashHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static void install(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler(
				Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			KVCacheUtil.saveCrashInfo(KBGlobalString.getDeviceInfo() + "\n" + sw);
		} catch (Throwable t) {
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
