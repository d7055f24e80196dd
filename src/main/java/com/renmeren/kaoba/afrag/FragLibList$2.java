package com.renmeren.kaoba.afrag;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.data.DataObserver;

class FragLibList$2 extends DataObserver {
   final FragLibList frag;

   FragLibList$2(FragLibList frag, Handler handler) {
      super(handler);
      this.frag = frag;
   }

   @Override
   public void onChange(Uri uri, Object obj) {
      // Code 1 reloads one lib from the database and code 2 drops it from the list. Other codes
      // are ignored.
      int code = UriMgr.getInstance().matchCode(uri.toString());
      if(code == 1) {
         long libId = Long.parseLong(uri.getLastPathSegment());
         this.frag.adapter.refreshLib(libId);
      } else if(code == 2) {
         long libId = Long.parseLong(uri.getLastPathSegment());
         this.frag.adapter.removeLib(libId);
      }

   }
}
