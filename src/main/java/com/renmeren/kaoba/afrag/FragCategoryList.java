/*
 * Provides a category list that stays in step with a second list of the same type and serves as
 * the base for a left and right pair. superCatId picks which children are loaded from the category
 * database. setSuperCatId changes it and reloads at once, and parentList points at the other list,
 * whose id a subclass updates. Selection lives in each ExamCategory's selected flag, and
 * selectedCategory holds the current one. onRefresh sets it once for the first top-level row, and
 * onCategoryChanged redraws the rows so their backgrounds follow the flags.
 */
package com.renmeren.kaoba.afrag;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class FragCategoryList extends FragPullAbsList {
	
	/**
	 * Kept from createAdapter so onCategoryChanged can redraw the rows; it is set only once the
	 * base class has asked for an adapter.
	 */
	protected CategoryAdapter adapter;
	protected int superCatId;
	protected ExamCategory selectedCategory;
	
	/**
	 * The list this one drives. It stays null unless setParentList is called, and the left
	 * subclass skips updating it while it is null.
	 */
	protected FragCategoryList parentList;
	
	@Override
	protected void onItemClick(Object item) {
		ExamCategory category = (ExamCategory)item;
		onCategoryChanged(category);
	}
	
	public void setParentList(FragCategoryList parentList) {
		this.parentList = parentList;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullView.setBackgroundResource(R.color.kb_page_mask_gradient_gray);
		
		((ListView)internalView).setDivider(
				new ColorDrawable(getResources().getColor(R.color.ikb_card_border)));
		((ListView)internalView).setDividerHeight(
				getResources().getDimensionPixelOffset(R.dimen.ikb_card_border_height));
		((ListView)internalView).setVerticalScrollBarEnabled(false);
		// Pulling is turned off, so rows load only through onRefresh and setSuperCatId.
		pullView.disablePullRefresh();
	}
	
	public void setSuperCatId(int superCatId) {
		this.superCatId = superCatId;
		// Reloads immediately with the new parent id, so calling this replaces the rows shown.
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		List<ExamCategory> list = CategoryDbHelper.getInstance().getExamCatDao().findBySuperCategoryId(superCatId);
		setData(list);
		pullView.onRefreshComplete();
		
		// select the first top-level category once
		if (!defaultSelected && superCatId == -1 && list != null && list.size() > 0) {
			defaultSelected = true;
			selectedCategory = list.get(0);
			selectedCategory.selected = true;
		}
	}
	
	protected void onCategoryChanged(ExamCategory category) {
		// This only redraws and changes no selection, so row backgrounds change only after a
		// subclass updates the selected flags.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected BaseListAdapter<ExamCategory> createAdapter(AbsListView listView) {
		adapter = new CategoryAdapter(handler, listView);
		return adapter;
	}
	
	static class CategoryAdapter extends BaseListAdapter<ExamCategory> {

		public CategoryAdapter(Handler handler, AbsListView listView) {
			super(handler, listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			CatHolder holder = null;
			if (v == null) {
				v = inflater.inflate(R.layout.ikb_frag_category_list_item, null);
				holder = new CatHolder(v);
				v.setTag(holder);
			}
			holder = (CatHolder) v.getTag();

			holder.bind(getItem(position));
			return v;
		}

		@Override
		protected void recycleView(View view) {
			Object tag = view.getTag();
			if (tag instanceof CatHolder) {
				CatHolder holder = (CatHolder)tag;
				holder.recycle();
			}
		}
		
	}
	
	/**
	 * Set on the first non-empty top-level load and never cleared here.
	 */
	boolean defaultSelected = false;
	
	static class CatHolder {
		private View itemView;
		private ImageView icon;
		private ImageView arrowIcon;
		private TextView title;
		
		public CatHolder(View v) {
			itemView = v;
			icon = (ImageView)v.findViewById(R.id.iv_icon);
			arrowIcon = (ImageView)v.findViewById(R.id.iv_arrow);
			title = (TextView)v.findViewById(R.id.tv_title);
		}

		public void bind(ExamCategory category) {
			// Top-level rows (superCategoryId -1) show an icon and get a background chosen by the
			// selected flag. Child rows hide the icon and show an arrow instead.
			if (category.superCategoryId == -1) {
				if (category.selected) {
					itemView.setBackgroundResource(R.drawable.mask_gradient_white);
				}
				else {
					itemView.setBackgroundResource(R.drawable.ikb_pressed_bg);
				}
				icon.setVisibility(View.VISIBLE);
				arrowIcon.setVisibility(View.GONE);
			}
			else {
				icon.setVisibility(View.GONE);
				arrowIcon.setVisibility(View.VISIBLE);
			}
			// The image is requested for every row, including child rows whose icon is hidden.
			ImageWorkFactory.getImageFetcher().loadImage(
					category.url, icon, R.drawable.test_default_64);
			title.setText(category.title);
		}
		
		public void recycle() {
			icon.setImageBitmap(null);
		}
	}

}
