/*
 * Shows the summary of one finished exam: title, number of answers, time used and score, with
 * buttons for the answer card and the ranking. start packs these values into the Intent of a
 * CommonFragActivity. onCreateView builds the views, and onActivityCreated reads the values back
 * from the hosting activity's Intent. The page has nothing to reload, so loadNormal ends the
 * refresh and turns pulling off.
 */
package com.renmeren.kaoba.afrag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.dratera.lib.frag.FragPullScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragExamResult extends FragPullScrollView implements View.OnClickListener {
	
	/**
	 * Extra keys shared by start, which writes them, and by onActivityCreated and onClick, which
	 * read them.
	 */
	private static final String EXTRA_TITLE = "ink_title";
	private static final String EXTRA_COUNT = "ink_count";
	private static final String EXTRA_TIME = "ink_time";
	private static final String EXTRA_SCORE = "ink_score";
	private static final String EXTRA_SUBJECTS = "ink_subjects";
	
	private TextView titleText;
	private TextView countText;
	private TextView timeText;
	private TextView scoreText;
	private TextView answerCardButton;
	private TextView rankingButton;
	
	public static void start(FragmentActivity context, String examTitle,
			int count, long time, float score, List<ExamSubject> subjects) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.title = "考试结果";
		params.enableBack = true;
		params.clsFrag = FragExamResult.class;
		Intent intent = CommonFragActivity.createIntent(context, params);
		intent.putExtra(EXTRA_COUNT, count);
		intent.putExtra(EXTRA_SCORE, score);
		// The list travels as a Serializable extra and is cast back to ArrayList in onClick.
		intent.putExtra(EXTRA_SUBJECTS, (Serializable)subjects);
		intent.putExtra(EXTRA_TIME, time);
		intent.putExtra(EXTRA_TITLE, examTitle);
		context.startActivity(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class inflates the layout from getLayoutId, which holds the two buttons. The
		// summary block is inflated separately and appended to contentLayout.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		answerCardButton = (TextView)v.findViewById(R.id.btn_answer_card);
		rankingButton = (TextView)v.findViewById(R.id.btn_ranking);
		
		pullView.setBackgroundResource(R.color.kb_page_bg);
		
		View topView = inflater.inflate(R.layout.ikb_exam_result_top, null);
		contentLayout.addView(topView);
		titleText = (TextView)topView.findViewById(R.id.tv_name);
		countText = (TextView)topView.findViewById(R.id.tv_count);
		timeText = (TextView)topView.findViewById(R.id.tv_time);
		scoreText = (TextView)topView.findViewById(R.id.tv_score);
		
		answerCardButton.setOnClickListener(this);
		rankingButton.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		titleText.setText(getActivity().getIntent().getStringExtra(EXTRA_TITLE));
		// Missing extras fall back to 0, so an Intent without them shows zero answers, zero time
		// and a score of 0.0.
		countText.setText("答题数量   " + getActivity().getIntent().getIntExtra(EXTRA_COUNT, 0) + "题");
		
		long saveTime = getActivity().getIntent().getLongExtra(EXTRA_TIME, 0);
		// The stored time is split into minutes and seconds: 125 gives 2分5秒.
		timeText.setText(String.format("答题用时    %d分%d秒", saveTime/60, saveTime%60));
		
		// The score is shown with one decimal; for example, 90 gives 90.0.
		scoreText.setText(String.format("考试成绩    %.1f分", getActivity().getIntent().getFloatExtra(EXTRA_SCORE, 0)));
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ikb_frag_exam_result;
	}

	@Override
	public void loadNormal() {
		// Ends any refresh in progress and disables pulling, since nothing is reloaded.
		pullView.onRefreshComplete();
		pullView.disablePullRefresh();
	}

	@Override
	public void loadMore(String parentName) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_answer_card:
			
			// Reads back the subjects passed to start and opens the answer card with them.
			ArrayList<ExamSubject> subjects = (ArrayList<ExamSubject>)getActivity().getIntent().getSerializableExtra(EXTRA_SUBJECTS);
			
			FragAnswerCard.startWithSubjects(getActivity(), subjects);
			break;

		case R.id.btn_ranking:
			
			// The ranking uses the library id stored as current in preferences, not one passed
			// with this page.
			FragOrderdUser.start(getActivity(), "排行榜", PreferenceUtil.getInstance().getCurLibId());
			break;
		}
	}

}
