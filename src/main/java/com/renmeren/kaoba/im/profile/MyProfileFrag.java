/*
 * Shows the signed-in user's own profile: a picture strip, location, summary, description and
 * contact rows, plus an edit button. onCreate takes the cached detail from UserUtilDao and always
 * refreshes it from the profile API, showing a progress dialog only when nothing is cached.
 * UserDetailCallback stores the reply, updates the stored nickname, redraws, caches it and sends a
 * local USER_DETAIL_UPDATE broadcast. The summary and description rows open ViewProfileActivity,
 * the contact row opens ProfileContactActivity, and the edit button starts ProfileEditActivity for
 * a result that replaces the detail. Picture taps open FreeImageViewer at the tapped index.
 */
package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.iconview.IconTwoTextRow;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.message.chat.util.UserUtilDao;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class MyProfileFrag extends FragBase implements View.OnClickListener
{
    /**
     * The code compares against the literals 10001 and 10002, not against these constants.
     */
    public static final int REQUEST_EDIT_PROFILE = 10001;
    public static final int REQUEST_RELOAD = 10002;
    private Button editButton;
    private IconTwoTextRow iconRowEducation;
    private IconTwoTextRow iconRowJob;
    private IconTwoTextRow iconRowPro;
    private IconTwoTextRow iconRowProDetail;
    private ProgressDialog progressDialog;
    private ShowImagesView imagesView;
    /**
     * Package-visible for the nested callbacks. It can be null before the first load; refreshViews
     * checks for that, but onClick and ImageClickListener read it without a check, so those taps
     * assume a loaded detail.
     */
    IMUserDetail userDetail;
    
    // Lets the load callback store the detail through the private setter.
    static void invokeSetUserDetail(final MyProfileFrag frag, final IMUserDetail detail) {
        frag.setUserDetail(detail);
    }
    
    /**
     * Labels are fixed here and the second texts are filled in by refreshViews; the location row
     * gets no click listener.
     */
    private void bindViews(final View view) {
        this.iconRowProDetail = (IconTwoTextRow)view.findViewById(R.id.location_row);
        this.iconRowPro = (IconTwoTextRow)view.findViewById(R.id.desc_row);
        this.iconRowEducation = (IconTwoTextRow)view.findViewById(R.id.good_row);
        this.iconRowJob = (IconTwoTextRow)view.findViewById(R.id.contact_row);
        IMUIUtils.styleIconRow(this.iconRowProDetail, this.getActivity());
        IMUIUtils.styleIconRow(this.iconRowPro, this.getActivity());
        IMUIUtils.styleIconRow(this.iconRowEducation, this.getActivity());
        IMUIUtils.styleIconRow(this.iconRowJob, this.getActivity());
        this.iconRowProDetail.setText("所在地    ");
        this.iconRowPro.setText(this.getString(R.string.friend_summary));
        this.iconRowEducation.setText(this.getString(R.string.friend_description));
        this.iconRowJob.setText(this.getString(R.string.contact_method));
        this.iconRowPro.setOnClickListener(this);
        this.iconRowEducation.setOnClickListener(this);
        this.iconRowJob.setOnClickListener(this);
        this.editButton = (Button)view.findViewById(R.id.btn_updata);
        this.editButton.setOnClickListener(this);
        this.imagesView = (ShowImagesView)view.findViewById(R.id.profile_images);
        this.imagesView.setShowOnClickListener(new ImageClickListener(this));
    }
    
    private void showProgress() {
        if (this.progressDialog == null && this.getActivity() != null) {
            this.progressDialog = DialogUtil.createProgressDialog(this.getActivity());
        }
        this.progressDialog.show();
    }
    
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.im_profile_me, viewGroup, false);
        this.bindViews(inflate);
        // Draws whatever detail onCreate found in the cache, before the network reply arrives.
        this.refreshViews();
        return inflate;
    }
    
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        // The nickname is stored before the detail is replaced, so MyProfileActivity.onResume
        // shows the new name in the title.
        if (n2 == -1 && n == 10001) {
            final IMUserDetail userDetail = (IMUserDetail)intent.getSerializableExtra("reslut_vaules");
            AppPreference.getInstance().setZhProxyNickname(userDetail.name);
            this.setUserDetail(userDetail);
            this.refreshViews();
        }
        // Reloads from the local cache, not the network, whatever the result code.
        if (n == 10002) {
            this.reloadUser();
        }
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.desc_row: {
          Intent intent = new Intent(this.getActivity(), ViewProfileActivity.class);
          intent.putExtra("profile_title", this.getString(R.string.friend_summary));
          intent.putExtra("visible_content", this.userDetail.approve);
          this.getActivity().startActivity(intent);
				break;
			}
            case R.id.good_row: {
          Intent intent = new Intent(this.getActivity(), ViewProfileActivity.class);
          intent.putExtra("profile_title", this.getString(R.string.friend_description));
          intent.putExtra("visible_content", this.userDetail.approve_detail);
          this.getActivity().startActivity(intent);
				break;
			}
            case R.id.contact_row: {
          Intent intent = new Intent(this.getActivity(), ProfileContactActivity.class);
          intent.putExtra("key_type", false);
          intent.putExtra("key_vaules", this.userDetail);
          this.getActivity().startActivity(intent);
          break;
      }
            case R.id.btn_updata: {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under 10001.
                final Intent intent = new Intent(this.getActivity(), ProfileEditActivity.class);
                intent.putExtra("key_vaules", this.userDetail);
                this.startActivityForResult(intent, 10001);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// The cached detail is assigned directly, not through setUserDetail, so it gets no
		// placeholder picture; both branches below fetch from the network, and the flag only
		// decides whether the dialog shows.
		userDetail = UserUtilDao.getUserDetail(getActivity(), AppPreference
				.getInstance().getUserId());
		if (userDetail == null) {
			loadUser(true);
		} else {
			loadUser(false);
		}
	}
    
    final void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
    
    private void loadUser(final boolean showDialog) {
        if (showDialog) {
            this.showProgress();
        }
        // The callback keeps the flag so that it hides the dialog only if this call showed it.
        KBEngineFactory.getProfileApi(getActivity()).getUserDetail(PreferenceUtil.getUserId(), new UserDetailCallback(this, showDialog));
    }
    
    /**
     * Does nothing while the detail is null; otherwise every row is made visible, and an empty
     * summary or description shows a fixed placeholder text.
     */
    final void refreshViews() {
        if (this.userDetail != null) {
            this.imagesView.bindImages(userDetail.user_pics, R.drawable.profile_image_default);
            this.iconRowProDetail.setSecondText(this.userDetail.getAdress());
            this.iconRowProDetail.setVisibility(View.VISIBLE);
            if (StringUtil.isNullOrEmpty(this.userDetail.approve)) {
                this.iconRowPro.setSecondText("未填写");

                this.iconRowPro.setVisibility(View.VISIBLE);
            }
            else {
                this.iconRowPro.setSecondText(this.userDetail.approve);
                this.iconRowPro.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNullOrEmpty(this.userDetail.approve_detail)) {
            	this.iconRowEducation.setVisibility(View.VISIBLE);
                this.iconRowEducation.setSecondText("未填写");
                
            }
            else {
                this.iconRowEducation.setSecondText(this.userDetail.approve_detail);
                this.iconRowEducation.setVisibility(View.VISIBLE);
            }
            // When isContact() is true the row shows a prompt to open the details; otherwise it
            // shows the same placeholder as the empty rows.
            if (this.userDetail.isContact()) {
            	this.iconRowJob.setSecondText("点击查看详情");
            	this.iconRowJob.setVisibility(View.VISIBLE);
            }
            else {
            	this.iconRowJob.setVisibility(View.VISIBLE);
                this.iconRowJob.setSecondText("未填写");
            }
        }
    }
    
    private void reloadUser() {
        // Like onCreate, this reads the cache without going through setUserDetail.
        this.userDetail = UserUtilDao.getUserDetail(this.getActivity(), AppPreference.getInstance().getUserId());
        this.refreshViews();
    }
    
    // An empty picture list gets one blank placeholder picture.
    private void setUserDetail(final IMUserDetail userDetail) {
        // The assignment happens inside the condition, so a null detail is stored as null. An
        // empty or null list becomes a list with one blank ZHPicture, size 1; a list of three is
        // left alone.
        if ((this.userDetail = userDetail) != null && (this.userDetail.user_pics == null || this.userDetail.user_pics.size() == 0)) {
            final ArrayList<ZHPicture> user_pics = new ArrayList<ZHPicture>();
            user_pics.add(new ZHPicture());
            this.userDetail.user_pics = user_pics;
        }
    }

    static class UserDetailCallback extends TaskCallback {
        final boolean showDialog;
        final MyProfileFrag frag;

        UserDetailCallback(final MyProfileFrag frag, final boolean showDialog) {
            super();
            this.frag = frag;
            this.showDialog = showDialog;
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
         * The dialog is hidden and the detail stored even when the fragment is detached; only the
         * activity-bound steps after the null check are skipped.
         */
        public void onDetailLoaded(final IMUserDetail detail) {
            if (this.showDialog) {
                this.frag.hideProgress();
            }
            MyProfileFrag.invokeSetUserDetail(this.frag, detail);
            if (this.frag.getActivity() == null) {
                return;
            }
            AppPreference.getInstance().setZhProxyNickname(this.frag.userDetail.name);
            this.frag.refreshViews();
            // setUserDetail changes this same object, so the cached and broadcast detail also
            // carries any placeholder picture.
            UserUtilDao.saveUserDetail(this.frag.getActivity(), detail);
            final Intent intent = new Intent("com.renmeren.kaoba.action.USER_DETAIL_UPDATE");
            intent.putExtra("extra.userdetail", detail);
            LocalBroadcastManager.getInstance(this.frag.getActivity()).sendBroadcast(intent);
        }

        /**
         * A failed load keeps the current detail and views unchanged.
         */
        public void onLoadFailed(final Failture failture) {
            if (this.showDialog) {
                this.frag.hideProgress();
            }
            if (this.frag.getActivity() == null) {
                return;
            }
            DialogUtil.showErrorToast(this.frag.getActivity(), failture);
        }
    }

    static class ImageClickListener implements View.OnClickListener {
        final MyProfileFrag frag;

        ImageClickListener(final MyProfileFrag frag) {
            super();
            this.frag = frag;
        }

        public void onClick(final View view) {
            final Object tag = view.getTag();
            // Only views tagged with an Integer react; that value is the picture index, passed as
            // both the start and the current index, with the list size as the maximum and the
            // small URLs as placeholders.
            if (tag instanceof Integer) {
                final int intValue = (Integer)tag;
                final ArrayList<ZHPicture> user_pics = this.frag.userDetail.user_pics;
                final ArrayList<String> smallUrl = this.frag.userDetail.getSmallUrl();
                final Intent intent = new Intent(this.frag.getActivity(), FreeImageViewer.class);
                intent.putExtra("freeimages", user_pics);
                intent.putExtra("from_index", intValue);
                intent.putExtra("cur_index", intValue);
                intent.putExtra("max_index", this.frag.userDetail.user_pics.size());
                intent.putExtra("btn_index", 100);
                intent.putExtra("place_holder", smallUrl);
                this.frag.getActivity().startActivity(intent);
            }
        }
    }
}
