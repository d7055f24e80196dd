package com.renmeren.kaoba.message.chat;

import android.widget.CompoundButton;

import com.dratera.lannono.data.helper.DatabaseHelper;

import java.sql.SQLException;

/**
 * Mirrors the checkbox into otherUser's pin flag and saves that user row on every change. It is
 * registered only when otherUser is non-null.
 */
class SingleChatInfoFragment$1 implements CompoundButton.OnCheckedChangeListener {
final SingleChatInfoFragment fragment;

SingleChatInfoFragment$1(final SingleChatInfoFragment fragment) {
    super();
    this.fragment = fragment;
}
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        this.fragment.otherUser.setImUserTop(b);
        try {
            DatabaseHelper.getHelper(this.fragment.getActivity()).getUserDao().update(this.fragment.otherUser);
        }
        catch (SQLException ex) {
            // A failed update is only logged, so the in-memory flag stays changed.
            ex.printStackTrace();
        }
    }
}
