/*
 * Detail page for a followed public account, built on SystemUserSettingsFragment's rows, with a
 * follow button appended below them and a send-card action. onContentReady must create
 * followButton before bindUser runs, because bindUser restyles the button and sets its label from
 * the user's friend state. Tapping the button follows or unfollows through the message module.
 * Sending the card opens a contact picker whose result comes back through the host activity to
 * onActivityResult, which opens a chat carrying friendUid.
 */
package com.renmeren.kaoba.contacts;

import com.renmeren.kaoba.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.MsgSelectContactsFragActivity;
import com.renmeren.kaoba.message.chat.SettingRow;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class PublicOPDetailFragment extends SystemUserSettingsFragment {

    private static final String TAG = "PublicOPDetailFragment";
    private static final int requestCodeSelectContact = 201;
    private Button followButton;
    Dialog cardDialog;

    @Override
    protected void bindUser(IMUser newValue) {
	refreshSettings();
	super.bindUser(newValue);

	followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	followButton.setTextColor(getActivity().getResources().getColor(
		R.color.white));
	followButton.setBackgroundResource(R.drawable.btn_action_bg);

	if (newValue.isRealFriend()) {
	    followButton.setText("取消关注");
	} else {
	    followButton.setText("加关注");
	}
    }

    @Override
    public void onContentReady(View root) {
	followButton = new Button(getActivity());
	LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	rowLP.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10),
		DensityUtil.dip2px(10), 0);
	followButton.setGravity(Gravity.CENTER);
	settingContainer.addView(followButton, rowLP);

	followButton.setClickable(true);
	followButton.setOnClickListener(this);
    }

    /**
     * Returns a single group. The view-messages and history rows are always present. The
     * notification (1003) and pin-chat (3000) rows are added only when the user is a real friend;
     * a null user yields just the first two.
     */
    @Override
    public ArrayList<ArrayList<SettingRow>> createSettingGroups() {
	ArrayList<ArrayList<SettingRow>> groups = new ArrayList<ArrayList<SettingRow>>();
	ArrayList<SettingRow> group;

	// row 1
	group = new ArrayList<SettingRow>();
	SettingRow row = SettingRow.createWithIcon(1002,
		"查看消息", R.drawable.setting_row_icon);
	group.add(row);
	row = SettingRow.createWithIcon(historyRowId,
		historyLabel, R.drawable.setting_row_icon);
	group.add(row);

	if (user != null && user.isRealFriend()) {
	    row = SettingRow.createArrow(1003, "新消息通知");
	    group.add(row);
	    row = SettingRow.createArrow(3000, "置顶聊天");
	    group.add(row);
	}

	groups.add(group);

	return groups;
    }

    /**
     * The history row's id and label; handleAction also uses the label as the web page title.
     */
    protected static final String historyLabel = "查看历史消息";
    protected static final int historyRowId = 2000;

    /**
     * Acts on the current friend state, so user must be bound: a friend is unfollowed, and anyone
     * else is followed with no title.
     */
    @Override
    public void onClick(View view) {
	if (view.equals(followButton)) {
	    if (user.isRealFriend()) {
		onFollowClicked();
	    } else {
		followUser(user.userId, null);
	    }
	} else {
	    super.onClick(view);
	}
    };

    @Override
    protected void handleAction(int action) {
        // The history row opens the account's message history page.
        if (action == historyRowId) {
            Intent it = new Intent(getActivity(), WebViewActivity.class);
            it.putExtra(WebViewActivity.EXTRA_URL, IMServerConfig.getHistoryUrl(friendUid));
            it.putExtra(WebViewActivity.EXTRA_TITLE, historyLabel);
            startActivity(it);
        } else {
            super.handleAction(action);
        }
    }

    private void onFollowClicked() {
	// unfollow: deleteContact marks the account deleted at once, which rebinds the button
	IMClient.getInstance().getMessageModule().deleteContact(getActivity(), user.userId, null);
    }

    /**
     * On success only the local user row is marked as a contact; on failure an error dialog with
     * the follow-failed text is shown.
     */
    private void followUser(final long userId, String title) {
	IMClient.getInstance().getMessageModule().addContact(getActivity(), userId, title,
		new IMTransactionListener<ZHStatus>() {
		    @Override
		    public void onSuccess(IMTransaction t, ZHStatus result) {
			DatabaseHelper.getHelper().getUserDao().markUserAsContact(true, userId);
		    }

		    @Override
		    public void onFailure(IMTransaction t) {
			DialogUtil.showTransactionError(t, "关注失败", getActivity());
		    }
		});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
	if (resultCode == Activity.RESULT_OK) {
	    switch (requestCode) {
	    // Result of the picker started in buildSettingRows, read from selected_is_group and
	    // selected_id; a missing id (-1) does nothing. A group opens the group chat, and a single
	    // contact is loaded from the local user table and its chat opened; both carry friendUid.
	    case requestCodeSelectContact: {
		boolean isGroup = data.getBooleanExtra(
			"selected_is_group", false);
		long userId = data.getLongExtra(
			"selected_id", -1);
		if (userId != -1) {
		    if (isGroup) {
			IMUIUtils.openChatWithFlag(getActivity(), userId, friendUid, true);
		    } else {
			// send message
			IMUser buddy = DatabaseHelper.getHelper()
				.getUserDao().getUserById(userId);
			IMUIUtils.openChatWithUid(getActivity(), buddy, friendUid);
		    }
		}
		break;
	    }
	    default:
		break;
	    }
	}

    }

    /**
     * Creates the one-item action dialog once and shows it on every call. Index 0 opens the
     * contact picker with select_from 1 through the host activity, so the result reaches
     * onActivityResult here by way of PublicOPDetailFragActivity; -1 is the cancel action.
     */
    public void buildSettingRows() {
	if (cardDialog == null) {
	    ArrayList<String> list = new ArrayList<String>();
	    list.add("发送该名片");

	    cardDialog = DialogUtil.createActionDialogDefault(getActivity(),
		    "", "取消", null, list, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    switch (which) {
			    case -1:
				// cancel
				cardDialog.dismiss();
				break;
			    case 0:
				// Send Message Card
				cardDialog.dismiss();

				Intent intent = new Intent(getActivity(),
					MsgSelectContactsFragActivity.class);
				intent.putExtra(
					"select_from",
					1);
				getActivity().startActivityForResult(intent,
					requestCodeSelectContact);
				break;
			    default:
				break;
			    }
			}
		    });
	}

	cardDialog.show();
    }

}
