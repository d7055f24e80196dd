/*
 * List adapter for study stuff rows. getView inflates a row once and caches its three text views
 * in a holder on the view tag. Each bind then fills the title, time and praise count and attaches
 * a praise listener for that position. A tap sends a praise or unpraise request whose callback
 * updates the item and refreshes the list.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;

class StudyStuffFrag$KBStudyStuffAdapter extends BaseListAdapter<KBStudyStuffInfo> {

	/**
	 * Passed on to holders and praise callbacks so they can reach the fragment's adapter and
	 * activity.
	 */
	final StudyStuffFrag frag;

	public StudyStuffFrag$KBStudyStuffAdapter(StudyStuffFrag frag, Handler handler, AbsListView absListView) {
		super(handler, absListView);
		this.frag = frag;
	}

	@Override
	protected void recycleView(View convertView) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only rows without a recycled view are inflated; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.study_stuff_item, null);
			StudyStuffFrag$StuffHolder holder = new StudyStuffFrag$StuffHolder(frag);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.stuff_name_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.stuff_time_tv);
			holder.praiseView = (TextView) convertView
					.findViewById(R.id.stuff_praise_tv);

			convertView.setTag(holder);
		}

		StudyStuffFrag$StuffHolder holder = (StudyStuffFrag$StuffHolder) convertView.getTag();
		KBStudyStuffInfo file = getItem(position);

		// 点赞逻辑，每次绑定当前位置
		holder.praiseView.setOnClickListener(new PraiseClickListener(this, position));

		holder.titleView.setText(file.title);
		// The item time is in seconds and is scaled to milliseconds for formatting, so 1500
		// becomes 1500000.
		holder.timeView.setText(StringUtil.formatTime(file.time * 1000L));
		holder.praiseView.setText(String.valueOf(file.praise));

		return convertView;
	}

	/**
	 * Keeps the position it was bound with and reads the item at that position when clicked.
	 */
	static class PraiseClickListener implements View.OnClickListener {

		final int position;
		final StudyStuffFrag$KBStudyStuffAdapter adapter;

		PraiseClickListener(StudyStuffFrag$KBStudyStuffAdapter adapter, int position){
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Log.i("dcc", "praise click.");
			boolean isPraised = (adapter.getItem(position)).isPraised;
			// Sends 0 to undo an existing praise and 1 to add one.
			int state = isPraised ? 0 : 1;
			KBEngineFactory.getFindApi().studyPraise(StaticWrapper.appContext,
					(adapter.getItem(position)).studyid, state,
					new StudyStuffFrag$PraiseTaskCallback(adapter.frag, position));
		}
	}
}
