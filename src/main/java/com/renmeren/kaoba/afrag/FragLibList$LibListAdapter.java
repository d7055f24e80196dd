/*
 * List adapter for exam libs that also tracks which row holders are bound right now, so download
 * events and lib changes can reach the visible rows. The fragment's observers call refreshDownload
 * with a load token, refreshLib after a lib changes in the database and removeLib after a
 * deletion, and each finds its target by linear search. getView adds holders to the tracked list
 * and recycleView takes them out.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FragLibList$LibListAdapter extends BaseListAdapter<ExamLib> {
   /**
    * Holders of rows now on screen; filled in getView and emptied in recycleView, kept free of
    * duplicates.
    */
   private ArrayList<FragLibList$LibHolder> holders = new ArrayList<>();
   /**
    * Read by each holder's constructor, so enableEditing must run before the first getView to take
    * effect.
    */
   private boolean editable = false;

   public FragLibList$LibListAdapter(Handler handler, AbsListView list) {
      super(handler, list);
   }

   public void enableEditing() {
      this.editable = true;
   }

   public void refreshLib(long libId) {
      List<ExamLib> list = this.getData();
      if(list != null) {
         // Ends as the position of the first matching id, or list.size() when none matches; e.g.
         // an id found in the second of three items gives index 1.
         int index = 0;
         Iterator<ExamLib> iterator = list.iterator();

         while(iterator.hasNext()) {
            ExamLib lib = iterator.next();
            if(lib.lib_id == libId) {
               break;
            }

            ++index;
         }

         if(index == list.size()) {
            return;
         }

         // The item is replaced with a fresh copy read from the database, then the list is
         // redrawn.
         ExamLib dbLib = ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(libId));
         this.updateItem(index, dbLib);
         this.notifyDataSetChanged();
      }

   }

   public void removeLib(long libId) {
      List<ExamLib> list = this.getData();
      if(list != null) {
         ExamLib targetLib = null;
         Iterator<ExamLib> iterator = list.iterator();

         while(iterator.hasNext()) {
            ExamLib lib = iterator.next();
            if(lib.lib_id == libId) {
               targetLib = lib;
               break;
            }
         }

         // When no id matches, remove is called with null, which leaves a list without null
         // entries unchanged; the adapter is notified either way.
         list.remove(targetLib);
         this.notifyDataSetChanged();
      }

   }

   public void refreshDownload(long token) {
      Iterator<FragLibList$LibHolder> iterator = this.holders.iterator();

      while(iterator.hasNext()) {
         FragLibList$LibHolder holder = iterator.next();
         // Every tracked holder whose token matches is updated, each with its own lookup of the
         // latest info.
         if(holder.getLoadToken() == token) {
            HttpDownloadInfo downloadInfo = (HttpDownloadInfo)ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(token);
            holder.updateProgress(downloadInfo);
         }
      }

   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         // A new view gets its holder as the tag; reused views keep theirs and are only rebound.
         convertView = this.inflater.inflate(R.layout.lib_item, null);
         convertView.setTag(new FragLibList$LibHolder(convertView, this.editable));
      }

      FragLibList$LibHolder holder = (FragLibList$LibHolder)convertView.getTag();
      holder.bind(this.getItem(position));
      // Reused views carry holders already tracked, so this check prevents duplicates.
      if(!this.holders.contains(holder)) {
         this.holders.add(holder);
      }

      return convertView;
   }

   @Override
   protected void recycleView(View convertView) {
      Object holder = convertView.getTag();
      if(holder instanceof FragLibList$LibHolder) {
         // Untracking before recycle keeps download events from reaching a row that has no lib.
         this.holders.remove(holder);
         ((FragLibList$LibHolder)holder).recycle();
      }

   }
}
