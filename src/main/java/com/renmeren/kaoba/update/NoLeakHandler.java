/*
 * Handler base that holds its target only through a weak reference and passes each message,
 * together with the target, to onMessageReceived. Messages that arrive after the target has been
 * garbage-collected are dropped.
 */
package com.renmeren.kaoba.update;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class NoLeakHandler<T> extends Handler {

    private final WeakReference<T> ref;

    public NoLeakHandler(T obj) {
        this.ref = new WeakReference<T>(obj);
    }

    @Override
    public void handleMessage(Message msg) {
        T obj = ref.get();
        if (obj != null) {
            onMessageReceived(obj, msg);
        }
    }

    protected abstract void onMessageReceived(T obj, Message msg);

}
