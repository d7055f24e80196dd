/*
 * Left side of the pair: lists top-level categories. On a click, it moves the selection to the
 * clicked row and makes the parent list load that category's children.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.renmeren.kaoba.datacache.dto.ExamCategory;

public class FragCategoryListLeft extends FragCategoryList {
	
	@Override
	protected void onItemClick(Object item) {
		ExamCategory category = (ExamCategory)item;
		onCategoryChanged(category);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Forces the top level, so the first row gets the default selection in onRefresh.
		superCatId = -1;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ListView)internalView).setBackgroundColor(0x22DDDDDD);
	}
	
	@Override
	protected void onCategoryChanged(ExamCategory category) {
		// Without a parent list, a click changes no selection but still redraws.
		if (parentList != null) {
			parentList.setSuperCatId(category.categoryId);
			if (selectedCategory != null) {
				selectedCategory.selected = false;
			}
			category.selected = true;
			selectedCategory = category;
		}
		super.onCategoryChanged(category);
	}
	
}
