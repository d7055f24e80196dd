/*
 * Base activity that builds its own content root, a vertical LinearLayout with an optional title
 * bar chosen by titleType(). Subclasses call super.continueCreate first and then add their views
 * to getRootLayout(). Both the close and back title buttons lead to onBackPressed. It also
 * supplies a cancelable waiting dialog whose cancellation stops the activity's pending tasks, and
 * it treats a fling to the right as a swipe that closes the screen.
 */
package com.renmeren.kaoba.activities.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lib.BaseFragmentActivity;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.view.OnFlingListener;

public abstract class FragBaseActivity extends BaseFragmentActivity implements OnFlingListener {

	public static final int FRAG_DIALOG_COMMON_WAITTING = 0x01;

	private static final String TAG = "blogbase";

	public static final int TAG_CLOSE = 601;
	public static final int TAG_BACK = 602;

	/**
	 * Built in buildFragView, so it stays null until continueCreate has run.
	 */
	private LinearLayout rootLayout;


	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

        buildFragView();
	}

    //创建主视图
    private void buildFragView() {
        View baseTitleView = null;

        // Title type 1 inflates a plain title bar and 2 a title bar with a tab bar; any other
        // value adds no title view, and the root then holds only the subclass content.
        switch (titleType()) {
            case 1:
                baseTitleView = inflater.inflate(R.layout.v1_base_frag_with_titlebar, null);
                break;
            case 2:
                baseTitleView = inflater
                        .inflate(R.layout.v1_base_frag_with_titlebar_tabbar, null);
                break;
            default:
                break;
        }

        rootLayout = new LinearLayout(this);
        // The fixed id lets other code locate this container by resource id.
        rootLayout.setId(R.id.fragment_container);

        rootLayout.setOrientation(LinearLayout.VERTICAL);
        if (null != baseTitleView) {
            baseTitleView.setId(R.id.ll_title_bar_root);
            // The title bar takes the full width and a fixed height read from
            // size_titlebar_height.
            rootLayout.addView(baseTitleView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                            R.dimen.size_titlebar_height)));
        }
        // The programmatic root replaces any layout file and fills the window.
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

	public void enableBackButton() {
		addLeftTitleButton(TitleCreatorFactory.getCreator().createResourceButton(this, R.drawable.v1_title_back),
				TAG_BACK);
	}

	protected void enableCloseButton() {
		addLeftTitleButton(TitleCreatorFactory.getCreator().createTextButton(this, "关闭"), TAG_CLOSE);
	}

	/**
	 * This acts on the TAG_BACK button, so it only has an effect after enableBackButton has added
	 * that button.
	 */
	public void enableLeftBarButton() {
		enableTitleButton(TAG_BACK);
	}

	public void disableLeftBarButton() {
		disableTitleButton(TAG_BACK);
	}

	/**
	 * This acts on the button registered with TAG_CLOSE, the one added by enableCloseButton.
	 */
	public void enableRightBarButton() {
		enableTitleButton(TAG_CLOSE);
	}

	/** 禁用关闭按钮 **/
	public void disableRightBarButton() {
		disableTitleButton(TAG_CLOSE);
	}

	public void hideRightBarButton(int right) {
		titleBar.hideButton(right);
	}

	@Override
	public void onTitleClicked(View widget, int tag) {
		// Close and back share one path; any other tag is ignored here and left to subclasses.
		switch (tag) {
			case TAG_CLOSE :
			case TAG_BACK :
				// Anything thrown while going back is logged and swallowed, so a title click
				// cannot crash the activity.
				try {
					onBackPressed();
				} catch (Throwable e) {
					MLog.error(TAG, "exception happened", e);
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// ScreenTool is told after every finish, including the one started by a right fling.
		ScreenTool.onActivityFinished(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	public void cancelIMTransaction() {
		IMClient.getInstance().removeListener(FragBaseActivity.this);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog pd = null;
		switch (id) {
			case FRAG_DIALOG_COMMON_WAITTING :
				pd = DialogUtil.createProgressDialog(this);
				pd.setMessage(this.getString(R.string.please_waiting));
				pd.setIndeterminate(false);
				pd.setCancelable(true);
				pd.setCanceledOnTouchOutside(false);
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Removing the dialog makes the next showDialog build a fresh one, and
						// cancelling the activity's tasks stops the work the dialog was waiting
						// on.
						removeDialog(FRAG_DIALOG_COMMON_WAITTING);
						StaticWrapper.getActivityProxy().cancelActivityTasks(
								FragBaseActivity.this);
					}
				});
				break;
			default :
				break;
		}
		return pd;
	}

	@Override
	public boolean onFlingToLeft(float x1, float y1, float x2, float y2) {
		// A left fling is consumed without doing anything.
		return true;
	}

	@Override
	public boolean onFlingToRight(float x1, float y1, float x2, float y2) {
		// A right fling closes the screen, then returns false.
		this.finish();
		return false;
	}

	@Override
	public boolean onTouchedAfterFlinged(float x, float y) {
		return false;
	}
}
