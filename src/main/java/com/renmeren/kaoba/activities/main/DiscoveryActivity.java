/*
 * Hosts the discovery screen by placing one FragDiscovery in content_layout under the title 发现.
 * When embedded in a parent activity, it passes back presses to that parent.
 */
package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

/**
 * 发现界面
 *
 */
public class DiscoveryActivity extends KBBaseActivity{

    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);

        setTitle("发现");
        // On recreation the fragment manager restores the earlier FragDiscovery, and adding a new
        // one would stack a second copy.
        if (savedInstanceState != null) return;
        FragDiscovery frag = new FragDiscovery();

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.content_layout, frag);
        tx.commit();
    }

    @Override
    protected int titleType() {
        return 1;
    }



    @Override
    public void onBackPressed() {
        // When hosted inside a parent activity, back goes to the parent so the whole container
        // handles it.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
