package com.renmeren.kaoba.afrag;

import android.content.Context;

import com.renmeren.kaoba.engine.KBEngineFactory;

/**
 * Loads the libs of one user. It is Serializable so it can travel as an Intent extra.
 */
public class FragLibList$UserLibListener implements FragLibList$LibDataListener {
   private static final long serialVersionUID = 1L;
   private long userid;

   public FragLibList$UserLibListener(long userid) {
      this.userid = userid;
   }

   @Override
   public void loadNormal(Context context, FragLibList$OnLibListCallback callback) {
      // A null page key asks for the first page.
      this.loadMore(context, null, callback);
   }

   @Override
   public void loadMore(Context context, String pageKey, FragLibList$OnLibListCallback callback) {
      KBEngineFactory.getExamEngine().getUserLibs(context, this.userid, pageKey, new FragLibList$UserLibListener$1(this, callback));
   }
}
