package com.renmeren.kaoba.im.rowview;

import android.view.View;

import com.renmeren.kaoba.im.ImSessAdapter;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;

/**
 * A chat row: one instance shows many messages in turn through bindMessage and recycle.
 */
public interface OnRowListener {

	void setUsers(IMUser sender, IMUser peer);

	void bindMessage(IMMessage message);

	void recycle();

	void updateSendState();

	void onShow();

	void onHide();

	void onDestroy();

	View getRowView();

	void performBubbleClick();

	void setOnCreateMenuListener(View.OnCreateContextMenuListener listener);

	void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener);

	void setShowReply(boolean showReply);
}
