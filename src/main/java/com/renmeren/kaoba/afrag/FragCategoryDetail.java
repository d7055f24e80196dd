/*
 * Builds a vertically scrolling page of category sections entirely in code. A ScrollView wraps one
 * padded vertical LinearLayout, and one FragCategoryTabView is created per top-level category,
 * plus a leading "all" entry. Each tab view appends itself to that layout and fills its own grid
 * of child categories.
 */
package com.renmeren.kaoba.afrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.view.FragCategoryTabView;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.renmeren.kaoba.module.video.BaseFragment;
import com.dratera.lib.util.DensityUtil;

import java.util.List;

public class FragCategoryDetail extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ScrollView view = new ScrollView(getActivity());
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheBackgroundColor(getActivity().getResources().getColor(R.color.bg_base));//设置默认绘图缓冲区背景色
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        // The 10dp left and right padding add up to the 20dp that FragCategoryTabView.bindCategory
        // subtracts from the screen width.
        rootView.setPadding(DensityUtil.dip2px(10), 0,
                DensityUtil.dip2px(10), 0);
        // A ScrollView takes a single direct child, so every section goes into rootView instead.
        view.addView(rootView);
        addCategoryTabs(rootView);
        return view;
    }

    private void addCategoryTabs(LinearLayout rootView) {
        List<ExamCategory> categories = CategoryDbHelper.getInstance().getCategoryDao().getSubCategories(-1);

        // The synthetic id -1 tells FragCategoryTabView.bindCategory to list the exam DAO's
        // categories rather than look up sub-categories.
        ExamCategory allCategory = new ExamCategory();
        allCategory.title = getString(R.string.cat_all);
        allCategory.categoryId = -1;

        // Inserting at index 0 puts the "all" section on top. The list returned by the DAO must be
        // mutable for this add to work.
        categories.add(0, allCategory);

        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                // The constructor adds the tab's table to rootView, so the loop only needs to bind
                // the category.
                FragCategoryTabView categoryTab = new FragCategoryTabView(
                        getActivity(), rootView);
                categoryTab.bindCategory(categories.get(i));
            }
        }
    }
}
