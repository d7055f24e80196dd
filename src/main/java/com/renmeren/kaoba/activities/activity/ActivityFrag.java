/*
 * Shows a paged, pull-to-load list of activities using the FragPullAbsList base. key_activity,
 * type and isShowTop come through the constructor. When isShowTop is true, a header built by
 * ActivityTopUtils is added and pages come from getTopActivities with key_activity; otherwise they
 * come from getActivities. loadNormal starts from an empty page key. Each result goes back to the
 * base through onLoadSucessfully or onLoadFailed. Rows reuse recycled views through Holder, and a
 * click opens ActivityDetailActivity.
 */
package com.renmeren.kaoba.activities.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.activity.KBActivity;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.Failure;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

public class ActivityFrag extends FragPullAbsList<String, KBActivity, ListView> {
	/**
	 * Read only when isShowTop is true: it is passed to ActivityTopUtils and to getTopActivities.
	 */
	long key_activity;
	int type;
	/** true 时显示顶部视图，并按 key_activity 加载列表 */
	boolean isShowTop = false;

	/**
	 * With this constructor isShowTop stays false, so the list uses getActivities with type 0 and
	 * has no header.
	 */
	public ActivityFrag() {
	}

	@SuppressLint("ValidFragment")
	public ActivityFrag(long key_activity, int type, boolean isShowTop) {
		super();
		this.key_activity = key_activity;
		this.type = type;
		this.isShowTop = isShowTop;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (isShowTop) {
			View headerView = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.activity_list_head, null);
			// ActivityTopUtils gets a quarter of the screen width, using integer division: a width
			// of 1080 gives 270.
			new ActivityTopUtils(getActivity(), headerView, key_activity, type,
					DensityUtil.getScreenWidth() / 4);
			addHeaderView(headerView);
		}
	}

	@Override
	protected BaseListAdapter<KBActivity> createAdapter(
			AbsListView absListView) {
		return new publicAdapter(handler, absListView);
	}

	@Override
	public void loadNormal() {
		// The empty page key asks for the first page.
		loadMore("");
	}

	@Override
	protected void onItemClick(KBActivity m) {
		Intent it = new Intent(getActivity(), ActivityDetailActivity.class);
		it.putExtra(ActivityDetailActivity.KEY_ACTIVITY_ID, m.id);
		it.putExtra(ActivityDetailActivity.KEY_ACTIVITY, m);
		// KEY_TYPE carries this list's type, not the item's own. The detail screen later replaces
		// it with the loaded is_course.
		it.putExtra(ActivityDetailActivity.KEY_TYPE, type);
		startActivity(it);

		super.onItemClick(m);
	}

	class publicAdapter extends BaseListAdapter<KBActivity> {

		public publicAdapter(Handler h, AbsListView lv) {
			super(h, lv);
		}

		@Override
		protected void recycleView(View v) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A row view is inflated only when none is recycled. Its Holder is stored as the tag,
			// so the findViewById lookups run once per row view.
			if (v == null) {
				v = inflater.inflate(R.layout.listitem_activity, null);
				v.setTag(new Holder(v));
			}
			Holder holder = (Holder) v.getTag();
			holder.bind(getItem(position));
			return v;
		}
	}

	static final class Holder {
		private TextView titleView;
		private TextView timeView;
		private TextView addressView;
		private TextView feeView;
		private TextView stateView;
		private TextView registeredCountView;
		private TextView interestedCountView;

		Holder(View v) {
			titleView = (TextView) v.findViewById(R.id.activity_title);
			timeView = (TextView) v.findViewById(R.id.activity_time);
			addressView = (TextView) v.findViewById(R.id.activity_adress);
			// The view with id faqi shows the fee, the same as on the detail screen.
			feeView = (TextView) v.findViewById(R.id.faqi);
			stateView = (TextView) v.findViewById(R.id.status);

			registeredCountView = (TextView) v.findViewById(R.id.join_count);
			interestedCountView = (TextView) v.findViewById(R.id.ins_count);
		}

		public void bind(KBActivity m) {
			titleView.setText(m.name);
			timeView.setText(m.timestr);
			addressView.setText(m.location);
			feeView.setText(String.valueOf(m.money));
			// Concatenating with an empty string turns each value into text, so a number is never
			// passed to the setText overload that takes a resource id.
			stateView.setText(m.state + "");
			registeredCountView.setText(m.registedcount + "");
			interestedCountView.setText(m.intrestedcount + "");
		}

	}

	@Override
	public void loadMore(String pageKey) {
		super.loadMore(pageKey);

		// Both branches report through onLoadSucessfully and onLoadFailed, so the base list
		// handles pages the same way whichever engine call ran.
		if (isShowTop) {

			// The top list also sends key_activity along with the page key and type.
			KBEngineFactory.getActivityEngine().getTopActivities(getActivity().getBaseContext(),
					key_activity, pageKey, type,
					new TaskCallback() {

						@Override
						public void onFailure(Object error) {
							handleFailure((Failure) error);
						}

						@Override
						public void onSuccess(Object result) {
							onPageLoaded((KBPageData<String, KBActivity>) result);
						}

						public void onPageLoaded(KBPageData<String, KBActivity> page) {
							onLoadSucessfully(page);
						}

						public void handleFailure(Failure failure) {
							onLoadFailed(failure);
						}
					});

		} else {

			KBEngineFactory.getActivityEngine().getActivities(
					getActivity().getBaseContext(), pageKey, type,
					new TaskCallback() {

						@Override
						public void onFailure(Object error) {
							handleFailure((Failure) error);
						}

						@Override
						public void onSuccess(Object result) {
							onPageLoaded((KBPageData<String, KBActivity>) result);
						}

						public void onPageLoaded(KBPageData<String, KBActivity> page) {
							onLoadSucessfully(page);
						}

						public void handleFailure(Failure failure) {
							onLoadFailed(failure);
						}
					});
		}
	}

}
