/*
 * Pager adapter that shows exam subjects one per page and reuses SubjectView pages. Destroyed
 * pages are cleared and pushed as weak references, and instantiateItem pops entries until it finds
 * one still alive before creating a new view. Views currently on screen are tracked so
 * setShowAnswer can update them at once. The adapter also tallies answers and score through
 * recordResult.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renmeren.kaoba.afrag.view.SubjectView;
import com.renmeren.kaoba.afrag.view.SubjectView.OnSubListener;
import com.renmeren.kaoba.datacache.dto.ExamSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SubjectPageAdapter extends PagerAdapter {
	private Context context;

	private List<ExamSubject> subjects = null;

	private SubjectView.OnSubListener listener;

	private boolean showAnswer = false;

	/**
	 * Only passed to newly constructed views, so it affects pages created after freeze is called.
	 */
	private boolean frozen = false;

	/**
	 * Weak references let the garbage collector reclaim idle pages; entries that were reclaimed
	 * are skipped when popped.
	 */
	private Stack<WeakReference<SubjectView>> recycledViews;

	private ArrayList<SubjectView> activeViews;

	private float totalScore;

	private int answeredCount;
	
	private boolean reviewMode;

	public SubjectPageAdapter(Context context,
			SubjectView.OnSubListener listener) {
		this.context = context;
		this.listener = listener;
		this.recycledViews = new Stack<WeakReference<SubjectView>>();
		this.activeViews = new ArrayList<SubjectView>();
	}

	public void addSubjects(List<ExamSubject> subjects) {
		// Null or empty input is ignored. The list is created on the first non-empty call, and
		// later calls append to it.
		if (subjects == null || subjects.size() < 1)
			return;
		if (this.subjects == null) {
			this.subjects = new ArrayList<ExamSubject>();
		}
		this.subjects.addAll(subjects);
	}

	public void setShowAnswer(boolean show) {
		showAnswer = show;
		for (SubjectView v : activeViews) {
			v.setAnswerVisible(show);
		}
	}

	public Object instantiateItem(ViewGroup container, int position) {
		SubjectView v = obtainRecycledView();
		if (v == null) {
			v = new SubjectView(context, listener, frozen);
		}

		ExamSubject sub = getSubject(position);
		// Shows a 1-based index, so position 0 of 20 subjects shows as 1 of 20.
		v.showSubject(position + 1, subjects.size(), sub, showAnswer);
		if(reviewMode){
			v.revealAnswer();
		}
		container.addView(v);

		// The check keeps a view from being listed twice.
		if (!activeViews.contains(v))
			activeViews.add(v);

		return v;
	}

	public ExamSubject getSubject(int pos) {
		// Returns null when nothing is loaded or the position is past the end.
		return subjects == null || subjects.size() <= pos ? null : subjects
				.get(pos);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		SubjectView v = (SubjectView) object;
		container.removeView(v);
		if (activeViews.contains(v))
			activeViews.remove(v);
		recycleView(v);
	}

	private void recycleView(SubjectView v) {
		v.clear();
		recycledViews.push(new WeakReference<SubjectView>(v));
	}

	private SubjectView obtainRecycledView() {
		while (!recycledViews.isEmpty()) {
			WeakReference<SubjectView> ref = recycledViews.pop();
			SubjectView v = ref.get();
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return subjects == null ? 0 : subjects.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself.
		return view == object;
	}

	public void freeze() {
		frozen = true;
	}

	/**
	 * A wrong answer subtracts the subject's score. For example, right on 2.0 and wrong on 1.5
	 * gives a total of 0.5 and a count of 2.
	 */
	public void recordResult(ExamSubject subject, boolean isRight) {
		answeredCount++;
		if (isRight) {
			totalScore += subject.score;
		} else {
			totalScore -= subject.score;
		}
	}

	public int getUnansweredCount() {
		// For example, 20 subjects with 5 recorded answers gives 15.
		return getCount() - answeredCount;
	}
	
	public int getAnsweredCount(){
		return answeredCount;
	}

	public float getTotalScore() {
		return totalScore;
	}
	
	public void enableReview(){
		// Only affects pages bound after this call.
		reviewMode = true;
	}

}
