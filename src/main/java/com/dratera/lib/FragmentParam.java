/*
 * Holds one screen's fragments and title buttons: with layoutMode 2, a single normalFragment; with
 * any other mode, an optional list header plus optional tab fragments. addFragments, showFragments
 * and hideFragments apply the same mode choice to a FragmentTransaction the caller supplies and
 * commits. updateState reads which of a header view and a scroll view is visible into
 * visibilityState, and applyState writes that state back to the two views.
 */
package com.dratera.lib;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleButton;

import java.util.ArrayList;

public class FragmentParam {
	public static final int STATE_HEADER = 0;
	public static final int STATE_CONTENT_PARTIAL = 1;
	public static final int STATE_CONTENT_HIDDEN = 2;

	public int layoutMode = 2;
	public int containerResId = R.id.invalidResId;

	public Fragment listHeader;
	public ArrayList<Fragment> tabFragments;
	public ArrayList<ZHTabInfo> tabInfos;

	public Fragment normalFragment;
	ArrayList<TitleButton> titleButtons;

	/**
	 * Holds one of the STATE_ constants above; starts as STATE_HEADER.
	 */
	int visibilityState = STATE_HEADER;
	private Rect visibleRect = new Rect();
	boolean pendingSwitch = false;

	int listContainerResId = R.id.invalidResId;

	void updateState(View headerContainer, View scrollView) {
		if (headerContainer.getVisibility() == View.VISIBLE) {
			visibilityState = STATE_HEADER;
		} else if (scrollView.getVisibility() == View.VISIBLE) {
			scrollView.getGlobalVisibleRect(visibleRect);
			// A global visible rect with bottom at or above 0 means the scroll view is entirely
			// above the top of the screen.
			if (visibleRect.bottom <= 0) {
				visibilityState = STATE_CONTENT_HIDDEN;
			} else
				visibilityState = STATE_CONTENT_PARTIAL;
		}
	}

	void applyState(View headerContainer, View scrollView) {
		// Both content states show the scroll view and hide the header; any other value changes
		// nothing.
		switch (visibilityState) {
		case STATE_HEADER:
			headerContainer.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			break;
		case STATE_CONTENT_PARTIAL:
		case STATE_CONTENT_HIDDEN:
			headerContainer.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void addTitleButton(TitleButton btn) {
		// The list is created on the first added button, so a FragmentParam with no buttons keeps
		// titleButtons null.
		if (titleButtons == null)
			titleButtons = new ArrayList<TitleButton>();
		titleButtons.add(btn);
	}

	void showTitleButtons(TitleBar rightTitleBar, TitleBar leftTitleBar) {
		if (titleButtons != null) {
			for (TitleButton title : titleButtons) {
				// Each button's tag is shown on both bars.
				rightTitleBar.showButton(title.tagId);
				leftTitleBar.showButton(title.tagId);
			}
		}
	}

	void hideTitleButtons(TitleBar rightTitleBar, TitleBar leftTitleBar) {
		if (titleButtons != null) {
			for (TitleButton title : titleButtons) {
				rightTitleBar.hideButton(title.tagId);
				leftTitleBar.hideButton(title.tagId);
			}
		}
	}

	void addFragments(FragmentTransaction trans) {
		// Mode 2 needs normalFragment to be set.
		if (layoutMode == 2) {
			trans.add(R.id.scroll_frag_normal_container,
					this.normalFragment);
		} else {
			if (listHeader != null) {
				trans.add(R.id.scroll_list_header, listHeader);
			}

			if (tabFragments != null) {
				for (Fragment f : tabFragments) {
					// Every tab fragment is added to the same R.id.tab_container.
					trans.add(R.id.tab_container, f);
				}
			}
		}

	}

	void showFragments(FragmentTransaction trans) {
		if (layoutMode == 2) {
			trans.show(normalFragment);
		} else {
			if (listHeader != null) {
				trans.show(listHeader);
			}

			if (tabFragments != null) {
				for (Fragment f : tabFragments) {
					trans.show(f);
				}
			}
		}
	}

	void hideFragments(FragmentTransaction trans) {
		if (layoutMode == 2) {
			trans.hide(normalFragment);
		} else {
			if (listHeader != null) {
				trans.hide(listHeader);
			}

			if (tabFragments != null) {
				for (Fragment f : tabFragments) {
					trans.hide(f);
				}
			}
		}

	}

}
