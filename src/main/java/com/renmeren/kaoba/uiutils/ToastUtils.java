/*
 * Shows toasts, either the system default through showToast or a custom layout holding a text view
 * with an optional icon on the left. The resource, text and icon variants all end in
 * showToastWithDrawable, which inflates widget_toast_content and shows the toast at once.
 */
package com.renmeren.kaoba.uiutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;

public class ToastUtils {

    public static Toast showToast(Context context, CharSequence text,
            int duration) {

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }

    public static void showResourceToast(Context context, int resid,
            int duration) {

        // Ids of zero or below are skipped without any message. The string is parsed as HTML, so
        // simple markup in the resource is rendered.
        if (resid > 0) {
            CharSequence text = Html.fromHtml(context.getString(resid));
            showTextToast(context, text, duration);
        }
    }

    public static void showTextToast(Context context, CharSequence text,
            int duration) {

        showToastWithDrawable(context, null, text, duration);
    }

    public static void showToastWithIcon(Context context, int iconId,
            CharSequence text, int duration) {
        Drawable drawable = context.getResources().getDrawable(iconId);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's existing bounds, so they are set to
            // its minimum size here; without them the icon could have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        showToastWithDrawable(context, drawable, text, duration);
    }

    public static void showToastWithDrawable(Context context,
            Drawable drawable, CharSequence text, int duration) {

        Toast toast = new Toast(context);
        toast.setDuration(duration);

        // inflate layout
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_toast_content, null);

        TextView textView = (TextView) view
                .findViewById(R.id.widget_toast_content_text);
        // With a null drawable, as passed by showTextToast, only the text is shown.
        if (drawable != null) {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        textView.setText(text);
        toast.setView(view);

        toast.show();
    }
}
