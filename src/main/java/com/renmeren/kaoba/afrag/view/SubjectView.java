/*
 * Shows one exam question in a vertical scrolling layout: a header, optional material, the
 * question text, a divider, the option group, a stats line and an explanation. showSubject binds
 * an ExamSubject and replays any stored choices, and the option group then reports each submission
 * back through onOptionsSubmitted. In exam mode a submission is only recorded on the subject and
 * completion is passed on. In practice mode it also updates the right and wrong counters, saves
 * them through the exam DAO, shows the explanation after a wrong answer and notifies the listener.
 * clear drops the bound subject and resets the child views so the view can be bound again.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.dratera.lib.util.DensityUtil;

import java.util.HashSet;

public class SubjectView extends ScrollView implements OptionGroupView.OnOptionListener {

	private HeadHolder headHolder;
	private MaterialView materialView;
	private MediaTextView questionView;
	private OptionGroupView optionGroup;
	private TextView statsView;
	private MediaTextView explainView;
	private LinearLayout layout;
	private ExamSubject subject;
	private boolean isExam = false;
	/**
	 * True only while showSubject replays stored choices, so the callbacks that the replay
	 * triggers neither count the attempt again nor write it to the database.
	 */
	private boolean replayingChoices = false;

	private final OnSubListener listener;

	public SubjectView(Context context, OnSubListener listener,
			boolean isExamMode) {
		super(context);
		// Must be set before initLayout, because createOptionGroup picks the option group class
		// from it; a later setIsExam keeps whichever instance was built here.
		this.isExam = isExamMode;
		this.listener = listener;
		initLayout(context);
	}
	

	/**
	 * Children are stacked in display order. The explanation view comes from the question factory,
	 * so it has the question's padding and differs only in its background.
	 */
	private void initLayout(Context context) {
		layout = new LinearLayout(context);
		addView(layout);

		layout.setOrientation(LinearLayout.VERTICAL);

		headHolder = new HeadHolder(context);
		layout.addView(headHolder.getView());

		materialView = createMaterialView(context);
		layout.addView(materialView);
		questionView = createQuestionView(context);
		layout.addView(questionView);

		layout.addView(createDivider(context));
		optionGroup = createOptionGroup(context);
		layout.addView(optionGroup);

		statsView = createStatsView(context);
		layout.addView(statsView);

		explainView = createQuestionView(context);
		explainView.setBackgroundResource(R.drawable.bfar_explain_bg);
		layout.addView(explainView);
	}

	public void showSubject(int index, int count, ExamSubject subject,
			boolean autoShowAnswer) {
		this.subject = subject;
		headHolder.bind(index, count, subject.typeString());
		questionView.setText(subject.question);
		// The answer string is comma separated, e.g. "A,C" becomes the set {A, C}. Parts are not
		// trimmed, so "A, C" yields " C".
		String[] arrayAnswer = subject.answer.split(",");
		HashSet<String> answerSet = new HashSet<String>();
		for (String s : arrayAnswer) {
			answerSet.add(s);
		}
		optionGroup.setOptions(subject.options, answerSet, subject.type);

		statsView.setText(subject.statsString());
		explainView.setText(subject.explainWithTitle());

		if (TextUtils.isEmpty(subject.material)) {
			materialView.setVisibility(View.GONE);
		} else {
			materialView.setVisibility(View.VISIBLE);
			materialView.setHtmlText(subject.material);
		}
		// Visibility is set before the replay, so a replayed wrong choice can still turn the stats
		// on afterwards.
		setAnswerVisible(autoShowAnswer);
		if (subject.lastChoice != null && subject.lastChoice.size() > 0) {
			replayingChoices = true;
			// The finally block clears the flag even if the replay throws, so later real
			// submissions are still counted and saved.
			try {
				optionGroup.showChoices(subject.lastChoice);
			} finally {
				replayingChoices = false;
			}
		}
	}

	/**
	 * Shows or hides the unselected rows together with the stats and explanation; in exam mode the
	 * stats stay hidden either way.
	 */
	public void setAnswerVisible(boolean visible) {
		optionGroup.updateUnselectedRows(visible);
		setStatsVisible(visible);
	}

	public void revealAnswer() {
		optionGroup.showAnswer();
		setStatsVisible(true);
	}

	/**
	 * Resets every child so that showSubject can bind a new subject to the same view.
	 */
	public void clear() {
		this.subject = null;
		headHolder.clearCount();
		questionView.recycle();
		optionGroup.reset();
		explainView.recycle();
		materialView.collapse();
		setStatsVisible(false);
	}

	public void setIsExam() {
		this.isExam = true;
		// isExam is now true, so auto-show of the answer is always switched off here.
		optionGroup.setAutoShowAnswer(!isExam);
	}

	@Override
	public void onOptionsSubmitted(HashSet<String> choices, boolean isRight,
			boolean submitEnd) {
		// Exam mode records the choice without touching the counters, the database or
		// onSubjectAnswered, and it completes on submitEnd whether or not the answer is right.
		if (isExam) {
			subject.lastChoice = choices;
			subject.lastIsRight = isRight;
			if (submitEnd)
				listener.onComplete();
			return;
		}
		// lastChoice still holds the earlier or replayed choice here, because it is overwritten
		// only further down; a wrong answer to a subject that was already answered reveals the
		// stats.
		if (subject.lastChoice != null && subject.lastChoice.size() > 0) {
			if (!isRight) {
				setStatsVisible(true);
			}
		}
		if (isRight) {
			if (!replayingChoices)
				subject.rightTimes += 1;
		} else {
			if (!replayingChoices)
				subject.wrongTimes += 1;
			setStatsVisible(true);
			// The text is refreshed after wrongTimes is incremented, so the shown count includes
			// this attempt; a right answer leaves the old text in place.
			statsView.setText(subject.statsString());
		}
		subject.lastChoice = choices;
		subject.lastIsRight = isRight;
		if (!replayingChoices)
			ExamDbHelper.getInstance().getExamSubjectDao().updateAnswerStats(subject);

		listener.onSubjectAnswered(subject, isRight);

		// In practice mode only a right answer on the final submission completes the subject.
		if (isRight && submitEnd) {
			listener.onComplete();
		}
	}

	/**
	 * The explanation and the stats always share one visibility, and exam mode forces both hidden.
	 */
	private void setStatsVisible(boolean visible) {
		if (isExam || !visible) {
			explainView.setVisibility(View.GONE);
			statsView.setVisibility(View.GONE);
			return;
		}
		if (visible) {
			explainView.setVisibility(View.VISIBLE);
			statsView.setVisibility(View.VISIBLE);
		}
	}

	private OptionGroupView createOptionGroup(Context context) {
		OptionGroupView opgv;
		if (isExam) {
			opgv = new ExamOptionGroupView(context, this);
		} else {
			opgv = new OptionGroupView(context, this);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		opgv.setLayoutParams(params);
		return opgv;
	}

	/**
	 * Also assigns the field, so the returned view and materialView are the same instance.
	 */
	private MaterialView createMaterialView(Context context) {
		materialView = new MaterialView(context);
		int paddingAll = getResources().getDimensionPixelOffset(
				R.dimen.bf_subjectinfo_padding);
		materialView.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		materialView.setLayoutParams(params);
		return materialView;
	}

	private MediaTextView createQuestionView(Context context) {
		MediaTextView questionView = new MediaTextView(context);
		int paddingAll = getResources().getDimensionPixelOffset(
				R.dimen.bf_subjectinfo_padding);
		questionView.setPadding(paddingAll, 0, paddingAll, paddingAll);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		questionView.setLayoutParams(params);
		return questionView;
	}

	private View createDivider(Context context) {
		View view = new View(context);
		view.setBackgroundResource(R.color.cku_black_1);
		int height = getResources().getDimensionPixelOffset(
				R.dimen.bf_subjectinfo_padding_big);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * No layout params are set here, so the parent layout supplies its defaults when the view is
	 * added; the 5 dp vertical padding is converted to pixels.
	 */
	private TextView createStatsView(Context context) {
		TextView statsView = new TextView(context);
		statsView.setTextColor(getResources().getColor(
				R.color.color_text_gray_dark));
		statsView.setTextSize(16);
		int paddingAll = getResources().getDimensionPixelOffset(
				R.dimen.bf_subjectinfo_padding);
		statsView.setPadding(paddingAll, DensityUtil.dip2px(5F), paddingAll,
				DensityUtil.dip2px(5F));
		return statsView;
	}

	/**
	 * onSubjectAnswered fires only in practice mode, while onComplete fires in both modes.
	 */
	public interface OnSubListener {
		public void onSubjectAnswered(ExamSubject sub, boolean isRight);

		public void onComplete();
	}
}
