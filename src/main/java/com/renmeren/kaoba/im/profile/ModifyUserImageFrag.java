/*
 * Fragment that shows a user's pictures in an editable view with a limit of eight and saves
 * changes back to the profile. saveImages splits the current pictures into those with ids and
 * those without, remembers the ids as one string, then hands the new URLs to UploadMultiImage;
 * when there are none it submits straight away. On upload success UploadListener passes back a
 * string, which is appended to the remembered ids and sent with updateUser. UpdateUserCallback
 * stores the returned detail, asks the hosting ModifyUserImageActivity to show its edit button and
 * locks editing again. setUserDetail must be called before the view is created, because
 * onCreateView reads its pictures.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ModifyUserImageFrag extends FragBase {

	private ShowImagesEditView imagesView;
	/**
	 * Package-visible so UpdateUserCallback can replace it with the server's reply; onCreateView
	 * dereferences it, so it must be set before the view is built.
	 */
	IMUserDetail userDetail;
	private ProgressDialog progressDialog;
	private UploadMultiImage uploader = null;
	/**
	 * Set by saveImages from the pictures that already have ids; submitUserImages puts it in front
	 * of the ids returned by the upload.
	 */
	private String existingImageIds = "";

	// Lets the upload listener submit the uploaded image ids.
	static void callSubmitUserImages(ModifyUserImageFrag frag, String imageIds) {
		frag.submitUserImages(imageIds);
	}

	public void setUserDetail(IMUserDetail userDetail) {
		this.userDetail = userDetail;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_modify_userimage, container,
				false);

		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.llModifyUserImage);
		imagesView = new ShowImagesEditView(getActivity());
		imagesView.setBackgroundColor(Color.WHITE);
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imagesView.setLayoutParams(params);
		imagesView.setMaxCount(8);
		imagesView.setImages(userDetail.user_pics);
		// The uploader is null until this runs, so saveImages only works once the view has been
		// created.
		initUploader();

		layout.addView(imagesView);

		// The view starts read-only and stays so until enableEdit is called.
		disableEdit();
		return v;
	}
	
	public void enableEdit() {
		imagesView.setIsEdit(true);
	}

	public void disableEdit() {
		imagesView.setIsEdit(false);
	}

	/**
	 * existingImageIds must be set before uploadImages, because with nothing to upload
	 * submitUserImages runs at once and reads it.
	 */
	public void saveImages() {
		final ModifyUserImageFrag$upPic pic = splitPictures(imagesView.getImages());
		existingImageIds = joinUrls(pic.imageIds);
		uploadImages(pic.newUrls);
	}
	
	// Pictures without an id are new and still need uploading.
	public ModifyUserImageFrag$upPic splitPictures(ArrayList<ZHPicture> pic) {
		ModifyUserImageFrag$upPic up = new ModifyUserImageFrag$upPic(this);
		// Example: pictures {id "7"} and {no id, url "/sd/a.jpg"} give imageIds ["7"] and newUrls
		// ["/sd/a.jpg"].
		for (ZHPicture p : pic) {
			if (StringUtil.isNullOrEmpty(p.id)) {
				up.newUrls.add(p.url);
			} else {
				up.imageIds.add(p.id);
			}
		}
		return up;
	}

	/**
	 * Puts a comma after every element, so ["7","9"] gives "7,9,"; a null or empty list gives "".
	 */
	public String joinUrls(ArrayList<String> urls) {
		StringBuffer buffer = new StringBuffer();
		if (urls == null || urls.size() == 0) {
			return buffer.toString();
		}
		for (Iterator<String> iter = urls.iterator(); iter.hasNext();) {
			buffer.append(iter.next() + ",");
		}
		return buffer.toString();
	}

	private void uploadImages(ArrayList<String> urls) {
		if (urls != null && urls.size() > 0) {
			uploader.uploadImages(urls);
		} else {
			// With no new pictures the profile update is still sent, carrying only the existing
			// ids.
			submitUserImages("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requests from EditPhoto reach the images view; other results are ignored.
		if (EditPhoto.isRequestCode(requestCode)) {
			imagesView.handleActivityResult(requestCode, resultCode, data);
		}
	}

	private void initUploader() {
		uploader = new UploadMultiImage(getActivity(),
				new UploadListener(this));
		// The uploader's own progress is turned off; this fragment shows its dialog only while
		// updateUser runs.
		uploader.setShowProgress(false);
	}

	private void showProgress() {
		// The dialog is created lazily, only while attached to an activity, and reused on later
		// calls.
		if (null == progressDialog && null != getActivity()) {
			progressDialog = DialogUtil.createProgressDialog(getActivity());
		}
		if (null != progressDialog && null != getActivity()) {
			progressDialog.show();
		}
	}

	final void hideProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Only sets the activity result, with the current detail under "result_vaules"; it does not
	 * close the activity.
	 */
	public void finishWithResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result_vaules", userDetail);
		intent.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, intent);
	}

	private void submitUserImages(String imageIds) {
		showProgress();
		// Example: existing "7,9," plus an uploaded string s gives "7,9," + s; with nothing
		// uploaded it is just "7,9,".
		userDetail.images = existingImageIds + imageIds;
		KBEngineFactory.getProfileApi(getActivity()).updateUser(userDetail, new UpdateUserCallback(this));
	}

	static class UploadListener implements UploadMultiImage.onUploadMultiImageListener {
	    final ModifyUserImageFrag frag;

	    UploadListener(final ModifyUserImageFrag frag) {
	        super();
	        this.frag = frag;
	    }

	    @Override
	    public void onUploadFailed() {
	        // No progress dialog is open at this point, since it is shown only in
	        // submitUserImages, so nothing is dismissed here.
	        DialogUtil.showToast(this.frag.getActivity(), "上传图片失败");
	    }

	    @Override
	    public void onUploadSucceeded(final String s) {
	        ModifyUserImageFrag.callSubmitUserImages(this.frag, s);
	    }
	}

	static class UpdateUserCallback extends TaskCallback {
	    final ModifyUserImageFrag frag;

	    UpdateUserCallback(final ModifyUserImageFrag frag) {
	        super();
	        this.frag = frag;
	    }

	    @Override
	    public void onSuccess(final Object o) {
	        onDetailLoaded((IMUserDetail) o);
	    }

	    @Override
	    public void onFailure(final Object o) {
	        onLoadFailed((Failture) o);
	    }

	    /**
	     * Casts the host to ModifyUserImageActivity, so this fragment must be hosted by that
	     * activity.
	     */
	    public void onDetailLoaded(final IMUserDetail userDetail) {
	        this.frag.userDetail = userDetail;
	        ((ModifyUserImageActivity)this.frag.getActivity()).showEditButton();
	        this.frag.disableEdit();
	        this.frag.hideProgress();
	    }

	    public void onLoadFailed(final Failture failture) {
	        this.frag.hideProgress();
	        DialogUtil.showErrorToast(this.frag.getActivity(), failture);
	    }
	}
}
