package com.renmeren.kaoba.im;

import android.view.View;

import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.util.StringUtil;

import java.io.File;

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
                // Reads the attachment of the gallery's selected item, not currentMessage.
                IMMessage item = ((IMChatImageViewer$ChatAdapter) this.viewer.adapter).getItem(this.viewer.gallery.getSelectedItemPosition());
                IMAttachment attMent = DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(item.messageId);
                if (new File(ImageCache.getDefaultCache().getCacheFilePath(StringUtil.normalizeUrl(attMent.remoteUrl))).exists()) {
                    this.viewer.saveImageToStorage();
                }
                this.viewer.saveImageToStorage();
                break;
        }
    }
}
