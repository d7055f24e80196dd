/*
 * Shows a title, a message and two buttons in a dialog with no title bar and a transparent window
 * background. onCreate sizes it to the screen width minus dip2px(20) at 95% opacity. Both buttons
 * call the one listener passed to the constructor, so that listener must tell them apart by the
 * clicked view.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class CommonAlertDialog extends Dialog {
    private final View.OnClickListener clickListener;

    private TextView titleView;

    private TextView messageView;

    private Button confirmButton;

    private Button cancelButton;

    /**
     * Holds the caller's own data; the dialog does not read it.
     */
    public Object tag;

    public CommonAlertDialog(Context context,
            View.OnClickListener confirmListener, Boolean isThree) {
        super(context);

        // The window feature must be requested before any content view is set, so it is done in
        // the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        clickListener = confirmListener;
    }

    public CommonAlertDialog(Context context,
            View.OnClickListener confirmListener) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        clickListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_alert_dialog);

        // The views exist only after setContentView, so setTitleText, setTitle and setMessage work
        // only once onCreate has run, that is after show or create.
        bindViews();

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(20);
        layoutParams.alpha = 0.95f;
        window.setAttributes(layoutParams);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);

        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
