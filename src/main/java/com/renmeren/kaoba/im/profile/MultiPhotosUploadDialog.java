/*
 * Dialog for a multi-picture upload: a title, a preview image, a progress bar with a "done/total"
 * counter, and one button wired to the listener passed in. The window has no title and a
 * transparent background, and once created it is sized to four fifths of the screen width at 95%
 * opacity. Views are looked up in onCreate, so the setters that touch them only work after the
 * dialog has been created, for example after show().
 */
package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratera.lib.util.DensityUtil;

public class MultiPhotosUploadDialog extends Dialog
{
    public Button confirmButton;
    private final View.OnClickListener clickListener;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView titleView;
    
    public MultiPhotosUploadDialog(final Context context, final View.OnClickListener clickListener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.clickListener = clickListener;
    }
    
    private void bindViews() {
        this.titleView = (TextView)this.findViewById(R.id.images_title);
        this.progressBar = (ProgressBar)this.findViewById(R.id.images_progress);
        this.confirmButton = (Button)this.findViewById(R.id.images_btn_cancel);
        this.previewImage = (ImageView)this.findViewById(R.id.previewer);
        this.progressText = (TextView)this.findViewById(R.id.progress_value);
        // The button's click goes straight to the caller's listener; the dialog adds no behaviour
        // of its own.
        this.confirmButton.setOnClickListener(this.clickListener);
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.multiimages_dialog);
        this.bindViews();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = 4 * DensityUtil.getScreenWidth() / 5;
        attributes.alpha = 0.95f;
        window.setAttributes(attributes);
    }
    
    public void onUploadStarted() {
    }
    
    public void onUploadFinished() {
    }
    
    /**
     * Turns back-key cancelling and the button on or off together, so a dialog that can't be
     * cancelled also can't be closed with the button.
     */
    public void setDismissible(final boolean cancelable) {
        this.setCancelable(cancelable);
        this.confirmButton.setEnabled(cancelable);
    }
    
    public void setPreviewImage(final Bitmap imageBitmap) {
        this.previewImage.setImageBitmap(imageBitmap);
    }
    
    public void setProgress(final int progress) {
        this.progressBar.setProgress(progress);
    }
    
    public void setTitleText(final String text) {
        this.titleView.setText(text);
    }
    
    /**
     * The done count is clamped to the total: n=7, n2=5 shows "5/5" and 100; n=3, n2=4 shows "3/4"
     * and 75. n2 is the divisor, so it must be above zero.
     */
    public void updateProgress(long n, final long n2) {
        if (n > n2) {
            n = n2;
        }
        this.progressText.setText(n + "/" + n2);
        this.progressBar.setProgress((int)(100L * n / n2));
    }
}
