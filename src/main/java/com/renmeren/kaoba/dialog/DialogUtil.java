/*
 * Static helpers for the app's common dialogs and toasts: spinner progress dialogs, error and
 * success toasts drawn from one toast_view layout, confirm and message alerts, bottom-anchored
 * action dialogs, and photo or video source pickers. Error text for transactions is resolved in
 * getErrorMessage and shared by the transaction error and success toasts. The photo picker and the
 * options video picker hand list taps to listener classes that start the matching activity for
 * result, so the caller's activity receives the outcome under the request codes it passed in.
 */
package com.renmeren.kaoba.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.ActionDialog;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.List;

public class DialogUtil {

	/**
     * 生成转圈的progress dialog
     */
    public static ProgressDialog createProgressDialog(Context context) {
        // Shared base for the other progress builders here and for ProgressDialogFragment; it sets
        // only the spinner style and drawable.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.default_progress);
        dialog.setIndeterminateDrawable(defaultDrawable);
        return dialog;
    }

    
    /**
     * 转圈的进度条，加入message
     */
    public static ProgressDialog createProgressDialogWithMessage(Context context) {
        ProgressDialog dialog = createProgressDialog(context);
        dialog.setMessage(context.getString(R.string.msg_loading));
        return dialog;
    }
    
    /**
     * 可取消的转圈dialog，点击外部不取消
     */
    public static ProgressDialog createCancelableProgressDialog(Context context) {
    	ProgressDialog dialog = createProgressDialog(context);
    	dialog.setIndeterminate(false);
    	// Back press cancels, but a tap outside the dialog does not.
    	dialog.setCancelable(true);
    	dialog.setCanceledOnTouchOutside(false);
    	return dialog;
    }
    
    /**
     * 显示短暂时间的文字toast
     */
    public static void showToast(Context context, CharSequence message) {
    	// An offset of 0 keeps the toast at the screen center; this goes through
    	// showToastWithOffset, so it shows the error icon.
    	showToastWithOffset(context, message, 0);
    }
    
    /**
     * 显示错误toast
     * 如果没有获取到错误信息，则显示"操作失败"
     */
    public static void showErrorToast(Context context, Failture failure) {
    	// The failure's cause picks the text. A ZHException cause gives its desc, and any other
    	// cause gives the op_fail string. A null failure, or a null desc, falls through to the
    	// literal "操作失败". For example, a failure wrapping an IOException shows op_fail. With a
    	// null context nothing is shown at all.
    	String text = null;
    	
    	if (context != null) {
	    	if (failure != null) {
	    		Throwable e = failure.getCause();
	    		if (e instanceof ZHException) {
	    			text = ((ZHException) e).desc;
	    		} else {
	    			text = context.getString(R.string.op_fail);
	    		}
	    	}
	    	if (text == null) {
	    		text = "操作失败";
	    	}
	    	showToastWithOffset(context, text, 0);
    	}
    }
    
    /**
     * 显示短暂时间的带偏移量的的文字toast
     */
    public static void showToastWithOffset(Context context, CharSequence message, int offset) {
    	// A null context shows nothing and raises no error.
    	if(context != null) {
	    	Toast toast = new Toast(context);
	        View layoutView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
	        ImageView errorIvImageView = (ImageView) layoutView.findViewById(R.id.error_icon);
	        ImageView successIvImageView = (ImageView) layoutView.findViewById(R.id.prop_success);
	        TextView textView = (TextView) layoutView.findViewById(R.id.info_text);
	
	        // This is the error variant: it hides the success icon and shows the error one, the
	        // reverse of showSuccessToast.
	        successIvImageView.setVisibility(View.GONE);
	        errorIvImageView.setVisibility(View.VISIBLE);
	        textView.setText(message);
	        // The text gets a fixed width of 200dp, converted to pixels through DensityUtil.
	        textView.setWidth(DensityUtil.dip2px(200));
	        // offset shifts the toast vertically from the screen center.
	        toast.setGravity(Gravity.CENTER, 0, offset);
	        toast.setView(layoutView);
	        toast.show();
    	}
    }
    
    /**
     * Falls back in order: first the transaction's getDescription2(), then errorMsg, then the
     * error_unknown_trans string. It moves to the next source whenever StringUtil.isNullOrEmpty
     * accepts the current value. The resource step needs a context; without one, msg keeps what
     * the earlier steps left, which is null when the transaction is null.
     */
    public static String getErrorMessage(IMTransaction transaction, String errorMsg, Context context){
        String msg = null;
        if(null != transaction){
        	msg = transaction.getDescription2();
        }
        if(StringUtil.isNullOrEmpty(msg)){
        	if(!StringUtil.isNullOrEmpty(errorMsg)){
        		msg = errorMsg;
        	} else {
        		if(null != context){
        			msg = context.getString(R.string.error_unknown_trans);
        		}
        	}
        }
        return msg;
    }
    
