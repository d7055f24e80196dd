/*
 * Shows an image message as a thumbnail bubble with an upload-progress overlay for outgoing sends.
 * bindMessage decodes the attachment's thumbnail bytes into the bubble background and sizes the
 * image and overlay to that bitmap. For outgoing messages it then calls onDestroy, which reads the
 * upload state from ZHLoadManager and the database and updates the overlay, the percentage, the
 * resend icon and the stored message state. A bubble click opens IMChatImageViewer for this
 * message. recycle clears the bitmaps and resets the percentage so a reused row shows nothing
 * stale.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.IMChatImageViewer;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.transaction.GroupTransactionMgrDelegate;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;

public class RowImage extends BaseRowView {

	ImageView imageView;
	RelativeLayout overlayLayout;
	TextView percentText;
	View contentView;
	ProgressBar progressBar;

	public RowImage(Context activity) {
		super(activity, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rowBubble: {
			// The viewer receives the message id, friend id and group flag, plus a fixed btn_index
			// of 100.
			Intent intent = new Intent(this.context, IMChatImageViewer.class);
			intent.putExtra("message_id", message.messageId);
			intent.putExtra("fri_id", message.friendId);
			intent.putExtra("frome_group",
					message.groupMessage);
			intent.putExtra("btn_index",
					100);
			this.context.startActivity(intent);
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void initBubbleContent(MaxWidthLinearLayout bubble, Context context) {
		this.contentView = inflater.inflate(R.layout.chat_row_image, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.row_progress);
		overlayLayout = (RelativeLayout) contentView
				.findViewById(R.id.image_overlay_layout);
		imageView = (ImageView) contentView.findViewById(R.id.bubble_image);
		percentText = (TextView) contentView
				.findViewById(R.id.upload_percentage);
		// The base class's send-progress view stays hidden because this row shows its own
		// percentage overlay.
		this.sendProgress.setVisibility(View.GONE);
		bubble.addView(contentView);
	}

	@Override
	public void layoutOutgoing() {
		super.layoutOutgoing();
		// Zero padding lets the thumbnail background fill the bubble edge to edge.
		bubbleLayout.setPadding(0, 0, 0, 0);
		imageView.setBackgroundResource(R.drawable.chat_image_bg_out);
	}

	@Override
	public void layoutIncoming() {
		super.layoutIncoming();
		bubbleLayout.setPadding(0, 0, 0, 0);
		imageView.setBackgroundResource(R.drawable.chat_image_bg_in);
	}

	@Override
	public void bindMessage(IMMessage message) {
		super.bindMessage(message);
		// The context menu is attached on every bind and detached in recycle, so the two calls
		// stay paired.
		attachContextMenu(bubbleLayout);
		if (null != message) {
			byte[] thumbBytes = message.getAttachMent().thumbnail;
			Bitmap bit = null;
			// A missing thumbnail and one BitmapFactory can't decode both fall back to the
			// placeholder background.
			if (thumbBytes != null) {
				bit = BitmapFactory.decodeByteArray(
						message.getAttachMent().thumbnail, 0,
						message.getAttachMent().thumbnail.length);
				if (bit != null) {
					BitmapDrawable background = new BitmapDrawable(bit);
					bubbleLayout.setBackgroundDrawable(background);
				} else {
					bubbleLayout
							.setBackgroundResource(R.drawable.information_placeholder);
				}
			} else {
				bubbleLayout
						.setBackgroundResource(R.drawable.information_placeholder);
			}
			// Resizing happens only for a decoded bitmap, so with the placeholder the views keep
			// their current layout params.
			if (bit != null) {
				sizeToBitmap(bit);
			}
			// Outgoing rows reuse onDestroy to show the live upload state. Incoming rows never
			// upload, so their overlay and percentage are hidden.
			if (message.outgoing) {
				onDestroy();
			} else {
				this.overlayLayout.setVisibility(View.GONE);
				this.percentText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		this.bubbleLayout.setBackgroundDrawable(null);
		this.imageView.setImageBitmap(null);
		// Resets to the same " N%" format that onDestroy writes.
		this.percentText.setText(" 0%");
		detachContextMenu(bubbleLayout);
	}

	@Override
	public void onDestroy() {
		// Looks up the attachment by message id to get the upload token. That token is the request
		// id used to ask the uploader for its progress info.
		if (message == null)
			return;
		final long message_id = message.messageId;
		final AttachmentDao a_dao = DatabaseHelper.getHelper()
				.getAttachmentDao();
		IMAttachment attach = a_dao.getAttachmentById(message_id);
		// With no attachment row, the uploader is queried with request id 0.
		long request_id = 0;
		if (attach != null) {
			request_id = attach.uploadToken;
		}
		final HttpUploadInfo uplod_info = (HttpUploadInfo) ZHLoadManager.getInstance()
				.getUploader().getLoadInfo(request_id);
		final MessageDao msg_dao = DatabaseHelper.getHelper().getMsgDao();
		final IMMessage msg_info = msg_dao.getMessageById(message_id);
		if (uplod_info != null) {
			switch (uplod_info.status) {
			// upload failed: mark the message and offer a resend
			case -1:
			case 20: {
				updateTransactionStatus(msg_info,
						-1, null);
				resendIcon.setVisibility(View.VISIBLE);
				overlayLayout.setVisibility(View.GONE);
				break;
			}
			// upload running: show the progress
			case 1:
			case 10: {
				// A negative block index counts as nothing sent; otherwise the index becomes a
				// count. For example, curBlock 4 of totalBlock 10 gives 5 * 100 / 10 = 50 and
				// shows " 50%". Multiplying before dividing keeps integer division from truncating
				// to 0.
				long curBlock = uplod_info.curBlock;
				if (curBlock < 0) {
					curBlock = 0;
				} else {
					curBlock += 1;
				}
				int progress = (int) (curBlock * 100 / uplod_info.totalBlock);
				this.percentText.setText(" " + progress + "%");
				this.overlayLayout.setVisibility(View.VISIBLE);
				this.resendIcon.setVisibility(View.GONE);
				break;
			}
			// upload finished
			case 30: {
				// Clears the upload token to -1 and writes message state 0, then persists the
				// attachment through both update calls.
				attach.uploadToken = -1L;
				msg_dao.updateMessageState(message_id,
						0);
				attach.update(attach);
				a_dao.updateAttachment(attach);
				this.percentText.setText(" 100%");
				this.resendIcon.setVisibility(View.GONE);
				this.overlayLayout.setVisibility(View.GONE);
				break;
			}
			case 206:
			case 208:
				// Status 206 and 208 are passed through unchanged to the transaction manager, and
				// the row hides both the resend icon and the overlay.
				updateTransactionStatus(msg_info,
						uplod_info.status, null);
				resendIcon.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
			default:
				break;
			}
		}else {
			// When the uploader has no info for this request, neither progress nor resend is
			// shown.
			resendIcon.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
		}
	}

	private void sizeToBitmap(Bitmap bitmap) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		// dip2px is applied to the bitmap's pixel size, so a 100-pixel-wide thumbnail is laid out
		// as 100 dp.
		layoutParams.width = DensityUtil.dip2px(bitmap.getWidth());
		layoutParams.height = DensityUtil.dip2px(bitmap.getHeight());
		imageView.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) overlayLayout
				.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(bitmap.getWidth());
		layoutParams.height = DensityUtil.dip2px(bitmap.getHeight());
		overlayLayout.setLayoutParams(layoutParams);
		// The overlay gets the same size as the image and centers its content, so the percentage
		// sits over the middle of the picture.
		overlayLayout.setGravity(Gravity.CENTER);
	}

	private void updateTransactionStatus(IMMessage message, int statusCode,
			String statusDesc) {
		// The group flag picks the manager: group messages go to the group send-failure handler,
		// and one-to-one messages go to the send-result handler.
		if (message.groupMessage) {
			GroupTransactionMgrDelegate.handleSendFailure(message.messageId, statusCode, statusDesc, message.friendId);
		} else {
			MessageTransactionMgrDelegate.applySendResult(message.messageId, statusCode, statusDesc, message.friendId);
		}
	}

}
