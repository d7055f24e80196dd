/*
 * Reuses the forwarded-news card from RowForwardNews to show a contact card. bindMessageContent
 * looks up the user whose id is in message.vcardId and shows nickname, avatar, title and a fixed
 * category label, hiding the publisher. Tapping the forward area opens that user's profile; other
 * clicks go to the parent class.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;

public class RowVCard extends RowForwardNews {

	public RowVCard(Context context) {
		super(context);
	}


	@Override
	protected void bindMessageContent(IMMessage message,boolean isMutilType) {
		if (message != null) {
			final DatabaseHelper helper = DatabaseHelper.getHelper();
			IMUser from = helper.getUserDao().getUserById(message.vcardId);
			titleView.setText(from.nickname);
			ImageWorkFactory.getImageFetcher().loadImage(
					from.avatarUrl, coverView,
					R.drawable.ic_default_user);

			descView.setText(from.title);
			categoryView.setText("个人名片");
			publisherView.setVisibility(View.GONE);
		}		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forward_clickable_view:
				// The profile id comes from message.getVcardUser(), not from the database lookup
				// used for display.
				IMUIUtils.openUserProfileById(context,  message.getVcardUser().userId);
				break;
		default:	
				super.onClick(v);
				break;
		}
	}
	
	
}
