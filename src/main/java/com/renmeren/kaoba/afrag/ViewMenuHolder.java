/*
 * Builds the side menu view, wires each item's clicks, and keeps the update badge and
 * offline-download row in step with the current exam library read from the database. The
 * constructor inflates the layout, registers two observers and calls refreshState, which caches
 * that library in currentLib for later clicks and dialogs. Download actions go through KBDownMgr.
 * DownloadObserver reacts to download manager events carrying the library's load token, and
 * LibObserver reacts to library notifications on path pattern 1, either refreshing the menu or,
 * when no library is selected yet, offering to adopt the notified one.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.activities.main.MainActivity;
import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.afrag.file.KBDownMgr;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import java.io.File;

public class ViewMenuHolder implements View.OnClickListener {
	final private View rootView;
	private ImageView newVersionIcon;
	private View offlineButton, offlineDivider;
	private TextView offlineSizeText;
	Activity activity;
	/**
	 * Copy of the current library taken by the last refreshState; clicks, confirm listeners and
	 * DownloadObserver all read this copy, and it is null when the stored current id matches no
	 * library.
	 */
	ExamLib currentLib;
	/**
	 * The adopt-library prompt that is open, if any; LibObserver opens a new one only when this is
	 * null or no longer showing, and both adopt listeners reset it to null.
	 */
	Dialog pendingDialog = null;
	private DataObserver loadObserver, libObserver;
	private Handler handler;

	public ViewMenuHolder(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;

		rootView = LayoutInflater.from(activity).inflate(R.layout.afrag_layout_menu,
				null);

		rootView.findViewById(R.id.lv_item_update).setOnClickListener(this);
		rootView.findViewById(R.id.lv_item_category).setOnClickListener(this);
		rootView.findViewById(R.id.lv_item_kb_to_other).setOnClickListener(this);
		rootView.findViewById(R.id.lv_item_kb_share).setOnClickListener(this);
		rootView.findViewById(R.id.lv_item_kb_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.lv_item_kb_about).setOnClickListener(this);

		newVersionIcon = (ImageView) rootView.findViewById(R.id.lv_item_update_icon);

		offlineButton = rootView.findViewById(R.id.lv_item_offline_area);
		offlineDivider = rootView.findViewById(R.id.lv_item_offline_divider);
		offlineSizeText = (TextView) rootView.findViewById(R.id.lv_item_offline_size);
		offlineButton.setOnClickListener(this);

		ImageView headerView = (ImageView) rootView.findViewById(R.id.menu_username_pic_area);
		headerView.setOnClickListener(this);
		TextView textUserName = (TextView) rootView.findViewById(R.id.menu_username);
		ImageWorkFactory.getCircleFetcher().loadImage(PreferenceUtil.getInstance().getImAccount(), headerView,
				R.drawable.default_header_man);
		textUserName.setText(PreferenceUtil.getInstance().getImPassword());
		
		// The view lookups above must come first, because refreshState sets the visibility of
		// newVersionIcon and the offline row and would hit null fields otherwise.
		registerObservers();
		refreshState();
	}

	/**
	 * Rereads the library for the stored current id. A null result leaves every view as it was.
	 * When a new version exists only the badge is shown and the offline row is left untouched.
	 * Otherwise the field offlineSize decides whether the offline row shows, and offlineSize()
	 * supplies the text, for example 12.5 is shown as "12.50M".
	 */
	final void refreshState() {
		currentLib = ExamDbHelper.getInstance().getExamLibDao().getLib(PreferenceUtil.getInstance().getCurLibId());
		if (currentLib != null) {
			if (currentLib.hasNewVersion()) {
				newVersionIcon.setVisibility(View.VISIBLE);
			} else {
				newVersionIcon.setVisibility(View.GONE);
				if (currentLib.offlineSize > 0) {
					offlineButton.setVisibility(View.VISIBLE);
					offlineDivider.setVisibility(View.VISIBLE);
					float size = currentLib.offlineSize();
					offlineSizeText.setText(String.format("%.2fM", size));
				}else {
					offlineButton.setVisibility(View.GONE);
					offlineDivider.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_item_update:
			// 检查更新
			checkUpdate();
			break;
		case R.id.lv_item_category:
			CategoryActivity.launch(activity);
			break;
		case R.id.lv_item_kb_to_other: {
			// 切换题库
			ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().getLib(PreferenceUtil.getInstance().getCurLibId());
			FragLibDetail.start(activity,lib);
			break;
		}
		case R.id.lv_item_kb_share:
			// 分享卡吧
			((MainActivity)activity).sharaTiku();
			break;
		case R.id.lv_item_kb_feedback:
			// 意见反馈
			if (currentLib != null) {
				FragQbandUser.start(activity, currentLib.name, currentLib.lib_id);
			}
			break;
		case R.id.lv_item_kb_about: {
			IMMsgFeed msgFeed=new IMMsgFeed();
			msgFeed.friendId=7998392938210023413L;
			IMUIUtils.openMsgFeed(activity, msgFeed);
			break;
		}
		case R.id.menu_username_pic_area: {
			Intent intent=new Intent(activity,MyProfileActivity.class);
			activity.startActivity(intent);
			break;
		}
		case R.id.lv_item_offline_area:
			// A positive answer starts a normal download of currentLib through DownloadConfirmListener.
			DialogUtil.createConfirmDialog(activity, "开始离线下载题库？", new DownloadConfirmListener(this)).show();
			break;
		}
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Uses the cached currentLib, so it reflects the last refreshState; with no library nothing
	 * happens, otherwise hasNewVersion picks between the update prompt and the up-to-date toast.
	 */
	private void checkUpdate() {
		if (currentLib == null) {
			return;
		}
		if (currentLib.hasNewVersion()) {
			showUpdateDialog();
		} else {
			// 已是最新版本
			DialogUtil.showSuccessToast(activity, "已经是最新版本");
		}
	}

	private void showUpdateDialog() {
		// The new size is shown with two decimals, for example a newSize() of 5.0 appears as 5.00M
		// in the prompt.
		String sizePrompt = String.format("有新版本，共%.2fM，确定更新么？", currentLib.newSize());
		Dialog dialog = DialogUtil.createConfirmDialog(activity, sizePrompt, new SilentDownloadConfirmListener(this));
		dialog.show();
	}
	

	// ////-------------^^_^-----数据管理---------^^_^--------------//////
	private void registerObservers() {
		// 下载页 监听刷新
		loadObserver = new DownloadObserver(this, handler);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_START);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_STOP);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FAIL);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FINISH);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_UPDATE);

		// 切换题库页面 监听刷新
		libObserver = new LibObserver(this, handler);
		DataResolver.getInstance().registerObserver(UriMgr.authority,
				UriMgr.getInstance().getPathPattern(1), libObserver);
	}

	public void unregisterObservers() {
		DataResolver.getInstance().unregisterObserver(libObserver);
		DataResolver.getInstance().unregisterObserver(loadObserver);
	}

	/**
	 * Answers the offline-download prompt with a normal download; it reads holder.currentLib at
	 * click time, so it downloads whatever library refreshState cached last.
	 */
	static class DownloadConfirmListener
	  implements DialogInterface.OnClickListener
	{
	  final ViewMenuHolder holder;

	  DownloadConfirmListener(ViewMenuHolder holder)
	  {
	    this.holder = holder;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    dialog.dismiss();
	    // Any other button only closes the dialog.
	    if (which == DialogInterface.BUTTON_POSITIVE)
	      KBDownMgr.download(this.holder.activity, this.holder.currentLib);
	  }
	}

	/**
	 * Answers the update prompt; it also reads holder.currentLib at click time, but starts the
	 * download in silent mode.
	 */
	static class SilentDownloadConfirmListener
	  implements DialogInterface.OnClickListener
	{
	  final ViewMenuHolder holder;

	  SilentDownloadConfirmListener(ViewMenuHolder holder)
	  {
	    this.holder = holder;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    dialog.dismiss();
	    // Only the positive button starts the silent download. The toast appears as soon as the
	    // request is made, not when it finishes.
	    if (which == DialogInterface.BUTTON_POSITIVE)
	    {
	      KBDownMgr.downloadSilently(this.holder.activity, this.holder.currentLib);
	      DialogUtil.showSuccessToast(this.holder.activity, "正在默默为您下载..");
	    }
	  }
	}

	/**
	 * Watches download events and records the current library's directory once its token's finish event is
	 * reported.
	 */
	static class DownloadObserver extends DataObserver
	{
	  final ViewMenuHolder holder;

	  DownloadObserver(ViewMenuHolder holder, Handler handler)
	  {
	    super(handler);
	    this.holder = holder;
	  }

	  @Override
	  public void onChange(Uri uri, Object data)
	  {
	    // The last URI segment is the download token and must parse as a long, otherwise parseLong
	    // throws NumberFormatException.
	    long token = Long.parseLong(uri.getLastPathSegment());
	    // Events for other downloads, events with no current library and start events are
	    // ignored.
	    if ((this.holder.currentLib != null) && (token == this.holder.currentLib.loadToken)
	        && !ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_START))
	    {
	      // Only the finish event changes state; fail, stop and update events reach the branches
	      // below and do nothing.
	      if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_FINISH))
	      {
	        // 记录解压目录并通知题库刷新
	        HttpDownloadInfo downInfo = (HttpDownloadInfo)ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(token);
	        File downFile = new File(downInfo.filePath);
	        // The directory is named after the downloaded file's name, lives under the user's root
	        // and is created if it does not exist yet.
	        File unzipDir = FileMgr.getInstance().getUnzipDir(downFile.getName());
	        this.holder.currentLib.localDir = unzipDir.getAbsolutePath();
	        // Resetting the token means later events for the finished download no longer match
	        // this library.
	        this.holder.currentLib.loadToken = 0L;
	        ExamDbHelper.getInstance().getExamLibDao().setLocalDirectory(this.holder.currentLib.lib_id, this.holder.currentLib.localDir);
	        Uri libUri = UriMgr.getInstance().buildUri(1, this.holder.currentLib.lib_id);
	        // Saved before notifying, so LibObserver's refreshState, which rereads from the
	        // database, sees the new directory.
	        DataResolver.getInstance().notifyUriChanged(libUri, this.holder.currentLib);
	      }
	      else if (!ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_FAIL) && ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_STOP))
	      {
	        // 此状态不处理
	      }
	    }
	  }
	}

	/**
	 * Reacts to library notifications: with a library already selected it refreshes the menu,
	 * otherwise it offers the notified library through a confirm dialog.
	 */
	static class LibObserver extends DataObserver
	{
	  final ViewMenuHolder holder;

	  LibObserver(ViewMenuHolder holder, Handler handler)
	  {
	    super(handler);
	    this.holder = holder;
	  }

	  @Override
	  public void onChange(Uri uri, Object data)
	  {
	    // A stored current id of -1 takes the no-library branch and prompts instead of refreshing.
	    if (PreferenceUtil.getInstance().getCurLibId() == -1L)
	    {
	      // Only notifications carrying an ExamLib can be offered; anything else is dropped.
	      if ((data == null) || (!(data instanceof ExamLib)))
	        return;
	      // Stops prompts from stacking when several notifications arrive while one dialog is
	      // still open.
	      if ((this.holder.pendingDialog == null) || (!this.holder.pendingDialog.isShowing()))
	      {
	        ExamLib lib = (ExamLib)data;
	        String prompt = this.holder.activity.getString(R.string.first_download_bank_hint);
	        String text = String.format(prompt, lib.name);
	        // Uses the activity, not the application context. The string resource is a format that
	        // takes one argument, the library name.
	        this.holder.pendingDialog = DialogUtil.createConfirmDialog(this.holder.activity, text, new AdoptLibListener(this, lib));
	        this.holder.pendingDialog.setOnCancelListener(new AdoptLibCancelListener(this));
	        this.holder.pendingDialog.show();
	      }
	    }
	    else
	    {
	      this.holder.refreshState();
	    }
	  }
	}

	/**
	 * Handles the adopt prompt's buttons for the library captured when the prompt was built.
	 */
	static class AdoptLibListener
	  implements DialogInterface.OnClickListener
	{
	  final LibObserver owner;
	  final ExamLib lib;

	  AdoptLibListener(LibObserver owner, ExamLib lib)
	  {
	    this.owner = owner;
	    this.lib = lib;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    dialog.dismiss();
	    // Cleared before the button check, so any answer lets the next notification open a fresh
	    // prompt.
	    this.owner.holder.pendingDialog = null;
	    // Only the positive button switches the current library and opens the home tabs.
	    if (which == DialogInterface.BUTTON_POSITIVE)
	    {
	      PreferenceUtil.getInstance().setCurrentLib(this.lib);
	      HomeTabActivity.lunch(this.owner.holder.activity);
	    }
	  }
	}

	/**
	 * Clears pendingDialog when the prompt is cancelled instead of answered, as AdoptLibListener
	 * does after a button press.
	 */
	static class AdoptLibCancelListener
	  implements DialogInterface.OnCancelListener
	{
	  final LibObserver owner;

	  AdoptLibCancelListener(LibObserver owner)
	  {
	    this.owner = owner;
	  }

	  @Override
	  public void onCancel(DialogInterface dialog)
	  {
	    this.owner.holder.pendingDialog = null;
	  }
	}
}
