/*
 * Supplies the gallery pages for picture chat messages. createItemView inflates pic_viewer_layout
 * only when no recycled view is passed in, and stores an IMChatImageViewer$Holder in that view's
 * tag. Both createItemView and bindItemView then hand that holder to bindHolder. bindHolder either
 * shows the download preview or decodes the local image, depending on the static
 * IMChatImageViewer.imageLoading flag that the viewer and holder also set.
 */
package com.renmeren.kaoba.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

class IMChatImageViewer$ChatAdapter extends BaseIMGalleryAdapter<IMMessage> {
    public IMChatImageViewer$ChatAdapter(Context context, ArrayList<IMMessage> list) {
        super(context, list);
    }

    @Override // com.renmeren.kaoba.im.BaseIMGalleryAdapter
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        IMMessage item = getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.pic_viewer_layout, (ViewGroup) null);
            convertView.setTag(new IMChatImageViewer$Holder(convertView));
            MLog.debug("ssss", "create new view");
        }
        // The tag always holds a Holder here, because it is set whenever the view is inflated.
        bindHolder((IMChatImageViewer$Holder) convertView.getTag(), item);
        return convertView;
    }

    protected void bindHolder(IMChatImageViewer$Holder holder, IMMessage message) {
        Bitmap bm = null;
        IMAttachment attMent = message.getAttachMent();
        // The preview wins when there is no local file yet, or while a large-picture download is
        // flagged. For example, after downloadLargePic sets imageLoading, a message that has a
        // local file still shows the preview until a Holder callback clears the flag.
        if (attMent.localFileName == null || IMChatImageViewer.imageLoading) {
            holder.downloadPreview.show();
            holder.downloadPreview.showThumbnail(message);
            holder.downloadPreview.updateStatus(message);
        } else {
            holder.downloadPreview.hide();
            try {
                // Decoded at a size from DensityUtil.getScreenWidth(). Any decoding failure falls back to the
                // default photo background.
                bm = ImageResizer.decodeSampledBitmapFromFile(attMent.localFileName, DensityUtil.getScreenWidth());
                holder.imageView.setImageBitmap(bm);
            } catch (Exception e) {
                holder.imageView.setImageResource(R.drawable.default_photo_bg);
            }
        }
    }

    @Override // com.renmeren.kaoba.im.BaseIMGalleryAdapter
    protected void bindItemView(View convertView, int position) {
        IMMessage item = getItem(position);
        IMChatImageViewer$Holder holder = (IMChatImageViewer$Holder) convertView.getTag();
        // The preview branch of bindHolder never touches imageView, so clearing it first keeps a
        // recycled view from showing the previous page's bitmap.
        holder.imageView.setImageBitmap(null);
        bindHolder(holder, item);
    }
}
