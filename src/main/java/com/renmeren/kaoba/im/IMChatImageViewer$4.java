package com.renmeren.kaoba.im;

import android.view.View;

/**
 * Download button: asks for the full-size picture of the current page.
 */
class IMChatImageViewer$4 implements View.OnClickListener {
    final IMChatImageViewer viewer;

    IMChatImageViewer$4(IMChatImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        this.viewer.downloadLargePic();
    }
}
