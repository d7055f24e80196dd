/*
 * Lays down a fixed lifecycle for the app's screens: onCreate asks shouldContinueCreate, then
 * configures the window from titleType and hands off to the subclass's continueCreate, or finishes
 * the activity when refused. Every setContentView overload rebuilds the shared titleBar field from
 * the new content, and the title helpers act on that field only when it is not null. Between
 * onResume and onPause the activity is registered as KBApplication's current activity, and
 * onDestroy calls the cancelTask hook before the platform teardown.
 */
package com.renmeren.kaoba.activities;

import android.view.Window;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.PopupList;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleBarWithDrop;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity implements OnTitleClickListner {
    /**
     * Null until a setContentView call, and with the default createTitleBar still null for any
     * title type other than 1 or 2.
     */
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldContinueCreate(savedInstanceState)) {
            // configWindow runs before continueCreate so the window feature is requested before
            // any content is set there; Android throws if requestWindowFeature comes after
            // setContentView.
            configWindow(titleType());
            continueCreate(savedInstanceState);
            return;
        }
        finish();
    }

    protected boolean shouldContinueCreate(Bundle savedInstanceState) {
        return true;
    }

    protected void configWindow(int titleType) {
        // Types 0 through 3 all remove the platform title bar, so a type 1 screen shows only the
        // TitleBar built from its own layout; any other type leaves the window untouched.
        switch (titleType) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Window.FEATURE_NO_TITLE
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                return;
            default:
                return;
        }
    }

    protected abstract void continueCreate(Bundle bundle);

    @Override // android.app.Activity
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        postSetContentView();
    }

    @Override // android.app.Activity
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        postSetContentView();
    }

    @Override // android.app.Activity
    public void setContentView(View view) {
        super.setContentView(view);
        postSetContentView();
    }

    private void postSetContentView() {
        // Runs after the content is in place so findViewById can see the new layout; each later
        // setContentView call replaces the previous titleBar and calls onTitleCreated again.
        this.titleBar = createTitleBar(titleType(), this);
        if (this.titleBar != null) {
            onTitleCreated(this.titleBar);
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        KBApplication.setCurrentActivity(this);
    }

    @Override // android.app.Activity
    protected void onPause() {
        // Cleared before super.onPause, so from here on the application no longer reports this
        // activity as current.
        KBApplication.setCurrentActivity((Activity) null);
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // cancelTask runs while the activity is still alive, ahead of the platform teardown in
        // super.onDestroy.
        cancelTask();
        super.onDestroy();
    }

    protected abstract int titleType();

    protected TitleBar createTitleBar(int titleType, OnTitleClickListner clickListner) {
        TitleBar titleBar;
        switch (titleType) {
            case 1:
                // Types 1 and 2 both require the layout to contain R.id.WidTitleBar; without it
                // this throws UnsupportedOperationException out of setContentView.
                if (findViewById(R.id.WidTitleBar) == null) {
                    throw new UnsupportedOperationException();
                }
                titleBar = new TitleBar(this, clickListner);
                break;
            case 2:
                if (findViewById(R.id.WidTitleBar) == null) {
                    throw new UnsupportedOperationException();
                }
                titleBar = new TitleBar(this, clickListner);
                break;
            default:
                titleBar = null;
                break;
        }
        return titleBar;
    }

    protected void onTitleCreated(TitleBar titleBar) {
    }

    protected void addRightTitleButton(int iconId, int button_id) {
        // Like the other button helpers, does nothing when no title bar was built.
        if (this.titleBar != null) {
            this.titleBar.addRightButton(iconId, button_id);
        }
    }

    protected void addRightTitleButton(View view, int button_id) {
        if (this.titleBar != null) {
            this.titleBar.addRightButton(view, button_id);
        }
    }

    protected void addRightTitleButton(View view, int button_id, LinearLayout.LayoutParams param) {
        if (this.titleBar != null) {
            this.titleBar.addRightButton(view, button_id, param);
        }
    }

    protected void addLeftTitleButton(int iconId, int button_id) {
        if (this.titleBar != null) {
            this.titleBar.addLeftButton(iconId, button_id);
        }
    }

    public void addLeftTitleButton(View view, int button_id) {
        if (this.titleBar != null) {
            this.titleBar.addLeftButton(view, button_id);
        }
    }

    protected void addLeftTitleButton(View view, int button_id, LinearLayout.LayoutParams param) {
        if (this.titleBar != null) {
            this.titleBar.addLeftButton(view, button_id, param);
        }
    }

    protected void hideTitleButton(int button_id) {
        if (this.titleBar != null) {
            this.titleBar.hideButton(button_id);
        }
    }

    protected void disableTitleButton(int button_id) {
        if (this.titleBar != null) {
            this.titleBar.disableButton(button_id);
        }
    }

    protected void enableTitleButton(int button_id) {
        if (this.titleBar != null) {
            this.titleBar.enableButton(button_id);
        }
    }

    protected void showTitleButton(int button_id) {
        if (this.titleBar != null) {
            this.titleBar.showButton(button_id);
        }
    }

    /**
     * Overloads Activity.setTitle, so a String argument binds here; with no null check it needs a
     * title bar already built, which the default createTitleBar gives only for title types 1 and 2
     * after setContentView.
     */
    public void setTitle(String title) {
        this.titleBar.setTitle(title);
    }

    @Override // com.dratera.lib.view.OnTitleClickListner
    public void onDropItemClick(View parent, PopupList.PopItem item) {
    }

    @Override // com.dratera.lib.view.OnTitleClickListner
    public void onTitleClicked(View view, int group) {
    }

    protected void updateTitleItems(ArrayList<PopupList.PopItem> items) {
        // Drop items apply only when the title bar is a TitleBarWithDrop; for any other bar, or
        // none, the call is ignored.
        if (this.titleBar instanceof TitleBarWithDrop) {
            ((TitleBarWithDrop) this.titleBar).setDropItems(items);
        }
    }

    public void selectItem(int group) {
        if (this.titleBar instanceof TitleBarWithDrop) {
            ((TitleBarWithDrop) this.titleBar).selectDropItem(group);
        }
    }

    public void cancelTask() {
    }
}
