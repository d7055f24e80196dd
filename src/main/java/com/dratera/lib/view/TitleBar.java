/*
 * Wraps an existing title bar view. The constructor takes the view's first two children as the
 * left and right button rows. Buttons added to either row are recorded under an id the caller
 * picks. The bar is each button's click listener and reports clicks to the OnTitleClickListner
 * with that id. showButton, hideButton, enableButton and disableButton find buttons by the same
 * id.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;

/**
 * 标题栏。titleBarView是一个RelativeLayout：第0个子视图是左侧按钮栏，第1个是右侧按钮栏（均为
 * LinearLayout），标题文字的id为title_text。
 */
public class TitleBar implements View.OnClickListener {

	protected Activity activity;
	protected View titleBarView;
	protected OnTitleClickListner titleListener;

	private final LinearLayout leftLayout;
	private final LinearLayout rightLayout;
	/**
	 * Maps caller ids to button views. Adding an id again replaces the map entry, but the earlier
	 * view stays in its row and its clicks are no longer reported.
	 */
	private final SparseArray<View> buttons = new SparseArray<View>();

	/**
	 * Binds to the view R.id.custom_titile of the activity's content.
	 */
	public TitleBar(Activity activity, OnTitleClickListner listener) {
		this(activity, activity.findViewById(R.id.custom_titile), listener);
	}

	public TitleBar(Activity activity, View parent, OnTitleClickListner listener) {
		this.activity = activity;
		this.titleBarView = parent;
		this.titleListener = listener;
		// The casts throw unless the view is a ViewGroup whose first two children are
		// LinearLayouts.
		leftLayout = (LinearLayout) ((ViewGroup) parent).getChildAt(0);
		rightLayout = (LinearLayout) ((ViewGroup) parent).getChildAt(1);
	}

	protected void refreshLayout() {
		titleBarView.requestLayout();
	}

	public void setTitle(String title) {
		((TextView) titleBarView.findViewById(R.id.title_text)).setText(title);
		refreshLayout();
	}

	public void setRightRes(int resId) {
		rightLayout.setBackgroundResource(resId);
	}

	/**
	 * @param resId
	 *            drawable shown as the button
	 */
	public void addLeftButton(int resId, int id) {
		// Image buttons are plain ImageViews made with the activity as context. They get the
		// default wrap-content, vertically centred params.
		addLeftButton(createImageButton(resId), id);
	}

	public void addLeftButton(View view, int id) {
		addLeftButton(view, id, defaultParams());
	}

	public void addLeftButton(View view, int id, LinearLayout.LayoutParams params) {
		addButton(leftLayout, view, id, params);
	}

	public void addRightButton(int resId, int id) {
		addRightButton(createImageButton(resId), id);
	}

	public void addRightButton(View view, int id) {
		addRightButton(view, id, defaultParams());
	}

	public void addRightButton(View view, int id, LinearLayout.LayoutParams params) {
		addButton(rightLayout, view, id, params);
	}

	/**
	 * Ids not on this bar are ignored by show, hide, enable and disable.
	 */
	public void showButton(int id) {
		View v = buttons.get(id);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public void hideButton(int id) {
		View v = buttons.get(id);
		// GONE rather than INVISIBLE lets the other buttons in the row close the gap.
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public void enableButton(int id) {
		View v = buttons.get(id);
		if (v != null) {
			v.setEnabled(true);
		}
	}

	public void disableButton(int id) {
		View v = buttons.get(id);
		if (v != null) {
			v.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// indexOfValue compares by identity, so it finds only views added through this bar. keyAt
		// turns the found index back into the caller's id.
		int index = buttons.indexOfValue(v);
		if (index >= 0 && titleListener != null) {
			titleListener.onTitleClicked(v, buttons.keyAt(index));
		}
	}

	private View createImageButton(int resId) {
		ImageView image = new ImageView(activity);
		image.setImageResource(resId);
		return image;
	}

	private LinearLayout.LayoutParams defaultParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		return params;
	}

	private void addButton(LinearLayout layout, View view, int id,
			LinearLayout.LayoutParams params) {
		// The bar replaces any click listener the view had before.
		buttons.put(id, view);
		view.setOnClickListener(this);
		layout.addView(view, params);
		// Each add requests a new layout of the whole bar so the new button is measured and
		// placed.
		refreshLayout();
	}
}
