/*
 * Drives a download panel made of a progress bar, a thumbnail and an error icon for a message's
 * attachment. showThumbnail decodes the thumbnail bytes stored on the attachment. updateStatus
 * asks the download manager for the attachment's token and turns the status into progress, the
 * error icon or completion. On completion it stores the downloaded path, clears the token and
 * saves the attachment before telling the listener, so onDownloadComplete sees a filled
 * localFileName.
 */
package com.renmeren.kaoba.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;

public class DownloadPreview {
	private final ProgressBar progressBar;
	private final ImageView thumbView;
	private final ImageView errorIcon;
	private final OnDownloadListener listener;
	private final View rootView;

	public DownloadPreview(View rootView, OnDownloadListener listener) {
		this.listener = listener;
		this.rootView = rootView;
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.download_status_progress);
		thumbView = (ImageView) rootView
				.findViewById(R.id.download_status_image);
		errorIcon = (ImageView) rootView
				.findViewById(R.id.download_status_error);
		// The bottom margin is three sevenths of the screen width, e.g. 1080 px gives 3240 / 7 =
		// 462 px after integer division.
		ChatViewUtil.setMargins(progressBar, 0, 0, 0,
				DensityUtil.getScreenWidth() * 3 / 7);
	}

	public void show() {
		rootView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		rootView.setVisibility(View.GONE);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void showThumbnail(IMMessage msg) {
		IMAttachment att = msg.getAttachMent();
		rootView.setVisibility(View.VISIBLE);
		// The thumbnail bytes must be non-null; bytes that cannot be decoded give null and fall
		// back to the no_photo image.
		Bitmap bm = BitmapFactory.decodeByteArray(att.thumbnail, 0,
				att.thumbnail.length);
		if (bm != null) {
			ChatViewUtil.setSize(thumbView, DensityUtil.dip2px(bm.getWidth()),
					DensityUtil.dip2px(bm.getHeight()));
			thumbView.setImageBitmap(bm);
		} else {
			thumbView.setImageResource(R.drawable.no_photo);
		}
	}

	public void updateStatus(IMMessage msg) {
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = msg.getAttachMent();
		HttpDownloadInfo info = ZHLoadManager
				.getInstance().getDownloadMgr().getDownloadInfo(
				att.downloadToken);
		// An unknown token returns no info and leaves the panel as it is; STATUS_WAITING also
		// changes nothing.
		if (info != null) {
			switch (info.status) {
			case DownloadStatus.STATUS_DOWNLOADING:
				// Counts endIndex + 1 bytes, e.g. endIndex 499 with totalSize 1000 gives 500 and
				// 50 percent; an endIndex of 0 or below shows a fixed 5 percent.
				long downloaded = (info.endIndex < 0 ? 0 : info.endIndex + 1);
				if (info.endIndex > 0) {
					int percent = (int) ((downloaded * 100) / info.totalSize);
					progressBar.setProgress(percent);
				} else {
					progressBar.setProgress(5);
				}
				progressBar.setVisibility(View.VISIBLE);
				break;
			case DownloadStatus.STATUS_FAILED:
				errorIcon.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onDownloadFailed();
				}
				break;
			case DownloadStatus.STATUS_COMPLETED:
				// Resetting the token to -1 with the local path set means ChatPlayActivity plays
				// the file next time and does not download again.
				att.downloadToken = -1;
				att.localFileName = info.filePath;
				att.update(att);
				attDao.updateAttachment(att);
				progressBar.setProgress(100);
				if (listener != null) {
					listener.onDownloadComplete(msg);
				}
				break;
			default:
				break;
			}
		}
	}

	public interface OnDownloadListener {
		
		void onDownloadComplete(IMMessage msg);
		void onDownloadFailed();
	}

}
