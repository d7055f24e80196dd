/*
 * Base activity that builds each page's content view, keeps the IM client's online flag in step
 * with the page lifecycle, and offers shared waiting and alert dialogs plus title-button handling.
 * When a subclass returns 0 from layoutResId, buildFragView creates a vertical LinearLayout, may
 * top it with a title bar chosen by titleType, and sets it as the content view; otherwise the
 * subclass layout is used as is. onResume marks the client online and shows a pending kicked-off
 * notice once. cancelTask stops bitmap loads, thread tasks and IM listening for both this activity
 * and its base context. Waiting dialogs are found again by the fragment tag "progess", so show and
 * hide must use the same tag.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.dialog.AlertDialogFragment;
import com.renmeren.kaoba.dialog.DisconnectAlertDialog;
import com.renmeren.kaoba.dialog.ProgressDialogFragment;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.BaseFragmentActivity;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.bitmap.AsyncBitmapManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

/**
 * 基类activity，包含下列功能：
 * 1. 提供通用的UI操作，比如等待提示、提示框等等
 * 2. 统一处理标题按钮单击事件
 * 3. 统一处理返回键
 */
public abstract class KBBaseActivity extends BaseFragmentActivity
{
    /**
     * Holds the generated root only when layoutResId returns 0; it stays null when a subclass
     * supplies its own layout.
     */
    public LinearLayout rootLayout = null;

    // 通用的TAG
    public static final int TAG_HOME = 600;
    /**
     * Tags given to addLeftTitleButton and matched again in onTitleClicked; back and close both
     * finish the page.
     */
    public static final int TAG_CLOSE = 601;
    public static final int TAG_BACK = 602;

    private static final String TAG = "blogbase";

    /**
     * Builds the content view as part of the base class's creation step; subclasses that override
     * this call super first so views such as R.id.content_layout exist before they look them up.
     */
    @Override
    protected void continueCreate(Bundle savedInstanceState)
    {
        buildFragView();
    }

