package com.renmeren.kaoba.afrag;

import android.content.Context;

import com.renmeren.kaoba.engine.KBEngineFactory;

/**
 * Loads the libs of one category. It is Serializable so it can travel as an Intent extra.
 */
public class FragLibList$CatLibListener implements FragLibList$LibDataListener {
   private static final long serialVersionUID = 1L;
   private int catId;

   public FragLibList$CatLibListener(int catId) {
      this.catId = catId;
   }

   @Override
   public void loadNormal(Context context, FragLibList$OnLibListCallback callback) {
      // A null page key asks for the first page.
      this.loadMore(context, null, callback);
   }

   @Override
   public void loadMore(Context context, String pageKey, FragLibList$OnLibListCallback callback) {
      KBEngineFactory.getExamEngine().getCatLibs(context, this.catId, 0, 0, 0, null, pageKey, new FragLibList$CatLibListener$1(this, callback));
   }
}
