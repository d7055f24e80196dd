/*
 * Binds one feed entry to its row view and turns taps on that row into calls on a
 * PublicChildClickListener. The constructor looks up the child views and wires click handling
 * according to the hosting activity. Outside GroupFeedDetail it sets up the praise and comment
 * counters, and inside FeedActivity it also sets up the delete and resend buttons. bind must run
 * before a delete or resend tap, because those actions read the post token from the feed that bind
 * handed to the listener.
 */
package com.renmeren.kaoba.activity.feed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.PostFeedMgr;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class Feedhodler implements View.OnClickListener {

	private ImageView avatarView;
	private TextView nameText;
	private TextView timeText;
	private TextView contentText;
	public ImagesView imagesView;
	private IconTextView praiseView;
	private IconTextView commentView;
	private LinearLayout imagesContainer;
	public  PublicChildClickListener listener;
	private TextView deleteView;
	private TextView resendView;
	
	private View itemView;
	private Activity activity;
	private int position;
	
	
	public Feedhodler(View itemview, Activity activity, PublicChildClickListener listener, int position) {
		this.listener = listener;
		this.activity = activity;
		this.itemView = itemview;
		this.position = position;
		
		nameText = (TextView) itemview.findViewById(R.id.nameText);
		timeText = (TextView) itemview.findViewById(R.id.timeText);
		contentText = (TextView) itemview.findViewById(R.id.contentText);
		avatarView = (ImageView) itemview.findViewById(R.id.avatarView);
		imagesContainer = (LinearLayout) itemview.findViewById(R.id.images_container);
		// The image grid gets the same listener, so image taps reach the same place as the other
		// row actions.
		imagesView = new ImagesView(activity, this.listener, position);
		imagesContainer.addView(imagesView);
		
		itemview.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		
		if (!(activity instanceof GroupFeedDetail)) {
			commentView = (IconTextView) itemview.findViewById(R.id.feed_comment);
			praiseView = (IconTextView) itemview.findViewById(R.id.feed_praise);
			// Duplicating the parent state makes the icon and text follow the praise view's
			// pressed state.
			praiseView.iconView.setDuplicateParentStateEnabled(true);
			praiseView.textView.setDuplicateParentStateEnabled(true);
			praiseView.setOnClickListener(this);
		}

		if (activity instanceof FeedActivity) {
			deleteView = (TextView) itemView.findViewById(R.id.feed_delete);
			resendView = (TextView) itemView.findViewById(R.id.feed_resend);
			deleteView.setOnClickListener(this);
			resendView.setOnClickListener(this);
		}
	}
	
	/**
	 * Stores the feed on the listener first, so later clicks, including delete and resend, act on
	 * this entry. The praise and comment views are only touched outside GroupFeedDetail, the same
	 * condition under which the constructor assigned them.
	 */
	public void bind(GroupFeed feed){
		if (listener != null) {
			listener.setFeed(feed);
		}
		nameText.setText(feed.user.name);
		ImageWorkFactory.getCircleFetcher().loadImage(feed.user.avatarUrl, avatarView,
				R.drawable.ic_default_image_loading);
		contentText.setText(ChatViewUtil.getInstance(activity).formatText(
				feed.content, null, contentText.getLineHeight()));
		imagesView.setData(feed.typeData);
		
		// ctime is in seconds. Multiplying by the long 1000L gives milliseconds without int
		// overflow; for example, 1500 becomes 1500000.
		timeText.setText(StringUtil.formatTime(feed.ctime * 1000L));

		if (!(activity instanceof GroupFeedDetail)) {
			praiseView.setText(String.valueOf(feed.praiseCount));
			commentView.setText(String.valueOf(feed.commentCount));
		}

		if (activity instanceof FeedActivity) {
			// a failed post offers delete and resend
			if (feed.postStatus == 20) {
				deleteView.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.VISIBLE);
			} else {
				deleteView.setVisibility(View.GONE);
				resendView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The clicked view is compared by identity with the stored fields, so views left null for the
	 * current activity never match.
	 */
	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if(v == itemView){
			listener.onChildClick(2, 
					null);
		}else if(v == praiseView){
			listener.onChildClick(3, 
					v);
		}else if(v == avatarView){
			listener.onChildClick(1, 
					null);
		}else if(v == deleteView){
			// Delete and resend go through PostFeedMgr using the post token of the feed most
			// recently bound.
			PostFeedMgr.getInstance().deleteTask(listener.getFeed().postToken);
		}else if(v == resendView){
			PostFeedMgr.getInstance().resume(activity, listener.getFeed().postToken);
			// The buttons are hidden as soon as resend is tapped; a later bind shows them again
			// only if postStatus is still 20.
			deleteView.setVisibility(View.GONE);
			resendView.setVisibility(View.GONE);
		}
	}

}