    /**
     * The message goes through showToast, so it appears centered with the error icon.
     */
    public static void showTransactionError(IMTransaction transaction, String errorMsg, Context context) {
        String msg = getErrorMessage(transaction, errorMsg, context);
        showToast(context, msg);
    }
    
    /**
     * Uses the same message lookup as showTransactionError, including its error fallbacks, but
     * shows the result with the success icon.
     */
    public static void showTransactionSuccess(IMTransaction transaction, String errorMsg, Context context) {
        String msg = getErrorMessage(transaction, errorMsg, context);
        showSuccessToast(context, msg);
    }

    /**
     * 显示短暂时间的成功提示toast
     */
    public static void showSuccessToast(Context context, CharSequence message) {
    	// Mirror of showToastWithOffset with the two icons swapped and no vertical offset.
    	if(context != null) {
	    	Toast toast = new Toast(context);
	        View layoutView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
	        ImageView errorIvImageView = (ImageView) layoutView.findViewById(R.id.error_icon);
	        ImageView successIvImageView = (ImageView) layoutView.findViewById(R.id.prop_success);
	        TextView textView = (TextView) layoutView.findViewById(R.id.info_text);
	
	        errorIvImageView.setVisibility(View.GONE);
	        successIvImageView.setVisibility(View.VISIBLE);
	        textView.setText(message);
	        textView.setWidth(DensityUtil.dip2px(200));
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.setView(layoutView);
	        toast.show();
    	}
    }
    
    /**
     * Shows the message in a dialog with one "确定" button.
     */
    public static void showMessageDialog(Context context, String message) {
        // A null button listener means the tap only closes the dialog. The dialog is shown at once
        // and is not returned.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static Dialog createConfirmDialog(final Context context, 
    										 String message, 
    										 DialogInterface.OnClickListener listener){
    	// One listener serves both buttons, so it must check which (BUTTON_POSITIVE or
    	// BUTTON_NEGATIVE) to tell 确定 from 取消. The dialog is returned without being shown.
    	AlertDialog dialog = new AlertDialog.Builder(context)
    	                      .setMessage(message)
    	                      .setPositiveButton("确定", listener)
    	                      .setNegativeButton("取消", listener)
    	                      .create();
    	return dialog;
    	
    }
    
    public static Dialog createActionDialog(final Context context, 
            String headerText, 
            final String title,
            final String whiteColorTitle,
            final List<String> items,
            final DialogInterface.OnClickListener clickListener,
            int specialPosition){
    	ActionDialog actionDialog = new ActionDialog(context, R.style.Theme_Transparent_Dialog, headerText, title, 
        		whiteColorTitle, items, clickListener, specialPosition);
    	// Bottom gravity is written on the window's attributes before the dialog is shown, so it
    	// appears anchored to the bottom of the screen.
    	Window w = actionDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        return actionDialog;
	}
    
    public static Dialog createActionDialogDefault(final Context context, 
            String headerText, 
            final String title,
            final String whiteColorTitle,
            final List<String> items,
            final DialogInterface.OnClickListener clickListener){
    	// Same as createActionDialog, with specialPosition fixed at -9999.
    	return createActionDialog(context, headerText, title, 
        		whiteColorTitle, items, clickListener, -9999);
	}
    
    public static AlertDialog createPhotoPickerDialog(final Activity activity, 
			final int albumCode, 
			final int captureCode,
			String tempFile){
    	// The list indices must match PhotoPickerListener: 0 is the camera, 1 is the album, and 2
    	// ("取消") falls to its default branch and only closes the list.
    	String[] items = {"拍照", "相册", "取消"};

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("请选择取图片途径")
				.setItems(items, new PhotoPickerListener(tempFile,  activity, 
						captureCode, albumCode))
				.create();
		
		return dialog;
    }
    
    public static AlertDialog createVideoPickerDialog(final Activity activity, 
			final int albumCode, 
			final int captureCode,
			String tempFile){
    	
    	// Delegates with a maxDuration of 0.
    	return createVideoPickerDialogWithCode(activity, albumCode, captureCode, tempFile, 0);
    }
    
    public static AlertDialog createVideoPickerDialogWithCode(final Activity activity, 
			final int albumCode, 
			final int captureCode,
			String targetFilePath, 
			int maxDuration){
    	String[] items = {"拍摄", "相册", "取消"};

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("请选择取视频途径")
				.setItems(items, new VideoPickerNoOpListener())
				.create();
		return dialog;
    }
    
    public static AlertDialog createVideoPickerDialogWithOptions(final Activity activity, 
			final int albumCode, 
			final int captureCode,
			int maxDuration,
			String targetFilePath){
    	String[] items = {"拍摄", "相册", "取消"};

		// Here maxDuration comes before targetFilePath, the reverse of
		// createVideoPickerDialogWithCode. Both are handed to the listener, which starts the
		// capture or album pick.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("请选择取视频途径")
				.setItems(items, new VideoPickerWithOptionsNoOpListener(activity, albumCode,
						captureCode, maxDuration, targetFilePath))
				.create();
		return dialog;
    }
}
