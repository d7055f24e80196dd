/*
 * Relays a city-list request's outcome to a SelectCallback. On success, the result is cast to a
 * list of IdTitle, copied into a Serializable list and delivered as items. On failure, the
 * Failture is passed through unchanged.
 */
package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.im.profile.FragSelect.SelectCallback;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

class CityCallback extends TaskCallback {

	final CityDataListener outer;
	final SelectCallback callback;

	CityCallback(CityDataListener outer, SelectCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object arg0) {
		onListLoaded((ArrayList<IdTitle>) arg0);

	}

	@Override
	public void onFailure(Object arg0) {
		onLoadFailed((Failture) arg0);

	}

	/**
	 * A null list stays null, because toSerializableList returns null for it.
	 */
	public void onListLoaded(ArrayList<IdTitle> ft) {
		callback.deliverItems(SelectProvinceCity.toSerializableList(ft));
	}

	public void onLoadFailed(Failture ft) {
		callback.deliverFailure(ft);
	}
}
