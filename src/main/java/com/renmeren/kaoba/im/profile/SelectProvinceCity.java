/*
 * Launches the two-step province-then-city picker and converts loaded lists for it. startSelect
 * links a province FragParam to a city FragParam through nextFrag and sends the chain to
 * FragSelectActivity. The result comes back to the calling activity under reqCode.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.content.Intent;

import com.renmeren.kaoba.im.profile.FragSelect.SelectDataListener;
import com.renmeren.kaoba.im.profile.FragSelectActivity.FragParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProvinceCity {

	/**
	 * Both listeners are shared static instances; they hold no instance fields, so every launch
	 * can reuse them.
	 */
	private static final SelectDataListener provinceListener = new ProvinceDataListener();
	private static final SelectDataListener cityListener = new CityDataListener();

	public static void startSelect(Activity fromActi, Serializable provinceDefault,
			Serializable cityDefault, int reqCode) {
		FragParam pp = new FragParam();
		pp.dataListener = provinceListener;
		pp.title = "省份选择";
		pp.selectedItem = provinceDefault;

		FragParam pc = new FragParam();
		pc.dataListener = cityListener;
		pc.title = "";
		pc.selectedItem = cityDefault;

		pp.nextFrag = pc;

		Intent intent = new Intent(fromActi, FragSelectActivity.class);
		intent.putExtra("frag_com", pp);

		fromActi.startActivityForResult(intent, reqCode);

	}

	public static ArrayList<Serializable> toSerializableList(List<?> raw) {
		// A null input returns null rather than an empty list. Otherwise each element is copied
		// into a new list, and an element that is not Serializable throws ClassCastException.
		if (raw == null) {
			return null;
		}
		ArrayList<Serializable> res = new ArrayList<Serializable>();
		for (Serializable item : (List<Serializable>) raw) {
			res.add(item);
		}
		return res;
	}

}
