/*
 * Builds the chat row for a multi-article news message: a main cover and title from the
 * attachment, a bottom entry for the last news item, and a stack of middle entries for every item
 * before it. bindMessage fills these and tags each clickable view with the bean it opens plus the
 * message, and onClick reads that tag back to choose the URL, title and picture to navigate with.
 * Middle entries come from a static pool of weakly held MiddleHolder objects shared by all rows.
 * recycle must run before the row is bound again, because only recycle empties the middle
 * container.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RowMultiNews extends BaseRowListenerImpl {

	private View rootView;
	/**
	 * Vertical container with one cell per middle news item; emptied in recycle.
	 */
	private final LinearLayout middleContainer;

	/**
	 * The main view is tagged with the whole attachment, the sub view with the last news item.
	 */
	private final View mainClickView;
	private final View subClickView;
	public ImageView coverImage;
	public TextView commentText;
	public TextView titleText;
	public ImageView subCoverImage;
	public TextView subTitleText;

	// recycled middle item holders, shared by all rows
	static final Stack<WeakReference<MiddleHolder>> holderPool = new Stack<WeakReference<MiddleHolder>>();

	/**
	 * Holders attached to this row's container; recycle returns each one to the pool and then
	 * clears this list.
	 */
	private final ArrayList<MiddleHolder> middleHolders = new ArrayList<MiddleHolder>();

	public RowMultiNews(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		final int layoutId = R.layout.row_chat_multi_news;
				
		rootView = inflater.inflate(layoutId, null);
		coverImage = (ImageView)rootView.findViewById(R.id.news_cover_image);
		titleText = (TextView)rootView.findViewById(R.id.news_title_text);
		subCoverImage = (ImageView)rootView.findViewById(R.id.sub_news_cover_image);
		subTitleText = (TextView)rootView.findViewById(R.id.sub_news_title_text);
		commentText = (TextView)rootView.findViewById(R.id.comment_text);
		middleContainer = (LinearLayout)rootView.findViewById(R.id.middle_items_container);
		// Replaced by an inflater from the container's own context, which obtainMiddleHolder uses
		// to inflate middle cells.
		inflater = LayoutInflater.from(middleContainer.getContext());

		
		mainClickView = rootView.findViewById(R.id.clickableChildView);
		subClickView = rootView.findViewById(R.id.sub_clickable_view);

		mainClickView.setOnClickListener(this);
		subClickView.setOnClickListener(this);
	}

	/**
	 * Sends a bubble click through the main view, so onClick sees the attachment tag.
	 */
	@Override
	public void performBubbleClick() {
		mainClickView.performClick();
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		attachContextMenu(mainClickView);
		attachContextMenu(subClickView);
		IMAttachment blogMes = message.getAttachMent();
		// A missing property or an empty comment hides the comment text.
		String comment = message.getProperty() == null ? null : message.getProperty().getComment();
		if( StringUtil.isNullOrEmpty(comment) == false ){
			commentText.setVisibility(View.VISIBLE);
			commentText.setText(message.getProperty().getComment());
		}else{
			commentText.setVisibility(View.GONE);
		}		
		titleText.setText(message.messageBody);
		ImageWorkFactory.getImageFetcher().loadImage(blogMes.getNewsPicUrl(), coverImage, R.drawable.image_loading);
		// In onClick, an IMAttachment tag opens the main article and uses the message body as its
		// title.
		mainClickView.setTag(R.id.tag_bean, blogMes);
		mainClickView.setTag(R.id.tag_message, message);
		
		final List<ZHMessageMultiNewsItem> newsItems = blogMes.getNewsItems();
		// The last item always fills the bottom entry, so n items give n-1 middle cells; for
		// example, 4 items put indexes 0 to 2 in the middle and index 3 at the bottom.
		final int lastIndex = newsItems.size() - 1;

		final ZHMessageMultiNewsItem lastItem = newsItems.get(lastIndex);
		subTitleText.setText(lastItem.getTitle());
		ImageWorkFactory.getImageFetcher().loadImage( lastItem.getPicurl(), subCoverImage, R.drawable.image_loading);
		subClickView.setTag(R.id.tag_bean, lastItem);
		subClickView.setTag(R.id.tag_message, message);

		// With a single item the loop is skipped, and only the main and bottom entries show.
		if (newsItems.size() > 1) {
			for (int index = 0; index < lastIndex; index++) {
				final ZHMessageMultiNewsItem item = newsItems.get(index);
				final MiddleHolder middleHolder = obtainMiddleHolder();
				middleHolder.bind(item.getTitle(), item.getPicurl(), item.getRecommender());
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				middleContainer.addView(middleHolder.itemView,lp);
				middleHolders.add(middleHolder);
				middleHolder.contentView.setTag(R.id.tag_bean, item);
				// Pooled holders are shared by all rows, so clicks are pointed at the row that binds it.
				middleHolder.contentView.setOnClickListener(this);
				attachContextMenu(middleHolder.contentView);
				
			}
		}
	}

	@Override
	public void recycle() {
		super.recycle();

		coverImage.setImageBitmap(null);
		titleText.setText(null);
		subCoverImage.setImageBitmap(null);
		subTitleText.setText(null);
		middleContainer.removeAllViews();
		detachContextMenu(mainClickView);
		detachContextMenu(subClickView);
		// Each holder loses its context menu and its tag, so it cannot open a stale item. It is
		// then reset and pushed back as a weak reference, which lets holders no row holds be
		// collected.
		for (MiddleHolder middleHolder : middleHolders) {
			detachContextMenu(middleHolder.contentView);
			middleHolder.contentView.setTag(R.id.tag_bean, null);
			middleHolder.recycle();
			holderPool.push(new WeakReference<MiddleHolder>(middleHolder));
		}
		middleHolders.clear();
	}

	/**
	 * Pops references until it finds a live holder and discards cleared ones. If the pool runs
	 * out, it inflates a new cell, passing the container as parent for layout params but without
	 * attaching it.
	 */
	private MiddleHolder obtainMiddleHolder() {
		MiddleHolder middleHolder = null;
		while (!holderPool.empty()) {
			final WeakReference<MiddleHolder> reference = holderPool.pop();
			middleHolder = reference.get();
			if (middleHolder != null) {
				break;
			}
		}
		if (middleHolder == null) {
			
			View cell = inflater.inflate(R.layout.cell_chat_news_second,
					middleContainer, false);
			middleHolder = new MiddleHolder(cell);
		}
		return middleHolder;
	}

	@Override
	public View getRowView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The tag type picks the source of URL, title and picture: the attachment's own fields, or
		// those of a single news item. Class id, description and sender always come from the
		// message attachment. Nothing happens without a tag, without a bound message, or when the
		// URL is null.
		final Object tag = v.getTag(R.id.tag_bean);
		String url = null;
		String newsTitle = null;
		String picUrl = null;
		if (tag != null && message != null) {
			final IMAttachment blogMessage = message.getAttachMent();
			final int directClassId = blogMessage.getClassId();
			if (tag instanceof IMAttachment) {
				final IMAttachment iMAttachment = (IMAttachment) tag;
				url = iMAttachment.getNewsUrl();
				newsTitle = message.messageBody;
				picUrl = iMAttachment.getNewsPicUrl();
				
			} else if (tag instanceof ZHMessageMultiNewsItem) {
				final ZHMessageMultiNewsItem item = (ZHMessageMultiNewsItem) tag;
				picUrl = item.getPicurl();
				newsTitle = item.getTitle();
				url = item.getNewsUrl();
			} 
			
			if (url != null) {
				NavUtil.openByClassId(context, user, directClassId, url,newsTitle,
						blogMessage.getNewsDesc(), picUrl, blogMessage.getFromId(), blogMessage.getFrom());
			}
		}
	}

	/**
	 * View lookups for one middle cell. itemView is what gets added to the container; contentView
	 * takes the clicks and carries the item tag.
	 */
	static class MiddleHolder {
		View itemView;
		View contentView;
		ImageView pictureImage;
		TextView titleText;
		public MiddleHolder(View itemView) {
			this.itemView = itemView;
			contentView = itemView.findViewById(R.id.news_item_clickable_view);
			pictureImage = (ImageView) itemView.findViewById(R.id.news_picture);
			titleText = (TextView) itemView.findViewById(R.id.news_title);
			recommenderText = (TextView) itemView.findViewById(R.id.news_recommender_text);
		}
		
		TextView recommenderText;

		/**
		 * An empty recommender hides its text; otherwise the name is shown with the " 推荐" suffix.
		 * The default user icon stands in while the picture loads.
		 */
		void bind(String title, String picUrl, String recommender) {
			titleText.setText(title);
			if (StringUtil.isNullOrEmpty(recommender)) {
				recommenderText.setVisibility(View.GONE);
			} else {
				recommenderText.setText(recommender + " 推荐");
			}
			ImageWorkFactory.getImageFetcher().loadImage(picUrl, pictureImage, R.drawable.ic_default_user);
		}
		
		/**
		 * Restoring visibility here matters because bind only ever hides the recommender; without
		 * it, a pooled holder hidden once would stay hidden.
		 */
		void recycle() {
			titleText.setText(null);
			pictureImage.setImageBitmap(null);
			recommenderText.setVisibility(View.VISIBLE);
		}
	}

}
