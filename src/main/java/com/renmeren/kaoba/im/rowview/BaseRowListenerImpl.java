/*
 * Base for rows that are not chat bubbles, implementing every OnRowListener hook except getRowView
 * as a no-op or a plain store. The stored message, peer user and listeners feed subclasses and the
 * context menu helpers. The adapter calls the setters once when it creates a row, and setUsers
 * then bindMessage for each message, so message and user always reflect the last bind.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renmeren.kaoba.im.ImSessAdapter;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;

/**
 * Base of the rows that are not chat bubbles (cards, prompts, time sections). Subclasses inflate
 * their own view and return it from getRowView.
 */
public abstract class BaseRowListenerImpl implements OnRowListener, View.OnClickListener {

	protected Context context;
	protected LayoutInflater inflater;
	protected IMMessage message;
	/** The other party of the chat. */
	protected IMUser user;
	protected ImSessAdapter.OnAdapterListener adapterListener;
	private View.OnCreateContextMenuListener contextMenuListener;

	public BaseRowListenerImpl(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void setUsers(IMUser sender, IMUser peer) {
		// The sender is ignored; only the peer is kept.
		this.user = peer;
	}

	@Override
	public void bindMessage(IMMessage message) {
		// Stored so that attachContextMenu uses the message of the current bind.
		this.message = message;
	}

	/**
	 * Hooks with no default work; subclasses override only what they need.
	 */
	@Override
	public void recycle() {
	}

	@Override
	public void updateSendState() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void performBubbleClick() {
	}

	@Override
	public void setOnCreateMenuListener(View.OnCreateContextMenuListener listener) {
		contextMenuListener = listener;
	}

	@Override
	public void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener) {
		adapterListener = listener;
	}

	@Override
	public void setShowReply(boolean showReply) {
	}

	@Override
	public void onClick(View v) {
	}

	protected void attachContextMenu(View view) {
		// Uses the message from the last bindMessage and the listener from
		// setOnCreateMenuListener, so call it only after both are set, or nulls are passed.
		BaseRowUtil.bindContextMenu(view, contextMenuListener, message, this);
	}

	protected void detachContextMenu(View view) {
		// Paired with attachContextMenu.
		BaseRowUtil.unbindContextMenu(view);
	}
}
