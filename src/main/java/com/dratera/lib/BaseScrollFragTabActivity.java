/*
 * Builds a screen in code: a pull-to-refresh scroll view holding a resizable header, a tab bar and
 * a swipe pager, a separate container for non-tabbed content, a bottom footer, and two copies of
 * the same title bar (one floating at the top, one pinned inside the header). Subclasses register
 * FragmentParam groups with showFragmentParam and move between them with switchFragment.
 * TYPE_FRAGMENT groups live in the scroll view and have their NestedScrollable fragments wired to
 * it, while other groups use the plain container. Tab taps and page swipes are kept in step
 * through delayed posts on the handler. currentParam, currentIndex and the stored heights are
 * shared by these steps, and every view-touching setter must run after onCreate has built the
 * views.
 */
package com.dratera.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.scrolltab.ICanPullListener;
import com.dratera.lib.pulltorefresh.scrolltab.NestedScrollable;
import com.dratera.lib.pulltorefresh.scrolltab.PullToRefreshScrollView;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollTabTitleViewCreator;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollViewForList;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ResizeView;
import com.dratera.lib.view.SwipeView;
import com.dratera.lib.view.TitleBarWithImg;
import com.dratera.lib.view.TitleButton;
import com.dratera.lib.view.ZHAnimListener;

import java.util.ArrayList;

