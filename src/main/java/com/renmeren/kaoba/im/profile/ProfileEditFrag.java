/*
 * Shows an editable user profile (photos plus name, sex, area, intro, detail and contact rows) and
 * sends the edits to the server. Tapping a row opens an editor screen with a request code, and
 * onActivityResult writes the returned value into the shared userDetail, sets modified and redraws
 * the rows. A local broadcast can replace userDetail while the screen is open. Photos follow their
 * own path: uploadPictures uploads pictures that have no server id, then saveImages joins old and
 * new ids and sends them only if they differ from the savedImages baseline.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.login.LocationActivity;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.ZHCityInfo;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.util.UserUtilDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * 编辑用户资料页面
 */

public class ProfileEditFrag extends FragBase implements View.OnClickListener {
	private static final int REQ_USER_DETAIL = 10000;
	private static final int REQ_NAME = 10001;
	private static final int REQ_SEX = 10002;
	private static final int REQ_LOCATION = 10003;
	private static final int REQ_APPROVE = 10004;
	private static final int REQ_RESERVED_1 = 10005;
	private static final int REQ_RESERVED_2 = 10006;
	private static final int REQ_RESERVED_3 = 10007;
	private static final int REQ_RESERVED_4 = 10008;
	private static final int REQ_APPROVE_DETAIL = 10009;
	private static final int REQ_CONTACT = 10010;

	private ShowImagesEditView imagesView;
	private ProfileRowView nameRow;
	private ProfileRowView sexRow;
	private ProfileRowView areaRow;
	private ProfileRowView introRow;
	private ProfileRowView detailRow;
	private ProfileRowView contactRow;

	/**
	 * Shared by every handler here and replaced wholesale by the broadcast receiver, the upload
	 * callback and the REQ_USER_DETAIL and REQ_CONTACT results, so no code should keep its own
	 * reference to the old object.
	 */
	IMUserDetail userDetail;
	/**
	 * Comma-joined picture ids as last loaded; saveImages compares against it to skip an update
	 * that changes nothing.
	 */
	String savedImages;

	private UploadMultiImage uploader = null;
	/**
	 * Ids of pictures that already had a server id when uploadPictures ran; saveImages prepends
	 * them to the newly uploaded ids.
	 */
	private String imageIds = "";

	/**
	 * Set only in onActivityResult; confirmExit asks before discarding when it is true.
	 */
	private boolean modified = false;

	public void setUserDetail(IMUserDetail user) {
		userDetail = user;
	}

	public IMUserDetail getUserDetail() {
		return userDetail;
	}

	/**
	 * 把照片视图中编辑后的照片写回用户资料
	 */
	public IMUserDetail collectUserDetail() {
		// Before onCreateView runs there is no photo view, and the photo list is left as it is.
		if (imagesView != null) {
			userDetail.user_pics = imagesView.getImages();
		}
		return userDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.profile_frag, container, false);
		initViews(ret);
		// true also loads the photo view from userDetail.user_pics.
		refreshViews(true);

		IntentFilter filter = new IntentFilter(
				"com.renmeren.kaoba.action.USER_DETAIL_UPDATE");
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(getActivity());
		// Unregistered in onDestroyView, so the receiver lives exactly as long as the view.
		lbm.registerReceiver(userDetailReceiver, filter);

