/*
 * Shows a time separator row. bindMessage writes the message timestamp, formatted by
 * StringUtil.formatTime, into a single text view; a null message leaves the previous text in
 * place. The root view is tagged with this row.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.StringUtil;

public class RowSectionTitle extends BaseRowListenerImpl {
	View rootView;
	TextView timeText;

	public RowSectionTitle(Context context) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.row_chat_time_section, null);
		rootView.setTag(this);
		timeText = (TextView) rootView.findViewById(R.id.chat_time);
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		if (message != null) {
			timeText.setText(StringUtil.formatTime(message.timestamp));
		}
	}

	@Override
	public View getRowView() {
		return rootView;
	}
}
