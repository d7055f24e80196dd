package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.net.Uri;
import android.os.Handler;

import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.data.DataObserver;

class ViewMenuHolder$4 extends DataObserver
{
  final ViewMenuHolder holder;

  ViewMenuHolder$4(ViewMenuHolder holder, Handler handler)
  {
    super(handler);
    this.holder = holder;
  }

  @Override
  public void onChange(Uri uri, Object data)
  {
    // With no current library (-1), a notified ExamLib prompts the user to adopt it. Otherwise the
    // menu just refreshes.
    if (PreferenceUtil.getInstance().getCurLibId() == -1L)
    {
      if ((data == null) || (!(data instanceof ExamLib)))
        return;
      // At most one prompt at a time; notifications that arrive while it is showing are dropped.
      if ((this.holder.pendingDialog == null) || (!this.holder.pendingDialog.isShowing()))
      {
        ExamLib lib = (ExamLib)data;
        String prompt = this.holder.activity.getString(R.string.first_download_bank_hint);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = lib.name;
        String text = String.format(prompt, formatArgs);
        // Uses the activity, not the application context. The string resource is a format that
        // takes one argument, the library name.
        this.holder.pendingDialog = DialogUtil.createConfirmDialog(this.holder.activity, text, new ViewMenuHolder$4$1(this, lib));
        this.holder.pendingDialog.setOnCancelListener(new ViewMenuHolder$4$2(this));
        this.holder.pendingDialog.show();
      }
    }
    else
    {
      this.holder.refreshState();
    }
  }
}
