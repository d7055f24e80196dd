/*
 * Renders one category section: a titled table inflated from a layout and appended to the given
 * parent as soon as the object is built. bindCategory then fills the table with rows of
 * equal-width text cells, one per child category, fitting as many columns as the measured text
 * width allows within the screen width minus 20dp. Tapping a cell opens FragLibList for the
 * category stored in that cell's tag.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.FragLibList;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.dratera.lib.util.DensityUtil;

import java.util.List;

public class FragCategoryTabView implements View.OnClickListener {
	private Context context;
	private TableLayout table;
	private View parentLayout;
	private TextView titleView;
	/**
	 * This 200dp default is replaced in the constructor by the measured text width.
	 */
	private int itemWidth = DensityUtil.dip2px(200);
	private int itemMinHeight = DensityUtil.dip2px(70);

	public FragCategoryTabView(Context context, LinearLayout parentLayout) {
		this.context = context;
		this.parentLayout = parentLayout;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		table = (TableLayout) inflater
				.inflate(R.layout.misc_category_tab_view, null);
		titleView = (TextView) table.findViewById(R.id.tvTitle);

		// Added right away, so sections appear in the parent in the order they are constructed.
		parentLayout.addView(table);

		itemWidth = measureItemTextWidth();
	}

	public void bindCategory(ExamCategory cat) {
		titleView.setText(cat.getTitle());
		int totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(20);
		List<ExamCategory> categories;
		if (cat.categoryId == -1) {
			categories = ExamDbHelper.getInstance().getExamDao().getCategories();
		} else {
			categories = CategoryDbHelper.getInstance().getCategoryDao()
					.getSubCategories(cat.categoryId);
		}
		// Both operands are ints, so the division already truncates. For example, totalWidth
		// 1060px and itemWidth 300px give 3 per row. itemWidth must not exceed totalWidth, or this
		// is 0 and the next line divides by zero.
		int rows = (int) Math.floor(totalWidth / itemWidth) ; // 每行显示几个
		// Continuing the example, each column gets 1060/3 = 353px, spreading the leftover width
		// across columns.
		int width = totalWidth / rows;
		int rowCount = (int) Math.ceil(categories.size() / rows); // 可以显示几行
		TableRow row = new TableRow(context);
		for (int i = 0; i < categories.size(); i++) {

			// With 3 per row, indexes 3, 6, 9 close the current row and start a new one.
			if (i != 0 && i % rows == 0) { // 换行
				table.addView(row);
				row = new TableRow(context);
			}

			row.addView(createCategoryView(categories.get(i), width));

			// The final row is added even when only partly filled; an empty list adds no rows at
			// all.
			if (i == categories.size() - 1) {
				table.addView(row);
			}
		}
	}

	public View createCategoryView(ExamCategory cat, int columnWidth) {
		TextView item = new TextView(context);
		item.setBackgroundColor(context.getResources()
				.getColor(R.color.bg_digit_btn));
		item.setTextColor(context.getResources().getColor(R.color.text_h3));
		item.setSingleLine(true);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		item.setEllipsize(TextUtils.TruncateAt.END);
		item.setText(cat.getTitle());

		item.setPadding(0, DensityUtil.dip2px(5), 0,
				DensityUtil.dip2px(5));

		// The cell is 10dp narrower than its column, and the 5dp left and right margins give that
		// back, so each cell fills exactly columnWidth.
		TableRow.LayoutParams param = new TableRow.LayoutParams(columnWidth
				- DensityUtil.dip2px(10), ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = param.rightMargin = DensityUtil.dip2px(5);
		param.topMargin = param.bottomMargin = DensityUtil.dip2px(5);
		item.setLayoutParams(param);

		// The tag carries the category for onClick to read back.
		item.setTag(cat);
		item.setOnClickListener(this);
		return item;
	}

	/**
	 * Returns the pixel width of the new_analysis string drawn at 15sp, with no padding;
	 * bindCategory uses it as the minimum column width.
	 */
	public int measureItemTextWidth() {
		TextView item = new TextView(context);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		int w = (int) item.getPaint().measureText(
				context.getResources().getString(R.string.new_analysis));
		return w;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// instanceof is already false for null, so the null check adds nothing to the result.
		if (obj != null && obj instanceof ExamCategory) {
			ExamCategory cat = (ExamCategory) obj;
			FragLibList.launch(context, cat.title,
					new FragLibList.CatLibListener(), "", cat.categoryId);
		}
	}
}
