/*
 * Hosts FragLibSectionList under a title bar with an add button that opens CategoryActivity. It
 * refuses to close, through the system back key or title id 602, while the stored current-library
 * id has no matching ExamLib row, and shows a toast instead.
 */
package com.renmeren.kaoba.afrag;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.renmeren.kaoba.uiutils.ToastUtils;

public class FragLibSectionListActivity extends NonSplashBaseActivity {

    /**
     * Id under which the add button is registered; onTitleClicked matches it.
     */
    private final static int RIGHT_BUTTON_ID = 100;

    @Override
    public int titleType() {
        return 1;
    }

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);

        setTitle(getString(R.string.title_lib_select));
        enableBackButton();
        addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this, getString(R.string.right_title_add_lib)), RIGHT_BUTTON_ID);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when none is found, which avoids stacking two lists.
        FragLibSectionList frag = (FragLibSectionList) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (frag == null) {
            frag = new FragLibSectionList();
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.content_layout, frag);
            tx.commit();
        }

    }

    @Override
    public void onTitleClicked(View v, int id) {
        switch (id) {
            case RIGHT_BUTTON_ID:
                CategoryActivity.launch(FragLibSectionListActivity.this);
                break;
            // Same current-library check as onBackPressed; the screen only finishes once a library
            // is in place.
            case 602:

                ExamLib curLib = ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(PreferenceUtil.getInstance().getCurLibId()));
                if (curLib != null) {
                    finish();
                } else {
                    ToastUtils.showToast(this, getString(R.string.toast_lib_must_needed), 0);
                }
                break;
            default:
                super.onTitleClicked(v, id);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ExamLib curLib = ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(PreferenceUtil.getInstance().getCurLibId()));
        if (curLib != null) {
            super.onBackPressed();
        } else {
            ToastUtils.showToast(this, getString(R.string.toast_lib_must_needed), 0);
        }
    }

}
