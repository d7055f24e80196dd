/*
 * Answer panel for one question. Its fixed option rows are filled by setOptions, row taps come
 * back through the OptionRow listener callbacks, and submit grades the selection, locks the rows
 * and reports to an OnOptionListener. When autoShowAnswer is on, wrong picks get the wrong style
 * and a failed submit marks every answer row; when it is off, wrong picks look like right ones.
 * reset() clears the panel for the next question.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows up to MAX_ROWS options. All rows are built once and then shown or hidden for each
 * question. Children alternate row, divider, row and end with a divider and the confirm button, so
 * row i is child 2i. choiceMode 0 is single choice and 1 is multiple; a true/false question (type
 * 2) is answered by one pick, so it is set as single choice. Keys are the letters A, B, C and so on.
 */
public class OptionGroupView extends LinearLayout implements
		View.OnClickListener, OptionRow.OnOptionRowListener {

	private static final String TAG = "optionview";

	private static int MAX_ROWS = 20;
	protected int choiceMode;
	protected OptionRow[] rows;
	private HashMap<String, OptionRow> rowsByKey;
	private TextView confirmButton;
	
	private HashSet<String> selectedChoices;
	protected HashSet<String> answers;
	protected OnOptionListener listener;
	private boolean autoShowAnswer = true;
	
	/**
	 * Created lazily because reset() sets the field to null.
	 */
	public HashSet<String> getSelectedChoices() {
		if(selectedChoices == null){
			selectedChoices = new HashSet<String>();
		}
		return selectedChoices;
	}

	public OptionGroupView(Context context, OnOptionListener listener) {
		super(context);
		this.listener = listener;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		int dividerMarginLeft = getResources().getDimensionPixelOffset(R.dimen.exercise_browser_option_divider_margin_left);
		rowsByKey = new HashMap<String, OptionRow>(MAX_ROWS);
		// add option rows
		rows = new OptionRow[MAX_ROWS];
		rows[0] = new OptionRow(context, this);
		addRow(rows[0], dividerMarginLeft);
		for (int i = 1; i < MAX_ROWS; i++) {
			addRow(createDivider(context), dividerMarginLeft);
			rows[i] = new OptionRow(context, this);
			addRow(rows[i], dividerMarginLeft);
		}

		// add confirm button
		confirmButton = new TextView(context);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(16);
		confirmButton.setText("确定");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setBackgroundResource(R.drawable.login_button);
		confirmButton.setOnClickListener(this);
		addView(createDivider(context));
		addView(confirmButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setAutoShowAnswer(boolean auto){
		autoShowAnswer = auto;
	}
	
	public void setOptions(String[] options, HashSet<String> answers,
			int mode) {
		// Null or empty options leave the previous question's rows untouched.
		if (options == null || options.length == 0) {
			return;
		}
		
		// Empty strings are dropped before keys are assigned, so ["x","","y"] gets keys A and B
		// with no gap.
		List<String> list = new ArrayList<String>();
		for (String option : options) {
			if (!TextUtils.isEmpty(option)) {
				list.add(option);
			}
		}
		options = list.toArray(new String[0]);
		this.answers = answers;
		// Mode 2 becomes single choice; any other mode passes through unchanged.
		this.choiceMode = mode == 2 ? 0 : mode;

		int visibleRowCount = options.length;
		// Shows the first visibleRowCount*2-1 of the 39 row and divider children; for example, 4
		// options show children 0 to 6, which are four rows and the three dividers between them.
		// The closing divider and the button are outside this loop.
		for (int i = 0; i < (MAX_ROWS*2-1); i++) {
			View view = this.getChildAt(i);
			if (i < (visibleRowCount*2 - 1)) {
				view.setVisibility(VISIBLE);
			} else {
				view.setVisibility(GONE);
			}
		}
		
		// bind content to rows
		for (int i = 0; i < MAX_ROWS && i < options.length; i++) {
			String content = options[i];
			String key = String.valueOf((char) (i + 0x41)); // A B C D ...
			rowsByKey.put(key, rows[i]);
			rows[i].setContent(content, key);
		}

		// Uses the raw mode, so only mode 1 shows the confirm button.
		if (mode == 1) { // multiple choice
			confirmButton.setVisibility(VISIBLE);
		} else {
			confirmButton.setVisibility(GONE);
		}
	}

	@Override
	public void onRowSelected(OptionRow row, String key, boolean userInput) {
		// With autoShowAnswer off, a wrong pick is drawn with the correct style.
		int wrongState = autoShowAnswer ? OptionRow.STATE_WRONG :
			OptionRow.STATE_CORRECT;
		if (choiceMode == 0) { // single choice
			getSelectedChoices().clear();
			getSelectedChoices().add(key);
			// answers must already be set by setOptions. Example: with answers {B}, picking A
			// styles A as wrong and calls submit with false.
			row.setState(answers.contains(key) ? OptionRow.STATE_CORRECT : wrongState);
			submit(getSelectedChoices().equals(answers),userInput);
		} else {
			getSelectedChoices().add(key);
			// For answers {A,C}: picking A enables confirm, picking B submits false at once, and
			// picking A and C and then pressing confirm submits true.
			if (answers.contains(key)) {
				confirmButton.setEnabled(true);
				row.setState(OptionRow.STATE_CORRECT);
			} else {
				row.setState(wrongState);
				confirmButton.setEnabled(false);
				submit(false,userInput);				
			}
		}
	}

	@Override
	public void onRowDeselected(OptionRow row, String key) {
		getSelectedChoices().remove(key);
		confirmButton.setEnabled(getSelectedChoices().size() > 0);
		row.setState(OptionRow.STATE_NORMAL);
	}

	@Override
	public void onClick(View v) {
		submit(getSelectedChoices().equals(answers), true);
	}
	
	/**
	 * Locks all MAX_ROWS rows, hidden ones included, and passes the live selection set to the
	 * listener rather than a copy.
	 */
	protected void submit(boolean correct, boolean userInput) {
		confirmButton.setEnabled(false);
		for(OptionRow row: rows){
			row.setEnabled(false);
		}
		if(!correct && autoShowAnswer){
			markAnswerRows(answers);
		}
		listener.onOptionsSubmitted(selectedChoices, correct, userInput);
	}
	
	public void showAnswer(){
		confirmButton.setEnabled(false);
		for(OptionRow row: rows){
			row.setEnabled(false);
		}
		markAnswerRows(answers);
	}

	/**
	 * Acts on answer keys the user did not pick: with answers {A,C} and selection {A}, C gets the
	 * correct style when correct is true and the normal style otherwise.
	 */
	public void updateUnselectedRows(boolean correct){
		if (answers == null) {
			return;
		}
		Set<String> differentChoices = new HashSet<String>(answers);
		differentChoices.removeAll(getSelectedChoices());
		for(String key : differentChoices){
			OptionRow row = rowsByKey.get(key);
			if(row != null){
				row.setState(correct ? OptionRow.STATE_CORRECT : OptionRow.STATE_NORMAL);
			}
		}		
	}
	
	/**
	 * Replays saved choices as non-user taps through OptionRow.toggle, so each goes through
	 * onRowSelected; a row that is already selected is deselected instead. Single choice submits
	 * inside onRowSelected for each replayed key, while multiple choice submits once after all
	 * keys.
	 */
	public void showChoices(HashSet<String> choices){
		MLog.debug(TAG, "show mChoices: " + choices);

		for(String key : choices){
			OptionRow row = rowsByKey.get(key);
			if (row != null) {
				row.toggle(false);
			}
		}

		if(choiceMode == 1){ // multiple choice
			submit(getSelectedChoices().equals(answers), false);
		}
	}
	
	/**
	 * Marks every answer row as correct, whether or not it was selected.
	 */
	private void markAnswerRows(HashSet<String> answers) {
		for (String answer : answers) {
			OptionRow row = rowsByKey.get(answer);
			if(row != null){
				row.setState(OptionRow.STATE_CORRECT);
			}
		}
	}

	/**
	 * The confirm button is made visible here; setOptions hides it again unless the next question
	 * is mode 1.
	 */
	public void reset(){
		for(OptionRow row : rows){
			row.reset();
		}
		rowsByKey.clear();
		confirmButton.setEnabled(true);
		confirmButton.setVisibility(VISIBLE);
		answers = null;
		selectedChoices = null;
	}
	
	private void addRow(View child, int dividerMarginLeft) {
		LayoutParams params;
		// Dividers arrive with their own LinearLayout params that hold the divider height; rows
		// have none and get full width and wrapped height. Both get the same left margin, but the
		// divider before the button is added directly and gets none.
		if (child.getLayoutParams() != null) {
			params = (LayoutParams) child.getLayoutParams();
		} else {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = dividerMarginLeft;
		addView(child, params);
	}

	private View createDivider(Context context) {
		View divider = new View(context);
		divider.setBackgroundResource(R.color.common_gray4);
		divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.exercise_browser_option_divider_height)));
		return divider;
	}

	/**
	 * correct is the grade the group passes; useUserState carries whether the submission came from
	 * a user tap.
	 */
	public static interface OnOptionListener {
		public void onOptionsSubmitted(HashSet<String> selectedContent,
				boolean correct, boolean useUserState);
	}
}
