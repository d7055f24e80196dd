/*
 * Shows the settings screen: a profile header for the logged-in user, rows for profile, feedback,
 * update check, about, help and logout, and a title button that opens the category screen. The
 * header is refilled on create and on every resume through an IMUserFetcher. Logout goes through a
 * confirmation dialog whose positive button calls logout, which logs out of the IM client and
 * closes the parent activity with RESULT_OK.
 */
package com.renmeren.kaoba.activities.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.GuideActivity;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.renmeren.kaoba.update.UpgradeMgr;
import com.renmeren.kaoba.views.RoundedImageView;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.fetcher.IMUserFetcher;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;

public class MoreActivity extends KBBaseActivity implements View.OnClickListener {
	/**
	 * This id is passed to addRightTitleButton and comes back as the id in onTitleClicked.
	 */
	private static final int TAG_DOWNLOAD_BANK = 100;
	private View mUserInfo;
	private RoundedImageView mUserAvatar;
	private TextView mUserName;
	private TextView mUserDesc;
	private IMUserFetcher mUserFetcher;
	private UpgradeMgr mUpgradeManager;

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this,
				getString(R.string.add_bank)), TAG_DOWNLOAD_BANK);
		setTitle(getString(R.string.more_title));
		rootLayout.setBackgroundResource(R.drawable.bg);
		// The layout is inflated straight into rootLayout, so the returned view is rootLayout
		// itself and the lookups in initView search the whole content.
		View contentView = getLayoutInflater().inflate(R.layout.activity_more,
				rootLayout);
		initView(contentView);
	}

	private void initView(View contentView) {
		mUserInfo = contentView.findViewById(R.id.profile_layout);
		mUserInfo.setClickable(true);
		mUserInfo.setOnClickListener(this);
		mUserAvatar = (RoundedImageView) mUserInfo
				.findViewById(R.id.profile_head_icon);
		mUserName = (TextView) mUserInfo.findViewById(R.id.profile_name);
		mUserDesc = (TextView) mUserInfo.findViewById(R.id.profile_desc);
		// The default avatar stays in place until fillData receives a user with an avatar URL.
		mUserAvatar.setImageResource(R.drawable.head_icon_default_s);

		updateUserInfo();

		View feedback = contentView.findViewById(R.id.feedback_layout);
		feedback.setClickable(true);
		feedback.setOnClickListener(this);
		View upgrade = contentView.findViewById(R.id.check_update_layout);
		upgrade.setClickable(true);
		upgrade.setOnClickListener(this);
		View about = contentView.findViewById(R.id.about_layout);
		about.setClickable(true);
		about.setOnClickListener(this);
		View viewUseHelp = contentView.findViewById(R.id.use_help_layout);
		viewUseHelp.setClickable(true);
		viewUseHelp.setOnClickListener(this);
		Button btnLogout = (Button) contentView
				.findViewById(R.id.btn_logout);
		btnLogout.setOnClickListener(this);
	}

	private void updateUserInfo() {
		long userId = AppPreference.getInstance().getUserId();
		// With no logged-in user (id 0 or below), nothing is fetched and the header keeps its
		// defaults.
		if (userId > 0) {
			// A new fetcher is made on each call, including every onResume. Any value returned now
			// is shown at once, and UserFetchListener fills the header again when the fetch
			// completes.
			mUserFetcher = new IMUserFetcher(handler,
					new UserFetchListener(this), userId);
			fillData(mUserFetcher.fetchVcardData());
		}
	}

	final void fillData(IMUser data) {
		// A null user is ignored, so an empty immediate fetch result leaves the header unchanged
		// until the listener delivers data.
		if (data != null) {
			ImageWorkFactory.getImageFetcher().loadImageWithFade(data.avatarUrl,
					mUserAvatar, false);
			mUserName.setText(data.nickname);
			mUserDesc.setText(data.title);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUserInfo();
	}

	@Override
	public void onTitleClicked(View v, int id) {
		switch (id) {
		case TAG_DOWNLOAD_BANK:
			CategoryActivity.launch(this);
			break;
		default:
			super.onTitleClicked(v, id);
		}
	}

	@Override
	public void onBackPressed() {
		// When embedded in a parent activity, Back is forwarded to that parent.
		if (getParent() != null) {
			getParent().onBackPressed();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_layout:
			Intent it = new Intent(this, MyProfileActivity.class);
			startActivity(it);
			break;
		case R.id.feedback_layout:
			startActivity(new Intent(this, FeedBackAcitivy.class));
			break;
		case R.id.check_update_layout:
			// The upgrade manager is created on the first tap and reused for later checks.
			if (mUpgradeManager == null) {
				mUpgradeManager = new UpgradeMgr(this);
			}
			mUpgradeManager.checkUpdate(true, false);
			break;
		case R.id.about_layout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.use_help_layout:
		{
			Intent intent = new Intent(this, GuideActivity.class);
			// The extra is set to false when the guide is opened from here, as opposed to any
			// other path into GuideActivity.
			intent.putExtra("tologin", false);
			startActivity(intent);
			break;			
		}
		case R.id.btn_logout:
			// Logout runs only after confirmation: the positive button goes to LogoutConfirmListener, the
			// negative to LogoutCancelListener.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("注销用户")
					.setMessage("确认注销用户吗？")
					.setPositiveButton("确定",
							new LogoutConfirmListener(this))
					.setNegativeButton("取消",
							new LogoutCancelListener(this)).create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * This needs a parent activity. It sets RESULT_OK on the parent and finishes the parent, not
	 * this activity alone.
	 */
	final void logout() {
		IMClient.getInstance().logout();
		getParent().setResult(RESULT_OK);
		getParent().finish();
	}

	/**
	 * Delivers the completed user fetch back to fillData. A null user there is ignored.
	 */
	static class UserFetchListener implements DataFetcher.FetcherListener<IMUser, IMChange> {
		final MoreActivity activity;

		UserFetchListener(MoreActivity moreactivity) {
			super();
			activity = moreactivity;
		}

		@Override
		public void onFetched(Uri uri, IMUser imuser, IMChange imchange) {
			activity.fillData(imuser);
		}
	}

	/**
	 * Does nothing itself, because the dialog closes on its own when the negative button is
	 * pressed.
	 */
	static class LogoutCancelListener implements DialogInterface.OnClickListener {
		final MoreActivity activity;

		LogoutCancelListener(MoreActivity moreactivity) {
			super();
			activity = moreactivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	static class LogoutConfirmListener implements DialogInterface.OnClickListener {
		final MoreActivity activity;

		LogoutConfirmListener(MoreActivity morecativity) {
			super();
			activity = morecativity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog is dismissed before logout finishes the parent activity.
			dialog.dismiss();
			activity.logout();
		}
	}
}
