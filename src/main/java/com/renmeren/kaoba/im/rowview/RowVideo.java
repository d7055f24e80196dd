/*
 * Renders a video chat message row and tracks the upload progress of outgoing videos.
 * initBubbleContent inflates the thumbnail view and a separate bottom bar into the bubble.
 * bindMessage fills in the size and duration, paints the stored thumbnail bytes as a rounded
 * background, and sizes the overlays to that bitmap. For outgoing messages bindMessage then calls
 * onDestroy, which reads the uploader's record for the attachment's upload token, updates the
 * percent text, bar, mask and resend icon, and writes completion back to the message and
 * attachment tables. Tapping the bubble opens ChatPlayActivity, the retry button resumes the
 * upload by token, and recycle resets progress and images so the row can be reused.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.R.drawable;
import com.renmeren.kaoba.im.ChatPlayActivity;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.transaction.GroupTransactionMgrDelegate;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.bitmap.ImageRoundFetcher;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;

public class RowVideo extends BaseRowView {

	public LinearLayout contentLayout;
	public RelativeLayout thumbLayout;
	public RelativeLayout maskLayout;
	public ImageView thumbImage;
	public TextView progressText;
	public RelativeLayout infoLayout;
	public TextView sizeText;
	public TextView timeText;
	/**
	 * Inflated on its own and appended to contentLayout; it holds progressBar and downloadButton
	 * and is shown only while an outgoing upload is running.
	 */
	public LinearLayout bottomBar;
	public ProgressBar progressBar;
	public Button downloadButton;

	/**
	 * Content view that carries the bubble background and style once layoutOutgoing or
	 * layoutIncoming has moved them off bubbleLayout.
	 */
	public View rootView;

	public RowVideo(Context context) {
		super(context, 2);
	}

	@Override
	public void initBubbleContent(MaxWidthLinearLayout bubbleLayout,
			Context context) {
		rootView = inflater.inflate(R.layout.row_video_content, null);

		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.row_content_layout);
		thumbLayout = (RelativeLayout) rootView
				.findViewById(R.id.row_video_thumb_image_layout);
		maskLayout = (RelativeLayout) rootView
				.findViewById(R.id.row_video_mask_layout);
		thumbImage = (ImageView) rootView
				.findViewById(R.id.row_video_thumb_image);
		progressText = (TextView) rootView
				.findViewById(R.id.row_video_progress_text);
		infoLayout = (RelativeLayout) rootView
				.findViewById(R.id.row_video_info_layout);
		sizeText = (TextView) rootView.findViewById(R.id.row_video_size_text);
		timeText = (TextView) rootView.findViewById(R.id.row_video_time_text);
        // A non-clickable image does not consume taps, so touches on the play icon reach the
        // enclosing views instead.
        thumbImage.setClickable(false);

		// Upload progress is shown by progressText and progressBar, so the base row's generic
		// spinner stays hidden.
		sendProgress.setVisibility(View.GONE);
		bubbleLayout.addView(rootView);

		bottomBar = (LinearLayout) inflater.inflate(
				R.layout.row_video_bottom_bar, null);
		bottomBar.setBackgroundColor(Color.WHITE);
		progressBar = (ProgressBar) bottomBar
				.findViewById(R.id.row_video_progress);
		downloadButton = (Button) bottomBar.findViewById(R.id.row_video_retry);
		// The retry button's clicks reach onClick, where the row_video_retry case resumes the
		// upload.
		downloadButton.setOnClickListener(this);

		bubbleLayout.setOrientation(LinearLayout.VERTICAL);
		bubbleLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(bottomBar);
	}

	@Override
	public void layoutOutgoing() {
		super.layoutOutgoing();

		// The bubble style is moved from bubbleLayout onto rootView, and padding is zeroed, so the
		// thumbnail fills the green bubble edge to edge.
		BaseRowUtil.clearBubbleStyle(bubbleLayout);
		BaseRowUtil.applyBubbleStyle(rootView, messageStyle);
		rootView.setPadding(0, 0, 0, 0);
		rootView.setBackgroundResource(drawable.bubble_g_bg);
	}

	@Override
	public void layoutIncoming() {
		super.layoutIncoming();

		BaseRowUtil.clearBubbleStyle(bubbleLayout);
		BaseRowUtil.applyAltBubbleStyle(rootView, messageStyle);
		// Incoming videos are never uploaded from this device, so the progress bar is hidden.
		bottomBar.setVisibility(View.GONE);
		rootView.setPadding(0, 0, 0, 0);
		rootView.setBackgroundResource(drawable.bubble_w_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rowBubble:{
				Intent video = new Intent(context, ChatPlayActivity.class);
				video.putExtra("chat_mes_id", message.messageId);
				context.startActivity(video);
			}
				break;
			case R.id.row_video_retry: {
				// The attachment is looked up by the message id, and its uploadToken selects which
				// paused upload the shared uploader resumes.
				if (message != null) {
					IMAttachment attach = DatabaseHelper.getHelper()
							.getAttachmentDao()
							.getAttachmentById(message.messageId);
					ZHLoadManager.getInstance().getUploader()
							.resume(context, attach.uploadToken);
				}
			}
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void bindMessage(IMMessage message) {
		// bitmap stays null when the thumbnail bytes are missing or cannot be decoded, and
		// resizeToBitmap then leaves the view sizes unchanged.
		Bitmap bitmap = null;

		super.bindMessage(message);
		if (message != null) {
			// Attached on every bind and detached in recycle, so a reused row does not keep a
			// stale menu.
			attachContextMenu(bubbleLayout);
			bindFileInfo(message);
			sendProgress.setVisibility(View.GONE);
			resendIcon.setVisibility(View.GONE);

			// Both missing bytes and a failed decode fall back to the chat_video_err image.
			if( message.getAttachMent().thumbnail != null){
				Bitmap video = BitmapFactory.decodeByteArray(message.getAttachMent().thumbnail, 0,
						message.getAttachMent().thumbnail.length);

				if( video != null){
					bitmap = ImageRoundFetcher.getRoundCornerBitmap(video, 10.0F);
					BitmapDrawable videoThumb = new BitmapDrawable(bitmap);
					thumbLayout.setBackgroundDrawable(videoThumb);
				}else{
					thumbLayout.setBackgroundResource(drawable.chat_video_err);
				}
			}else{
				thumbLayout.setBackgroundResource(drawable.chat_video_err);
			}

			resizeToBitmap(bitmap);
			if (message.outgoing) {
				// Used here to refresh the upload state on every bind, not as teardown; it reads
				// the current uploader record and updates the views to match.
				onDestroy();
			} else {
				maskLayout.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
			}
			thumbImage.setImageResource(drawable.video_play);
		}
	}

	private void bindFileInfo(IMMessage message) {
		IMAttachment attachment = message.getAttachMent();
		if (attachment != null) {
			// Integer division truncates: 1,536,000 bytes shows "1500K", and anything under 1024
			// bytes shows "0K".
			sizeText.setText(attachment.size/1024 + "K");
			timeText.setText(LannoNoUtils.formatDuration(attachment.time));
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		// Clears the image, background, context menu and progress so a recycled row does not show
		// the previous video's state.
		thumbImage.setImageBitmap(null);
		bubbleLayout.setBackgroundDrawable(null);
		detachContextMenu(bubbleLayout);
		progressText.setText(" 0%");
		if (progressBar != null) {
			progressBar.setProgress(0);
		}
	}

	@Override
	public void onDestroy() {
		if (message != null) {
			int percent;

			long msgId = message.messageId;
			AttachmentDao videoDao = DatabaseHelper.getHelper()
					.getAttachmentDao();
			IMAttachment attach = videoDao.getAttachmentById(msgId);
			// With no attachment row, token 0 is passed to the uploader, and a null result takes
			// the branch that hides the mask and bar.
			long videoToken = 0;
			if (attach != null) {
				videoToken = attach.uploadToken;
			}

			HttpUploadInfo videoInfo = (HttpUploadInfo) ZHLoadManager.getInstance()
					.getUploader().getLoadInfo(videoToken);
			MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
			IMMessage msg = msgDao.getMessageById(msgId);
			// No upload record for this token, so no progress overlay is drawn.
			if(videoInfo == null){
				maskLayout.setVisibility(View.GONE);
				if (bottomBar != null) {
					bottomBar.setVisibility(View.GONE);
				}
			}else{
				switch (videoInfo.status) {
					// upload done: clear the token and mark the message as sent
					case 30: {
						percent = 100;
						attach.uploadToken = -1;
						// Message state 0 is written and the attachment is saved with the new
						// token, so later binds take this path or the no-record path instead of
						// showing progress.
						msgDao.updateMessageState(msgId, 0);
						attach.update(attach);
						videoDao.updateAttachment(attach);
						resendIcon.setVisibility(View.GONE);
						progressText.setText(" " + percent + "%");
						if (progressBar != null) {
							progressBar.setProgress(percent);
						}
						maskLayout.setVisibility(View.GONE);
						if (bottomBar != null) {
							bottomBar.setVisibility(View.GONE);
						}

					}
						break;
					// upload in progress: show the percentage of sent blocks
					case 1:
					case 10: {
						// curBlock counts from zero and a negative value means nothing is sent
						// yet; for example, curBlock 2 of totalBlock 8 gives 3*100/8 = 37 after
						// integer division, and curBlock -1 gives 0.
						int percentSize = videoInfo.curBlock < 0 ? 0
								: (videoInfo.curBlock + 1);
						percent = (int) (percentSize * 100 / videoInfo.totalBlock);
						progressText.setText(" " + percent + "%");

						if (progressBar != null) {
							progressBar.setProgress(percent);
						}
						bottomBar.setVisibility(View.VISIBLE);
						maskLayout.setVisibility(View.VISIBLE);
						resendIcon.setVisibility(View.GONE);
					}
						break;
					// upload failed: show the resend icon
					case -1:
					case 20: {
						// Reports status -1 to the transaction delegates so the message is
						// recorded as failed, then shows the resend icon.
						sendTransactionState(msg, -1, null);
						resendIcon.setVisibility(View.VISIBLE);
						maskLayout.setVisibility(View.GONE);
					}
						break;
					// pass the upload status on to the message
					case 206:
					case 208: {
						// The uploader's status is passed through unchanged to the transaction
						// delegate.
						sendTransactionState(msg, videoInfo.status, null);
						resendIcon.setVisibility(View.GONE);
						maskLayout.setVisibility(View.GONE);
					}
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Treats the bitmap's pixel size as dip and converts it with dip2px. The thumbnail and mask
	 * get both dimensions, while the info strip takes only the width. The casts require each of
	 * the three views to sit in a RelativeLayout.
	 */
	private void resizeToBitmap(Bitmap bm) {
		if (bm == null) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbImage
				.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(bm.getWidth());
		layoutParams.height = DensityUtil.dip2px(bm.getHeight());
		thumbImage.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) maskLayout
				.getLayoutParams();
		maskParams.width = DensityUtil.dip2px(bm.getWidth());
		maskParams.height = DensityUtil.dip2px(bm.getHeight());
		maskLayout.setLayoutParams(maskParams);

		RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoLayout
				.getLayoutParams();
		infoParams.width = DensityUtil.dip2px(bm.getWidth());
		infoLayout.setLayoutParams(infoParams);
	}


	/**
	 * Group messages go to the group delegate's failure handler and direct messages to the message
	 * delegate; both receive the message id, status, text and friendId.
	 */
	private void sendTransactionState(IMMessage message, int status, String msg){
		if(message.groupMessage){
			GroupTransactionMgrDelegate.handleSendFailure(message.messageId, status, msg,message.friendId);
		}else {
			MessageTransactionMgrDelegate.applySendResult(message.messageId, status, msg, message.friendId);
		}
	}
}
