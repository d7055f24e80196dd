package com.renmeren.kaoba.im;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.data.DataObserver;
import com.dratera.lib.util.MLog;

/**
 * Rebinds the visible page on each registered data event, using the holder and message that
 * onItemSelected recorded.
 */
class IMChatImageViewer$1 extends DataObserver {
    final IMChatImageViewer viewer;

    IMChatImageViewer$1(IMChatImageViewer viewer, Handler handler) {
        super(handler);
        this.viewer = viewer;
    }

    @Override
    public void onChange(Uri uri, Object result) {
        MLog.debug("civ", "update");
        ((IMChatImageViewer$ChatAdapter) this.viewer.adapter).bindHolder(this.viewer.currentHolder, this.viewer.boundMessage);
    }
}
