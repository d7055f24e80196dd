/*
 * Lists the agencies of the current category in a pull-to-refresh list and opens
 * AgencyDetailActivity for a tapped row. loadNormal goes through loadMore with an empty filter.
 * loadMore passes the category id and the filter to the public engine and hands the returned page,
 * or the failure, back to the base class. publicAdapter builds each row once and rebinds it
 * through the Holder kept in its tag. The cache key includes the user id, so cached lists are kept
 * apart per account.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.dto.pub.PublicData;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.Failure;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.CircleImageView;

public class AgencyFrag extends FragPullAbsList<String, PublicData, ListView> {

	@Override
	protected BaseListAdapter<PublicData> createAdapter(AbsListView listView) {
		return new publicAdapter(handler, listView);
	}

	@Override
	public void loadNormal() {
		loadMore("");
	}

	@Override
	public void loadMore(String filter) {
		super.loadMore(filter);

		KBEngineFactory.getPublicEngine().getPublicList(this,
				PreferenceUtil.getInstance().getCurCategoryId(), filter,
				new TaskCallback<KBPageData<String, PublicData>, Failure, Object>() {
					@Override
					public void onSuccess(
							KBPageData<String, PublicData> object) {
						onLoadSucessfully(object);
					}

					@Override
					public void onFailure(Failure f) {
						onLoadFailed(f);
					}

				});

	}

	class publicAdapter extends BaseListAdapter<PublicData> {

		public publicAdapter(Handler uiHandler, AbsListView v) {
			super(uiHandler, v);

		}

		@Override
		protected void recycleView(View v) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated and given its Holder only once; a recycled convertView reuses the
			// Holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_public, null);
				convertView.setTag(new Holder(convertView));
			}
			Holder holder = (Holder) convertView.getTag();
			holder.bind(getItem(position));
			return convertView;
		}

	}

	final static class Holder {
		private TextView title;
		private CircleImageView avatar;

		Holder(View convertView) {
			title = (TextView)convertView.findViewById(R.id.public_name);
			avatar = (CircleImageView)convertView.findViewById(R.id.avatar);
		}

		public void bind(PublicData data) {
			title.setText(data.public_name);
			ImageWorkFactory.getImageFetcher().loadImage(data.url, avatar, R.drawable.icon_nopic);
		}
	}

	@Override
	protected String cacheKey() {
		// Appending the user id keeps each account's cached list separate, e.g. user 42 uses the
		// key AgencyFrag42.
		return "AgencyFrag" + PreferenceUtil.getUserId();
	}

	@Override
	protected void onItemClick(PublicData item) {
		MLog.debug("getPublicMenus", "item.public_id="+item.public_id);
        Intent intent = new Intent(getActivity() , AgencyDetailActivity.class);
        // These literal keys equal AgencyDetailActivity.KEY_ID and KEY_TITLE, which is how the
        // detail page finds the id and the title.
        intent.putExtra("id",item.public_id);
        intent.putExtra("key_title",item.public_name);
        startActivity(intent);
		super.onItemClick(item);
	}

}
