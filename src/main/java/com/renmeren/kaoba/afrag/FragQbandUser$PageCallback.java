/*
 * Routes the result of a bank-user page request back to FragQbandUser. Success is cast to
 * KBPageData of String keys and KBUser items and passed to onLoadSucessfully; failure is cast to
 * Failture, passed to onLoadFailed, and then shown as an error toast.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.dto.KBUser;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

class FragQbandUser$PageCallback extends TaskCallback {
	final FragQbandUser owner;

	FragQbandUser$PageCallback(final FragQbandUser fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		onDataLoaded((KBPageData<String, KBUser>) result);
	}

	@Override
	public void onFailure(Object errreuslt) {
		onLoadError((Failture) errreuslt);
	}

	public void onDataLoaded(KBPageData<String, KBUser> datas) {
		owner.onLoadSucessfully(datas);
	}

	public void onLoadError(Failture errorResult) {
		owner.onLoadFailed(errorResult);
		DialogUtil.showErrorToast(owner.getActivity(), errorResult);
	}
}
