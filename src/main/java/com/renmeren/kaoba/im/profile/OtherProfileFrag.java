/*
 * Shows another user's profile. onCreate reads a cached detail and the locally stored user record
 * for userId, then always asks the profile API for a fresh detail. A progress dialog is shown only
 * when nothing was cached. A successful response is saved back to the cache, normalised by
 * setUserDetail and pushed into the rows by updateViews, which also runs once from onCreateView
 * with whatever was cached. Row and button clicks open the contact, text viewer, image viewer,
 * chat, add-friend or question-bank screens, all reading the shared userDetail and imUser fields.
 * setUserId must be called before the fragment is created, because onCreate reads it.
 */
package com.renmeren.kaoba.im.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.FragLibList;
import com.renmeren.kaoba.contacts.AddFriendsHelper;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.iconview.IconTwoTextRow;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.message.chat.util.UserUtilDao;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class OtherProfileFrag extends FragBase implements View.OnClickListener {

	/**
	 * Target user; stays 0 unless setUserId runs before onCreate.
	 */
	private long userId;

	/**
	 * Profile read by every row; starts from the local cache and is replaced whenever the network
	 * load succeeds.
	 */
	IMUserDetail userDetail;

	private ShowImagesView pictureView;
	private IconTwoTextRow addressRow;

	private IconTwoTextRow introRow;
	private IconTwoTextRow certificationRow;
	private IconTwoTextRow approveDetailRow;

	private IconTwoTextRow groupRow;
	private IconTwoTextRow mutualFriendsRow;

	private IconTwoTextRow contactRow;
	private IconTwoTextRow latestActivityRow;

	private IconTwoTextRow questionBankRow;

	private Button actionButton;

	private ProgressDialog progressDialog;

	private AddFriendsHelper addFriendsHelper;

	/**
	 * Local record for the same user; both initViews and onClick use it to decide whether the
	 * action button opens a chat or adds a friend.
	 */
	private IMUser imUser;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the cache first lets onCreateView render at once, before the network answer
		// arrives.
		this.userDetail = UserUtilDao.getUserDetail(getActivity(), userId);
		this.imUser = DatabaseHelper.getHelper(getActivity()).getUserDao()
				.getUserById(userId);
		// The detail is refetched either way; the flag only decides whether a blocking progress
		// dialog is shown, which happens only when there was nothing cached to display.
		if (userDetail == null) {
			loadUserDetail(true);
		} else {
			loadUserDetail(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View topView = inflater.inflate(R.layout.other_profile_layout,
				container, false);
		initViews(topView);
		updateViews();
		return topView;
	}

	private void showProgress() {
		// The dialog is created lazily on first use and reused by later calls.
		if (progressDialog == null && getActivity() != null) {
			progressDialog = DialogUtil.createProgressDialog(getActivity());
		}
		progressDialog.show();
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Guarantees a non-empty picture list: a detail with null or zero pictures gets one default
	 * ZHPicture so the picture view has a slot to bind. ProfileEditActivity removes pictures whose
	 * isEmpty() is true before editing.
	 */
	private void setUserDetail(IMUserDetail userDetail) {
		this.userDetail = userDetail;
		if (this.userDetail != null
				&& (userDetail.user_pics == null || userDetail.user_pics.size() == 0)) {
			ArrayList<ZHPicture> pics = new ArrayList<ZHPicture>();
			pics.add(new ZHPicture());
			this.userDetail.user_pics = pics;
		}
	}

	private void loadUserDetail(final boolean showDialog) {
		if (showDialog) {
			showProgress();
		}

		// The result arrives in onSuccess or onFailure. Both dismiss the dialog only if this call
		// opened it, so the dialog stays paired with showProgress.
		KBEngineFactory.getProfileApi(getActivity()).getUserDetail(userId, new TaskCallback() {
			@Override
			public void onSuccess(Object result) {
				IMUserDetail userDetail = (IMUserDetail) result;
				if (showDialog) {
					hideProgress();
				}
				if (userDetail != null) {
					// 存储用户资料到本地
					UserUtilDao.saveUserDetail(getActivity(), userDetail);

					// 用户资料内容
					setUserDetail(userDetail);

					// 界面更新
					updateViews();
					// The fragment may already be detached; getActivity() is then null and the
					// title update is skipped.
					OtherProfileActivity activity = (OtherProfileActivity) getActivity();
					if (activity != null)
						activity.setTitle(userDetail.name);
				}
			}

			@Override
			public void onFailure(Object result) {
				Failture failture = (Failture) result;
				if (showDialog) {
					hideProgress();
				}
				DialogUtil.showErrorToast(getActivity(), failture);

			}
		});
	}

	/**
	 * Does nothing while userDetail is null, as on a first open with an empty cache, until the
	 * load succeeds.
	 */
	final void updateViews() {
		if (userDetail != null) {
			// 图片展示部分
			pictureView.bindImages(userDetail.user_pics,
					R.drawable.default_icon_upload_n);

			// 所在地
			addressRow.setSecondText(userDetail.getAdress());
			addressRow.setVisibility(View.VISIBLE);

			// 个人简介
			if (StringUtil.isNullOrEmpty(userDetail.approve)) {
				introRow.setVisibility(View.VISIBLE);
				introRow.setSecondText("未填写");
			} else {
				introRow.setSecondText(userDetail.approve);
				introRow.setVisibility(View.VISIBLE);
			}

			// 详细认证介绍
			if (StringUtil.isNullOrEmpty(userDetail.approve_detail)) {
				approveDetailRow.setVisibility(View.VISIBLE);
				approveDetailRow.setSecondText("未填写");
			} else {
				approveDetailRow.setSecondText(userDetail.approve_detail);
				approveDetailRow.setVisibility(View.VISIBLE);
			}

			// 共同好友
			if (userDetail.getMutual_fris_count() != 0) {
				mutualFriendsRow.setSecondText(userDetail.getMutual_fris_count()
						+ "人");
			} else if (userDetail.no_mutual_fris != null
					&& userDetail.no_mutual_fris.size() == 4) {
				mutualFriendsRow.setSecondText("通过"
						+ userDetail.no_mutual_fris.size() + "认识Ta");
			} else {
				mutualFriendsRow.setSecondText("无共同好友");
			}

			// The row stays visible in both cases; isContact only changes the prompt text.
			if (userDetail.isContact()) {
				contactRow.setSecondText("点击查看详情");
				contactRow.setVisibility(View.VISIBLE);
			} else {
				contactRow.setVisibility(View.VISIBLE);
				contactRow.setSecondText("未填写");
			}

		}
	}

	private void initViews(View topView) {
		pictureView = (ShowImagesView) topView
				.findViewById(R.id.other_profile_images);
		addressRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_address);

		introRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_intro);
		certificationRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_certification);
		approveDetailRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_approval_detail);

		groupRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_group);
		mutualFriendsRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_mutual_firends);

		contactRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_contact);
		latestActivityRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_latest_activity);

		questionBankRow = (IconTwoTextRow) topView
				.findViewById(R.id.other_profile_row_library);

		actionButton = (Button) topView
				.findViewById(R.id.other_profile_action_button);

		// Rows are styled before their labels are set; actionButton and pictureView are not styled
		// here.
		IMUIUtils.styleIconRow(addressRow, getActivity());
		IMUIUtils.styleIconRow(introRow, getActivity());
		IMUIUtils.styleIconRow(certificationRow, getActivity());
		IMUIUtils.styleIconRow(approveDetailRow, getActivity());
		IMUIUtils.styleIconRow(groupRow, getActivity());
		IMUIUtils.styleIconRow(contactRow, getActivity());
		IMUIUtils.styleIconRow(latestActivityRow, getActivity());
		IMUIUtils.styleIconRow(mutualFriendsRow, getActivity());
		IMUIUtils.styleIconRow(questionBankRow, getActivity());

		addressRow.setText("所在地    ");
		introRow.setText("个人简介");
		certificationRow.setText("认证信息");
		groupRow.setText("所在群组");
		mutualFriendsRow.setText("共同好友");
		approveDetailRow.setText("详细描述");

		contactRow.setText("联系方式");
		latestActivityRow.setText("最新动态");

		questionBankRow.setText("已用题库");

		// Each image view carries its position as an Integer tag, and clicks without one are
		// ignored. The tag becomes both the start and the current index in the full-screen viewer,
		// with the list size as the upper bound and the small URLs as placeholders.
		pictureView.setShowOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object objTag = v.getTag();
				if (objTag instanceof Integer) {
					int index = (Integer) objTag;
					ArrayList<ZHPicture> lstImage = userDetail.user_pics;
					ArrayList<String> defaultPic = userDetail.getSmallUrl();

					Intent intent = new Intent(getActivity(),
							FreeImageViewer.class);
					intent.putExtra("freeimages", lstImage);
					intent.putExtra("from_index", index);
					intent.putExtra("cur_index", index);
					intent.putExtra("max_index", userDetail.user_pics.size());
					intent.putExtra("btn_index", 100);
					intent.putExtra("place_holder", defaultPic);
					getActivity().startActivity(intent);
				}
			}
		});

		// bind all the on click listners.
		introRow.setOnClickListener(this);
		certificationRow.setOnClickListener(this);
		approveDetailRow.setOnClickListener(this);
		groupRow.setOnClickListener(this);
		mutualFriendsRow.setOnClickListener(this);
		contactRow.setOnClickListener(this);
		latestActivityRow.setOnClickListener(this);

		actionButton.setOnClickListener(this);

		questionBankRow.setOnClickListener(this);

		// addFriendsHelper is created only when the user is not a confirmed friend; onClick tests
		// the same condition before using it.
		if (imUser != null && imUser.isRealFriend()) {
			actionButton.setText("发消息");
		} else {
			actionButton.setText("建立联系");
			addFriendsHelper = new AddFriendsHelper(getActivity(), userId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_profile_row_contact:
			Intent intent = new Intent(getActivity(),
					ProfileContactActivity.class);
			// Passing false opens ProfileContactActivity in read mode, where contact details that
			// are not public are shown masked.
			intent.putExtra(ProfileContactActivity.EXTRA_KEY_TYPE, false);
			intent.putExtra(ProfileContactActivity.EXTRA_KEY_VALUES, userDetail);
			intent.setClass(getActivity(), ProfileContactActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.other_profile_row_intro:
			// 个人简介
			intent = new Intent(getActivity(), ViewProfileActivity.class);
			intent.putExtra("profile_title", getString(R.string.profile_brief));
			intent.putExtra("visible_content", userDetail.approve);
			getActivity().startActivity(intent);

			break;
		case R.id.other_profile_row_approval_detail:
			// 认证详细
			intent = new Intent(getActivity(), ViewProfileActivity.class);
			intent.putExtra("profile_title",
					getString(R.string.profile_detailed_description));
			intent.putExtra("visible_content", userDetail.approve_detail);
			getActivity().startActivity(intent);
			break;
		// Uses the same friend test as initViews, so the branch taken here matches the button
		// label.
		case R.id.other_profile_action_button: {
			if (imUser != null && imUser.isRealFriend()) {
				IMUIUtils.openUserChat(getActivity(), imUser);
			} else {
				addFriendsHelper.showAddDialog();
			}
		}
			break;

		// Opens the question-bank list filtered to this user's id.
		case R.id.other_profile_row_library:
			FragLibList.start(getActivity(), "已用题库",
					new FragLibList.UserLibListener(userId));
			break;
		}
	}
}
