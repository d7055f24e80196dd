/*
 * Text message bubble that folds long text to MAX_LINES behind a toggle button. initBubbleContent
 * builds the text view and the button; bindMessage formats the body through ChatViewUtil and hands
 * it to renderText, which decides whether the button shows. onMeasure reruns renderText whenever
 * the text width changes, since the long-text test depends on it. The expanded state is stored on
 * the message itself, so it carries over when rows are reused.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.info.DoubleClickText;
import com.renmeren.kaoba.im.info.ReadTextDialog;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.message.chat.util.IMLinkMovementMethod;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.text.ZHLink.OnLinkClickListener;

public class RowText extends BaseRowView implements
		DoubleClickText.OnTextClickListener {
	private final static int TEXT_SIZE = 18;
	private DoubleClickText textView;
	private TextView expandButton;
	private final static int MAX_LINES = 10;//立即阅读一次最多显示行数
	
	private CharSequence content;
	private OnLinkClickListener linkListener;
	/**
	 * Last nonzero text width seen in onMeasure; while it is 0, only the line count can mark text
	 * as long.
	 */
	private int lastMeasuredWidth;
	private final ReadTextDialog readDialog;
	
	public RowText(Context context, ReadTextDialog dialog) {
		super(context, 0);
		this.readDialog = dialog;	
	}

	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = textView.getMeasuredWidth();
			
		// Skipping unchanged widths keeps renderText from resetting the text on every measure
		// pass.
		if (width > 0 && width != lastMeasuredWidth) {
			lastMeasuredWidth =  width;
			renderText(content);
		}		
	}
	
	private void renderText(CharSequence text){
		if (text != null) {
			this.content = text;
			textView.setText(content);

			// For long text, the stored flag picks the state: expanded gives "收起" and a 10000-line
			// cap, collapsed gives "查看全部" and MAX_LINES.
			if (this.isLongText(textView, textView.getText().toString())) {
				if(!resetLayoutRules()){
					expandButton.setText("查看全部");
					textView.setMaxLines(MAX_LINES);
				}else{
					expandButton.setText("收起");
					textView.setMaxLines(10000);
				}
				
				expandButton.setVisibility(View.VISIBLE);
			} else {
				expandButton.setVisibility(View.GONE);
			}
		}		
	}
	/**
	 * Text counts as long if splitting on newlines gives more than MAX_LINES parts (limit -1 keeps
	 * trailing empty lines). It is also long if its one-line pixel width exceeds MAX_LINES usable
	 * widths, where a usable width is the measured width minus 10dp on each side. For example, a
	 * width of 600px with 10dp equal to 30px gives (600-60)*10 = 5400px, so text measuring 6000px
	 * is long.
	 */
	private boolean isLongText(TextView text, String content) {
		int px = DensityUtil.dip2px(10);
		float textWidth = text.getPaint().measureText(content);
		float maxWidth = (lastMeasuredWidth - px * 2) * MAX_LINES;
		return content.split("\n", -1).length > MAX_LINES
				|| (lastMeasuredWidth > 0 && textWidth > maxWidth);
	}

	public void setOnLinkListener(OnLinkClickListener linkListener) {
		this.linkListener = linkListener;
	}
	
	MaxWidthLinearLayout container;

	@Override
	public void initBubbleContent(MaxWidthLinearLayout rootView,
			Context context) {
		rootView.setOrientation(LinearLayout.VERTICAL);
		textView = new DoubleClickText(context);
		textView.setOnClickListener(this);
		textView.setTextSize(TEXT_SIZE);
		textView.setIncludeFontPadding(false);
		textView.setTextColor(context.getResources().getColor(
				R.color.color_chat_text));

		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLineSpacing(0.0f, 1.1f);
		textView.setMovementMethod(new IMLinkMovementMethod(context));

		expandButton = new TextView(context);
		expandButton.setText("查看全部");
		expandButton.setGravity(Gravity.LEFT);
		expandButton.setId(R.id.expandableTextBtn);
		expandButton.setTextColor(context.getResources().getColor(
				R.color.text_link));
		expandButton.setTextSize(TEXT_SIZE);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		

		expandButton.setVisibility(View.GONE);
		expandButton.setOnClickListener(this);

		rootView.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rootView.addView(expandButton, param);
		rootView.setGravity(Gravity.CENTER);
		this.container = rootView;
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		if (message != null) {
			// The body is formatted first, so isLongText runs on the string form of the formatted
			// text.
			CharSequence value = ChatViewUtil.getInstance(
					getContext()).formatText(message.messageBody, linkListener,
					textView.getLineHeight());
			renderText(value);
		}
	}

	@Override
	public void recycle() {
		super.recycle();
	}

	/**
	 * The dialog gets the raw body and the link listener; if it is already showing, only its text
	 * is replaced.
	 */
	@Override
	public void onTextClick(View view) {
		if (readDialog != null) {
			readDialog.setLinkedText(message.messageBody, linkListener);
			if (!readDialog.isShowing()) {
				readDialog.show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expandableTextBtn:
			// The button label doubles as the state. Expanding stores the flag on the message.
			// Collapsing clears it and also passes this message to
			// adapterListener.onLocateMessage.
			if(expandButton.getText().toString().equalsIgnoreCase("查看全部")){
				expandButton.setText("收起");//需要收起
				setExpanded(true);
				textView.setMaxLines(10000);
			}else{
				setExpanded(false);
				textView.setMaxLines(MAX_LINES);
				expandButton.setText("查看全部");
				
				if(adapterListener != null)
					adapterListener.onLocateMessage(message);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	// the expanded state is kept in the message's vcardId field
	private boolean resetLayoutRules() {
		return message != null && message.vcardId == 0 + 1;
	}
	
	/**
	 * Writes 1 for expanded and 0 for collapsed, the values resetLayoutRules checks; does nothing
	 * while no message is bound.
	 */
	private void setExpanded(boolean expand) {
		if (message != null) {
			message.vcardId = expand ? 0+1 : 0;
		}
	}
}
