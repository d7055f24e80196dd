/*
 * Runs tasks on one background thread that starts when the class loads, with one Handler on its
 * looper shared by all callers. postDelayedOnMainThread waits on that thread and then hands the
 * task to the application's handler through MainThreadPoster.
 */
package com.renmeren.kaoba.update;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncHandler {

    private static final HandlerThread thread;
    private static final Handler handler;

    static {
        thread = new HandlerThread("AsyncHandler");
        thread.start();

        // Created after start, so getLooper returns the looper of the running thread.
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static void postDelayedOnMainThread(Runnable r, long delayMillis) {
        handler.postDelayed(new MainThreadPoster(r), delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable; a task passed to postDelayedOnMainThread
     * is wrapped in another object and is not matched here.
     */
    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static Handler getHandler(){
        return handler;
    }
    
    private AsyncHandler() {

    };
}
