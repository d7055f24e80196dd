package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.message.chat.util.UserUtilDao;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * Callback for the profile load. The dialog is hidden only if this load showed it.
 */
class MyProfileFrag$1 extends TaskCallback {
    final boolean showDialog;
    final MyProfileFrag frag;

    MyProfileFrag$1(final MyProfileFrag frag, final boolean showDialog) {
        super();
        this.frag = frag;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(final Object o) {
        onDetailLoaded((IMUserDetail) o);
    }

    @Override
    public void onFailure(final Object o) {
        onLoadFailed((Failture) o);
    }

    public void onDetailLoaded(final IMUserDetail detail) {
        if (this.showDialog) {
            this.frag.hideProgress();
        }
        // Stored through setUserDetail first, so the placeholder rule applies before the nickname
        // and the views read it.
        MyProfileFrag.invokeSetUserDetail(this.frag, detail);
        if (this.frag.getActivity() == null) {
            return;
        }
        AppPreference.getInstance().setZhProxyNickname(this.frag.userDetail.name);
        this.frag.refreshViews();
        // detail is the same object the fragment now holds, so a placeholder picture added above
        // is also saved and broadcast.
        UserUtilDao.saveUserDetail(this.frag.getActivity(), detail);
        // A local broadcast reaches only receivers registered in this app's process for this
        // action.
        final Intent intent = new Intent("com.renmeren.kaoba.action.USER_DETAIL_UPDATE");
        intent.putExtra("extra.userdetail", detail);
        LocalBroadcastManager.getInstance(this.frag.getActivity()).sendBroadcast(intent);
    }

    public void onLoadFailed(final Failture failture) {
        if (this.showDialog) {
            this.frag.hideProgress();
        }
        if (this.frag.getActivity() == null) {
            return;
        }
        DialogUtil.showErrorToast(this.frag.getActivity(), failture);
    }
}
