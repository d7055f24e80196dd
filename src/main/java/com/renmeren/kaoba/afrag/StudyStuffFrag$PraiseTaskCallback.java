/*
 * Handles the praise request result. On success it flips the item's praised flag, moves its count
 * by one and refreshes the list. On failure it shows an error toast in the fragment's activity.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

class StudyStuffFrag$PraiseTaskCallback extends TaskCallback {

	private int position = 0;
	final StudyStuffFrag frag;

	StudyStuffFrag$PraiseTaskCallback(StudyStuffFrag frag, int position){
		this.frag = frag;
		this.position = position;
	}

	@Override
	public void onSuccess(Object result) {
		// Looks up the item through the fragment's adapter at the stored position when the
		// response arrives. For example, count 5 and not praised becomes count 6 and praised.
		KBStudyStuffInfo info = frag.adapter.getItem(position);
		if (info.isPraised) {
			info.praise--;
			info.isPraised = false;
		} else {
			info.praise++;
			info.isPraised = true;
		}

		frag.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Object result) {
		Failture failture = (Failture) result;
		onPraiseFailed(failture);
	}

	public void onPraiseFailed(Failture failture) {
		DialogUtil.showErrorToast(frag.getActivity(), failture);
	}
}
