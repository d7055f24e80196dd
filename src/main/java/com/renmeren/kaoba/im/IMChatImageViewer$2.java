package com.renmeren.kaoba.im;

import android.view.View;

/**
 * Close button: ends the viewer activity.
 */
class IMChatImageViewer$2 implements View.OnClickListener {
    final IMChatImageViewer viewer;

    IMChatImageViewer$2(IMChatImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        this.viewer.finish();
    }
}
