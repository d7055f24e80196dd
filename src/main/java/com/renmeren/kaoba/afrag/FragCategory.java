/*
 * Shows exam categories from the local category database as a pull-to-refresh list that is two
 * levels deep. One fragment serves both levels: start puts the parent id into the Intent, onAttach
 * reads it back into superCatId, and onRefresh loads the children of that id. At the top level (id
 * -1), a click on a row opens another FragCategory for that row's children; at the lower level, a
 * click opens the library list for the category. CatHolder draws each row and also queries the
 * database for the row's own children to build its subtitle.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class FragCategory extends FragPullAbsList {
	
	/**
	 * Parent category whose children this list shows. The value -1 means the top level, and it is
	 * also the default when the Intent carries no id.
	 */
	private int superCatId = -1;
	public static final String EXTRA_SUPER_CAT_ID = "super_cat_id";
	
	private static final String CATEGORY_KEY = "category";
	
	public static void start(Context context, int superCatId) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.title = "考试分类";
		params.clsFrag = FragCategory.class;
		params.enableBack = true;
		Intent intent = CommonFragActivity.createIntent(context, params);
		intent.putExtra(EXTRA_SUPER_CAT_ID, superCatId);
		context.startActivity(intent);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The id is read here, so it is known before onActivityCreated runs.
		superCatId = activity.getIntent().getIntExtra(EXTRA_SUPER_CAT_ID, -1);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullView.setBackgroundResource(R.color.kb_page_mask_gradient_gray);
		
		((ListView)internalView).setDivider(
				new ColorDrawable(getResources().getColor(R.color.ikb_card_border)));
		((ListView)internalView).setDividerHeight(
				getResources().getDimensionPixelOffset(R.dimen.ikb_card_border_height));
	}
	
	@Override
	protected void onItemClick(Object item) {
		ExamCategory category = (ExamCategory)item;
		onCategoryClick(category);
	}
	
	protected void onCategoryClick(ExamCategory category) {
		// top-level categories open their sub categories, others open the library list
		if (superCatId == -1) {
			FragCategory.start(getActivity(), category.categoryId);
		}
		else {
			FragLibList.start(getActivity(), category.title, 
					new FragLibList.CatLibListener(category.categoryId));
		}
	}
	
	@Override
	public void onRefresh() {
		// The query runs synchronously and its result goes straight to the list. The refresh
		// indicator is closed right after, so a pull ends as soon as the query returns.
		setData(CategoryDbHelper.getInstance().getExamCatDao().findBySuperCategoryId(superCatId));
		pullView.onRefreshComplete();
	}

	@Override
	protected BaseListAdapter<ExamCategory> createAdapter(AbsListView listView) {
		return new CategoryAdapter(handler, listView);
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
				v = inflater.inflate(R.layout.ikb_frag_category_item, null);
				holder = new CatHolder(v);
				v.setTag(holder);
			}
			// The holder is read back from the tag on both paths, so a new view and a recycled
			// convertView are bound the same way.
			holder = (CatHolder) v.getTag();

			holder.bind(getItem(position));
			return v;
		}

		@Override
		protected void recycleView(View view) {
			Object tag = view.getTag();
			// Only views that carry a CatHolder are cleared; any other view passes through
			// untouched.
			if (tag instanceof CatHolder) {
				CatHolder holder = (CatHolder)tag;
				holder.recycle();
			}
		}
		
	}
	
	static class CatHolder {
		private ImageView icon;
		private TextView title;
		private TextView subTitle;
		
		public CatHolder(View v) {
			icon = (ImageView)v.findViewById(R.id.iv_icon);
			title = (TextView)v.findViewById(R.id.tv_title);
			subTitle = (TextView)v.findViewById(R.id.tv_subtitle);
		}

		/**
		 * Loads the icon with a default drawable and sets the title, then looks up this category's
		 * own children to build the subtitle.
		 */
		public void bind(ExamCategory category) {
			ImageWorkFactory.getImageFetcher().loadImage(
					category.url, icon, R.drawable.test_default_64);
			title.setText(category.title);
			List<ExamCategory> subCats = CategoryDbHelper.getInstance().getExamCatDao().findBySuperCategoryId(category.categoryId);
			if (subCats != null && subCats.size() > 0) {
				StringBuilder sb = new StringBuilder();
				// Shows at most three child titles, joined by "、" with no trailing separator. Five
				// children A to E give "A、B、C", and two give "A、B".
				int max = Math.min(3, subCats.size());
				for (int i = 0; i < max; i++) {
					if (i == max - 1) {
						sb.append(subCats.get(i).title);
					}
					else {
						sb.append(subCats.get(i).title).append("、");
					}
				}
				subTitle.setText(sb);
				subTitle.setVisibility(View.VISIBLE);
			}
			else {
				// A category with no children, or a null result, hides the subtitle, so a recycled
				// row does not keep an old one.
				subTitle.setVisibility(View.GONE);
			}
		}
		
		public void recycle() {
			// Drops the icon bitmap when the adapter recycles the row.
			icon.setImageBitmap(null);
		}
	}

}
