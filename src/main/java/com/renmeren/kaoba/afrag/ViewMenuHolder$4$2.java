package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

class ViewMenuHolder$4$2
  implements DialogInterface.OnCancelListener
{
  final ViewMenuHolder$4 owner;

  ViewMenuHolder$4$2(ViewMenuHolder$4 owner)
  {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancelling bypasses the click listener, so the guard is cleared here as well.
    this.owner.holder.pendingDialog = null;
  }
}
