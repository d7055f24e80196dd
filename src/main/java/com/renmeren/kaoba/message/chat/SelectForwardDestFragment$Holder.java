/*
 * Holds the avatar, title and member-count views of one forward-destination row so
 * SelectForwardAdapter can reuse inflated rows.
 */
package com.renmeren.kaoba.message.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class Holder {

    final SelectForwardDestFragment fragment;

    Holder(SelectForwardDestFragment f) {
        fragment = f;
    }

    protected ImageView avatarView;
    protected TextView titleView;
    protected TextView memberCountView;
}
