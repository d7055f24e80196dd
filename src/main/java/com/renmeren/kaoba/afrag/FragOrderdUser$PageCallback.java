/*
 * Relays the outcome of one page request back to its FragOrderdUser: a success result is cast to
 * KBPageData and handed to onLoadSucessfully, while a failure is cast to Failture, reported
 * through onLoadFailed and then shown as an error toast.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

class FragOrderdUser$PageCallback extends TaskCallback {
	final FragOrderdUser owner;

	FragOrderdUser$PageCallback(final FragOrderdUser fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		onDataLoaded((KBPageData) result);
	}

	@Override
	public void onFailure(Object errreuslt) {
		onLoadError((Failture) errreuslt);
	}

	public void onDataLoaded(KBPageData datas) {
		owner.onLoadSucessfully(datas);
	}

	public void onLoadError(Failture errorResult) {
		owner.onLoadFailed(errorResult);
		DialogUtil.showErrorToast(owner.getActivity(), errorResult);
	}
}
