/*
 * A chat-details screen for a one-to-one chat. It reads the two user ids from intent extras, loads
 * both users through the user DAO, and hands them to the hosted SingleChatInfoFragment. It builds
 * the clear-history confirmation dialog with the fragment as its listener. When a
 * contact-selection result comes back, it opens a chat with the chosen user and closes itself.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SingleChatInfoFragActivity extends FragBaseActivity {


    private SingleChatInfoFragment fragment;

    public static final String EXTRA_USER_ME = "single_user_me";
    public static final String EXTRA_USER_OTHER = "single_user_other";

    public static final int REQUEST_CLEAR_HISTORY = 1003;
    public static final int REQUEST_SELECT_CONTACT = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        enableBackButton();
        setTitle("聊天详情");

        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored after recreation is reused, so a second copy is not added to the
        // container.
        fragment = (SingleChatInfoFragment) fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            FragmentTransaction fragTransaction = fm.beginTransaction();
            fragment = new SingleChatInfoFragment();
            fragTransaction.add(R.id.fragment_container, fragment);
            fragTransaction.commit();
        }
        // Members are handed over before the fragment builds its view, in the order current user,
        // then other user.
        fragment.setMembers(getChatUsers());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only REQUEST_CLEAR_HISTORY builds a dialog; every other id returns null.
        if (id == REQUEST_CLEAR_HISTORY) {
          List<String> listText = new ArrayList<String>();
            listText.add("清空聊天记录");
            // The fragment and the request code are passed in so that the fragment handles the
            // chosen action.
            dialog = DialogUtil.createActionDialog(
                    this,
                    "确定删除聊天记录吗？",
                    getResources().getString(R.string.public_cancel),
                    null, listText, fragment, REQUEST_CLEAR_HISTORY);
      }

      return dialog;
    }

    @Override
    protected int titleType() {
        return 1;
    }


    /**
     * Always returns two entries, the current user first and then the other user.
     */
    public ArrayList<IMUser> getChatUsers() {
        ArrayList<IMUser> users = new ArrayList<IMUser>();
        // A missing extra defaults to -1, which is passed to the DAO lookup unchanged.
        Long userMe = getIntent().getLongExtra(EXTRA_USER_ME, -1);
        Long userOther = getIntent().getLongExtra(EXTRA_USER_OTHER, -1);
        users.add(getUserById2(userMe));
        users.add(getUserById2(userOther));
        return users;
    }

    public IMUser getUserById2(Long userId) {
        return DatabaseHelper.getHelper().getUserDao()
                .getUserById(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful contact selection is handled here; every other result goes to the base
        // class.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_CONTACT) {
            long userId = data.getLongExtra("selected_id", -1);
            // Ids of 0 or below, including the -1 default, skip opening a chat.
            if (userId > 0) {
                IMUIUtils.openChatStub(this, userId);
            }

            // The screen closes whether or not a chat was opened.
            finish();
        }  else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
