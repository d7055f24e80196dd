/*
 * Renders a single-article news message as a card with cover, bold title, description,
 * recommender, date and an optional comment. bindMessage fills the card from the message and its
 * attachment and attaches context menus to three clickable views; recycle detaches them and clears
 * the cover. onClick uses the message type to choose between opening the attachment through
 * NavUtil and opening the news URL through UriMgr.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RowSingleNews extends BaseRowListenerImpl implements View.OnClickListener {
	private View rootView;
	private ImageView coverImage;
	private TextView titleText;
	private TextView recommenderText;
	private TextView descText;
	private TextView dateText;

	private View mainClickView;
	private View subClickView;
	private TextView commentText;
	public RowSingleNews(Context context) {
		super(context);
		final int layoutId = R.layout.row_chat_single_news;
		rootView = LayoutInflater.from(context).inflate(layoutId, null);
		rootView.setTag(this);
		coverImage = (ImageView) rootView.findViewById(R.id.single_news_cover_image);
		titleText = (TextView) rootView.findViewById(R.id.single_news_title_text);
		// Fake bold is set on the paint, so it applies to every title set later.
		titleText.getPaint().setFakeBoldText(true);
		descText = (TextView) rootView.findViewById(R.id.news_desc_text);
		recommenderText = (TextView) rootView.findViewById(R.id.single_news_recommender_text);
		dateText = (TextView) rootView.findViewById(R.id.news_date_text);
		
		mainClickView = rootView.findViewById(R.id.clickableChildView);
		subClickView = rootView.findViewById(R.id.sub_clickable_view);
		commentText = (TextView)rootView.findViewById(R.id.comment_text);
		mainClickView.setOnClickListener(this);
		subClickView.setOnClickListener(this);
		// Main bubble, sub area and cover image share this listener; onClick checks for all three.
		coverImage.setOnClickListener(this);
	}

	@Override
	public void performBubbleClick() {
		mainClickView.performClick();
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		attachContextMenu(mainClickView);
		attachContextMenu(subClickView);
		attachContextMenu(coverImage);
		String comment = message.getProperty() == null ? null : message.getProperty().getComment();
		if( StringUtil.isNullOrEmpty(comment) == false ){
			commentText.setVisibility(View.VISIBLE);
			commentText.setText(message.getProperty().getComment());
		}else{
			commentText.setVisibility(View.GONE);
		}
		titleText.setText(message.messageBody);

		final IMAttachment blogMes = message.getAttachMent();
		// The attachment time goes to the Date constructor as epoch milliseconds. The "MM:dd"
		// pattern prints month and day joined by a colon; 7 March gives "03:07".
		Date date = new Date(blogMes.time);
		SimpleDateFormat format = new SimpleDateFormat("MM:dd",Locale.getDefault());
		dateText.setText(format.format(date));
		String recommenderName = blogMes.getRecommenderName();
		// Only null yields empty text; an empty but non-null name still gets the " 推荐" suffix.
		if(recommenderName == null){
			recommenderName = "";
		}else{
			recommenderName = recommenderName + " 推荐";
		}
		recommenderText.setText(recommenderName);		
		descText.setText(blogMes.getNewsDesc());
		ImageWorkFactory.getImageFetcher().loadImage(blogMes.getNewsPicUrl(), coverImage, R.drawable.image_loading);
	}

	@Override
	public void recycle() {
		super.recycle();
		// Texts are not cleared here because bindMessage overwrites every one of them.
		coverImage.setImageBitmap(null);
		detachContextMenu(mainClickView);
		detachContextMenu(subClickView);
		detachContextMenu(coverImage);
	}

	@Override
	public View getRowView() {
		return rootView;
	}

	
	@Override
	public void onClick(View v) {
		// For type 262145, only the three registered views open the attachment through NavUtil.
		// Every other type opens the attachment's news URL, and does nothing if the attachment is
		// null.
		if(message.messgeType == 262145){
			if( (v == mainClickView) || (v == subClickView) || ( v == coverImage) ){
				NavUtil.openMessageAttachment(context, user, message);
			}
		}else{
			final IMAttachment blogMes = message.getAttachMent();
			if (blogMes != null) {
				UriMgr.getInstance().open(context, blogMes.getNewsUrl());
			}
		}
	}

}
