/*
 * Uploads a list of image files one at a time and passes the server picture ids to a listener as a
 * single comma-joined string. Each file is first decoded at reduced size and re-saved as a JPEG
 * under the app's files directory, then queued as an upload task. An observer registered in the
 * constructor watches upload finish, fail and update events. It starts the next file only after
 * the previous task finishes, and it feeds the optional progress dialog. Cancelling clears the
 * task map and sets a flag so that later events for the batch are dropped.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class UploadMultiImage implements View.OnClickListener {

	/**
	 * Holds the caller's own list, not a copy, so clearing it in finishUpload also empties the
	 * list that was passed to uploadImages.
	 */
	private ArrayList<String> selectedPaths = null;
	/**
	 * Picture ids of finished uploads, kept in order; its size is also the index of the next path
	 * to upload.
	 */
	private ArrayList<String> uploadedIds = null;
	MultiPhotosUploadDialog dialog = null;
	private final Context context;
	/**
	 * Maps each compressed file path to its upload task id; the observer ignores any event whose
	 * task id is not in this map.
	 */
	HashMap<String, Long> uploadIds;
	boolean cancelled = false;
	/**
	 * The largest totalBlocks reported by any task so far, used as the size of every image when
	 * computing overall progress.
	 */
	private long maxTotalBlocks = 0;
	private DataObserver observer;
	private Handler handler;
	private boolean showProgress = false;
	final onUploadMultiImageListener callback;

	public interface onUploadMultiImageListener {

		public void onUploadFailed();

		/**
		 * 上传成功
		 * 
		 * @param ids
		 *            图片id,如果多张以','分割
		 */
		public void onUploadSucceeded(String ids);

	}

	public UploadMultiImage(Context context,
			onUploadMultiImageListener callback) {
		this.context = context;
		this.callback = callback;
		uploadedIds = new ArrayList<String>();
		uploadIds = new HashMap<String, Long>();
		handler = new Handler();
		// 状态: 5 完成, 6 失败, 3 上传中
		observer = new DataObserver(handler) {
			@Override
			public void onChange(Uri uri, Object data) {
				// The task id is the last path segment of the event URI, which must be numeric or
				// parseLong throws.
				long taskId = Long.parseLong(uri.getLastPathSegment());
				if (!uploadIds.values().contains(taskId)) {
					return;
				}
				if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri, BaseLoadMgr.EVENT_FINISH)) {

					if (!cancelled) {
						onUploadProgress(taskId, true);
					}

				} else if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri, BaseLoadMgr.EVENT_FAIL)) {
					// A failure event ends the batch even when it was cancelled; uploadFailed
					// itself skips a second cancel.
					uploadFailed();

				} else if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri, BaseLoadMgr.EVENT_UPDATE)) {
					if (!cancelled) {
						onUploadProgress(taskId, false);

					}
				}
			}

		};

		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer, BaseLoadMgr.EVENT_FAIL);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer, BaseLoadMgr.EVENT_FINISH);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer, BaseLoadMgr.EVENT_UPDATE);
	}

	/**
	 * 是否显示进度条
	 * 
	 * @param showProgress
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	private void resetState() {
		if (dialog != null) {
			dialog.setPreviewImage((Bitmap) null);
		}
		if (selectedPaths != null)
			selectedPaths.clear();
		if (uploadedIds != null)
			uploadedIds.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMultiUploadCancel:
			cancelUpload();
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first image is started here; each following image is started from onUploadProgress
	 * when the one before it finishes.
	 */
	public void uploadImages(ArrayList<String> paths) {
		cancelled = false;
		selectedPaths = paths;
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				validateImage(paths.get(i));
			}
		}

		if (showProgress)
			showDialog();
		if (paths.size() > 0) {
			uploadImage(selectedPaths.get(0));
		}
	}

	final void cancelUpload() {
		resetState();
		// Emptying the map makes the observer drop any later events from tasks of this batch that
		// are still running.
		uploadIds.clear();
		cancelled = true;
		if (dialog != null) {
			dialog.setProgress(0);
			dialog.setDismissible(true);
		}
	}

	/**
	 * Ends the batch on a failed image: closes the dialog and notifies the listener, or shows a
	 * toast when there is none.
	 */
	private void uploadFailed() {
		// Prevents a second reset when a cancel has already cleared the state.
		if (!cancelled) {
			cancelUpload();
		}

		if (dialog != null) {
			dialog.dismiss();
		}
		if (callback != null) {
			callback.onUploadFailed();

		}else {
			DialogUtil.showToast(context, "发送失败");
		}
	}

	private void uploadImage(String path) {
		if (path != null && path.length() > 0) {
			// compressImage returns an empty string when decoding or writing fails, and that ends
			// the whole batch as failed.
			String bigImagePath = compressImage(path);
			if (bigImagePath.length() == 0) {
				uploadFailed();
				return;
			}
			// Queues the compressed copy under the current user id with a fresh random UUID; the
			// returned task id is what the observer matches events against.
			long id = ZHLoadManager.addUploadTask(context, bigImagePath,
					AppPreference.getInstance().getUserId(), UUID
							.randomUUID().toString(),
					131073, 0L, 1);
			uploadIds.put(bigImagePath, id);
		}

	}

	/**
	 * Worked example with three paths and maxTotalBlocks of 10: an update at curBlock 4 on the
	 * first image reports 4 of 30. Its finish reports 10 of 30 and starts path index 1. When
	 * uploadedIds reaches 3, finishUpload runs.
	 */
	final void onUploadProgress(long id, boolean isCompleted) {

		final HttpNewUploadInfo uploadInfo = (HttpNewUploadInfo) ZHLoadManager
				.getInstance().getUploadManager().getLoadInfo(id);
		long bytesUploaded = 0;
		// The size check stops a repeated finish event from adding more ids than there are paths.
		if (uploadedIds.size() < selectedPaths.size() && isCompleted) {
			uploadedIds.add(uploadInfo.picId);

		}
		maxTotalBlocks = maxTotalBlocks > uploadInfo.totalBlocks ? maxTotalBlocks
				: uploadInfo.totalBlocks;
		if (isCompleted)
			bytesUploaded = uploadedIds.size() * maxTotalBlocks;
		else
			bytesUploaded = uploadedIds.size() * maxTotalBlocks
					+ uploadInfo.curBlock;
		if (dialog != null) {
			dialog.updateProgress(bytesUploaded, selectedPaths.size()
					* maxTotalBlocks);
		}
		// 上传成功之后
		if (isCompleted) {

			if (dialog != null) {
			}
			if (uploadedIds.size() < selectedPaths.size()) {
				uploadImage(selectedPaths.get(uploadedIds.size()));
			} else {
				finishUpload();
			}

		}
	}

	/**
	 * Joins the ids with commas, for example ["a","b"] gives "a,b", and an empty list gives "".
	 */
	private void finishUpload() {
		if (dialog != null)
			dialog.dismiss();
		if (callback != null) {
			String ids = "";
			for (int index = 0; index < uploadedIds.size(); index++) {
				if (index != uploadedIds.size() - 1) {
					ids += uploadedIds.get(index) + ",";
				} else {
					ids += uploadedIds.get(index);
				}
			}
			callback.onUploadSucceeded(ids);
		}
		selectedPaths.clear();
		resetState();
	}

	private void validateImage(String filePath) {
		if (filePath != null && filePath.length() == 0) {

		}
	}

	/**
	 * Compresses a separate copy of the file and shows a toast when that copy exceeds 2097152
	 * bytes (2 MiB); it does not stop the upload.
	 */
	private void checkFileSize(String filePath) {
		try {
			String newPath = compressImage(filePath);
			if (newPath != null && newPath.length() > 0) {
				File file = new File(newPath);
				long size = file.length();
				if (size > 0) {
					if (size > 2097152L) {
						Toast.makeText(context, "图片过大",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The dialog is created once and reused for later batches; touches outside it do not dismiss
	 * it.
	 */
	private void showDialog() {
		if (dialog == null) {
			dialog = new MultiPhotosUploadDialog(context, this);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
		dialog.setProgress(0);
		// Starts the bar at 1 of N images so that it does not look empty before the first progress
		// event arrives.
		dialog.updateProgress(1, selectedPaths.size());
	}

	/**
	 * Decodes the image with a target size of 1080 on Wi-Fi and 640 otherwise, then writes it as a
	 * quality-60 JPEG to files/bigimage/<uuid>.jpg. It returns that path, or "" when the decode or
	 * the write fails.
	 */
	private String compressImage(String fileName) {
		Bitmap image = ImageResizer.decodeSampledBitmapFromFile(fileName,
				ConnectionManager.getInstance().isWifi() ? 1080 : 640, 0);
		ByteArrayOutputStream baos = null;
		String newFileName = "";
		if (image == null)
			return newFileName;
		try {
			baos = new ByteArrayOutputStream();
			String dir = context.getFilesDir().toString() + "/bigimage/";
			image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			String picName = UUID.randomUUID().toString() + ".jpg";
			byte[] b = baos.toByteArray();
			if (Tools.writeFile(dir, picName, b)) {
				newFileName = dir + picName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
		// The bitmap is recycled right after its bytes are written, so it must not be used after
		// this point.
		if (!image.isRecycled()) {
			image.recycle();
			System.gc();
		}
		return newFileName;
	}

}
