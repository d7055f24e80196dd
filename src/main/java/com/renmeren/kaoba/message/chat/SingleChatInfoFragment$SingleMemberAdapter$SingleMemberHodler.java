/*
 * Holds the widgets and the bound user for one cell of the single-chat member grid, and opens that
 * user's profile when the avatar is tapped. The adapter sets user on every bind, so the one
 * listener made per holder always acts on the user currently shown in that cell.
 */
package com.renmeren.kaoba.message.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratera.lannono.data.IMUser;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;

class SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler {
public View.OnClickListener avatarClickListener;
    protected Button actionButton;
    protected ImageView avatarView;
    protected TextView nameView;
    
    protected IMUser user;
    final SingleChatInfoFragment$SingleMemberAdapter adapter;
    
    SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler(final SingleChatInfoFragment$SingleMemberAdapter adapter) {
        super();
        this.adapter = adapter;
        // Created once per holder and attached to the avatar once, when the row is inflated, so it
        // must read user at tap time rather than capture it.
        this.avatarClickListener = new AvatarClickListener(this);
    }

    static class AvatarClickListener implements View.OnClickListener {
    final SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler holder;

    AvatarClickListener(final SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler holder) {
        super();
        this.holder = holder;
    }

        @Override
        public void onClick(final View view) {
            // Ignores taps before any user is bound and on the placeholder entry whose userId is
            // -1, which the adapter draws with a fixed avatar instead of a real one.
            if (this.holder.user == null || this.holder.user.userId == -1L) {
                return;
            }
            IMUIUtils.openUserProfile(this.holder.adapter.fragment.getActivity(), this.holder.user);
        }
    }
}
