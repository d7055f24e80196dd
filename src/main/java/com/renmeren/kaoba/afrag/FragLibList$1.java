package com.renmeren.kaoba.afrag;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.data.DataObserver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;

/**
 * Pushes download progress into the rows whose lib holds the changed token.
 */
class FragLibList$1 extends DataObserver {
   final FragLibList frag;

   FragLibList$1(FragLibList frag, Handler handler) {
      super(handler);
      this.frag = frag;
   }

   @Override
   public void onChange(Uri uri, Object obj) {
      if(ZHLoadManager.getInstance().getDownloadMgr().matchUri(uri)) {
         // The last path segment must be the numeric load token, because Long.parseLong throws on
         // anything else.
         long token = Long.parseLong(uri.getLastPathSegment());
         this.frag.adapter.refreshDownload(token);
         MLog.debug("liblist", "download update " + uri.toString());
      }

   }
}
