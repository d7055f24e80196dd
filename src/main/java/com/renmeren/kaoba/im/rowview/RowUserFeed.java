/*
 * Shows a feed card with title, name, description and avatar for several system message types.
 * bindMessage deserializes the message into a ZHMes, picks the matching IMesUserFeed from its
 * messageData by type code, fills the card and keeps the feed for onClick, which opens feed.uri()
 * through UriMgr. recycle clears the texts, image and feed and makes the avatar visible again,
 * because bind hides it for one type.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.chat.MesActivity;
import com.renmeren.kaoba.dto.chat.ZHMes;
import com.renmeren.kaoba.im.BlogMesDeserializer;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class RowUserFeed extends BaseRowListenerImpl {
	/**
	 * Common view over the feed payloads: url() gives the avatar image to load and uri() the
	 * target opened on click.
	 */
	public static interface IMesUserFeed {
		CharSequence desc();

		CharSequence name();

		String uri();

		CharSequence title();

		String url();
	}

	private View rootView;
	public ImageView avatarImage;
	public TextView nameText;
	public TextView titleText;
	public TextView descText;

	private final View clickView;
	private IMesUserFeed feed;

	public RowUserFeed(Context context) {
		super(context);
		rootView = inflater.inflate(R.layout.row_chat_user_feed, null);
		avatarImage = (ImageView) rootView.findViewById(R.id.user_feed_image);
		titleText = (TextView) rootView.findViewById(R.id.text_title);
		nameText = (TextView) rootView
				.findViewById(R.id.user_feed_follow_person);
		descText = (TextView) rootView.findViewById(R.id.user_feed_dec);
		avatarImage.setVisibility(View.VISIBLE);
		
		clickView = rootView.findViewById(R.id.sub_clickable_view);
		clickView.setOnClickListener(this);
	}

	@Override
	public View getRowView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only clickView reacts, and only once a feed has been bound.
		if(v == clickView && feed != null){
			UriMgr.getInstance().open(titleText.getContext(), feed.uri());
		}
	}
	
	@Override
	public void performBubbleClick() {
		clickView.performClick();
	}
	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		IMesUserFeed feed = null;
		final ZHMes blogCommonMes = (ZHMes) message.getBlogCommonMes(BlogMesDeserializer.getInstance());
		// A type code not listed here leaves the local feed null, so the card keeps its current
		// contents; the context menu is still attached below.
		switch (blogCommonMes.type) {
		case 524324:
			feed = blogCommonMes.messageData.dayAsk;
			break;
		case 524325:
			feed = blogCommonMes.messageData.feedRecommend;
			break;
		case 524369:
			feed = blogCommonMes.messageData.followed;
			break;
		case 524327:
			feed = blogCommonMes.messageData.activityRecommend;
			break;
		}

		if (feed != null) {
			this.feed = feed;
			titleText.setText(feed.title());
			nameText.setText(feed.name());
			descText.setText(feed.desc());
			// For this type the avatar is hidden instead of loaded.
			if (blogCommonMes.type == 524327) {
				final MesActivity activityRecommend = blogCommonMes.messageData.activityRecommend;
				avatarImage.setVisibility(View.GONE);
			} else {
				// The circle fetcher loads the avatar, with the default user icon as placeholder.
				ImageWorkFactory.getCircleFetcher().loadImage(feed.url(), avatarImage, R.drawable.ic_default_user);
			}
		}

		attachContextMenu(clickView);
	}

	@Override
	public void recycle() {
		super.recycle();
		detachContextMenu(clickView);
		feed = null;
		avatarImage.setVisibility(View.VISIBLE);
		titleText.setText(null);
		nameText.setText(null);
		descText.setText(null);
		avatarImage.setImageBitmap(null);
		clickView.setTag(R.id.tag_message, null);
	}

}
