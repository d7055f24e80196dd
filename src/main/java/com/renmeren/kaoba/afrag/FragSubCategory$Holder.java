/*
 * Keeps the name and count views of one sub-category row and writes catName and count() into them;
 * the count is appended to an empty string to turn it into text.
 */
package com.renmeren.kaoba.afrag;

import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

class FragSubCategory$Holder {

	private TextView nameView;

	private TextView countView;

	public FragSubCategory$Holder(View rootView) {
		nameView = (TextView) rootView.findViewById(R.id.tv_sub_cat_name);
		countView = (TextView) rootView.findViewById(R.id.countView);
	}

	public void recycle() {

	}

	public void bind(ExamSubCategory subcat) {
		nameView.setText(subcat.catName);
		countView.setText(subcat.count() + "");
	}

}
