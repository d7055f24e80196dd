/*
 * Contract for a serializable data source that fills the lib list, for the first page and for
 * further pages, reporting each result through the given callback.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;

import java.io.Serializable;

public interface FragLibList$LibDataListener extends Serializable {
   void loadNormal(Context context, FragLibList$OnLibListCallback callback);

   void loadMore(Context context, String pageKey, FragLibList$OnLibListCallback callback);
}
