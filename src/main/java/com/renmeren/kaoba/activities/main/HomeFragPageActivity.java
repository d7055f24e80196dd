/*
 * Defines three tabs, 考, 发现 and 更多, with ids 1, 2 and 3 for the base tab activity. createTabPage
 * returns null for every tab.
 */
package com.renmeren.kaoba.activities.main;

import android.support.v4.app.Fragment;

import com.dratera.lib.BaseTabFragPageActivity;
import com.dratera.lib.tabpage.ZHTabInfo;

import java.util.ArrayList;

public class HomeFragPageActivity extends BaseTabFragPageActivity {


	@Override
	public Fragment createTabPage(ZHTabInfo tabInfo) {
		return null;
	}

	@Override
	public ArrayList<ZHTabInfo> tabToAdded() {
		ArrayList<ZHTabInfo> list = new ArrayList<ZHTabInfo>();
		

		ZHTabInfo info = new ZHTabInfo("考", 1);
		list.add(info);

        info = new ZHTabInfo("发现", 2);
        list.add(info);

        info = new ZHTabInfo("更多", 3);
		list.add(info);

		return list;
	}

}
