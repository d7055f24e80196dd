/*
 * Exam-mode option group that records picks without grading them: each selected row gets the
 * correct style whatever the answers are, and every submission reports correct as true to the
 * listener. Single choice submits on the first pick; multiple choice collects keys until the
 * confirm button is pressed. Unlike the parent's submit, this one does not lock rows or mark the
 * answer rows.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class ExamOptionGroupView extends OptionGroupView implements View.OnClickListener, OptionRow.OnOptionRowListener{

	private static final String TAG = "ExamOptionGroupView";

	public ExamOptionGroupView(Context context, OnOptionListener listener) {
		super(context, listener);
	}
	
	@Override
	public void onRowSelected(OptionRow row, String key, boolean byUser) {
		row.setState(OptionRow.STATE_CORRECT);
		if(choiceMode == 0){ // single choice
			getSelectedChoices().clear();
			getSelectedChoices().add(key);
			for(OptionRow option : rows){
				if(!option.equals(row)){
					option.setState(OptionRow.STATE_NORMAL);
				}
			}
			submit(true,byUser);
		}else{
			getSelectedChoices().add(key);
		}
	}

	@Override
	public void onRowDeselected(OptionRow row, String key) {
		if(choiceMode == 0){ // single choice
			getSelectedChoices().clear();
		}else{
			getSelectedChoices().remove(key);
		}
		row.setState(OptionRow.STATE_NORMAL);
	}

	@Override
	public void onClick(View arg0) {
		submit(true, true);
	}
	
	@Override
	protected void submit(boolean correct, boolean userInput) {
		Log.i(TAG, "choices is: " + getSelectedChoices()
				+ ", answer is: " + answers);
		
		listener.onOptionsSubmitted(getSelectedChoices(), true, userInput);		
	}
}
