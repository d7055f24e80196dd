/*
 * A themed dialog that shows a message next to a loading view, built from the app_loading_dialog
 * layout. Every constructor chains to the boolean one, which sets the content view and caches both
 * views, so the message setters can be called straight after construction. The dialog consumes the
 * search key, and it logs any exception thrown from dismiss instead of passing it on.
 */
package com.renmeren.kaoba.update;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.MLog;

public class AppLoadingDialog extends Dialog
{
    private TextView messageView;
    private View loadingView;

    public AppLoadingDialog(Context context)
    {
        this(context, false);
    }
    
    public AppLoadingDialog(Context context, String message)
    {
        this(context, false);
        setMessage(message);
    }
    
    public AppLoadingDialog(Context context, int messageId)
    {
        this(context, false);
        setMessageResId(messageId);
    }
    
    /**
     * Calls initViews before looking up loadingView, because findViewById finds nothing until the
     * content view is set.
     */
    public AppLoadingDialog(Context context, boolean cancelable)
    {
        super(context, R.style.DialogTheme);
        this.initViews();
        
        loadingView = this.findViewById(R.id.loading_icon);
    }
    
    /**
     * The message TextView cached here is used by setMessage, setMessageResId and
     * setMessageVisible, so they fail if this has not run.
     */
    public void initViews()
    {
        this.setContentView(R.layout.app_loading_dialog);
        this.messageView = (TextView)this.findViewById(R.id.message_view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the search key, so it never reaches the default dialog handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        // An exception from the base dismiss is logged and dropped, so a caller never sees it.
        try {
            super.dismiss();
        } catch (Exception e) {
            MLog.error("IOSProgressDialog", "dismiss get exception", e);
        }
    }

    public void setMessage(CharSequence message)
    {
        messageView.setText(message);
    }
    
    public void setMessageResId(int resId)
    {
        messageView.setText(resId);
    }
    
    public void setMessageVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden message takes no layout space.
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
