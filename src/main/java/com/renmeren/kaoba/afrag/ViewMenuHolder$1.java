package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

import com.renmeren.kaoba.afrag.file.KBDownMgr;

class ViewMenuHolder$1
  implements DialogInterface.OnClickListener
{
  final ViewMenuHolder holder;

  ViewMenuHolder$1(ViewMenuHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // -1 is DialogInterface.BUTTON_POSITIVE; any other button only closes the dialog.
    if (which == -1)
      KBDownMgr.download(this.holder.activity, this.holder.currentLib);
  }
}
