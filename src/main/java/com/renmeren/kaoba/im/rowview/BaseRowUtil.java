/*
 * Static helpers for chat bubbles: they set the normal or alternate bubble background and padding
 * according to a message style, and they attach or detach the context-menu listener and data on a
 * bubble view. Each background has its own padding cache, read from the first bubble it is applied
 * to and reused for every later bubble. The extra padding values are fixed dp amounts.
 */
package com.renmeren.kaoba.im.rowview;

import android.view.View;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.DensityUtil;

public class BaseRowUtil
{

	/**
	 * Cached base paddings read from a bubble view; a right padding of 0 or less counts as not yet
	 * read.
	 */
	static int defaultPaddingLeft;
	static int defaultPaddingRight;
	static int alternatePaddingLeft;
	static int alternatePaddingRight;
	static final int verticalPadding = DensityUtil.dip2px(8);
	static final int horizontalPadding = DensityUtil.dip2px(6);

	public static void applyBubbleStyle(View bubbleLayout, int msgStyle)
	{
		bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_bg);
		// When the first bubble has zero right padding, the cache stays unset and is read again on
		// each call.
		if (defaultPaddingRight <= 0)
		{
			defaultPaddingLeft = bubbleLayout.getPaddingLeft();
			defaultPaddingRight = bubbleLayout.getPaddingRight();
		}
		// COMPACT adds 6dp on each side and uses 6dp top and bottom. WIDE keeps the base sides and
		// uses 8dp top and bottom. PLAIN and any unknown style add 8dp on each side and use 8dp
		// top and bottom.
		switch (msgStyle)
		{
			case BaseRowView.STYLE_COMPACT:
				bubbleLayout.setPadding(defaultPaddingLeft + horizontalPadding,
						horizontalPadding,
						defaultPaddingRight + horizontalPadding,
						horizontalPadding);
				break;
			case BaseRowView.STYLE_WIDE:
				bubbleLayout.setPadding(defaultPaddingLeft, verticalPadding,
						defaultPaddingRight, verticalPadding);
				break;
			case BaseRowView.STYLE_PLAIN:
			default:
				bubbleLayout.setPadding(defaultPaddingLeft + verticalPadding,
						verticalPadding,
						defaultPaddingRight + verticalPadding, verticalPadding);
				break;
		}

	}

	public static void applyAltBubbleStyle(View bubbleLayout, int msgStyle)
	{
		bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_alt_bg);
		if (alternatePaddingRight <= 0)
		{
			alternatePaddingLeft = bubbleLayout.getPaddingLeft();
			alternatePaddingRight = bubbleLayout.getPaddingRight();
		}
		switch (msgStyle)
		{
			case BaseRowView.STYLE_COMPACT:
				bubbleLayout.setPadding(alternatePaddingLeft + horizontalPadding,
						horizontalPadding,
						alternatePaddingRight + horizontalPadding,
						horizontalPadding);
				break;
			case BaseRowView.STYLE_WIDE:
				bubbleLayout.setPadding(alternatePaddingLeft, verticalPadding,
						alternatePaddingRight, verticalPadding);
				break;
			case BaseRowView.STYLE_PLAIN:
			default:
				bubbleLayout.setPadding(
						alternatePaddingLeft + verticalPadding,
						verticalPadding,
						alternatePaddingRight + verticalPadding,
						verticalPadding);
				break;
		}
	}

	public static void clearBubbleStyle(View bubbleLayout)
	{
		// Removes the background and all padding, including the cached base padding.
		bubbleLayout.setBackgroundDrawable(null);
		bubbleLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * 绑定气泡的contextmenu
	 * 
	 * @param bubble
	 * @param listener
	 */
	public static void bindContextMenu(View bubble,
			View.OnCreateContextMenuListener listener, IMMessage message,
			OnRowListener row)
	{
		// The message and row are stored as view tags so the context-menu listener can read them
		// from the bubble it was opened on.
		bubble.setOnCreateContextMenuListener(listener);
		bubble.setTag(R.id.tag_message, message);
		bubble.setTag(R.id.tag_row, row);
	}

	public static void unbindContextMenu(View bubble)
	{
		bubble.setOnCreateContextMenuListener(null);
		bubble.setTag(R.id.tag_message, null);
		bubble.setTag(R.id.tag_row, null);
	}

}
