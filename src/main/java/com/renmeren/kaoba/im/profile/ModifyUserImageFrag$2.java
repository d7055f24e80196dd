package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * Handles the profile update. On success it keeps the detail the server returned and leaves edit
 * mode. Either way the progress dialog is hidden.
 */
class ModifyUserImageFrag$2 extends TaskCallback {
    final ModifyUserImageFrag frag;

    ModifyUserImageFrag$2(final ModifyUserImageFrag frag) {
        super();
        this.frag = frag;
    }

    @Override
    public void onSuccess(final Object o) {
        onDetailLoaded((IMUserDetail) o);
    }

    @Override
    public void onFailure(final Object o) {
        onLoadFailed((Failture) o);
    }

    public void onDetailLoaded(final IMUserDetail userDetail) {
        this.frag.userDetail = userDetail;
        ((ModifyUserImageActivity)this.frag.getActivity()).showEditButton();
        this.frag.disableEdit();
        this.frag.hideProgress();
    }

    public void onLoadFailed(final Failture failture) {
        this.frag.hideProgress();
        DialogUtil.showErrorToast(this.frag.getActivity(), failture);
    }
}
