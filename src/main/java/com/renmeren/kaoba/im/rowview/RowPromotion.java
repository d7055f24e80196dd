/*
 * Shows a promotion message in which the phrase FRIEND_VERIFY_TEXT becomes a clickable link. The
 * link rule is built once in the constructor; bindMessage applies it to each message body with the
 * listener the caller supplied. recycle removes the context menu that bind attached.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.CreatorFactory;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.util.text.ZHLink.OnLinkClickListener;
import com.dratera.lib.util.text.ZHLinkBuilder;

public class RowPromotion extends BaseRowListenerImpl {
	public static final String FRIEND_VERIFY_TEXT = "发送好友验证";
	private final ZHLink link;
	private final View promotionView;
	public TextView messageText;
	private final OnLinkClickListener linkListener;

	public RowPromotion(Context context, OnLinkClickListener linkListener) {
		super(context);
		this.linkListener = linkListener; 
		// Built once per row and reused for every message bound to it.
		link = new ZHLinkBuilder().addLink(FRIEND_VERIFY_TEXT,1, CreatorFactory.getLinkSpanCreator()).build();
		promotionView = LayoutInflater.from(context).inflate(R.layout.row_chat_promotion, null);
		messageText = (TextView) promotionView.findViewById(R.id.promotion_text);
	}	
	
	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		attachContextMenu(promotionView);
		// The link movement method is needed for taps on the spans to reach linkListener; a plain
		// TextView ignores them.
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
		messageText.setText(link.toSpannable(context,  message.messageBody, linkListener));		
	}

	@Override
	public void recycle() {
		super.recycle();
		detachContextMenu(promotionView);
	}
	
	@Override
	public View getRowView() {
		return promotionView;
	}


}
