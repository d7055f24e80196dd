/*
 * Shows a request prompt row with an agree button, in one of two modes chosen by messgeType. For
 * one type code it reads the attachment's join reason, sender, avatar URL and block flag, and
 * formats the body with links opened through UriMgr. Other types are deserialized into a ZHMes,
 * and one of three prompt objects is picked by type code and given a title. sendRequestResponse
 * calls agreeGroupAuth, and on success it sets block to 1, persists the attachment and notifies
 * observers of the message URI. showAgreed disables the button, and recycle enables it again.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.chat.MesPromptMes;
import com.renmeren.kaoba.dto.chat.ZHMes;
import com.renmeren.kaoba.im.BlogMesDeserializer;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.message.chat.util.IMLinkMovementMethod;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.text.ZHLink;

import java.sql.SQLException;

public class RowMsgPrompt extends BaseRowListenerImpl {

	private final View rootView;
	private final TextView titleText;
	private final TextView nameText;
	private final TextView reasonText;
	private final Button actionButton;
	private final ImageView avatarView;
	private final View clickTargetView;
	private final Context viewContext;
	private final Drawable defaultButtonBackground;
	/**
	 * The application context, which is what agreeGroupAuth receives.
	 */
	private Context appContext;
	private MesPromptMes promptMessage;
	private ZHMes blogMessage;
	IMMessage imMessage;
	
	/**
	 * Link taps inside the formatted title pass the link value and its text to UriMgr.openUri.
	 */
	private final ZHLink.OnLinkClickListener linkClickListener = new ZHLink.OnLinkClickListener() {
		@Override
		public void onLinkClick(Context context, String value, String text) {
			UriMgr.getInstance().openUri(context, value, text);
		}
	};

	public RowMsgPrompt(Context context) {
		super(context);
		viewContext = context;
		appContext = context.getApplicationContext();
		rootView = inflater.inflate(R.layout.chat_row_msg_prompt, null);
		titleText = (TextView) rootView.findViewById(R.id.tvTitle);
		nameText = (TextView) rootView.findViewById(R.id.tb_name);
		reasonText = (TextView) rootView.findViewById(R.id.tvBody);
		actionButton = (Button) rootView.findViewById(R.id.iv_chat_action);
		// Keeps the layout's original button background so a reused row can restore it after
		// showAgreed replaced it.
		defaultButtonBackground = actionButton.getBackground();
		avatarView = (ImageView) rootView.findViewById(R.id.ivAvatar);
		clickTargetView = rootView
				.findViewById(R.id.invite_click_target);
		actionButton.setOnClickListener(this);
		clickTargetView.setOnClickListener(this);
		// Without a movement method, link spans in the title would not respond to taps.
		titleText.setMovementMethod(new IMLinkMovementMethod(context));
	}

	@Override
	public View getRowView() {
		return rootView;
	}

	@Override
	public void performBubbleClick() {
		clickTargetView.performClick();
	}

	@Override
	public void bindMessage(IMMessage msg) {
		super.bindMessage(msg);
		if (msg.messgeType == 196614) {

			IMAttachment attach = msg.getAttachMent();
			// The title is formatted with the link listener, using the reason text's line height.
			CharSequence title = ChatViewUtil.getInstance(viewContext).formatText(msg.messageBody, linkClickListener,
					reasonText.getLineHeight());
			this.titleText.setText(title);
			this.reasonText.setText(attach.getJoinGroupReason());
			this.nameText.setText(attach.from);
			// A block value of 1 means the request was already answered; sendRequestResponse sets
			// exactly this on success.
			if (attach.block == 1) {
				showAgreed();
			} else {
				this.actionButton.setText("同意");
				this.actionButton.setBackgroundDrawable(defaultButtonBackground);
			}
			ImageWorkFactory.getCircleFetcher().loadImage(attach.remoteUrl,
					avatarView, R.drawable.avatar_default_circle);
			// Kept for the sendRequestResponse callback, which reads and updates this message's
			// attachment.
			imMessage = msg;
		} else {
			ZHMes message = (ZHMes) msg
					.getBlogCommonMes(BlogMesDeserializer
							.getInstance());
			MesPromptMes promtMsg = null;
			// A type outside these three cases leaves promtMsg null, and the row keeps whatever it
			// showed before.
			switch (message.type) {
			case 524370:
				message.messageData.askFollowed
						.title = "请求关注";
				promtMsg = message.messageData.askFollowed;
				break;
			case 524372:
				message.messageData.invitedToGroup
						.title = "邀请您加入部落";
				promtMsg = message.messageData.invitedToGroup;
				break;
			case 524371:
				message.messageData.applyJionGroup
						.title =
								"申请加入“"
										+ message.messageData
												.applyJionGroup
												.groupName
										+ "”";
				promtMsg = message.messageData.applyJionGroup;
				break;
			default:
				break;
			}
			if (promtMsg != null) {
				this.blogMessage = message;
				this.promptMessage = promtMsg;

				this.titleText.setText(promtMsg.title);
				this.reasonText.setText(promtMsg.approvement);
				this.nameText.setText(promtMsg.name);
				ImageWorkFactory.getImageFetcher().loadImage(
						promtMsg.profileUrl, avatarView,
						R.drawable.avatar_default_circle);
				// An action of 1 shows the agree button with its default background; any other
				// value shows the agreed state.
				if (promtMsg.action == 1) {
					actionButton.setText("同意");
					actionButton.setBackgroundDrawable(defaultButtonBackground);
				} else {
					showAgreed();
				}
				// The parsed ZHMes is stored as a tag on the click target under R.id.msg_object.
				clickTargetView.setTag(R.id.msg_object,message);
			}
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		// Re-enables the button, because showAgreed disables it and rows are reused.
		promptMessage = null;
		avatarView.setImageBitmap(null);
		actionButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
	}

	public void sendRequestResponse(long gid, long uid, long msgId,
			final boolean aggree) {
		// The ids and the agree flag are forwarded after the listener. onFailure does nothing, so
		// the button stays in its pending state.
		IMClient.getInstance().getGroupModule()
				.agreeGroupAuth(appContext, new IMTransactionListener<ZHStatusProto.ZHStatus>() {

					@Override
					public void onFailure(IMTransaction t) {
					}

					@Override
					public void onSuccess(IMTransaction t,
							ZHStatusProto.ZHStatus result) {
						// Uses imMessage, which only the attachment branch of bindMessage sets.
						IMAttachment attach = imMessage.getAttachMent();
						attach.block = 1;
						showAgreed();
						if (attach != null) {
							try {
								DatabaseHelper.getHelper()
										.getAttachmentDao()
										.update(attach);
								// Notifying the message URI lets observers of that message reload
								// it with the new block value.
								DataResolver
										.getInstance()
										.notifyUriChanged(
												IMUri.getMessageUri(imMessage.messageId),
												null);
							} catch (SQLException e) {
								e.printStackTrace();
							}

						}
					}
				}, gid, uid, msgId, aggree);
	}

	void showAgreed() {
		// Disabling the button keeps an answered prompt from being sent again until recycle
		// re-enables it.
		actionButton.setText("已同意");
		actionButton.setBackgroundResource(R.drawable.btn_agreed_bg);
		this.actionButton.setEnabled(false);
	}
}
