/*
 * Hosts a PublicOPDetailFragment in R.id.fragment_container and adds a right title button that
 * opens the fragment's send-card dialog. The fragment starts its contact picker through this
 * activity, so onActivityResult passes every result straight on to the fragment.
 */
package com.renmeren.kaoba.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class PublicOPDetailFragActivity extends FragBaseActivity {

    private PublicOPDetailFragment fragment;
    private static final int rightButtonId = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setTitle(this.getString(R.string.detail_info));

	FragmentManager fm = getSupportFragmentManager();
	// After recreation the system restores the existing fragment, so a new one is added only when
	// none is found, which avoids stacking a duplicate.
	fragment = (PublicOPDetailFragment) fm.findFragmentById(R.id.fragment_container);
	if (fragment == null) {
	    FragmentTransaction ft = fm.beginTransaction();
	    fragment = new PublicOPDetailFragment();
	    ft.add(R.id.fragment_container, fragment);
	    ft.commit();
	}

	this.enableBackButton();
	addRightTitleButton(TitleCreatorFactory.getCreator().createImageButton(this, null,
		R.drawable.title_btn_icon), rightButtonId);
    }

    @Override
    public void onTitleClicked(View v, int buttonId) {
	switch (buttonId) {
	case rightButtonId:
	    fragment.buildSettingRows();
	    break;
	default:
	    super.onTitleClicked(v, buttonId);
	    break;
	}
    };

    @Override
    protected int titleType() {
	return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The fragment launched the picker through getActivity(), so the result arrives here and has
	// to be handed on.
	fragment.onActivityResult(requestCode, resultCode, data);
    }

}
