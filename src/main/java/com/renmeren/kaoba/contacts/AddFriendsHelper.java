/*
 * Works for the one user id kept by UserHandleHelper: showAddDialog collects the request text and,
 * on the add button, passes it to sendRequest, which asks the IM message module to add the contact
 * and reports the outcome with a success toast or an error message.
 */
package com.renmeren.kaoba.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.AddFriendRequestDialog;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;

/**
 * Asks for a reason, then sends a friend request to the user.
 */
public class AddFriendsHelper extends UserHandleHelper {

	public AddFriendsHelper(Activity activity, long userId) {
		super(activity, userId);
	}

	public void showAddDialog() {
		AddFriendRequestDialog dialog = new AddFriendRequestDialog(activity, R.style.DialogTheme,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The dialog's add button reports BUTTON_NEGATIVE, its cancel button
						// BUTTON_POSITIVE.
						if (which == AlertDialog.BUTTON_NEGATIVE) {
							sendRequest(((AddFriendRequestDialog) d).getInputText());
						}
						// Both buttons close the dialog; only the add button sends.
						d.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Can be called directly with a reason, skipping the dialog; final keeps subclasses from
	 * changing it.
	 */
	final void sendRequest(String reason) {
		IMClient.getInstance().getMessageModule().addContact(activity, userId, reason,
				new IMTransactionListener<ZHStatus>() {
					@Override
					public void onSuccess(IMTransaction t, ZHStatus result) {
						DialogUtil.showSuccessToast(activity, "好友请求已发送");
					}

					@Override
					public void onFailure(IMTransaction t) {
						DialogUtil.showTransactionError(t, "发送失败", activity);
					}
				});
	}
}
