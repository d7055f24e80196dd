/*
 * Screen that holds one FeedFrag and adds a title-bar button that opens PostActivity. The button
 * is registered with the tag 100, and onTitleClicked matches that same number, so the two values
 * must stay equal.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.activity.feed.post.PostActivity;
import com.renmeren.kaoba.app.KaobaApp;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class FeedActivity extends FragBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(
                KaobaApp.getTitleRes()));
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty. Adding it again would stack two fragments.
        FeedFrag ff = (FeedFrag) fm.findFragmentById(R.id.fragment_container);
        if (ff == null) {
            ff = new FeedFrag();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, ff);
            ft.commit();
        }

        addRightTitleButton(TitleCreatorFactory.getCreator().createImageButton(
                this, "", R.drawable.selector_title_add_grey), 100);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // When this activity is embedded in a parent activity, the back press goes to the parent
        // instead of closing only this child.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTitleClicked(View v, int leftCount) {
        super.onTitleClicked(v, leftCount);
        // leftCount carries the tag given to addRightTitleButton, and 100 is the add button.
        switch (leftCount) {
            case 100:
                Intent intent = new Intent(this, PostActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
