/*
 * Per-request bridge that hands a page of libs, or the failure, back to the fragment that issued
 * the load; a new one is created for each loadNormal and loadMore call.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public class FragLibList$OnLibListCallback extends TaskCallback<KBPageData<String, ExamLib>, Failture, Object> {
   /**
    * Package-visible so a source whose failures are of another type can call the fragment's
    * onLoadFailed directly.
    */
   final FragLibList list;

   public FragLibList$OnLibListCallback(FragLibList list) {
      this.list = list;
   }

   @Override
   public void onSuccess(KBPageData<String, ExamLib> pageData) {
      this.list.onLoadSucessfully(pageData);
   }

   @Override
   public void onFailure(Failture f) {
      this.list.onLoadFailed(f);
   }
}