public abstract class BaseScrollFragTabActivity extends BaseFragmentActivity
		implements MyHandler.HandlerListener,
		PullToRefreshBase.OnRefreshListener, ICanPullListener,
		TabBarViewListener, SwipeView.OnPageChangedListener {
	/**
	 * Drives the animated swap between the scroll view and the plain container when switchFragment
	 * changes layout mode. Two instances exist so each direction keeps its own fields.
	 */
	static class BodyAnimInlistener extends ZHAnimListener {
		/**
		 * enterView, exitView and targetParam are set by switchFragment just before the animation
		 * starts and stay null until then.
		 */
		View enterView;
		View exitView;
		FragmentParam targetParam;
		final BaseScrollFragTabActivity activity;

		BodyAnimInlistener(BaseScrollFragTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			super.onAnimationStart(animation);
			// The entering view is made visible at the start so it is drawn while it slides in.
			enterView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			super.onAnimationEnd(animation);
			// The old group's fragments are hidden only now, while activity.currentParam still
			// points at them; changeCurrentParam must run afterwards or the new group would be
			// hidden instead.
			exitView.setVisibility(View.GONE);
			FragmentTransaction transaction = activity
					.getSupportFragmentManager().beginTransaction();
			activity.currentParam.hideFragments(transaction);
			transaction.commit();

			activity.changeCurrentParam(targetParam);
		}
	}

	/**
	 * Layout modes compared against FragmentParam.layoutMode.
	 */
	public static final int TYPE_FRAGMENT = 1;
	public static final int TYPE_ACTIVITY = 2;
	protected static final int DEFAULT_PADDING = 10;
	protected final static int INVALID_INDEX = -1;
	/**
	 * Animation directions mapped to resource pairs by getAnimIds; any other value falls back to
	 * the left pair.
	 */
	protected static final int ANIM_TYPE_RIGHT = 0;
	protected static final int ANIM_TYPE_LEFT = 1;
	protected static final int ANIM_TYPE_UP = 2;
	protected static final int ANIM_TYPE_DOWN = 3;

	protected MyHandler handler = new MyHandler(this);
	/**
	 * Height in pixels of both title bars, also given to the scroll view so it knows where pinning
	 * starts.
	 */
	private int titleHeight = DensityUtil.dip2px(60);
	private int tabHeight = DensityUtil.dip2px(50);
	/**
	 * Extra space above the tab bar; subtracted from the pager height and added to the header
	 * height given to tab fragments.
	 */
	private int offsetTop = 0;
	/**
	 * Updated by the header's resize callback and read by canPullUp, so it is zero until the
	 * header has been laid out.
	 */
	private int headerHeight;
	private int footerHeight;
	private int extraHeight;

	/**
	 * scheduleSwitchPage treats entry i as the scrollable for page i.
	 */
	final ArrayList<NestedScrollable> nestedScrollables = new ArrayList<NestedScrollable>();

	/**
	 * Groups already set up by showFragmentParam; membership decides whether a group still needs
	 * its fragments added.
	 */
	private final ArrayList<FragmentParam> fragmentParams = new ArrayList<FragmentParam>();
	/**
	 * Stays null until the first switchFragment reaches changeCurrentParam; in a cross-mode switch
	 * it changes only when the animation ends.
	 */
	FragmentParam currentParam = null;

	private RelativeLayout rootLayout;
	private LinearLayout tabFooter;
	private LinearLayout normalContainer;
	PullToRefreshScrollView scrollView;
	private ResizeView headerLayout;
	private LinearLayout listHeader;
	protected TabBarView tabBar;
	SwipeView swipeView;
	private View floatHeader;
	private View pinnedHeader;
	private TitleBarWithImg headerTitleBar;
	private TitleBarWithImg bodyTitleBar;

	private TitleSwitcher titleSwitcher;
	private final BodyAnimInlistener bodyAnimListener = new BodyAnimInlistener(
			this);
	private final BodyAnimInlistener altBodyAnimListener = new BodyAnimInlistener(
			this);
	/**
	 * Page index of the last finished page switch, updated only after the delayed work in
	 * scheduleSwitchPage.
	 */
	int currentIndex;

	/**
	 * Needs rootLayout to exist, so it runs from onCreate after setContentView. The swipe height
	 * is computed before swipeView has layout params, so computeSwipeHeight takes its no-margin
	 * branch here.
	 */
	private void initViews() {
		normalContainer = new LinearLayout(this);
		normalContainer.setId(R.id.scroll_frag_normal_container);
		RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The plain container fills the space between the floating title bar and the footer, while
		// the scroll view below reaches the top so the floating bar overlays it.
		containerParam.addRule(RelativeLayout.ABOVE, R.id.scroll_frag_tab_footer);
		containerParam
				.addRule(RelativeLayout.BELOW, R.id.scroll_frag_float_header);
		normalContainer.setLayoutParams(containerParam);

		tabFooter = new LinearLayout(this);
		tabFooter.setId(R.id.scroll_frag_tab_footer);
		tabFooter.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams mTabFooterParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTabFooterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabFooter.setLayoutParams(mTabFooterParam);

		scrollView = new PullToRefreshScrollView(this);
		scrollView.setOnRefreshListener(this);
		scrollView.reset();
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		param2.addRule(RelativeLayout.ABOVE, R.id.scroll_frag_tab_footer);
		scrollView.setLayoutParams(param2);

		floatHeader = createPopTitleBar();
		floatHeader.setId(R.id.scroll_frag_float_header);
		RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
		headerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		floatHeader.setLayoutParams(headerParam);

		// Reports its new height so the scroll view can tell when the header has scrolled away and
		// swap the title bars.
		headerLayout = new ResizeView(this);
		headerLayout.setListener(new ResizeView.ResizeListener() {
			@Override
			public void onResize(int widgh, int height, int oldw, int oldh) {
				scrollView.getRefreshableView().setHeaderHeight(height);
				headerHeight = height;
			}
		});
		ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		listHeader = new LinearLayout(this);
		listHeader.setId(R.id.scroll_list_header);
		ViewGroup.LayoutParams listHead = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Second title bar, placed at the bottom of the header; setPinnedView pairs it with the
		// floating one.
		pinnedHeader = createPopTitleBar();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		tabBar = new TabBarView(this);
		tabBar.setId(R.id.tab_bar);
		ViewGroup.LayoutParams tabbarParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);

		swipeView = new SwipeView(this);
		swipeView.setId(R.id.tab_container);
		ViewGroup.LayoutParams swipeParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, computeSwipeHeight());

		// add views
		rootLayout.addView(tabFooter);

		// Later children draw on top: the floating bar covers the scroll view, and the plain
		// container is topmost until switchFragment reorders them.
		rootLayout.addView(scrollView);
		rootLayout.addView(floatHeader);
		rootLayout.addView(normalContainer);
		// Scroll content order is header, then tab bar, then pager.
		scrollView.getRefreshableView().addContent(headerLayout, listParams);
		headerLayout.addView(listHeader, listHead);
		headerLayout.addView(pinnedHeader, param);
		scrollView.getRefreshableView().addContent(tabBar, tabbarParam);
		scrollView.getRefreshableView().addContent(swipeView, swipeParam);
		scrollView.getRefreshableView().setPinnedView(floatHeader, pinnedHeader);
		// headerHeight is still zero at this point; the resize listener supplies the real value
		// after layout.
		scrollView.getRefreshableView().setHeaderHeight(headerHeight);
		scrollView.getRefreshableView().setTitleHeight(titleHeight);
		tabBar.setListener(this);
		tabBar.setBottomIndicator(true);
		swipeView.setOnPageChangedListener(this);

		pinnedHeader.setVisibility(View.GONE);
		// Each title setter below updates both wrappers so the two bars always look alike.
		headerTitleBar = new TitleBarWithImg(this, floatHeader, this);
		bodyTitleBar = new TitleBarWithImg(this, pinnedHeader, this);
	}

	/**
	 * Resizes both title bars and tells the scroll view, but does not recompute the pager height.
	 */
	protected void setTitleHeight2(int titleHeight2) {
		titleHeight = titleHeight2;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) floatHeader.getLayoutParams();
		p.height = titleHeight2;
		floatHeader.setLayoutParams(p);
		p = (RelativeLayout.LayoutParams) pinnedHeader.getLayoutParams();
		p.height = titleHeight2;
		pinnedHeader.setLayoutParams(p);
		scrollView.getRefreshableView().setTitleHeight(titleHeight2);
	}

	/**
	 * The footer height is subtracted from the pager height, so both are updated together.
	 */
	protected void setFooterHeight(int height) {
		footerHeight = height;
		updateSwipeViewHeight();
		ViewGroup.LayoutParams params = tabFooter.getLayoutParams();
		params.height = height;
		tabFooter.setLayoutParams(params);
	}

	/**
	 * The page width shrinks by the side margins; for example a 1080 px screen with 20 px on each
	 * side gives 1040 px pages. The vertical margins reach the pager height through
	 * computeSwipeHeight.
	 */
	protected void setSwipeMargins(int left, int right, int top, int bottom) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeView.getLayoutParams();
		params.leftMargin = left;
		params.rightMargin = right;
		params.topMargin = top;
		params.bottomMargin = bottom;
		swipeView.setLayoutParams(params);
		swipeView.setPageWidth(DensityUtil.getScreenWidth() - left - right);
		updateSwipeViewHeight();
	}

	protected void setExtraHeight(int height) {
		extraHeight = height;
		updateSwipeViewHeight();
	}

	protected void setTabDividerColor(int color) {
		tabBar.setBottomDividerColor(color);
	}

	protected void setTabHeight(int h) {
		setTabHeightAndOffset(h, 0);
	}

	/**
	 * Tab fragments of TYPE_FRAGMENT groups receive offsetTop + h as their header height, while
	 * entries in nestedScrollables receive h alone.
	 */
	protected void setTabHeightAndOffset(int h, int offTop) {
		tabHeight = h;
		offsetTop = offTop;
		updateSwipeViewHeight();
		// change container and tab bar
		ViewGroup.LayoutParams params = tabBar.getLayoutParams();
		params.height = h;
		tabBar.setLayoutParams(params);

		for (FragmentParam param : fragmentParams) {
			if (param.layoutMode == TYPE_FRAGMENT) {
				for (Fragment fragment : param.tabFragments) {
					if (fragment instanceof NestedScrollable) {
						((NestedScrollable) fragment).setHeaderHeight(offsetTop
								+ h);
					}
				}
			}
		}

		for (NestedScrollable scrollable : nestedScrollables) {
			scrollable.setHeaderHeight(h);
		}
	}

	private void updateSwipeViewHeight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeView.getLayoutParams();
		params.height = computeSwipeHeight();
		swipeView.setLayoutParams(params);
	}

	/**
	 * Pager height is the screen height minus status bar, tab bar, top offset, footer, extra
	 * height and vertical margins. Example: 1920 screen, 72 status bar, 150 tab, everything else 0
	 * gives 1698. With no layout params yet (the first call from initViews) margins are skipped.
	 */
	private int computeSwipeHeight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeView.getLayoutParams();
		int height;
		int statusbar = DensityUtil.getStatusBarHeight();
		if (params == null) {
			height = DensityUtil.getScreenHeight() - statusbar - tabHeight - offsetTop
					- footerHeight - extraHeight;
		} else {
			height = DensityUtil.getScreenHeight() - statusbar - tabHeight - offsetTop
					- footerHeight - extraHeight - params.topMargin
					- params.bottomMargin;
		}
		return height;
	}

	/**
	 * Each bar gets its own ImageView because one view cannot have two parents.
	 */
	protected void addTitleImage(int drawableId, int tagId,
			LinearLayout.LayoutParams lp, boolean isRight) {
		if (isRight) {
			ImageView image = new ImageView(this);
			image.setImageResource(drawableId);
			headerTitleBar.addRightButton(image, tagId, lp);
			ImageView image1 = new ImageView(this);
			image1.setImageResource(drawableId);
			bodyTitleBar.addRightButton(image1, tagId, lp);
		} else {
			ImageView image = new ImageView(this);
			image.setImageResource(drawableId);
			headerTitleBar.addLeftButton(image, tagId, lp);
			ImageView image1 = new ImageView(this);
			image1.setImageResource(drawableId);
			bodyTitleBar.addLeftButton(image1, tagId, lp);
		}
	}

	/**
	 * The creator is called once per bar for the same reason: each bar needs a separate view
	 * instance.
	 */
	protected void addTitleView(ScrollTabTitleViewCreator creator, int tagId,
			boolean isRight) {
		if (isRight) {
			View view = creator.createTitleView(this);
			headerTitleBar.addRightButton(view, tagId);
			View view1 = creator.createTitleView(this);
			bodyTitleBar.addRightButton(view1, tagId);
		} else {
			View view = creator.createTitleView(this);
			headerTitleBar.addLeftButton(view, tagId);
			View view1 = creator.createTitleView(this);
			bodyTitleBar.addLeftButton(view1, tagId);
		}
	}

	protected void setHeaderBackground(int res) {
		floatHeader.setBackgroundResource(res);
		pinnedHeader.setBackgroundResource(res);
	}

	protected void setTitle2(String title) {
		headerTitleBar.setTitle(title);
		bodyTitleBar.setTitle(title);
	}

	/**
	 * Sets the icon on both bars with DEFAULT_PADDING and stores the resource id on the current
	 * group, if any, as listContainerResId.
	 */
	public void setTitleColor(int res) {
		headerTitleBar.setIcon(res, DEFAULT_PADDING);
		bodyTitleBar.setIcon(res, DEFAULT_PADDING);
		if (currentParam != null) {
			currentParam.listContainerResId = res;
		}
	}

	protected void setTitleRight(int res) {
		headerTitleBar.setRightRes(res);
		bodyTitleBar.setRightRes(res);
	}

	protected void setSwipeBackground(int res) {
		if (swipeView != null) {
			swipeView.setBackgroundResource(res);
		}
	}

	protected void setSwipePadding(int l, int t, int r, int b) {
		swipeView.setPadding(l, t, r, b);
	}

	protected FragmentParam getCurrentParam() {
		return currentParam;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new RelativeLayout(this);
		setContentView(rootLayout);

		initViews();

		scrollView.getRefreshableView().setMyScrollListener(
				new ScrollViewForList.OnMyScrollListener() {
					@Override
					public void onScroll(int t) {
						Fragment f = currentParam.tabFragments.get(currentIndex);
						if (f instanceof NestedScrollable) {
							((NestedScrollable) f).setTopOffset(t);
						}
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Ends with the pinned bar INVISIBLE instead of GONE, so it takes layout space in the
		// header while not being drawn.
		pinnedHeader.setVisibility(View.VISIBLE);
		pinnedHeader.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentParam != null) {
			if (currentParam.layoutMode == TYPE_ACTIVITY) {
				currentParam.normalFragment.onActivityResult(requestCode,
						resultCode, data);
			} else if (currentParam.layoutMode == TYPE_FRAGMENT) {
				// 让 list header 接收到 onActivityResult
				currentParam.listHeader.onActivityResult(requestCode,
						resultCode, data);
				currentParam.tabFragments.get(currentIndex).onActivityResult(
						requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Inflated without a parent, so callers must set its layout params; the red background stays
	 * until setHeaderBackground replaces it.
	 */
	private View createPopTitleBar() {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View titleView = inflater.inflate(R.layout.titlebar_with_pop, null);

		titleView.setBackgroundColor(Color.RED);
		return titleView;
	}

	@Override
	public boolean shouldSelectTab(TabBarView tab, ZHTabInfo info, int index) {
		return true;
	}

	@Override
	public void didSelectTabBar(TabBarView tab, ZHTabInfo info,
			final int index) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeView.scrollToPage(index, false);
				scheduleSwitchPage(index, true);
			}
		}, 100);
	}

	@Override
	public boolean shouldSelect(int fromIndex, int toIndex) {
		return true;
	}

	@Override
	public void onPageChanged(int oldIndex, final int index) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				tabBar.setSelectedIndex(index, true, false);
				scheduleSwitchPage(index, false);
			}
		}, 100);
	}

	/**
	 * The target entry gets setTitleAndHeaderHeight(old page, new page) and every other entry is
	 * reset. Example: moving from page 0 to 2 with three entries resets 0 and 1 and calls entry 2
	 * with (0, 2). currentIndex is updated after the loop so the old index is the one passed. An
	 * index past the list end resets every entry.
	 */
	protected void scheduleSwitchPage(final int index, boolean fromTabBar) {
		long duration = fromTabBar ? 200 : 100;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < nestedScrollables.size(); i++) {
					// last page to this page
					if (i == index) {
						nestedScrollables.get(index).setTitleAndHeaderHeight(
								currentIndex, index);
					} else {
						nestedScrollables.get(i).reset();
					}
				}
				currentIndex = index;
			}
		}, duration);
	}

	@Override
	public final void onPullDownToRefresh() {
		onRefresh();
	}

	@Override
	public final void onPullUpToRefresh() {
		
	}
	
	protected void onRefresh() {

	}

	protected void stopRefresh() {
		scrollView.onRefreshComplete();
	}

	protected void startRefresh() {
		scrollView.setRefreshing(true);
	}

	protected int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public boolean canPullDown() {
		if (scrollView.getRefreshableView().getScrollY() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean canPullUp() {
		if (scrollView.getRefreshableView().getScrollY() >= headerHeight - offsetTop) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int titleType() {
		return 0;
	}

	protected void setBodyBackground(int resid) {
		rootLayout.setBackgroundResource(resid);
	}

	protected void refreshHeader() {
		setHeaderOffsetAndRefresh(0);
	}

	/**
	 * The header offset is set before refreshing starts so the refresh view uses the new offset.
	 */
	protected void setHeaderOffsetAndRefresh(int offset) {
		scrollView.setHeaderOffset(offset);
		scrollView.setRefreshing(true);
	}

	protected void setTabs(ArrayList<ZHTabInfo> infos) {
		tabBar.setTabs(infos);
	}

	protected void addFooterView(View footerView) {
		tabFooter.addView(footerView);
	}

	protected void setFooterBackground(int resid) {
		tabFooter.setBackgroundResource(resid);
	}

	/**
	 * Sets up a group once: its fragments are added, TYPE_FRAGMENT tab fragments that are
	 * NestedScrollable get the pull listener, their parent views and a header height of tabHeight
	 * + offsetTop, and the tab bar takes the group's tabs. The scroll view stays hidden until
	 * changeCurrentParam shows it. Title buttons of type 0 go on the right, others on the left, in
	 * both bars. For a group already set up, an empty transaction is committed.
	 */
	protected void showFragmentParam(FragmentParam param) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (!fragmentParams.contains(param)) {
			fragmentParams.add(param);
			param.addFragments(transaction);
			if (param.layoutMode == TYPE_FRAGMENT) {
				// handle fragments
				if (param.tabFragments != null
						&& param.tabFragments.size() != 0) {
					for (Fragment fragment : param.tabFragments) {
						if (fragment instanceof NestedScrollable) {
							((NestedScrollable) fragment)
									.setCanPullListener(this);
							((NestedScrollable) fragment).setParent(
									scrollView.getRefreshableView(), swipeView);
							((NestedScrollable) fragment)
									.setHeaderHeight(tabHeight + offsetTop);
						}
					}
				}
				tabBar.setTabs(param.tabInfos);
				scrollView.setVisibility(View.GONE);
			}

			// title buttons
			if (param.titleButtons != null) {
				for (TitleButton button : param.titleButtons) {
					if (button.type == 0) {
						addTitleImage(button.resId, button.tagId,
								button.param, true);
					} else {
						addTitleImage(button.resId, button.tagId,
								button.param, false);
					}
				}
				param.showTitleButtons(headerTitleBar, bodyTitleBar);
			}
		}
		transaction.commit();
	}

	/**
	 * Shows the new group and hides the old one. Within one mode the swap uses fragment
	 * animations; across modes a view animation slides the plain container and scroll view, and
	 * currentParam changes only when it ends.
	 */
	protected void switchFragment(FragmentParam param, String tag, int animType) {
		if (param == currentParam) {
			return;
		}

		if (!fragmentParams.contains(param)) {
			// try init it
			showFragmentParam(param);
		}
		int[] anims = getAnimIds(animType);
		int enterAnim = anims[0];
		int exitAnim = anims[1];
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// animation
		if ((currentParam == null || currentParam.layoutMode == param.layoutMode)
				&& param.pendingSwitch) {
			// The first display of a group is not animated, because pendingSwitch becomes true
			// only in changeCurrentParam.
			transaction.setCustomAnimations(enterAnim, exitAnim);
		}

		// show new params fragments
		param.showFragments(transaction);
		// hide old param fragments
		if (currentParam != null) {
			// The old group saves its title state before it leaves.
			currentParam.updateState(floatHeader, pinnedHeader);
			if (currentParam.layoutMode == param.layoutMode) {
				// Across modes the old fragments stay until BodyAnimInlistener hides them when the
				// animation ends.
				currentParam.hideFragments(transaction);
			}
		}
		transaction.commit();

		// animation
		if (currentParam != null) {
			if (param.layoutMode == TYPE_ACTIVITY
					&& currentParam.layoutMode == TYPE_FRAGMENT) {
				normalContainer.bringToFront();
				Animation enterAnima = AnimationUtils.loadAnimation(this,
						enterAnim);
				Animation exitAnima = AnimationUtils.loadAnimation(this,
						exitAnim);
				bodyAnimListener.targetParam = param;
				bodyAnimListener.enterView = normalContainer;
				bodyAnimListener.exitView = scrollView;
				enterAnima.setAnimationListener(bodyAnimListener);
				normalContainer.startAnimation(enterAnima);
				scrollView.startAnimation(exitAnima);
			} else if (param.layoutMode == TYPE_FRAGMENT
					&& currentParam.layoutMode == TYPE_ACTIVITY) {
				scrollView.bringToFront();
				Animation enterAnima = AnimationUtils.loadAnimation(this,
						enterAnim);
				Animation exitAnima = AnimationUtils.loadAnimation(this,
						exitAnim);
				altBodyAnimListener.targetParam = param;
				altBodyAnimListener.enterView = scrollView;
				altBodyAnimListener.exitView = normalContainer;
				enterAnima.setAnimationListener(altBodyAnimListener);
				scrollView.startAnimation(enterAnima);
				normalContainer.startAnimation(exitAnima);
			} else {
				// In a same-mode switch currentParam already equals param when switchTitle runs
				// below; across modes it is still the old group.
				changeCurrentParam(param);
			}
		} else {
			changeCurrentParam(param);
		}
		// Created on first use, once the title bars exist.
		if (titleSwitcher == null) {
			titleSwitcher = new TitleSwitcher(headerTitleBar, bodyTitleBar,
					floatHeader, pinnedHeader);
		}
		titleSwitcher.switchTitle(currentParam, param, tag);
	}

	/**
	 * The first time a TYPE_FRAGMENT group becomes current, the scroll view is shown and a refresh
	 * starts offset by the title height. Setting pendingSwitch afterwards skips this on later
	 * switches and turns on their animations.
	 */
	private void changeCurrentParam(FragmentParam param) {
		FragmentParam old = currentParam;
		currentParam = param;
		if (currentParam.layoutMode == TYPE_FRAGMENT
				&& !currentParam.pendingSwitch) {
			scrollView.setVisibility(View.VISIBLE);
			setHeaderOffsetAndRefresh(titleHeight);
		}
		currentParam.pendingSwitch = true;
		onParamChanged(old, currentParam);
	}

	protected void onParamChanged(FragmentParam before, FragmentParam after) {

	}

	/**
	 * Returns {enter, exit} resource ids; unknown types use the left pair.
	 */
	private int[] getAnimIds(int animType) {
		int enterAnim;
		int exitAnim;
		switch (animType) {
		case ANIM_TYPE_RIGHT:
			enterAnim = R.anim.push_right_in;
			exitAnim = R.anim.push_right_out;
			break;
		case ANIM_TYPE_UP:
			enterAnim = R.anim.push_up_in;
			exitAnim = R.anim.push_up_out;
			break;
		case ANIM_TYPE_DOWN:
			enterAnim = R.anim.push_down_in;
			exitAnim = R.anim.push_down_out;
			break;
		case ANIM_TYPE_LEFT:
		default:
			enterAnim = R.anim.push_left_in;
			exitAnim = R.anim.push_left_out;
			break;
		}
		return new int[] { enterAnim, exitAnim };
	}
}
