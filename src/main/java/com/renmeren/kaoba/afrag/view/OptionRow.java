/*
 * One tappable option line with a state icon and a label. A tap calls toggle, which reports the
 * change to the owning listener with the row's key and then flips the selected flag. setState
 * picks the icon and label colour and also sets the selected flag, so STATE_CORRECT and
 * STATE_WRONG both count as selected.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class OptionRow extends LinearLayout implements View.OnClickListener {
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_CORRECT = 1;
	public static final int STATE_WRONG = -1;

	private ImageView iconView;
	private TextView labelView;
	private String key;	

	private OnOptionRowListener listener;
	
	public OptionRow(Context context, OnOptionRowListener listener) {
		super(context);
		this.listener = listener;
		setOnClickListener(this);
		// No left padding; 10 dp on the other sides.
		setPadding(0, DensityUtil.dip2px(10f), DensityUtil.dip2px(10f), DensityUtil.dip2px(10f));
		
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.exam_icon_unselected);
		iconView.setBackgroundDrawable(null);
		this.addView(iconView);

		labelView = new TextView(context);
		labelView.setTextSize(16);
		labelView.setSingleLine(false);
		labelView.setPadding(DensityUtil.dip2px(8f), 0, 0, 0);
		labelView.setTextColor(getResources().getColor(R.color.text_option));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the label fills the rest of the row and
		// wraps onto more lines.
		addView(labelView, -1, -2);
	}

	public void setContent(String content, String key) {
		labelView.setText(content);
		this.key = key;
	}
	/**
	 * Clears the text, state and selection and enables the row again; the key stays until the next
	 * setContent.
	 */
	public void reset(){
		labelView.setText(null);
		setSelected(false);
		setState(STATE_NORMAL);
		setEnabled(true);
	}

	public void setState(int state){
		switch (state) {
		case STATE_CORRECT:
			setSelected(true);
			iconView.setImageResource(R.drawable.exam_icon_correct_selected);
			labelView.setTextColor(getResources().getColor(R.color.text_option_correct));
			break;
		case STATE_WRONG:
			setSelected(true);
			iconView.setImageResource(R.drawable.exam_icon_wrong_selected);
			labelView.setTextColor(getResources().getColor(R.color.text_option_wrong));
			break;
		case STATE_NORMAL:
		default:
			setSelected(false);
			iconView.setImageResource(R.drawable.exam_icon_unselected);
			labelView.setTextColor(getResources().getColor(R.color.text_option));
			break;
		}
	}
	
	/**
	 * The listener runs before the flag changes, so during onRowDeselected the row still reads as
	 * selected; any setState the listener makes is followed by this setSelected.
	 */
	public void toggle(boolean userInput) {
		if (isSelected()) {
			listener.onRowDeselected(this, key);
			setSelected(false);
		} else {
			listener.onRowSelected(this, key, userInput);
			setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		// A disabled view does not deliver clicks, so locked rows ignore taps, while calling
		// toggle() directly still works.
		toggle(true);
	}

	public static interface OnOptionRowListener {
		public void onRowSelected(OptionRow row, String key, boolean userInput);
		public void onRowDeselected(OptionRow row, String key);
	}
}
