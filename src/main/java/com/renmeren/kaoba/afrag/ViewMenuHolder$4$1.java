package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.datacache.dto.ExamLib;

class ViewMenuHolder$4$1
  implements DialogInterface.OnClickListener
{
  final ViewMenuHolder$4 owner;
  final ExamLib lib;

  ViewMenuHolder$4$1(ViewMenuHolder$4 owner, ExamLib lib)
  {
    this.owner = owner;
    this.lib = lib;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Cleared first so that the next library notification can show a new prompt.
    this.owner.holder.pendingDialog = null;
    // Only the positive button (-1) switches the current library and opens the home tabs.
    if (which == -1)
    {
      PreferenceUtil.getInstance().setCurrentLib(this.lib);
      HomeTabActivity.lunch(this.owner.holder.activity);
    }
  }
}
