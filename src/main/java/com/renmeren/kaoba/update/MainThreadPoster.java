/*
 * Wraps a task so that running it reposts the task to the application's handler instead of running
 * it in place.
 */
package com.renmeren.kaoba.update;

import com.renmeren.kaoba.app.KBApplication;

final class MainThreadPoster implements Runnable {

    private final Runnable r;

    MainThreadPoster(Runnable r) {
        this.r = r;
    }

    @Override
    public void run() {
        KBApplication.getInstance().getHandler().post(r);
    }
}
