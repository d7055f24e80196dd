/*
 * Shows the sub-categories supplied by a FragSubCategory$ExamSubListener in a list without
 * load-more. start puts the listener in the intent and onAttach reads it back. onRefresh hands a
 * FragSubCategory$LoadTask to ThreadManager; the task queries the listener and posts the list back
 * through the handler. When headerTxt is non-null, a header button asks for confirmation, then
 * clears the listener's data and refreshes. Tapping a row opens its subjects.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;

public class FragSubCategory extends FragPullAbsList implements
		View.OnClickListener {

	@Override
	protected BaseListAdapter<ExamSubCategory> createAdapter(AbsListView listView) {
		return new FragSubCategory$ExamSubAdapter(handler, listView);
	}

	@Override
	protected void onItemClick(Object obj) {
		openSubjectList((ExamSubCategory) obj);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Paging is off because onRefresh loads the whole list from the listener in one query.
		pullView.disableLoadMore();

		// a clear button on top of the list, only for listeners that offer one
		if (listener != null && listener.headerTxt() != null) {
			LinearLayout llayout = new LinearLayout(getActivity());
			llayout.setBackgroundResource(R.color.color_primary);
			llayout.setGravity(Gravity.CENTER);

			TextView textView = new TextView(getActivity());
			textView.setText(listener.headerTxt());
			textView.setTextColor(getResources().getColor(R.color.clr_xs));
			textView.setTextSize(16);
			textView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			textView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.cl_x), null, null, null);
			textView.setBackgroundResource(R.drawable.moudle_sh);
			textView.setOnClickListener(this);

			// -2 is WRAP_CONTENT for both width and height, so the button keeps its own size and
			// the layout's gravity centers it.
			llayout.addView(textView, -2, -2);

			addHeaderView(llayout);
		}

		// internalView must be a ListView for the casts below; the list itself is white against
		// the primary-colored pull view.
		pullView.setBackgroundColor(getResources().getColor(R.color.color_primary));

		((ListView) internalView).setBackgroundColor(Color.WHITE);
		((ListView) internalView).setDivider(new ColorDrawable(getResources().getColor(
				R.color.hall_item_divider)));
		((ListView) internalView).setDividerHeight(getResources().getDimensionPixelOffset(
				R.dimen.divider_height));
		((ListView) internalView).setHeaderDividersEnabled(true);

		return view;
	}

	@Override
	public void onClick(View v) {
		// The header is only added when headerTxt is non-null, so the dialog text here is built
		// from that same non-null value.
		if (listener != null) {
			DialogUtil.createConfirmDialog(getActivity(),
					"确定" + listener.headerTxt(),
					new FragSubCategory$ClearConfirmListener(this)).show();
		}
	}

	private static final String LISTENER_KEY = "ink_listener";

	FragSubCategory$ExamSubListener listener;

	public static void start(Context context, String title,
			FragSubCategory$ExamSubListener listener) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.enableBack = true;
		params.title = title;
		params.clsFrag = FragSubCategory.class;
		Intent intent = CommonFragActivity.createIntent(context, params);
		intent.putExtra(LISTENER_KEY, listener);
		context.startActivity(intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read in onAttach, which runs before onCreateView, so the header check there already sees
		// the listener.
		listener = (FragSubCategory$ExamSubListener) getActivity().getIntent().getSerializableExtra(
				LISTENER_KEY);
	}

	@Override
	public void onRefresh() {
		// Without a listener, nothing is loaded.
		if (listener != null) {
			ThreadManager.getInstance().execute(new PriorityFutureTask(
					new FragSubCategory$LoadTask(this), null, 0), null);
		}
	}

	protected void openSubjectList(ExamSubCategory cate) {
		// Categories with no subjects ignore the tap.
		if (cate.subjects != null && cate.subjects.size() > 0) {
			FragSubjectList.startSubjectView(getActivity(),
					cate.catName, cate.subjects);
		}
	}

	@Override
	public void onLoadData(Object obj) {
		loadData((String) obj);
	}

	public void loadData(String before) {

	}

}
