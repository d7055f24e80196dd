/*
 * Tracks whether the drop-down is open and, on a touch while it is closed, reopens it and
 * refilters the current text. showDropDown sets dropDownShowing, and a dismiss listener installed
 * by reflection on the inner PopupWindow clears it 100 ms later. A touch-down with the flag clear
 * posts the reopen after 400 ms. enoughToFilter returning true lets any text length, even empty,
 * be filtered.
 */
package com.dratera.lib.view.search;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;

import com.dratera.lib.util.MLog;

import java.lang.reflect.Field;

/**
 * 自定义的自动提示搜索框(内部为了解决下拉列表框的消失和再次出现的判断)
 */
public class ZHAutoCompleteTextView extends AutoCompleteTextView {

    boolean dropDownShowing = false;
    protected Handler handler = new Handler();

    static final String LOG_TAG = "dropdown";

    public ZHAutoCompleteTextView(Context context) {
        super(context);
        try {
            // 通过反射取得内部的PopupWindow，监听下拉框的消失
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            // Reads the private mPopup field, then that object's own mPopup; if any lookup fails,
            // the catch leaves the view without dismiss tracking.
            f.setAccessible(true);
            Object o = f.get(this);
            Field f1 = o.getClass().getDeclaredField("mPopup");
            f1.setAccessible(true);

            Object o2 = f1.get(o);
            if (o2 instanceof PopupWindow) {
                ((PopupWindow) o2).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // A touch-down within 100 ms of dismissal still sees the flag set and
                        // schedules no reopen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MLog.debug(LOG_TAG, "false");
                                dropDownShowing = false;
                            }
                        }, 100);
                    }
                });
            }
        } catch (Throwable t) {
            System.err.println(t);
        }
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void showDropDown() {
        MLog.debug(LOG_TAG, "true");
        dropDownShowing = true;
        super.showDropDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!dropDownShowing) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDropDown();
                            if (getFilter() != null) {
                                // Refilters the current text so the reopened list shows fresh
                                // items.
                                performFiltering(getEditableText(), -1);
                            }
                        }
                    }, 400);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
