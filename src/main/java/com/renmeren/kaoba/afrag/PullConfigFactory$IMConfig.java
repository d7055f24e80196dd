/*
 * IM list pull configuration: configure gives the list the IM divider drawable from the app
 * resources, and reset does nothing.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.widget.ListView;

import com.renmeren.kaoba.app.KBApplication;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;

class PullConfigFactory$IMConfig implements PullConfigable<ListView> {

	@Override
	public void configure(PullToRefreshBase<ListView> pullView, ListView lv) {
		lv.setDivider(KBApplication.appResources.getDrawable(R.drawable.im_list_divider));
	}

	@Override
	public void reset() {
	}
}
