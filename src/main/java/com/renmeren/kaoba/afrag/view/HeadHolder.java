/*
 * Inflates the exercise header once and fills its three text fields with the question position,
 * the total and the title.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;

public class HeadHolder {

	private final View rootView;
	private final TextView currentCountView;
	private final TextView totalCountView;
	private final TextView titleView;
	
	public HeadHolder(Context context){
		// Inflated with no parent, so layout attributes on the layout's root element are dropped
		// and the container that receives getView() decides its size.
		rootView = LayoutInflater.from(context).inflate(R.layout.afrag_exercise_head, null);	
		currentCountView = (TextView) rootView.findViewById(R.id.current_count);
		totalCountView = (TextView) rootView.findViewById(R.id.total_count);
		titleView = (TextView) rootView.findViewById(R.id.ex_title);
		
	}
	
	public View getView(){
		return rootView;
	}
	
	public void bind(int currentOrder, int total, String title){
		// Question 3 of 10 shows as "3" and "/10".
		currentCountView.setText(currentOrder+"");
		totalCountView.setText("/"+total);
		titleView.setText(title);
	}
	
	public void clearCount(){
		currentCountView.setText(null);
	}
}
