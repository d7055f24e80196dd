/*
 * Receives browse links, hands a valid one to the home page or, if home has not been shown yet, to
 * the splash screen, and then always finishes.
 */
package com.renmeren.kaoba.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.utils.UriMgr;

/**
 * Activity to intercept browse url scheme
 */
public class UriBrowseActivity extends KBBaseActivity {

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        Uri mUri = getIntent().getData();
        // Missing data or a link UriMgr rejects just finishes with nothing started.
        if (mUri != null && UriMgr.getInstance().isValidUri(mUri)) {
            // Either way the link travels as the uri_to_browse extra with FLAG_ACTIVITY_CLEAR_TOP;
            // the splash passes it on to home once start-up ends.
            if (KBApplication.homeShown) {
                Intent intent = new Intent(this, HomeTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("uri_to_browse", mUri);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("uri_to_browse", mUri);
                startActivity(intent);
            }
            finish();
        } else {
            finish();
        }
    }
}
