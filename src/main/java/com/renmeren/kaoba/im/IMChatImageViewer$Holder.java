/*
 * Holds the views of one gallery page and receives DownloadPreview callbacks for that page. The
 * constructor blacks out the page's parent view and builds a DownloadPreview over it, with this
 * holder as the listener. Both callbacks reset the static IMChatImageViewer.imageLoading flag, so
 * later calls to ChatAdapter.bindHolder stop forcing the preview and show the decoded local file
 * instead.
 */
package com.renmeren.kaoba.im;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ImageViewEx;

final class IMChatImageViewer$Holder implements DownloadPreview.OnDownloadListener {
    public DownloadPreview downloadPreview;
    public ImageViewEx imageView;

    IMChatImageViewer$Holder(View holder) {
        this.imageView = (ImageViewEx) holder.findViewById(R.id.image_viewex);
        View parent = holder.findViewById(R.id.parent);
        parent.setBackgroundColor(Color.BLACK);
        this.downloadPreview = new DownloadPreview(parent, this);
        clearImage();
    }

    void clearImage() {
        this.imageView.setImageBitmap(null);
    }

    @Override // com.renmeren.kaoba.im.DownloadPreview$OnDownloadListener
    public void onDownloadComplete(IMMessage message) {
        IMAttachment attMent = message.getAttachMent();
        IMChatImageViewer.imageLoading = false;
        // If the finished message still has no local file name, the preview stays visible and the
        // image is left as it is, although the flag has already been cleared.
        if (attMent.localFileName != null) {
            this.downloadPreview.hide();
            this.downloadPreview.setProgress(5);
            try {
                Bitmap bm = ImageResizer.decodeSampledBitmapFromFile(attMent.localFileName, DensityUtil.getScreenWidth());
                this.imageView.setImageBitmap(bm);
            } catch (Exception e) {
                this.imageView.setImageResource(R.drawable.default_photo_bg);
            }
        }
    }

    @Override // com.renmeren.kaoba.im.DownloadPreview$OnDownloadListener
    public void onDownloadFailed() {
        IMChatImageViewer.imageLoading = false;
        this.imageView.setImageResource(R.drawable.default_photo_bg);
    }
}
