package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

import com.renmeren.kaoba.datacache.ExamDbHelper;

class FragLibList$LibHolder$1 implements DialogInterface.OnClickListener {
   final FragLibList$LibHolder holder;

   FragLibList$LibHolder$1(FragLibList$LibHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // -1 is DialogInterface.BUTTON_POSITIVE. Any other button only closes the dialog.
      if(which == -1) {
         ExamDbHelper.getInstance().getExamLibDao().deleteLib(this.holder.lib.lib_id);
      }

   }
}
