package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

import com.renmeren.kaoba.afrag.file.KBDownMgr;
import com.renmeren.kaoba.dialog.DialogUtil;

class ViewMenuHolder$2
  implements DialogInterface.OnClickListener
{
  final ViewMenuHolder holder;

  ViewMenuHolder$2(ViewMenuHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Only the positive button (-1) starts the silent download. The toast appears as soon as the
    // request is made, not when it finishes.
    if (which == -1)
    {
      KBDownMgr.downloadSilently(this.holder.activity, this.holder.currentLib);
      DialogUtil.showSuccessToast(this.holder.activity, "正在默默为您下载..");
    }
  }
}
