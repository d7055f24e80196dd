/*
 * Chat row that shows a large sticker image in place of a text bubble. bindMessage clears the
 * image and loads a bitmap by the message's emotion name and package through the shared
 * BigEmotionParser. Only when that bitmap loads does it strip the bubble style, so the image
 * stands alone.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import com.renmeren.kaoba.message.chat.BigEmotionParser;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.StringUtil;

public class RowBigEmotion extends BaseRowView {
    private ImageView emotionView;
    private final BigEmotionParser emotionParser;

    public RowBigEmotion(Context context) {
	super(context, 0);

	emotionParser = BigEmotionParser.getInstance(context);
    }

    @Override
    public void initBubbleContent(MaxWidthLinearLayout layout,
	    Context context) {
	emotionView = new ImageView(context);
	layout.addView(emotionView);
	layout.setGravity(Gravity.CENTER);
    }

    @Override
    public void bindMessage(IMMessage msg) {
	super.bindMessage(msg);

	if (msg == null)
	    return;

	String emoName = msg.getEmotionName();
	// The image is cleared first so a reused row never keeps the previous sticker. When the name
	// is empty or loading yields null, the bubble style stays as it was.
	emotionView.setImageBitmap(null);
	if (!StringUtil.isNullOrEmpty(emoName)) {
	    Bitmap emoBitmap = emotionParser.loadBitmap(emoName,
		    msg.getEmotionPkgName());

	    if (emoBitmap != null) {
		BaseRowUtil.clearBubbleStyle(bubbleLayout);
		emotionView.setImageBitmap(emoBitmap);
	    }
	}
    }

    @Override
    public void recycle() {
	super.recycle();
    }
}
