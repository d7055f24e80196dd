package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.dialog.DialogUtil;

/**
 * A failed upload only shows a toast and submits nothing. A successful one passes the uploaded ids
 * to the submit step.
 */
class ModifyUserImageFrag$1 implements UploadMultiImage.onUploadMultiImageListener {
    final ModifyUserImageFrag frag;

    ModifyUserImageFrag$1(final ModifyUserImageFrag frag) {
        super();
        this.frag = frag;
    }

    @Override
    public void onUploadFailed() {
        DialogUtil.showToast(this.frag.getActivity(), "上传图片失败");
    }

    @Override
    public void onUploadSucceeded(final String s) {
        ModifyUserImageFrag.callSubmitUserImages(this.frag, s);
    }
}