    /**
     * 创建子类的根视图，并显示
     */
    private void buildFragView()
    {
        // 1. 创建child view
        View child = null;
        // A zero resource id means the page has no layout of its own and gets a generated root
        // that subclasses fill through R.id.content_layout.
        int pageRid = layoutResId();
        if (pageRid == 0)
        {
            // 空白内容布局
            rootLayout = new LinearLayout(this);
            rootLayout.setId(R.id.content_layout);
            rootLayout.setOrientation(LinearLayout.VERTICAL);

            // titleType 1 adds the normal title bar and 2 the overlay variant; any other value,
            // including the default 0, leaves child null so no title bar is added.
            switch (titleType())
            {
            case 1:
                child = getLayoutInflater().inflate(R.layout.ah_title, null);
                break;
            case 2:
                child = getLayoutInflater().inflate(R.layout.ah_title_overlay,
                        null);
                break;
            }
            if (child != null)
            {
                child.setId(R.id.title_layout);
                // The title bar fills the width and gets the fixed shl_title_height instead of
                // wrapping its content.
                int height = getResources().getDimensionPixelSize(
                        R.dimen.shl_title_height);
                ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                rootLayout.addView(child, vglp);
            }

            setContentView(rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }
        else
        {
            // With a subclass layout no title bar is inserted here, whatever titleType returns.
            setContentView(pageRid);
        }
    }

    /**
     * Subclasses override this to supply their own layout; the default 0 selects the generated
     * root.
     */
    protected int layoutResId()
    {
        return 0;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Marks the IM client online each time any page derived from this class comes to the
        // foreground.
        IMClient.getInstance().setOnlineState(true);

        // A non-empty kicked-off message is cleared before its dialog is shown, so the next
        // resume, on this or another page, does not show it again.
        String wasKicked = KBPreference.getInstance().getWasKicked();
        if (!StringUtil.isNullOrEmpty(wasKicked))
        {
            KBPreference.getInstance().setWasKicked(null);
            DisconnectAlertDialog.showDisconnectAlert(wasKicked, this);
        }
    }

    @Override
    public void onStop()
    {
        // The online flag is cleared only when no user account is stored; with an account the
        // client stays marked online after the page stops.
        if (StringUtil.isNullOrEmpty(AppPreference.getInstance().getUserAccount()))
        {
            IMClient.getInstance().setOnlineState(false);
        }
        super.onStop();
    }

    @Override
    public void cancelTask()
    {
        // 取消bitmap下载
        AsyncBitmapManager.cancelAll(this.getBaseContext());
        AsyncBitmapManager.cancelAll(this);

        // Cancels under both the activity and its base context, covering work keyed by either
        // object.
        ThreadManager.getInstance().cancelTasks(this, true);
        ThreadManager.getInstance().cancelTasks(this.getBaseContext(), true);

        // Stops IM callbacks to this activity before the base class runs its own cleanup.
        IMClient.getInstance().removeListener(this);

        super.cancelTask();
    }

    /**
     * 显示等待提示
     */
    public void showWaitingDialog()
    {
        String strWaiting = getString(R.string.common_waiting);

        showWaitingDialog(strWaiting);
    }

    /**
     * 显示等待提示
     * 
     * @param waitingText
     *            等待的文字
     */
    public void showWaitingDialog(String waitingText)
    {
        // Overloads without a code pass dialog code 0.
        showWaitingDialog(waitingText, 0);
    }

    /**
     * 显示等待提示
     * 
     * @param waitingText
     *            等待的文字
     */
    public void showWaitingDialog(String waitingText, int dialogCode)
    {
        ProgressDialogFragment progressDialog = ProgressDialogFragment
                .newInstance(null, waitingText);
        progressDialog.dialogCode = dialogCode;

        // Shown under the tag "progess", the same tag getProgressDialogFragment looks up; changing
        // one without the other leaves hideWaitingDialog unable to find the dialog.
        progressDialog.show(getSupportFragmentManager(), "progess");
    }

    /**
     * 隐藏等待提示
     */
    public void hideWaitingDialog()
    {
        ProgressDialogFragment fragment = getProgressDialogFragment();
        // Does nothing when no waiting dialog is attached.
        if (fragment != null)
        {
            fragment.dismiss();
        }
    }

    /**
     * 获取等待提示的fragment
     */
    private ProgressDialogFragment getProgressDialogFragment()
    {
        return (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("progess");
    }

    public void showAlertDialog(String message)
    {
        showAlertDialog(message, 0);
    }

    public void showAlertDialog(String message, int dialogCode)
    {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(null,
                message);
        // The caller's code is stored on the dialog; the one-argument overload passes 0.
        dialog.dialogCode = dialogCode;

        dialog.show(getSupportFragmentManager(), "alert");
    }

    @Override
    protected int titleType()
    {
        // Default 0 means the generated root gets no title bar.
        return 0;
    }

    /**
     * Title text in the given color (a color or color state list resource).
     */
    public void setTitle(String text, int colorRes)
    {
        // Sets the text through setTitle(String), then recolours R.id.title_text if the current
        // layout has it; colorRes is read as a color state list, which also accepts a plain color
        // resource.
        setTitle(text);
        TextView title = (TextView) findViewById(R.id.title_text);
        if (title != null)
        {
            title.setTextColor(getResources().getColorStateList(colorRes));
        }
    }

    /**
     * 使能返回键
     */
    public void enableBackButton()
    {
        // Places an image button drawn from btn_back_bg on the left of the title with TAG_BACK,
        // which onTitleClicked turns into finish().
        View view = TitleCreatorFactory.getCreator().createResourceButton(this,
                R.drawable.btn_back_bg);
        addLeftTitleButton(view, TAG_BACK);
    }

    @Override
    public void onTitleClicked(View v, int tag)
    {
        switch (tag)
        {
        // 返回键和关闭键都结束页面
        case TAG_BACK:
        case TAG_CLOSE:
            // finish() is wrapped so an exception while finishing is logged instead of leaving the
            // click handler; any other tag, including TAG_HOME, is ignored here.
            try
            {
                finish();
            }
            catch (Throwable t)
            {
                MLog.error(TAG, "exception happened", t);
            }
            break;
        }
    }
}
