/*
 * Lists GroupGood entries in item_comment rows, each showing the user's avatar, the name in green,
 * the time and a one-line profile. getView builds a Holder once for each inflated row and keeps it
 * in the row's tag, reusing it whenever a recycled view carries one. recycleView clears the avatar
 * bitmap through that same tag. The avatar view's tag holds the user's uid, which onClick reads
 * back through the row's holder.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.group.GroupGood;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.CircleImageView;

public class GroupGoodAdapter extends BaseListAdapter<GroupGood> implements
		View.OnClickListener {

	private final Context context;

	public GroupGoodAdapter(Context context, Handler handler,
			AbsListView listview) {
		// Starts with no items, so getCount returns 0 until data is supplied.
		super(handler, listview, null);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Long uid = (Long) ((Holder) v.getTag()).avatar.getTag();
		if (uid != null) {
			uid.longValue();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		Holder holder = null;
		// A recycled view is reused only if its tag holds this adapter's Holder; any other view is
		// replaced by a freshly inflated row.
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new Holder();

			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			// The green color and the ellipsized single line are set once per inflated row, not on
			// every bind.
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.text_sns_green_color));
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			holder.contentText.setSingleLine(true);
			holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			convertView.setTag(holder);
			// The row, not the avatar, gets the listener, so onClick reaches the avatar's uid
			// through the row's holder tag.
			convertView.setOnClickListener(this);
		}
		holder = (Holder) convertView.getTag();
		GroupGood good = getItem(position);
		if (good != null) {
			// Avatars without a valid URL get the loading placeholder resource instead, so a
			// reused row never keeps the previous user's image.
			if (isValidUrl(good.user.avatarUrl)) {
				ImageWorkFactory.getCircleFetcher().loadImage(good.user.avatarUrl, holder.avatar,
						R.drawable.ic_default_image_loading);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageFromResource(holder.avatar,
						R.drawable.ic_default_image_loading);
			}
			holder.avatar.setTag(good.user.uid);
			holder.nameText.setText(good.user.name);
			holder.timeText.setText(good.getTime());
			holder.contentText.setText(good.user.profile);
		}
		return convertView;
	}

	@Override
	protected void recycleView(View convertView) {
		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			holder.avatar.setImageBitmap(null);
		}
	}

	private class Holder {
		public CircleImageView avatar;
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
	}

}
