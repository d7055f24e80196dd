/*
 * Shows a friend request or recommendation row with an accept button. The layout is inflated in a
 * field initializer, and the constructor wires click listeners. bindMessage fills the avatar,
 * nickname, body, header, footer and button state from the message's vcard user. A click on the
 * button calls verifyFriend; any other click opens the user's profile. verifyFriend shows a
 * progress dialog and calls acceptFriendship. On status 0 with a non-empty description, it marks
 * the user as a contact, stores the user and an acceptance message, and shows a success toast.
 */
package com.renmeren.kaoba.im.rowview;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Row view for displaying an invitation on the message list
 * 
 */
public class RowInvition extends BaseRowListenerImpl {

	/**
	 * Field initializers run after super(context) returns, so the base class's inflater is already
	 * available here.
	 */
	private final View rootView = inflater.inflate(R.layout.chat_row_invition,
			null);

	private final LinearLayout buttonLayout = (LinearLayout) rootView
			.findViewById(R.id.layoutInvite);
	private final View clickTargetView;
	private final TextView nameText;
	private final TextView reasonText;
	private final TextView headerText;
	private final TextView bodyText;
	private final TextView footerText;
	final Button actionButton;
	private final ImageView avatarView;
	private ProgressDialog progressDialog;

	public RowInvition(Context context) {
		super(context);
		avatarView = (ImageView) rootView.findViewById(R.id.ivAvatar);
		avatarView.setVisibility(View.VISIBLE);
		headerText = (TextView) rootView.findViewById(R.id.tvTitle);
		reasonText = (TextView) rootView.findViewById(R.id.tvReason);
		nameText = (TextView) rootView.findViewById(R.id.tb_name);
		bodyText = (TextView) rootView.findViewById(R.id.tvBody);
		footerText = (TextView) rootView.findViewById(R.id.tvFooter);
		actionButton = (Button) rootView.findViewById(R.id.btn_button);
		clickTargetView = rootView
				.findViewById(R.id.invite_click_target);
		actionButton.setOnClickListener(this);
		nameText.setOnClickListener(this);
		buttonLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// Each child of the button layout also routes to onClick, so tapping any of them opens the
		// profile unless it is the action button.
		for (int idx = 0; idx < buttonLayout.getChildCount(); idx++) {
			buttonLayout.getChildAt(idx).setOnClickListener(this);
		}
	}

	@Override
	public void performBubbleClick() {
		// Bubble clicks are delegated to the click-target view, which is also where the context
		// menu is attached.
		clickTargetView.performClick();
	}

	@Override
	public View getRowView() {
		return rootView;
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		attachContextMenu(clickTargetView);
		IMUser user = message.getVcardUser();
		ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl,
				avatarView, R.drawable.avatar_default_circle);
		nameText.setText(user.nickname);
		bodyText.setText(message.messageBody);
		// The header is set only for these two type codes; any other type leaves the header as it
		// was.
		if (message.messgeType == 196610) {
			this.headerText.setText("好友申请:");
		} else if (message.messgeType == 196609) {
			this.headerText.setText("好友推荐:");
		}
		if (message.getAttachMent() != null) {
			this.footerText.setText(message.getAttachMent().getFooter());
		}

		// An existing friend gets the agreed look and loses the click listener, so verifyFriend
		// can't run again. The listener is set again otherwise, because a recycled row may have
		// had it removed.
		if (user.isRealFriend()) {
			actionButton.setText("已同意");
			actionButton.setBackgroundResource(R.drawable.btn_agreed_bg);
			this.actionButton.setOnClickListener(null);
		} else {
			actionButton.setText("通过验证");
			actionButton.setBackgroundResource(R.drawable.btn_action_bg);
			this.actionButton.setOnClickListener(this);
		}

	}

	@Override
	public void recycle() {
		super.recycle();
		// Undoes the attachContextMenu call made in bindMessage.
		detachContextMenu(clickTargetView);
		avatarView.setImageBitmap(null);
		reasonText.setText(null);
	}

	@Override
	public void onClick(View v) {
		// Reads the vcard user of the bound message, so a message must be bound before any click.
		IMUser user = message.getVcardUser();
		switch (v.getId()) {

		case R.id.btn_button:
			verifyFriend(user.userId);
			break;

		default:
			IMUIUtils.openUserProfile(context, user);
			break;
		}
	}

	private void showProgressDialog() {
		// One dialog is created lazily and reused, and it is shown only when not already showing,
		// so repeated taps don't stack dialogs.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialogWithMessage(context);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void verifyFriend(long userId) {
		showProgressDialog();
		IMClient.getInstance().getMessageModule()
				.acceptFriendship(null, userId,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {

							@Override
							public void onSuccess(IMTransaction t,
									ZHStatusProto.ZHStatus result) {
								dismissProgressDialog();
								// A null result or an empty description only dismisses the dialog;
								// no button, database or toast change follows.
								if (result != null
										&& !StringUtil.isNullOrEmpty(result
												.getDescription())) {
									// Status 0 means accepted: the button switches to agreed
									// without removing its click listener.
									if (result.getStatusCode() == 0) {
										actionButton.setText("已同意");
										actionButton
												.setBackgroundResource(R.drawable.btn_agreed_bg);
										IMUser user = message.getVcardUser();
										if (user != null) {
											// Marks the user as a contact by id, then writes the
											// whole user object and inserts an acceptance message
											// keyed by a random UUID.
											DatabaseHelper
													.getHelper()
													.getUserDao()
													.markUserAsContact(
															true,
															user.userId);
										}
										try {
											DatabaseHelper
													.getHelper()
													.getUserDao()
													.update(message
															.getVcardUser());
											DatabaseHelper
													.getHelper()
													.getMsgDao()
													.insertFriendshipAcceptMessage(
															UUID.randomUUID()
																	.toString(),
															message.getVcardUser());
										} catch (SQLException e) {
											// silently handle the exception
										}

										DialogUtil.showSuccessToast(context,
												result.getDescription());
									} else {
										DialogUtil.showTransactionError(t,
												result.getDescription(),
												context);
									}
								}
							}

							@Override
							public void onFailure(IMTransaction t) {
								dismissProgressDialog();
								// Any transaction failure shows a fixed error text rather than a
								// server description.
								DialogUtil.showTransactionError(t, "操作失败",
										context);
							}
						});

	}

}
