/*
 * Factory for the conversation list's adapter: getAdapter returns a new MsgFeedAdapter each call,
 * and that adapter draws one IMMsgFeed per row. Each row shows the title from titleOf, the last
 * message body, the formatted time, an unread badge and a round avatar. titleOf also drives the
 * text filter, so what users can search for is exactly what the row shows as its title.
 */
package com.renmeren.kaoba.im.msg;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

/**
 * Builds the conversation-row adapter of a FragMsgFeed. Serializable because the fragment saves
 * its listener, which holds this creator.
 */
public class AdapterCreator implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type is accepted but not stored or used.
	 */
	public AdapterCreator(int type) {
	}

	public BaseListFilterAdapter<IMMsgFeed> getAdapter(Context context, Handler handler, AbsListView listView) {
		return new MsgFeedAdapter(context, handler, listView);
	}

	/**
	 * Avatar, title, last message, time and unread count of each conversation; friendId -1 is the
	 * merged private-chat entry.
	 */
	static class MsgFeedAdapter extends BaseListFilterAdapter<IMMsgFeed> {
		private final Context context;

		MsgFeedAdapter(Context context, Handler handler, AbsListView listView) {
			super(handler, listView);
			this.context = context;
		}

		private String titleOf(IMMsgFeed feed) {
			// The merged entry gets a fixed title and, in getView, always the default avatar.
			if (feed.friendId == -1) {
				return "好友消息";
			}
			if (feed.fromGroup) {
				IMGroup group = feed.getGroup();
				// A group with no record or an empty name shows the unnamed string.
				return group == null || StringUtil.isNullOrEmpty(group.groupName)
						? context.getString(R.string.unnamed) : group.groupName;
			}
			IMUser user = feed.getUser();
			// A missing user gives an empty title, which matches only an empty filter.
			return user == null ? "" : user.nickname;
		}

		@Override
		protected boolean matchesFilter(IMMsgFeed item, String filter) {
			// Case-sensitive substring match on the displayed title; an empty filter keeps every
			// item, since String.contains("") is true.
			return titleOf(item).contains(filter);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused as they come; new ones are inflated with no parent.
			View view = convertView != null ? convertView : inflater.inflate(R.layout.msg_list_item, null);
			IMMsgFeed feed = getItem(position);
			ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			((TextView) view.findViewById(R.id.tv_title)).setText(titleOf(feed));
			IMMessage message = feed.getMessage();
			((TextView) view.findViewById(R.id.tv_content)).setText(message == null ? "" : message.messageBody);
			((TextView) view.findViewById(R.id.tv_time)).setText(StringUtil.formatChatTime(feed.timestamp));
			TextView unread = (TextView) view.findViewById(R.id.tv_unread);
			unread.setVisibility(feed.unReadMsgCount > 0 ? View.VISIBLE : View.GONE);
			// The count is set even when the badge is hidden, so a reused view never shows a stale
			// number once it is visible again.
			unread.setText(String.valueOf(feed.unReadMsgCount));
			// The URL stays null for the merged entry and for a missing group or user, which leads
			// to the default image below.
			String url = null;
			if (feed.fromGroup && feed.getGroup() != null) {
				url = feed.getGroup().avatarUrl;
			} else if (!feed.fromGroup && feed.friendId != -1 && feed.getUser() != null) {
				url = feed.getUser().avatarUrl;
			}
			if (isValidUrl(url)) {
				ImageWorkFactory.getCircleFetcher().loadImage(url, avatar, R.drawable.img_default_user_logo);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageFromResource(avatar, R.drawable.img_default_user_logo);
			}
			return view;
		}

		@Override
		protected void recycleView(View view) {
		}
	}
}
