package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Passes the user's page or the failure straight to the fragment callback, unchanged.
 */
class FragLibList$UserLibListener$1 extends TaskCallback<KBPageData<String, ExamLib>, Failture, Object> {
   final FragLibList.UserLibListener listener;
   final FragLibList$OnLibListCallback callback;

   FragLibList$UserLibListener$1(FragLibList.UserLibListener listener, FragLibList$OnLibListCallback callback) {
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public void onSuccess(KBPageData<String, ExamLib> pageData) {
      this.callback.onSuccess(pageData);
   }

   @Override
   public void onFailure(Failture f) {
      this.callback.onFailure(f);
   }
}
