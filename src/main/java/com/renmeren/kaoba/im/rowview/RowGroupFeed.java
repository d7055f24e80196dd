/*
 * Renders a chat row for a group-feed message, with formatted text, a direction-colored accent bar
 * and an icon. initBubbleContent inflates the content into the bubble and looks up the views. It
 * must run before layoutOutgoing, layoutIncoming and bindMessage, because those methods use the
 * fields it fills. A click on the row container opens the attachment's remote URL through UriMgr,
 * and other clicks go to the base class.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.text.ZHImageSpan;

public class RowGroupFeed extends BaseRowView {

	private TextView messageText;
	private TextView secondaryText;
	private View accentBar;
	private ImageView iconView;

	public RowGroupFeed(Context context) {
		super(context, 2);
	}

	@Override
	public void initBubbleContent(MaxWidthLinearLayout bubble, Context context) {
		// Inflated with a null parent, so layout params on the XML root are ignored and the view
		// is attached explicitly on the next line.
		final View bubbleContent = inflater.inflate(R.layout.chat_row_group_feed
				, null);
		bubble.addView(bubbleContent);
		messageText = (TextView) bubbleContent.findViewById(R.id.tvContent);
		messageText.setTextSize(18);
		messageText.setIncludeFontPadding(false);
		messageText.setTextColor(context.getResources().getColor(R.color.black));
		messageText.setGravity(Gravity.CENTER_VERTICAL);
		messageText.setLineSpacing(0, 1.1f);
		accentBar = bubbleContent.findViewById(R.id.accentBar);
		iconView = (ImageView) bubbleContent.findViewById(R.id.ivIcon);
		secondaryText = (TextView) bubbleContent.findViewById(R.id.tvDesc);
		secondaryText.setTextSize(18);
	}

	@Override
	public void layoutOutgoing() {
		super.layoutOutgoing();
		accentBar.setBackgroundResource(R.color.chat_row_right_divider);
		iconView.setImageResource(R.drawable.group_feed_icon_out);
	}

	@Override
	public void layoutIncoming() {
		super.layoutIncoming();
		accentBar.setBackgroundResource(R.color.chat_row_left_divider);
		iconView.setImageResource(R.drawable.group_feed_icon_in);
	}

	@Override
	public void bindMessage(final IMMessage aMessage) {
		super.bindMessage(aMessage);
		if (null != aMessage) {
			// The body is formatted with no link listener, so links in it get no click handling
			// from this row, and with the text's current line height.
			CharSequence theMsg = ChatViewUtil.getInstance(getContext()).formatText(
					aMessage.messageBody, null,
					messageText.getLineHeight());
			if (theMsg instanceof Spanned) {
				// size inline images to the text's line height
				ZHImageSpan[] spans = ((Spanned) theMsg).getSpans(0,
						((Spanned) theMsg).length(), ZHImageSpan.class);
				for (int i = 0; i < spans.length; i++) {
					// Every image span gets exactly one line's height, whatever size formatText
					// gave it.
					spans[i].height = messageText.getLineHeight();
				}
			}
			messageText.setText(theMsg);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_row_container: {
			// Needs a bound message whose attachment carries the URL to open.
			UriMgr.getInstance().open(context, this.message.getAttachMent()
					.remoteUrl);
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}
}
