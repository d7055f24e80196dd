/*
 * Right side of the pair: shows child categories and opens the library list for a clicked one
 * instead of changing any selection.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;

import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;

import java.util.List;

public class FragCategoryListRight extends FragCategoryList {
	
	@Override
	protected void onItemClick(Object item) {
		ExamCategory category = (ExamCategory)item;
		onCategoryChanged(category);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// start with the sub categories of the first top-level category
		superCatId = Integer.MAX_VALUE;
		// If the top level is empty, superCatId stays at Integer.MAX_VALUE. Otherwise it takes the
		// first top-level id, which is the same row the left list selects by default.
		List<ExamCategory> cats = CategoryDbHelper.getInstance().getExamCatDao().findBySuperCategoryId(-1);
		if (cats != null && cats.size() > 0) {
			superCatId = cats.get(0).categoryId;
		}
	}
	
	@Override
	protected void onCategoryChanged(ExamCategory category) {
		FragLibList.start(getActivity(), category.title, 
				new FragLibList.CatLibListener(category.categoryId));
	}
	
}
