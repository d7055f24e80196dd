/*
 * Shows a user's email and phone in one of two modes, chosen by the boolean EXTRA_KEY_TYPE extra,
 * with the IMUserDetail passed as a serializable extra under EXTRA_KEY_VALUES. Read mode hides the
 * edit arrows and visibility rows, masks values the user has not made public, and lets a tap on
 * the phone row start a call. Edit mode shows both values with public/private checkboxes and opens
 * EditProfileActivity for text edits. On back, or on title index 602, it hands the changed detail
 * back under EXTRA_RESULT_VALUES. Every change to userDetail is followed by refreshData, which
 * re-renders through updateViewsContent.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.StringUtil;

/**
 * 用户联系方式
 */
public class ProfileContactActivity extends KBBaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes for EditProfileActivity; onActivityResult maps each one back to the email or
	 * telephone field.
	 */
	public static final int REQUEST_EDIT_EMAIL = 10001;
	public static final int REQUEST_EDIT_PHONE = 10002;

	// 界面传入数据的的 Key
	public static final String EXTRA_KEY_TYPE = "key_type";
	public static final String EXTRA_KEY_VALUES = "key_vaules";

	// 界面更新后返回结果的 Key
	public static final String EXTRA_RESULT_VALUES = "result_vaules";

	IMUserDetail userDetail;

	private RelativeLayout emailRow;
	private RelativeLayout emailVisibilityRow;
	private RelativeLayout phoneRow;
	private RelativeLayout phoneVisibilityRow;

	private TextView emailText;
	private TextView phoneText;

	private ImageView emailArrow;
	private ImageView phoneArrow;

	/**
	 * Defaults to read mode when the caller supplies no EXTRA_KEY_TYPE.
	 */
	private boolean isEditMode;

	CheckBox emailPublicCheckBox;
	CheckBox phonePublicCheckBox;

	private ProgressDialog progressDialog;

	public ProfileContactActivity() {
		isEditMode = false;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		// Both extras must be read before initViews, because updateViewsContent dereferences
		// userDetail straight away.
		isEditMode = this.getIntent().getBooleanExtra(EXTRA_KEY_TYPE,
				isEditMode);
		userDetail = (IMUserDetail) getIntent().getSerializableExtra(
				EXTRA_KEY_VALUES);

		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(R.layout.profile_contact_layout, rootLayout);
		initViews();

		this.setTitle(this.getString(R.string.profile_title_contact));
		this.enableBackButton();
	}

	private void initViews() {
		emailRow = (RelativeLayout) this
				.findViewById(R.id.profile_row_email_address);
		emailVisibilityRow = (RelativeLayout) this
				.findViewById(R.id.profile_row_eamil_visibility);
		phoneRow = (RelativeLayout) this
				.findViewById(R.id.profile_row_phone_number);
		phoneVisibilityRow = (RelativeLayout) this
				.findViewById(R.id.profile_row_phone_visibility);

		emailText = (TextView) this
				.findViewById(R.id.profile_row_email_address_text);
		phoneText = (TextView) this
				.findViewById(R.id.profile_row_phone_number_text);

		emailArrow = (ImageView) this
				.findViewById(R.id.profile_row_email_address_arrow);
		phoneArrow = (ImageView) this
				.findViewById(R.id.profile_row_phone_number_arrow);

		emailPublicCheckBox = (CheckBox) this
				.findViewById(R.id.profile_row_eamil_visibility_button);
		phonePublicCheckBox = (CheckBox) this
				.findViewById(R.id.profile_row_phone_visibility_button);

		emailRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);

		emailVisibilityRow.setOnClickListener(this);
		phoneVisibilityRow.setOnClickListener(this);

		// Rendering happens before the checkbox listeners are attached, so the initial setChecked
		// calls in edit mode do not fire them and cause an extra refresh.
		updateViewsContent();

		emailPublicCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Copies the checkbox state into the detail. The refresh that follows
						// calls setChecked with that same value, which leaves the state unchanged
						// and so does not re-enter this listener.
						userDetail.setEmail(emailPublicCheckBox.isChecked());
						refreshData();
					}
				});

		phonePublicCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						userDetail.setPhone(phonePublicCheckBox.isChecked());
						refreshData();
					}
				});
	}

	private void updateViewsContent() {
		if (!isEditMode) {
			emailArrow.setVisibility(View.GONE);
			phoneArrow.setVisibility(View.GONE);
			emailVisibilityRow.setVisibility(View.GONE);
			phoneVisibilityRow.setVisibility(View.GONE);
			findViewById(R.id.profile_row_eamil_visibility_line).setVisibility(
					View.GONE);
			findViewById(R.id.profile_row_phone_visibility_line)
					.setVisibility(View.GONE);
			// Phone example: public with no number shows the not-filled text, public with a number
			// shows the number, and not public shows the not-public text whatever the number is.
			if (userDetail.isPublicPhone()) {
				if (StringUtil.isNullOrEmpty(userDetail.getPhone())) {
					phoneText.setText("没有填写");
				} else {
					phoneText.setText(userDetail.getPhone());
				}
			} else {
				phoneText.setText("未公开");
			}
			if (userDetail.isPublicEmail()) {
				if (StringUtil.isNullOrEmpty(userDetail.getEmail())) {
					emailText.setText("没有填写");
				} else {
					emailText.setText(userDetail.getEmail());
				}
			} else {
				emailText.setText("未公开");
			}

		}
		// In edit mode both values are shown in full, whatever their visibility flags.
		if (isEditMode) {
			emailPublicCheckBox.setChecked(userDetail.isPublicEmail());
			phonePublicCheckBox.setChecked(userDetail.isPublicPhone());
			if (StringUtil.isNullOrEmpty(userDetail.getPhone())) {
				phoneText.setText("没有填写");
			} else {
				phoneText.setText(userDetail.getPhone());
			}
			if (StringUtil.isNullOrEmpty(userDetail.getEmail())) {
				emailText.setText("没有填写");
			} else {
				emailText.setText(userDetail.getEmail());
			}

		}

	}

	@Override
	public void onTitleClicked(View v, int index) {
		if (index == 602) {
			saveResult();
		}
		super.onTitleClicked(v, index);
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// receives no data.
		saveResult();
		super.onBackPressed();
	}

	private void saveResult() {
		// Read mode leaves the result untouched, so callers get nothing back.
		if (isEditMode) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_RESULT_VALUES, userDetail);
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
		}

	}

	@Override
	protected int titleType() {
		return 1;
	}

	private void toggleEmailPublic() {
		// The toggle goes through the checkbox, so its change listener also runs before the detail
		// is updated here.
		emailPublicCheckBox.setChecked(!emailPublicCheckBox.isChecked());
		userDetail.setEmail(emailPublicCheckBox.isChecked());
		refreshData();
	}

	private void togglePhonePublic() {
		phonePublicCheckBox.setChecked(!phonePublicCheckBox.isChecked());
		userDetail.setPhone(phonePublicCheckBox.isChecked());
		refreshData();
	}

	/**
	 * In each mode only the listed row ids react; in read mode only the phone row does anything.
	 */
	@Override
	public void onClick(View v) {
		// 编辑模式
		if (isEditMode) {
			switch (v.getId()) {
			case R.id.profile_row_email_address:
				Intent editEamilIntent = new Intent();
				editEamilIntent.putExtra("profile_title", "邮箱");
				editEamilIntent.putExtra("length", 30);
				editEamilIntent.putExtra("content", userDetail.getEmail());
				editEamilIntent.setClass(this, EditProfileActivity.class);
				startActivityForResult(editEamilIntent, REQUEST_EDIT_EMAIL);
				break;
			case R.id.profile_row_eamil_visibility: {
				toggleEmailPublic();
			}
				break;
			case R.id.profile_row_phone_number:
				Intent editPhoneIntent = new Intent();
				editPhoneIntent.putExtra("profile_title", "电话号码");
				editPhoneIntent.putExtra("length", 20);
				editPhoneIntent.putExtra("content", userDetail.getPhone());
				editPhoneIntent.setClass(this, EditProfileActivity.class);
				startActivityForResult(editPhoneIntent, REQUEST_EDIT_PHONE);
				break;
			case R.id.profile_row_phone_visibility: {
				togglePhonePublic();
			}
				break;
			}
		} else {
			// 查看模式
			switch (v.getId()) {
			case R.id.profile_row_phone_number:
				// A call is started only for a non-empty number.
				if (!StringUtil.isNullOrEmpty(userDetail.getPhone())) {
					startActivity(IntentUtil.createCallIntent(userDetail.getPhone()));
				}
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled edits are ignored. On success the edited text comes from the "for_reslut"
		// extra and replaces the stored value before re-rendering.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EDIT_EMAIL:
				userDetail.email = data.getStringExtra("for_reslut");
				refreshData();
				break;
			case REQUEST_EDIT_PHONE:
				userDetail.telephone = data.getStringExtra("for_reslut");
				refreshData();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialog(this);
		}
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	final void refreshData() {
		updateViewsContent();
	}

}
