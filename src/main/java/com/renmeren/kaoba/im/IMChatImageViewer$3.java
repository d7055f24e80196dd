package com.renmeren.kaoba.im;

import android.view.View;

/**
 * Save button handler. It acts only in SAVE_MODE (100); for any other buttonType a click does
 * nothing.
 */
class IMChatImageViewer$3 implements View.OnClickListener {
    final IMChatImageViewer viewer;

    IMChatImageViewer$3(IMChatImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        switch (this.viewer.buttonType) {
            case 100:
                // One tap saves one copy of the gallery's selected item.
                this.viewer.saveImageToStorage();
                break;
        }
    }
}
