/*
 * Shows one level of a pickable list. The adapter is filled by a SelectDataListener whose
 * loadNormal answers through a SelectCallback; the callback posts back on the fragment's handler,
 * sets the data and re-marks any preset selection. A click toggles the adapter's check mark and
 * then reports the item to a NavListener, which decides whether to go deeper or finish. An
 * optional search bar header filters rows by a substring of each item's display text. The adapter
 * reads lastLevel, multiSelect and maxSize straight from the fragment, so those fields are state
 * the two share.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragSelect extends FragPullAbsList {
	private NavListener navListener;
	private Serializable parentItem;
	private boolean hideSearchBar;
	SelectDataListener dataListener;
	SelectAdapter adapter;

	/**
	 * Preset selection, either a single item or an ArrayList of items; it is matched against
	 * loaded rows with dataListener.isEqual rather than equals.
	 */
	Serializable selectedItem;
	/**
	 * Read by the adapter on every getView to hide the row arrow; set through markLastLevel.
	 */
	boolean lastLevel = false;
	boolean multiSelect = false;
	private boolean selectable = true;

	public static final int DEFAULT_MAX_SIZE = 5;

	/**
	 * Cap on checked rows, enforced in SelectAdapter.toggleItem.
	 */
	int maxSize = DEFAULT_MAX_SIZE;

	/**
	 * Fields keep their defaults here, so dataListener and navListener stay null.
	 */
	public FragSelect() {
	}

	public FragSelect(SelectDataListener dataListener,
			NavListener navListener, Serializable parentItem,
			boolean hideSearchBar, Serializable selectedItem,
			boolean multiSelect, boolean selectable, int maxSize) {
		this.dataListener = dataListener;
		this.navListener = navListener;
		this.parentItem = parentItem;
		this.hideSearchBar = hideSearchBar;
		this.selectedItem = selectedItem;
		this.multiSelect = multiSelect;
		this.selectable = selectable;

		// A non-positive maxSize keeps the default; for example, a FragParam.maxSize left at 0
		// gives a cap of 5.
		if (maxSize > 0) {
			this.maxSize = maxSize;
		}
	}

	/**
	 * Works whether or not the adapter exists yet: if it is not built, createAdapter applies the
	 * flag itself.
	 */
	public void markLastLevel() {
		this.lastLevel = true;
		if (adapter != null) {
			adapter.markLastLevel();
		}
	}

	public void setHideSearchBar(boolean hideSearchBar) {
		this.hideSearchBar = hideSearchBar;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Extends Serializable so a listener can travel inside an Intent extra along with FragParam.
	 */
	public interface SelectDataListener extends Serializable {
		public void loadNormal(Serializable parent, SelectCallback cb);

		public String convertToString(Serializable item);

		public boolean isEqual(Serializable item1, Serializable item2);
	}

	public interface NavListener {
		public void onNavigate(Serializable data);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((ListView) internalView).setDivider(getResources().getDrawable(
				R.drawable.divider_common_gray));
		((ListView) internalView).setDividerHeight(DensityUtil.dip2px(1.5f));

		pullView.setListBackgroundColor(getResources().getColor(R.color.common_soft_gray));

		if (!hideSearchBar) {
			ZHSearchBar searchBar = new ZHSearchBar(getActivity());
			searchBar.setBGResource(R.drawable.shape_search_list);
			// Only search and getHistory act; the other callbacks are empty stubs that return null
			// or nothing.
			searchBar.setSearchBarListener(new ZHSearchListener() {

				@Override
				public String getHistoryKey() {
					return null;
				}

				@Override
				public void saveHistory(String key, String searchText) {
				}

				@Override
				public List<?> search(String key,
						final String searchText) {
					// The filter change is posted to the handler, so the adapter changes on the
					// handler's thread; returning null gives the bar no result list.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.setFilterText(searchText);

							// update data lists.
							adapter.notifyDataSetChanged();
						}
					});
					return null;
				}

				@Override
				public List<?> getHistory(String key) {
					// An empty filter text makes matchesFilter accept every item, so the full list
					// shows again.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.setFilterText("");

							// update data lists.
							adapter.notifyDataSetChanged();
						}
					});
					return null;
				}

				@Override
				public void onHistoryItemClick(Object item) {
				}

				@Override
				public void onSearch(String key, String query) {
				}

				@Override
				public void onResultItemClick(Object item) {
				}

				@Override
				public void clearHistory(String key) {
				}

				@Override
				public CharSequence getHistoryDisplayText(Object item) {
					return null;
				}

				@Override
				public CharSequence getResultDisplayText(Object item) {
					return null;
				}
			});
			// Added only when the bar is not hidden; it sits as the first header row and scrolls
			// with the list.
			addHeaderView(searchBar);
		}
	}

	@Override
	protected void onItemClick(Object item) {
		selectItem((Serializable) item);
	}

	/**
	 * When not selectable nothing happens, not even navigation. The toggle comes first so the
	 * check mark updates before the listener may push a new level or finish.
	 */
	protected void selectItem(Serializable item) {
		if (selectable) {
			adapter.toggleItem(item);

			navListener.onNavigate(item);
		}
	}

	@Override
	protected BaseListAdapter<Serializable> createAdapter(AbsListView listView) {
		// Kept in the field because selectItem and SelectCallback act on the adapter directly.
		adapter = new SelectAdapter(this, handler, listView, dataListener);
		if (lastLevel) {
			adapter.markLastLevel();
		}
		return adapter;
	}

	@Override
	public void loadNormal() {
		// Loads for parentItem, which is null at the top level; the listener must answer through
		// the callback's deliverItems or deliverFailure.
		dataListener.loadNormal(parentItem, new SelectCallback(this));
	}

	/**
	 * Bridge from the loader back to the fragment: each deliver method stores its payload and
	 * posts this runnable on the fragment's handler, so run executes there. If both were set, the
	 * failure wins and the items are ignored.
	 */
	public static class SelectCallback implements Runnable {
		final FragSelect fragment;

		private ArrayList<Serializable> items;
		private Failture failure;

		public SelectCallback(FragSelect fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (failure != null) {
				fragment.onLoadFailed(failure);
			} else {
				fragment.setData(items);

				fragment.pullView.onRefreshComplete();

				// Preselection runs only when a preset exists and data arrived. The selection is
				// cleared first because toggleItem unchecks an item that is already present;
				// without the clear, a reload would flip earlier marks off.
				if (fragment.selectedItem != null && items != null) {
					// Select the default
					fragment.adapter.clearSelection();
					if (fragment.selectedItem instanceof List) {
						// Each preset entry checks every equal row, still subject to the maxSize
						// cap and to single-select clearing in toggleItem.
						for (Serializable item : ((ArrayList<Serializable>) fragment.selectedItem)) {
							for (Serializable src : items) {
								if (fragment.dataListener.isEqual(item, src)) {
									fragment.adapter.toggleItem(src);
								}
							}
						}
					} else {
						// If several rows equal the preset and multiSelect is false, each toggle
						// clears the one before, so only the last matching row stays checked.
						for (Serializable item : items) {
							if (fragment.dataListener.isEqual(
									fragment.selectedItem, item)) {
								fragment.adapter.toggleItem(item);
							}
						}
					}
				}
			}
		}

		public void deliverItems(ArrayList<Serializable> items) {
			this.items = items;
			fragment.handler.post(this);
		}

		public void deliverFailure(Failture failure) {
			this.failure = failure;
			fragment.handler.post(this);
		}
	}

	/**
	 * Holds the checked items in its own list and renders them as a visible check mark; membership
	 * uses equals through contains, unlike the isEqual matching used for presets.
	 */
	static class SelectAdapter extends BaseListFilterAdapter<Serializable> {
		final FragSelect fragment;
		private final SelectDataListener dataListener;
		private final ArrayList<Serializable> selected = new ArrayList<Serializable>();

		public SelectAdapter(FragSelect fragment, Handler handler,
				AbsListView absListView, SelectDataListener dataListener) {
			super(handler, absListView, null);

			this.fragment = fragment;
			this.dataListener = dataListener;
		}

		void markLastLevel() {
			fragment.lastLevel = true;
		}

		/**
		 * Toggling a checked item unchecks it. Otherwise single select clears the list first, so
		 * the new item always fits. In multi select with maxSize 5 and five items checked, a sixth
		 * is refused and a long toast reports the limit.
		 */
		void toggleItem(Serializable item) {
			if (this.selected.contains(item)) {
				this.selected.remove(item);
			} else {
				if (!fragment.multiSelect) {
					this.selected.clear();
				}

				if (this.selected.size() < fragment.maxSize) {
					this.selected.add(item);
				} else {
					Toast.makeText(fragment.getActivity(),
							"选择不能超过" + fragment.maxSize + "个", Toast.LENGTH_LONG)
							.show();
				}
			}

			this.notifyDataSetChanged();
		}

		void clearSelection() {
			this.selected.clear();

			this.notifyDataSetChanged();
		}

		@Override
		protected boolean matchesFilter(Serializable item, String searchText) {
			// A null or empty text matches everything; otherwise this is a case-sensitive
			// substring test on the display string, so "an" matches "Xian" but not "AN".
			// convertToString must return non-null here.
			if (StringUtil.isNullOrEmpty(searchText)) {
				return true;
			}
			return this.dataListener.convertToString(item).contains(searchText);
		}

		@Override
		protected void recycleView(View view) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;

			// View-holder reuse: the child lookups happen only when a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_item, null);

				holder = new Holder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tv);
				holder.checkView = (TextView) convertView
						.findViewById(R.id.tv_check);
				holder.arrowView = convertView.findViewById(R.id.iv_arrow);

				convertView.setTag(holder);
			}

			holder = (Holder) convertView.getTag();

			// The arrow marks rows that lead to another level, so it is hidden on the last level.
			holder.arrowView.setVisibility(fragment.lastLevel ? View.GONE
					: View.VISIBLE);

			Serializable item = getItem(position);
			holder.titleView.setText(this.dataListener.convertToString(item));

			if (this.selected.contains(item)) {
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the check slot's space, so the row layout does
				// not shift when the mark toggles.
				holder.checkView.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}

	static final class Holder {
		protected TextView titleView;
		protected TextView checkView;
		protected View arrowView;
	}
}
