/*
 * Lists GroupComment entries, each showing an avatar, the name with reply info, the time and the
 * comment. FeedHelper parses the name and comment into tappable text that reports back through
 * onTextClicked. Tapping the row, name or content opens the view's context menu, except within one
 * second after a link in the text was tapped. onTextClicked sets that deadline in
 * suppressClicksUntil and onClick checks it, so a link tap does not also open the menu. A Holder
 * is created for each inflated row and kept in its tag, which recycleView relies on.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.group.GroupComment;
import com.renmeren.kaoba.message.chat.util.FeedCommentLinkMovementMethod;
import com.renmeren.kaoba.message.chat.util.FeedHelper;
import com.renmeren.kaoba.message.chat.util.FeedTextClickedListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.CircleImageView;

class GroupShareCommentAdapter extends BaseListAdapter<GroupComment>
	implements View.OnClickListener,FeedTextClickedListener{
	
	private final Context context;
	/**
	 * Time in milliseconds before which non-avatar clicks are ignored. The initial -1 suppresses
	 * nothing, since the current time is always above it.
	 */
	private long suppressClicksUntil = -1;
	
	public GroupShareCommentAdapter(Context context, Handler handler,
			AbsListView listview) {
		super(handler, listview, null);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			Long uid = (Long) v.getTag();
			if (uid != null) {
				uid.longValue();
			}
			break;
		default:
			// For example, a link tapped at t=5000 sets the deadline to 6000; a click at 5800 is
			// dropped, while one at 6000 opens the menu.
			if (System.currentTimeMillis() >= suppressClicksUntil) {
				v.showContextMenu();
			}
			break;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder holder = null;
		if (convertView == null || !(convertView.getTag() instanceof com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder)) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			
			// The avatar is matched by R.id.avatar in onClick; the row, name and content all fall
			// into the default branch.
			holder.avatar.setOnClickListener(this);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
			
			holder.nameText.setOnClickListener(this);
			// The movement method lets the spans in the parsed name and comment be tapped; those
			// taps reach this adapter through onTextClicked.
			holder.nameText.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
			holder.contentText.setOnClickListener(this);
			holder.contentText.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
		}
		holder = (com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder) convertView.getTag();
		GroupComment good = getItem(position);
		if (good != null) {
			if (isValidUrl(good.user.avatarUrl)) {
				ImageWorkFactory.getCircleFetcher().loadImage(good.user.avatarUrl, holder.avatar,
						R.drawable.ic_default_image_loading);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageFromResource(holder.avatar,
						R.drawable.ic_default_image_loading);
			}
			holder.avatar.setTag(good.user.uid);
			// Both texts are parsed with this adapter as the span click callback.
			holder.nameText.setText(FeedHelper.parseFeedText(good.userWithReplyInfo(), this));
			holder.timeText.setText(good.getTime());
			holder.contentText.setText(FeedHelper.parseFeedText(good.comment, this));
		}
		return convertView;
	}

	@Override
	protected void recycleView(View convertView) {
		com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder holder = (com.renmeren.kaoba.activity.feed.GroupShareCommentAdapter.Holder) convertView.getTag();
		if (holder != null) {
			holder.avatar.setImageBitmap(null);
		}
	}

	/**
	 * Ignores which text and object were tapped and only moves the click deadline to one second
	 * from now.
	 */
	@Override
	public void onTextClicked(String s, Object obj) {
		// 1000 毫秒内不允许点击
		suppressClicksUntil = System.currentTimeMillis() + 1000;
	}
	
	final class Holder
	{
	
	    public CircleImageView avatar;
	    public TextView contentText;
	    public TextView nameText;
	    public TextView timeText;
	
	}
}
