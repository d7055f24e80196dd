/*
 * Caches the row views of one ranked-result item and fills them from a KBOrder: the avatar is
 * loaded through ImageLoader with the default-profile drawable in its options, then the name and a
 * line of score and time are set. bindRank is meant to be called after bind, to reveal the rank.
 */
package com.renmeren.kaoba.afrag;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class FragOrderdUser$UserHolder {

	private static final String TAG = "UserHolder";

	/**
	 * Static, so every holder shares one set of display options, built once when the class loads.
	 */
	private static DisplayImageOptions avatarOptions = KBUIUtils
			.createOptionsForResource(R.drawable.img_profile_default);

	private TextView nameView;

	private TextView rankView;

	private TextView infoView;

	private ImageView avatarView;

	public FragOrderdUser$UserHolder(View rootView) {
		nameView = (TextView) rootView.findViewById(R.id.nameView);
		rankView = (TextView) rootView.findViewById(R.id.rankView);
		infoView = (TextView) rootView.findViewById(R.id.infoView);
		avatarView = (ImageView) rootView.findViewById(R.id.avatarView);
	}

	public void recycle() {

	}

	public void bind(KBOrder order) {
		// The rank is hidden first because views are reused; only a later bindRank call shows it
		// again, so a recycled row never keeps an old rank.
		rankView.setVisibility(View.GONE);
		Log.i(TAG, order.toString());
		ImageLoader.getInstance().displayImage(order.user.avatar_url, avatarView, avatarOptions);
		nameView.setText(order.user.name);
		// score, then the time used as minutes and seconds
		infoView.setText(String.format("考%.1f分 共%d分%d秒", order.score,
				order.time / 60, order.time % 60));
	}

	public void bindRank(KBOrder order) {
		rankView.setVisibility(View.VISIBLE);
		rankView.setText("第" + order.order + "名");
	}

}
