/*
 * Blog list pull configuration that leaves the pull view and list as they are; both configure and
 * reset do nothing.
 */
package com.renmeren.kaoba.afrag;

import android.widget.ListView;

import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;

class PullConfigFactory$BlogConfig implements PullConfigable<ListView> {

	@Override
	public void configure(PullToRefreshBase<ListView> pullView, ListView listView) {
	}

	@Override
	public void reset() {
	}
}
