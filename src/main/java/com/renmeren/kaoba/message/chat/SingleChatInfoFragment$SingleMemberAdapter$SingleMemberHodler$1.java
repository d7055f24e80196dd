package com.renmeren.kaoba.message.chat;

import android.view.View;

import com.renmeren.kaoba.message.chat.util.IMUIUtils;

class SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler$1 implements View.OnClickListener {
final SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler holder;

SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler$1(final SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler holder) {
    super();
    this.holder = holder;
}
    
    @Override
    public void onClick(final View view) {
        // Cells with no user or with userId -1 do not open a profile.
        if (this.holder.user == null || this.holder.user.userId == -1L) {
            return;
        }
        IMUIUtils.openUserProfile(this.holder.adapter.fragment.getActivity(), this.holder.user);
    }
}
