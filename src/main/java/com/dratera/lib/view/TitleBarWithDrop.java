/*
 * A title bar whose centre text opens a drop-down list, with an arrow that turns while the list is
 * shown. initViews binds the arrow and text container from the inherited titleBarView, builds both
 * rotations and the PopupList, and makes this class the container's click listener. onClick shows
 * the list and starts the opening turn; PopupList's callbacks start the closing turn on dismiss
 * and store the chosen item before passing it to titleListener.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * 带标题下拉列表的title
 */
public class TitleBarWithDrop extends TitleBar {

	private PopupList popupList;
	private Animation openAnimation;
	/**
	 * Turns from 180 back to 360 degrees, so the arrow ends where it started after the opening
	 * turn.
	 */
	Animation closeAnimation;
	PopupList.PopItem selectedItem;
	ImageView arrowImage;
	private LinearLayout textContainer;

	/**
	 * 创建标题带下拉的titlebar
	 */
	public TitleBarWithDrop(final Activity activity,
			final OnTitleClickListner callback) {
		super(activity, callback);
		initViews();
	}

	public TitleBarWithDrop(final Activity activity, final View parent,
			final OnTitleClickListner callback) {
		super(activity, parent, callback);
		initViews();
	}

	private void initViews() {
		arrowImage = (ImageView) titleBarView.findViewById(R.id.title_drop_arrow);
		textContainer = (LinearLayout) titleBarView.findViewById(R.id.title_text_container);
		// Both rotations pivot on the arrow's centre and keep their final angle (fillAfter), so
		// the arrow stays flipped until the next animation.
		openAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		openAnimation.setDuration(500);
		openAnimation.setFillAfter(true);
		closeAnimation = new RotateAnimation(180, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		closeAnimation.setDuration(500);
		closeAnimation.setFillAfter(true);

		popupList = new PopupList(activity, new Handler(), new PopupList.PopListener() {
			@Override
			public void onDismiss() {
				// Clearing first drops any running or kept animation, so the new turn starts
				// cleanly even if the list closes mid-turn.
				arrowImage.clearAnimation();
				arrowImage.startAnimation(closeAnimation);
			}

			@Override
			public void onItemSelected(View anchor, PopupList.PopItem item) {
				// Stored before notifying the listener, so getSelectedItem already returns this
				// item inside onDropItemClick.
				selectedItem = item;
				if (titleListener != null) {
					titleListener.onDropItemClick(anchor, item);
				}
			}
		});
		popupList.setFocusable(true);
		textContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == textContainer) {
			// 弹出下拉栏
			int xOffset = (DensityUtil.getScreenWidth() - popupList
					.getWidth()) / 2 + DensityUtil.dip2px(7f);
			// Centres the list on screen, then moves it 7dp right and 10dp down from titleBarView.
			// For example, screen 1080px and list 600px give (1080 - 600) / 2 = 240px plus the 7dp
			// in pixels.
			popupList.showAsDropDown(titleBarView, xOffset, DensityUtil.dip2px(10f));

			arrowImage.clearAnimation();
			arrowImage.startAnimation(openAnimation);
		} else {
			// Any other view, such as the side buttons, is handled by TitleBar.
			super.onClick(v);
		}

	}

	/**
	 * 获取当前选中的下拉栏Item
	 */
	public PopupList.PopItem getSelectedItem() {
		return selectedItem;
	}

	/**
	 * 设置下拉栏选项
	 */
	public void setDropItems(ArrayList<PopupList.PopItem> popItems) {
		popupList.setItems(popItems);
	}

	/**
	 * 选中下拉栏选项
	 */
	public void selectDropItem(int tag) {
		// Delegates to PopupList by id, so its onItemSelected callback also updates selectedItem.
		popupList.clickItemById(tag);
	}

	/**
	 * 删除下拉栏选项
	 */
	public void removeDropItem(int tag) {
		popupList.removeItem(tag);
	}

	/**
	 * 设置下拉栏标题
	 */
	public void setDropText(String title) {
		setTitle(title);
	}

	@Override
	protected void refreshLayout() {
		// Marks the container for re-layout so the title text is fitted again.
		textContainer.forceLayout();
	}
}