		return ret;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Baseline for saveImages; with no userDetail it stays null, and any joined string then
		// counts as a change.
		if (userDetail != null)
			savedImages = joinPictureIds(userDetail.user_pics);
		// uploadPictures needs the uploader, so it must not be called before this point.
		initUploader();
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(getActivity());
		lbm.unregisterReceiver(userDetailReceiver);
		super.onDestroyView();
	}

	/**
	 * 从IMUserDetail中收集照片ID
	 */
	final String joinPictureIds(ArrayList<ZHPicture> photos) {
		String ret = "";
		if (photos != null && photos.size() > 0) {
			StringBuilder filter = new StringBuilder();
			boolean isFirst = true;
			for (ZHPicture photo : photos) {
				// Pictures with an empty id are skipped without adding a separator, so ids "a",
				// "", "b" give "a,b"; a null or empty list gives "".
				if (!TextUtils.isEmpty(photo.id)) {
					if (isFirst) {
						isFirst = false;
					} else {
						filter.append(",");
					}
					filter.append(photo.id);
				}
			}
			ret = filter.toString();
		}
		return ret;
	}

	/**
	 * 点击保存按钮 保存当前页面中数据
	 */
	public void saveProfile() {
		// 保存资料信息
		KBEngineFactory.getProfileApi(getActivity()).updateUser(userDetail,
				new TaskCallback() {
					@Override
					public void onSuccess(Object data) {
						// The returned object is not kept; handleSuccess persists the fragment's
						// own userDetail locally.
						handleSuccess((IMUserDetail) data);
					}

					@Override
					public void onFailure(Object error) {
						handleFailure((Failture) error);
					}

					public void handleSuccess(IMUserDetail data) {
						UserUtilDao.saveUserDetail(getActivity(),userDetail);
					}

					public void handleFailure(Failture failture) {
						DialogUtil.showToast(KBApplication.getInstance(), "保存资料失败");
					}
				});
	}

	/**
	 * 退出当前界面
	 */
	public void confirmExit() {
		if (modified) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("放弃对资料的修改?")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									getActivity().finish();
								}
							})
					.setNegativeButton("继续编辑",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			builder.create().show();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * 将界面所编辑的-照片，上传到服务器
	 */
	public void uploadPictures() {
		// Pictures with an id are already on the server and only their ids are kept; pictures
		// without one are uploaded by url.
		upPic pics = splitPictures(imagesView.getImages());
		imageIds = joinIds(pics.pictureIds);
		startUpload(pics.pictureUrls);
	}

	private void startUpload(ArrayList<String> contents) {
		if (contents != null && contents.size() > 0) {
			uploader.uploadImages(contents);
		} else {
			// With nothing to upload, the save runs at once with only the existing ids.
			saveImages("");
		}
	}

	class upPic {
		ArrayList<String> pictureIds = null;
		ArrayList<String> pictureUrls = null;

		upPic() {
			pictureIds = new ArrayList<String>();
			pictureUrls = new ArrayList<String>();
		}
	}

	public upPic splitPictures(ArrayList<ZHPicture> photos) {
		upPic pic = new upPic();
		for (ZHPicture photo : photos) {
			if (StringUtil.isNullOrEmpty(photo.id)) {
				// A null or empty id marks a picture that is not on the server yet, so its url is
				// queued for upload.
				pic.pictureUrls.add(photo.url);
			} else {
				pic.pictureIds.add(photo.id);
			}
		}
		return pic;
	}

	public String joinIds(ArrayList<String> ids) {
		if (ids == null || ids.size() == 0) {
			return "";
		}
		// A null or empty list gives "" rather than a separator.
		return TextUtils.join(",", ids);
	}

	private BroadcastReceiver userDetailReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			userDetail = (IMUserDetail) intent
					.getSerializableExtra("extra.userdetail");
			// Resets the baseline to the incoming pictures and redraws with true, which also
			// reloads the photo view.
			savedImages = joinPictureIds(userDetail.user_pics);
			refreshViews(true);
		}
	};

	private void initUploader() {
		uploader = new UploadMultiImage(getActivity(),
				new UploadMultiImage.onUploadMultiImageListener() {

					@Override
					public void onUploadSucceeded(String uploadIds) {
						// Receives the new ids as one string and merges them with imageIds in
						// saveImages.
						saveImages(uploadIds);
					}

					@Override
					public void onUploadFailed() {
						DialogUtil.showToast(KBApplication.getInstance(), "上传图片失败");
					}

				});
		uploader.setShowProgress(false);
	}

	private void saveImages(String uploadIds) {
		// A comma is added only when both parts are non-empty: imageIds "1,2" with uploadIds "3"
		// gives "1,2,3", while "" with "3" gives "3". The comma is appended to imageIds itself.
		if (!(imageIds.length() <= 0) && !(uploadIds.length() <= 0)) {
			imageIds += ",";
		}
		userDetail.images = imageIds + uploadIds;
		// TextUtils.equals treats two nulls as equal, so no request is sent when the joined ids
		// match the loaded ones.
		if (!TextUtils.equals(savedImages, userDetail.images)) {
			KBEngineFactory.getProfileApi(getActivity()).updateUserImage(userDetail,
					new TaskCallback() {
						@Override
						public void onSuccess(Object data) {
							handleSuccess((IMUserDetail) data);
						}

						@Override
						public void onFailure(Object error) {
							handleFailure((Failture) error);
						}

						public void handleSuccess(IMUserDetail data) {
							// Replaces the shared userDetail with the server's copy.
							userDetail = data;
						}

						public void handleFailure(Failture failture) {
							DialogUtil.showToast(KBApplication.getInstance(), "保存照片失败");
						}
					});
		}
	}

	private void initViews(View ret) {
		// 增加照片视图
		LinearLayout showMainLayout = (LinearLayout) ret
				.findViewById(R.id.img_edit_frame);
		// The photo view is built in code and added to the img_edit_frame container, and it holds
		// between one and eight pictures.
		imagesView = new ShowImagesEditView(getActivity());
		imagesView.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imagesView.setLayoutParams(lpParams);
		imagesView.setMaxCount(8);
		imagesView.setMinCount(1);
		imagesView.setIsEdit(true);
		showMainLayout.addView(imagesView);

		nameRow = (ProfileRowView) ret.findViewById(R.id.rowName);
		sexRow = (ProfileRowView) ret.findViewById(R.id.rowSex);
		areaRow = (ProfileRowView) ret.findViewById(R.id.rowArea);
		introRow = (ProfileRowView) ret.findViewById(R.id.rowIntro);
		detailRow = (ProfileRowView) ret.findViewById(R.id.rowIntroDetail);
		contactRow = (ProfileRowView) ret.findViewById(R.id.rowContact);

		// Each row's title is four characters or fewer, which fits the fixed title width
		// ProfileRowView measures.
		nameRow.setTitle("姓名");
		sexRow.setTitle("性别");
		areaRow.setTitle("所在地");
		introRow.setTitle("个人简介");
		detailRow.setTitle("详细描述");
		contactRow.setTitle("联系方式");

		imagesView.setOnClickListener(this);
		nameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		areaRow.setOnClickListener(this);
		introRow.setOnClickListener(this);
		detailRow.setOnClickListener(this);
		contactRow.setOnClickListener(this);
	}

	private void refreshViews(boolean initPicture) {
		if (userDetail != null) {
			// Editor results pass false so that photo edits still in progress are not overwritten
			// by the stored list.
			if (initPicture) {
				imagesView.setVisibility(View.VISIBLE);
				imagesView.setImages(userDetail.user_pics);
			}
			if (StringUtil.isNullOrEmpty(userDetail.name)) {
				nameRow.setDesc("填写您的真实姓名，大家更容易找到你");
			} else {
				nameRow.setDesc(userDetail.name);
			}

			// A sex value of 0 counts as unset and shows a prompt instead of getSexDesc.
			if (userDetail.sex == 0) {
				sexRow.setDesc("选择你的性别");
			} else {
				sexRow.setDesc(userDetail.getSexDesc());
			}

			if (StringUtil.isNullOrEmpty(userDetail.getAdress())) {
				areaRow.setDesc("你现在所在城市");
			} else {
				areaRow.setDesc(userDetail.getAdress());
			}

			if (StringUtil.isNullOrEmpty(userDetail.approve)) {
				introRow.setDesc("未填写");
			} else {
				introRow.setDesc(userDetail.approve);
			}

			if (StringUtil.isNullOrEmpty(userDetail.approve_detail)) {
				detailRow.setDesc("添加专长简介，方便大家更容易认识你");
			} else {
				detailRow.setDesc(userDetail.approve_detail);
			}

			// When isContact() is true the row shows a prompt; otherwise its description is
			// cleared.
			if (userDetail.isContact()) {
				contactRow.setDesc("你的联系方式，可以设置公开状态哦");
			} else {
				contactRow.setDesc("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No row opens an editor unless isByJson is set; every click is then ignored.
		if (userDetail.isByJson) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.rowName:
				intent.putExtra("profile_title", "名称");
				// Maximum text length for the editor: 10 for the name, 80 for the intro and 300
				// for the detail.
				intent.putExtra("length", 10);
				intent.putExtra("content", userDetail.name);
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent, REQ_NAME);
				break;
			case R.id.rowSex:
				intent.putExtra("key_sex", userDetail.sex);
				intent.setClass(getActivity(), SelectSexActivity.class);
				getActivity().startActivityForResult(intent, REQ_SEX);
				break;
			case R.id.rowArea:
				intent = new Intent(getActivity(), LocationActivity.class);
				// Started from the fragment itself, while the other rows start from the host
				// activity.
				startActivityForResult(intent, REQ_LOCATION);
				break;
			case R.id.rowIntro:
				intent.putExtra("profile_title",
						this.getString(R.string.profile_bref_title));
				intent.putExtra("length", 80);
				intent.putExtra("content", userDetail.approve);
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent, REQ_APPROVE);
				break;
			case R.id.rowIntroDetail:
				intent.putExtra("profile_title",
						this.getString(R.string.profile_approve_title));
				intent.putExtra("length", 300);
				intent.putExtra("content", userDetail.approve_detail);
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity()
						.startActivityForResult(intent, REQ_APPROVE_DETAIL);
				break;
			case R.id.rowContact:
				intent.putExtra("key_type", true);
				// The whole userDetail goes to the contact screen, which returns a full
				// replacement under REQ_CONTACT.
				intent.putExtra("key_vaules", userDetail);
				intent.setClass(getActivity(), ProfileContactActivity.class);
				getActivity().startActivityForResult(intent, REQ_CONTACT);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo-picker results go to the photo view whatever the result code and always set
		// modified.
		if (EditPhoto.isRequestCode(requestCode)) {
			imagesView.handleActivityResult(requestCode, resultCode, data);
			modified = true;
		} else if (resultCode == Activity.RESULT_OK) {
			modified = true;
			switch (requestCode) {
			case REQ_USER_DETAIL:
				userDetail = (IMUserDetail) data
						.getSerializableExtra("result_vaules");
				refreshViews(false);
				break;
			case REQ_NAME:
				userDetail.name = data
						.getStringExtra("for_reslut");
				refreshViews(false);
				break;
			case REQ_SEX:
				// A missing extra gives -1.
				userDetail.sex = data.getIntExtra("reslut_key", -1);
				refreshViews(false);
				break;
			case REQ_LOCATION:
				ZHCityInfo info = (ZHCityInfo) data
						.getSerializableExtra("city_info");
				userDetail.address = info;
				refreshViews(false);
				break;
			case REQ_CONTACT:
				userDetail = (IMUserDetail) data
						.getSerializableExtra("result_vaules");
				refreshViews(false);
				break;
			case REQ_APPROVE:
				userDetail.approve = data
						.getStringExtra("for_reslut");
				refreshViews(false);
				break;
			case REQ_APPROVE_DETAIL:
				userDetail.approve_detail = data
						.getStringExtra("for_reslut");
				refreshViews(false);
				break;
			default:
				break;
			}
		}
	}
}
