/*
 * Base activity that reports each lifecycle step to the object returned by
 * StaticWrapper.getActivityProxy() and keeps an optional title bar. onCreate records className and
 * hands creation to the proxy's onActivityCreate; continueCreate, from the ZHActivity contract,
 * prepares the inflater and passes the proxy the subclass layout id. Each setContentView overload
 * rebuilds titleBar through the proxy, and all title bar helpers do nothing while titleBar is
 * null. The handler is built in the constructor with this activity as its listener.
 */
package com.dratera.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.PopupList.PopItem;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleBarWithDrop;

import java.util.ArrayList;

public abstract class BaseSplashActivity extends Activity implements
        ZHActivity, MyHandler.HandlerListener, OnTitleClickListner {
    protected LayoutInflater inflater;
    protected String className; // name of this class
    protected MyHandler handler;
    protected TitleBar titleBar;

    public BaseSplashActivity() {
        // Created in the constructor, so handler exists before onCreate runs and can be used from
        // any lifecycle callback.
        handler = new MyHandler(this);
    }

    @Override
    public boolean shouldContinueCreate(Bundle savedInstance) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so className is already filled in when the proxy's
        // onActivityCreate sees this activity.
        className = this.getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        StaticWrapper.getActivityProxy().onActivityCreate(this,
                savedInstanceState);
    }

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        // Built from the application context rather than the activity, so views it inflates are
        // not tied to this activity.
        inflater = LayoutInflater.from(getApplicationContext());
        // The layout id comes from the subclass's getLayoutResId(), not from any argument.
        StaticWrapper.getActivityProxy().onActivityContinueCreate(this,
                savedInstanceState, this.getLayoutResId());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar is built from getLayoutResId(), not from layoutResID, so the subclass's
        // declared layout decides the title bar whichever overload is used.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleBar();
    }

    private void initTitleBar() {
        // Overwrites any earlier title bar, even with null, so a later setContentView can remove
        // it.
        this.titleBar = StaticWrapper.getActivityProxy().createTitleBar(this,
                getLayoutResId(), this);
        if (this.titleBar != null) {
            // The proxy is only told about a title bar that exists; with null, the helper methods
            // below all become no-ops.
            StaticWrapper.getActivityProxy().setTitleBar(titleBar);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract String getPageName();

    @Override
    protected void onStart() {
        super.onStart();
        // Start and resume notify the proxy after the framework call, while pause, stop and
        // destroy notify it before, so the proxy sees a fully started activity and acts before
        // teardown.
        StaticWrapper.getActivityProxy().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticWrapper.getActivityProxy().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        StaticWrapper.getActivityProxy().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        StaticWrapper.getActivityProxy().onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        StaticWrapper.getActivityProxy().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Default reports every message as unhandled; subclasses override to consume messages
        // posted through handler.
        return false;
    }

    // /////////////////////////////////////////////////////////自动的委托函数封装
    protected void setTitleBarPair(int btnResId, int titleResId) {
        if (titleBar != null) {
            // Adds a left button from a button resource and a title resource.
            titleBar.addLeftButton(btnResId, titleResId);
        }
    }

    /**
     * 添加自定义的左侧View，一般不要调用这个函数。
     */
    protected void addTitleBarView(View view, int resId) {
        if (titleBar != null) {
            titleBar.addLeftButton(view, resId);
        }
    }

    /**
     * 添加自定义的左侧View，并指定LayoutParams。
     */

    protected void addTitleBarViewWithParams(View view, int resId,
                                             LinearLayout.LayoutParams params) {
        if (titleBar != null) {
            titleBar.addLeftButton(view, resId, params);
        }
    }

    protected void setTitleBarPairRight(int btnResId, int txtResId) {
        if (titleBar != null) {
            titleBar.addRightButton(btnResId, txtResId);
        }
    }

    /**
     * 添加自定义的右侧View,一般不要使用这个函数。
     */
    protected void addTitleBarRightView(View view, int resId) {
        if (titleBar != null) {
            titleBar.addRightButton(view, resId);
        }
    }

    /**
     * 添加自定义的右侧View，并指定LayoutParams。
     */
    protected void addTitleBarRightViewWithParams(View view, int resId,
                                                  LinearLayout.LayoutParams params) {
        if (titleBar != null) {
            titleBar.addRightButton(view, resId, params);
        }
    }

    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    protected void setTitleBarLeftButton(int strId) {
        if (titleBar != null) {
            // Shows the title bar button with tag strId.
            titleBar.showButton(strId);
        }
    }

    protected void setTitleBarRightButton(int strId) {
        if (titleBar != null) {
            // Enables, rather than shows, the title bar button with tag strId.
            titleBar.enableButton(strId);
        }
    }

    protected void setTitleBarCenterButton(int strId) {
        if (titleBar != null) {
            // Disables the title bar button with tag strId.
            titleBar.disableButton(strId);
        }
    }

    protected void setTitleBarExtraButton(int strId) {
        if (titleBar != null) {
            // Hides the title bar button with tag strId.
            titleBar.hideButton(strId);
        }
    }

    /**
     * Empty by default; subclasses override to react to drop-down choices.
     */
    @Override
    public void onDropItemClick(View v, PopItem item) {

    }

    protected void setDropItems(ArrayList<PopItem> items) {
        // Only a TitleBarWithDrop takes drop items; with any other title bar, or none, the list is
        // ignored without error.
        if (titleBar instanceof TitleBarWithDrop) {
            ((TitleBarWithDrop) titleBar).setDropItems(items);
        }

    }

    public void selectDropItem(int tagId) {
        if (titleBar instanceof TitleBarWithDrop) {
            ((TitleBarWithDrop) titleBar).selectDropItem(tagId);
        }
    }

}
