/*
 * Drives a picker with several levels: each FragParam describes one level and links to the next
 * through nextFrag, and each level is a FragSelect pushed on fragStack. In single select, a pick
 * is appended to selectedItems and either opens the next level with that item as parent or, on the
 * last level, finishes. In multi select, picks toggle in selectedItems and a confirm button
 * appears. Back pops a level and trims selectedItems using the size recorded in levelStartSizes
 * when that level was shown. The caller receives selectedItems under RESULT_SELECT_EXTRA.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.im.profile.FragSelect.NavListener;
import com.renmeren.kaoba.im.profile.FragSelect.SelectDataListener;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragSelectActivity extends FragBaseActivity implements NavListener {
	private static final int RIGHT_BUTTON_ID = 199;

	public static final String FRAG_PARAM_EXTRA = "frag_com", RESULT_SELECT_EXTRA = "result_select", HIDE_SEARCHBAR_EXTRA = "hide_searchbar";

	private FragmentManager fragmentManager;
	/**
	 * Assigned only in onCreate from the launching Intent, so its type and dataListener govern
	 * every level.
	 */
	private FragParam currentParam;
	private final Stack<Pair<FragParam, FragSelect>> fragStack = new Stack<Pair<FragParam, FragSelect>>();
	/**
	 * In single select this is the path of picks in level order; in multi select it is the toggled
	 * set. It is sent back as the result.
	 */
	private final ArrayList<Serializable> selectedItems = new ArrayList<Serializable>();
	/**
	 * One entry per shown level, pushed in step with fragStack: the selectedItems size at the
	 * moment that level appeared.
	 */
	private final Stack<Integer> levelStartSizes = new Stack<Integer>();

	/**
	 * Builds a picker with one level: type stays TYPE_NORMAL and nextFrag is null, so the first
	 * pick finishes the activity.
	 */
	public static void start(Activity activity,
			SelectDataListener dataListener, String title, int requestCode) {
		FragParam fragParam = new FragParam();
		fragParam.dataListener = dataListener;
		fragParam.title = title;

		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra(FragSelectActivity.FRAG_PARAM_EXTRA, fragParam);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragParam fragParam = (FragParam) getIntent().getSerializableExtra(
				FRAG_PARAM_EXTRA);
		// Without a parameter there is nothing to show, so the activity closes at once.
		if (fragParam == null) {
			this.finish();
			return;
		}

		currentParam = fragParam;

		this.addRightTitleButton(
				TitleCreatorFactory.getCreator().createTextButton(this, "确定"), RIGHT_BUTTON_ID);
		// The confirm button starts hidden; onNavigate shows it only while multi-select picks
		// exist.
		hideTitleButton(RIGHT_BUTTON_ID);

		fragmentManager = this.getSupportFragmentManager();

		enableBackButton();

		showFragment(fragParam, null, false, fragParam.title);

		// Preset picks are copied in after the first level is shown, so that level's recorded
		// start size is 0.
		if (fragParam.selectedItem instanceof List) {
			for (Serializable item : ((ArrayList<Serializable>) fragParam.selectedItem)) {
				selectedItems.add(item);
			}
		}
	}

	@Override
	public void onTitleClicked(View v, int buttonId) {
		switch (buttonId) {
		// title bar back button
		case 602:
			this.onBackPressed();
			break;
		case RIGHT_BUTTON_ID:
			finishWithResult(false);
			// falls through to the default handling
		default:
			super.onTitleClicked(v, buttonId);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 如果fragment栈只剩一个fragment，退出Activity
		if (fragStack.size() <= 1) {
			super.onBackPressed();
		} else {
			popFragment();
		}
	}

	/**
	 * pop时执行的动画和show fragment的动画正好相反
	 */
	private void popFragment() {
		// Only reached with at least two levels, because onBackPressed leaves the activity when
		// one remains; the top fragment is removed and the one below is shown again.
		Pair<FragParam, FragSelect> pair = fragStack.pop();
		Pair<FragParam, FragSelect> prePair = fragStack.lastElement();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.frag_slide_right_enter,
				R.anim.frag_slide_right_exit);
		transaction.remove(pair.second);
		transaction.show(prePair.second);
		transaction.commit();

		// Each forward step appended one item, so going back drops it along with the level's picks.
		setTitle(prePair.first.title);

		// Remove the parent item and any picks made on the popped level.
		int start = levelStartSizes.pop();
		// Trace: level 1 records 0; picking A gives [A] and level 2 records 1; picking B gives [A,
		// B] and level 3 records 2. Back from level 3 clears subList(1, 2), leaving [A]. Back
		// again clears subList(0, 1), leaving [].
		selectedItems.subList(start - 1, selectedItems.size()).clear();
	}

	@Override
	public void onNavigate(Serializable data) {
		// TYPE_FILTER finishes on the first pick with that item appended; the TYPE_NORMAL branch
		// below cannot also run, since type holds one value.
		if (currentParam.type == FragParam.TYPE_FILTER) {
			// select directly.
			selectedItems.add(data);
			finishWithResult(false);
		}
		if (currentParam.type == FragParam.TYPE_NORMAL) {
			Pair<FragParam, FragSelect> pair = fragStack.lastElement();
			if (pair.first.isMultiSelect) {
				boolean hasExisted = false;
				// Replaces data with the stored entry that isEqual matches, so the following
				// remove finds that entry even when data is a different instance.
				for (Serializable se : selectedItems) {
					if (currentParam.dataListener.isEqual(se, data)) {
						data = se;
						hasExisted = true;
					}
				}

				if (hasExisted) {
					selectedItems.remove(data);
				} else {
					// Capped at DEFAULT_MAX_SIZE, which is 5; a further pick is not added.
					if (selectedItems.size() < FragSelect.DEFAULT_MAX_SIZE) {
						selectedItems.add(data);
					}
				}

				// The confirm button shows only while something is picked; pressing it finishes
				// with selectedItems.
				if (selectedItems.size() > 0) {
					this.showTitleButton(RIGHT_BUTTON_ID);
				} else {
					hideTitleButton(RIGHT_BUTTON_ID);
				}
			} else {
				FragParam param = pair.first;
				// Appended before descending, so the chosen parent becomes part of the result
				// path.
				selectedItems.add(data);
				if (param.nextFrag != null) {
					String title = param.nextFrag.title;
					if (data != null) {
						// The next level's own title wins; only an empty one falls back to the
						// picked item's display text.
						title = StringUtil.isNullOrEmpty(title) ? param.dataListener
								.convertToString(data) : title;
					}

					showFragment(param.nextFrag, data, true, title);
				} else {
					// If current selecteditem is selectedItem. Do not finish
					// with result.
					if (param.selectedItem != null
							&& param.dataListener.isEqual(param.selectedItem,
									data)) {
						// Picking the preset item again returns RESULT_OK without an Intent, so
						// the caller gets no list.
						finishWithResult(true);
					} else {
						finishWithResult(false);
					}
				}
			}
		}
	}

	/**
	 * Both paths report RESULT_OK; the list is attached only when isSelectedItem is false.
	 */
	private void finishWithResult(boolean isSelectedItem) {
		Intent intent = null;
		if (!isSelectedItem) {
			intent = new Intent();
			intent.putExtra(RESULT_SELECT_EXTRA, selectedItems);
		}
		this.setResult(Activity.RESULT_OK, intent);

		FragSelectActivity.this.finish();
	}

	/**
	 * fragment切换时执行的动画，和pop fragment的动画正好相反<br>
	 */
	private void showFragment(FragParam param, Serializable parentItem,
			boolean isAnim, String title) {
		// Each call adds a new fragment, hides the previous top and pushes matching entries on
		// both stacks, which popFragment later unwinds together.
		this.setTitle(title);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		FragSelect fragment = new FragSelect(param.dataListener, this,
				parentItem, param.hideSearchBar, param.selectedItem,
				param.isMultiSelect, param.isSelectable, param.maxSize);
		// A level with no successor hides its row arrows.
		if (param.nextFrag == null) {
			// final level
			fragment.markLastLevel();
		}

		// Only deeper levels animate; the first level appears at once.
		if (isAnim) {
			transaction.setCustomAnimations(R.anim.frag_slide_left_enter,
					R.anim.frag_slide_left_exit);
		}

		transaction.add(R.id.fragment_container, fragment);
		if (!fragStack.isEmpty()) {
			transaction.hide(fragStack.lastElement().second);
		}
		transaction.commit();

		fragStack.add(new Pair<FragParam, FragSelect>(param, fragment));
		levelStartSizes.push(selectedItems.size());
	}

	@Override
	protected int titleType() {
		return 1;
	}

	/**
	 * Serializable so it can be passed as an Intent extra. nextFrag chains the levels, and a
	 * maxSize of 0 leaves FragSelect at its default of 5.
	 */
	public static final class FragParam implements Serializable {
		private static final long serialVersionUID = 1L;
		public static final int TYPE_NORMAL = 100;
		public static final int TYPE_FILTER = 101;

		public SelectDataListener dataListener;
		// 有下一级的参数，便是下一级数据；若为null，则为最后一级
		public FragParam nextFrag;
		public String title;
		public int type = TYPE_NORMAL;

		public Serializable selectedItem;
		public boolean hideSearchBar = false;
		public boolean isMultiSelect = false;
		public boolean isSelectable = true;
		public int maxSize;
	}
}
