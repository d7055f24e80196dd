/*
 * Binds one exam-lib row of the list and keeps its widgets in step with the lib's download. bind
 * picks one of three states from the lib: an active load token shows download progress, a stored
 * local directory shows the finished state, and otherwise the download button shows.
 * updateProgress runs on bind and again from the adapter on each matching download event; it
 * switches the buttons by status and, on completion, records the unzip directory in the lib and
 * the database and announces the change. Row clicks open the detail page and the two buttons pause
 * or resume the load. In editing mode a long-press menu offers deletion behind a confirm dialog.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.StringUtil;

import java.io.File;

class FragLibList$LibHolder implements MenuItem.OnMenuItemClickListener, View.OnClickListener,
      View.OnCreateContextMenuListener {
   private ImageView thumbnail;
   private ImageView downloadButton;
   private ImageView pauseButton;
   private ImageView startButton;
   private TextView nameView;
   private TextView descView;
   private TextView statusView;
   private ProgressBar progressBar;
   /**
    * Package-visible so the delete confirm listener can read its id; null before the first bind
    * and after recycle.
    */
   ExamLib lib;
   private View itemView;

   /**
    * Listeners are attached once per inflated row, and the download button gets none of its own;
    * the context menu listener is attached only when enableEditing is true, so a non-editable list
    * never offers deletion.
    */
   public FragLibList$LibHolder(View root, boolean enableEditing) {
      this.itemView = root;
      this.thumbnail = (ImageView)root.findViewById(R.id.iv_lib_icon);
      this.downloadButton = (ImageView)root.findViewById(R.id.iv_lib_arrow);
      this.pauseButton = (ImageView)root.findViewById(R.id.iv_lib_start);
      this.startButton = (ImageView)root.findViewById(R.id.iv_lib_stop);
      this.nameView = (TextView)root.findViewById(R.id.tv_lib_name);
      this.descView = (TextView)root.findViewById(R.id.tv_lib_desc);
      this.statusView = (TextView)root.findViewById(R.id.tv_lib_finish);
      this.progressBar = (ProgressBar)root.findViewById(R.id.pro_lib_item);
      root.setOnClickListener(this);
      this.pauseButton.setOnClickListener(this);
      this.startButton.setOnClickListener(this);
      if(enableEditing) {
         root.setOnCreateContextMenuListener(this);
      }

   }

   /**
    * A null lib leaves the row untouched, including the lib bound before.
    */
   public void bind(ExamLib targetLib) {
      if(targetLib != null) {
         this.lib = targetLib;
         this.nameView.setText(targetLib.name);
         this.descView.setText(targetLib.desc);
         ImageWorkFactory.getImageFetcher().loadImage(targetLib.url, this.thumbnail, R.drawable.lib_thumb_default);
         // A positive token sends the row to the download branch; its info is looked up once and
         // cached on the lib, and if the manager has none the widgets keep their earlier state.
         if(this.lib.loadToken > 0L) {
            if(this.lib.loadInfo == null) {
               this.lib.loadInfo = (HttpDownloadInfo)ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(this.lib.loadToken);
            }

            if(this.lib.loadInfo != null) {
               this.updateProgress(this.lib.loadInfo);
            }
         } else if(!StringUtil.isNullOrEmpty(this.lib.localDir)) {
            this.showLocalState();
         } else {
            this.showDownloadButton();
         }

         // Runs after the state methods, so the description ends hidden even though
         // showDownloadButton and showLocalState make it visible.
         this.descView.setVisibility(View.GONE);
         this.nameView.setSingleLine(false);
         this.nameView.setMaxLines(2);
      }
   }

   /**
    * Returns -1 for an unbound or recycled row.
    */
   public long getLoadToken() {
      return this.lib == null?-1L:this.lib.loadToken;
   }

   /**
    * Caches the info on the lib first, so a later bind of the same lib reuses it; statuses other
    * than the four handled below change only that cache, not the widgets.
    */
   public void updateProgress(HttpDownloadInfo downloadInfo) {
      this.lib.loadInfo = downloadInfo;
      switch(downloadInfo.status) {
      // Status 10 shows the bar at the computed progress and the button whose click resumes the
      // load (id iv_lib_stop).
      case 10:
         int progress = this.computeProgress(downloadInfo);
         this.progressBar.setProgress(progress);
         this.progressBar.setVisibility(View.VISIBLE);
         this.descView.setVisibility(View.GONE);
         this.downloadButton.setVisibility(View.GONE);
         this.pauseButton.setVisibility(View.GONE);
         this.startButton.setVisibility(View.VISIBLE);
         this.statusView.setVisibility(View.GONE);
         break;
      // Statuses 15 and 20 show the button whose click pauses the load (id iv_lib_start) instead.
      case 15:
      case 20:
         progress = this.computeProgress(downloadInfo);
         this.progressBar.setProgress(progress);
         this.progressBar.setVisibility(View.VISIBLE);
         this.descView.setVisibility(View.GONE);
         this.downloadButton.setVisibility(View.GONE);
         this.pauseButton.setVisibility(View.VISIBLE);
         this.startButton.setVisibility(View.GONE);
         this.statusView.setVisibility(View.GONE);
         break;
      // Completion: the unzip directory is named from the zip file's name, and the token is
      // cleared so bind takes the local branch and refreshDownload no longer matches. The
      // directory is written to the database before the code 1 URI is announced, because the
      // fragment's lib observer answers that URI by re-reading the lib from the database.
      case 30:
         File zipFile = new File(downloadInfo.filePath);
         File unzipDir = FileMgr.getInstance().getUnzipDir(zipFile.getName());
         this.lib.localDir = unzipDir.getAbsolutePath();
         this.lib.loadToken = 0L;
         ExamDbHelper.getInstance().getExamLibDao().setLocalDirectory(this.lib.lib_id, this.lib.localDir);
         Uri uri = UriMgr.getInstance().buildUri(1, this.lib.lib_id);
         DataResolver.getInstance().notifyUriChanged(uri, this.lib);
         this.showLocalState();
      }

   }

   // The download fills the bar up to 80; it is set to 100 once the lib is stored locally.
   private int computeProgress(HttpDownloadInfo downloadInfo) {
      // Multiplies before dividing in long arithmetic so small fractions are not lost; e.g.
      // endIndex 512 of totalSize 1024 gives 80 * 512 / 1024 = 40. Null info or a total of zero or
      // less gives 0 and avoids dividing by zero.
      return downloadInfo != null && downloadInfo.totalSize > 0L?(int)(80L * downloadInfo.endIndex / downloadInfo.totalSize):0;
   }

   /**
    * State for a lib neither downloading nor stored: only the download button and the description
    * show.
    */
   private void showDownloadButton() {
      this.progressBar.setVisibility(View.GONE);
      this.descView.setVisibility(View.VISIBLE);
      this.pauseButton.setVisibility(View.GONE);
      this.startButton.setVisibility(View.GONE);
      this.statusView.setVisibility(View.GONE);
      this.downloadButton.setVisibility(View.VISIBLE);
   }

   /**
    * State for a lib stored locally: the bar is filled to 100 but hidden, and the status text
    * shows.
    */
   private void showLocalState() {
      this.progressBar.setProgress(100);
      this.progressBar.setVisibility(View.GONE);
      this.descView.setVisibility(View.VISIBLE);
      this.pauseButton.setVisibility(View.GONE);
      this.startButton.setVisibility(View.GONE);
      this.statusView.setVisibility(View.VISIBLE);
      this.downloadButton.setVisibility(View.GONE);
   }

   /**
    * Called when the list recycles the view; after this getLoadToken reports -1 until the next
    * bind.
    */
   public void recycle() {
      this.thumbnail.setImageBitmap(null);
      this.lib = null;
   }

   @Override
   public void onClick(View v) {
      // The view id decides the action; the root view and any other id fall to the default branch
      // and open the detail page for the bound lib.
      switch(v.getId()) {
      case R.id.iv_lib_start:
         ZHLoadManager.getInstance().getDownloadMgr().pauseLoad(this.lib.loadToken);
         break;
      case R.id.iv_lib_stop:
         ZHLoadManager.getInstance().getDownloadMgr().resume(v.getContext(), this.lib.loadToken);
         break;
      default:
         FragLibDetail.start(v.getContext(), this.lib);
      }

   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // The lib whose id equals the current lib id from preferences gets only a toast and no menu
      // items, so it cannot be deleted from here.
      if(this.lib.lib_id == PreferenceUtil.getInstance().getCurLibId()) {
         DialogUtil.showToast(v.getContext(), "当前使用的题库不能被删除");
      } else {
         menu.clear();
         menu.setHeaderTitle("操作");
         // Item id 1 is delete and id 2 is cancel; onMenuItemClick acts only on id 1.
         menu.add(0, 1, 0, "删除").setOnMenuItemClickListener(this);
         menu.add(0, 2, 0, "取消").setOnMenuItemClickListener(this);
      }

   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // Returns true for both items so the click counts as handled; cancel needs no further step.
      if(item.getItemId() == 1) {
         DialogUtil.createConfirmDialog(this.itemView.getContext(), String.format("确定删除<%s>?", this.lib.name), new DeleteConfirmListener(this)).show();
      }

      return true;
   }

   /**
    * Static nested listener holding the row explicitly; it reads the holder's lib when the button
    * is pressed, not when the dialog is built.
    */
   static class DeleteConfirmListener implements DialogInterface.OnClickListener {
      final FragLibList$LibHolder holder;

      DeleteConfirmListener(FragLibList$LibHolder holder) {
         this.holder = holder;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         // Any other button only closes the dialog.
         if(which == DialogInterface.BUTTON_POSITIVE) {
            // Only the database row is deleted here; nothing in this class changes the adapter's
            // list.
            ExamDbHelper.getInstance().getExamLibDao().deleteLib(this.holder.lib.lib_id);
         }

      }
   }
}
