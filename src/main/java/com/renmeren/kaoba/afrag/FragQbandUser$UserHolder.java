/*
 * Holds the name and avatar views of one bank-user row and fills them from a KBUser, loading the
 * avatar through the round fetcher with img_qband_default passed along.
 */
package com.renmeren.kaoba.afrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.dratera.lib.bitmap.ImageWorkFactory;

class FragQbandUser$UserHolder {

	private TextView nameView;

	private ImageView avatarView;

	public FragQbandUser$UserHolder(View rootView) {
		nameView = (TextView) rootView.findViewById(R.id.nameView);
		avatarView = (ImageView) rootView.findViewById(R.id.avatarView);
	}

	public void recycle() {

	}

	public void bind(KBUser user) {
		ImageWorkFactory.getRoundFetcher().loadImage(user.avatar_url, avatarView,
				R.drawable.img_qband_default);
		nameView.setText(user.name);
	}

}
