/*
 * Shows the details of one exam lib and drives its download. The lib arrives as an intent extra
 * written by start and checked in onAttach; onCreateView binds that copy at once, and loadNormal
 * fetches fresh info whose callback merges locally stored state and binds again. The action
 * button's tag holds a download status code, set by bindLib from stored state and by the download
 * observer from live events, and onClick acts on that tag to download, pause, resume or open the
 * lib. The forward button picks a chat destination, and onActivityResult sends the lib there as a
 * forwarded news item.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.bank.KBLibDetailActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.afrag.file.KBDownMgr;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.SelectForwardDestFragActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullScrollView;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.Serializable;

public class FragLibDetail extends FragPullScrollView implements View.OnClickListener {

    /**
     * Key under which start stores the lib and onAttach reads it back.
     */
    private static final String EXTRA_LIB = "ink_lib";
    private static final String LIB_DETAIL = "lib_detail";

    /**
     * Opens the detail activity with the lib attached under EXTRA_LIB, the only way onAttach gets
     * a lib to show.
     */
    public static void start(Context context, ExamLib exam) {
        Intent theIntent = new Intent(context, KBLibDetailActivity.class);
        theIntent.putExtra(EXTRA_LIB, exam);
        context.startActivity(theIntent);
    }

    /**
     * Its tag is the status code that onClick switches on: 1 or 20 starts a download, 10 pauses,
     * 15 resumes, 30 opens the lib.
     */
    TextView actionButton;
    private TextView forwardButton;
    private LinearLayout downloadedUsersLayout;
    private View downloadedLayout;
    private TextView nameText;
    private TextView categoryText;
    private TextView publishTimeText;
    private TextView regionText;
    private TextView sizeText;
    private TextView descText;

    /**
     * Replaced by the fetched copy in LibraryDetailTaskCallback; the observer and onClick both
     * read it at the time they run.
     */
    ExamLib lib;
    private View contentView;
    private TextView downloadCountText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent theIntent = activity.getIntent();
        Serializable data = theIntent.getSerializableExtra(EXTRA_LIB);
        if (data instanceof ExamLib) {
            lib = (ExamLib) data;
            if (lib.lib_id > 0) {
                return;
            }
        }
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        actionButton = (TextView) rootView.findViewById(R.id.layout_viewpager_action_btn);
        forwardButton = (TextView) rootView.findViewById(R.id.layout_viewpager_forward_btn);
        actionButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        // Inflated with no parent, so the MATCH_PARENT params are set by hand before it is added
        // to the pull view's content layout.
        contentView = inflater.inflate(R.layout.lib_detail_content, null);
        nameText = (TextView) contentView.findViewById(R.id.text_name);
        publishTimeText = (TextView) contentView.findViewById(R.id.text_publish_time);
        regionText = (TextView) contentView.findViewById(R.id.text_publish_region);
        sizeText = (TextView) contentView.findViewById(R.id.text_size);
        descText = (TextView) contentView.findViewById(R.id.text_desc);
        categoryText = (TextView) contentView.findViewById(R.id.text_category);
        downloadedLayout = contentView.findViewById(R.id.lay_downloaded_user);
        downloadCountText = (TextView) contentView.findViewById(R.id.text_download_count);
        downloadedUsersLayout = (LinearLayout) contentView.findViewById(R.id.lay_download_users);
        downloadedLayout.setOnClickListener(this);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(param);

        contentLayout.addView(contentView);
        // Binds the lib from the intent at once, so the screen has content before the network
        // result arrives.
        bindLib(lib);

        // The observer is registered once per download event. onChange acts on start, stop, finish
        // and fail; an update matches no branch and leaves the button as it is.
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_START);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_STOP);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FAIL);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_FINISH);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(loadObserver, BaseLoadMgr.EVENT_UPDATE);

        return rootView;
    }

    public ExamLib getLib() {
        return lib;
    }

    // Updates the action button when the download of this lib changes state
    private DataObserver loadObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object data) {
            // The last URI segment is the download token; a segment that is not a number makes
            // Long.parseLong throw.
            long token = Long.parseLong(uri.getLastPathSegment());
            // Events for other downloads are ignored, as is every event when no lib is held.
            if (lib == null || token != lib.loadToken) {
                return;
            }

            if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_START)) {
                actionButton.setText("暂停下载");
                actionButton.setTag(10);
            } else if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_FINISH)) {
                // The download finished. The lib dir is derived from the downloaded
                // file's name (e.g. ".../a.zip" gives getLibDir("a.zip")) and saved. loadToken is
                // reset to 0 so a later bindLib takes the localDir branch.
                HttpDownloadInfo downloadInfo = (HttpDownloadInfo) ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(token);
                // The info is looked up by the same token that matched lib.loadToken above.
                File downloadFile = new File(downloadInfo.filePath);

                File localDir = FileMgr.getInstance().getUnzipDir(downloadFile.getName());
                lib.localDir = localDir.getAbsolutePath();

                lib.loadToken = 0;
                ExamDbHelper.getInstance().getExamLibDao().setLocalDirectory(lib.lib_id, lib.localDir);

                // Publishes the updated lib, now carrying its local directory, to observers
                // registered on this lib's URI.
                Uri libUri = UriMgr.getInstance().buildUri(1, lib.lib_id);
                DataResolver.getInstance().notifyUriChanged(libUri, lib);

                actionButton.setText("进入题库");
                actionButton.setTag(30);
            } else if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_FAIL)) {
                actionButton.setText("重新下载");
                actionButton.setTag(20);
            } else if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, BaseLoadMgr.EVENT_STOP)) {
                actionButton.setText("继续下载");
                actionButton.setTag(15);
            }
        }
    };


    @Override
    public void onDestroyView() {
        // Called here to match the registrations made in onCreateView.
        DataResolver.getInstance().unregisterObserver(loadObserver);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_detail;
    }


    @Override
    public void loadNormal() {
        // The result arrives in LibraryDetailTaskCallback, which rebinds the screen and ends the
        // pull refresh.
        KBEngineFactory.getExamApi().getLibInfo(
                getActivity(), lib.lib_id, new LibraryDetailTaskCallback());
    }

    @Override
    public void loadMore(String message) {
    }

    private void bindLib(ExamLib lib) {
        nameText.setText(lib.name);
        ExamCategory category = CategoryDbHelper.getInstance().getExamCatDao().getCategoryById(lib.sec_category_id);
        if (category != null) {
            categoryText.setText(category.title);
        }
        try {
            // publish_time is a string of seconds, multiplied by 1000 for milliseconds (e.g. "100"
            // becomes 100000); a null or non-numeric value throws and the raw text is shown
            // instead.
            publishTimeText.setText(StringUtil.formatTime(Long.parseLong(lib.publish_time) * 1000));
        } catch (Exception e) {
            publishTimeText.setText(lib.publish_time);
        }

        if (lib.region != null) {
            regionText.setText(lib.region.toString());
        }
        // Shows the size with a k suffix, e.g. 512 becomes "512k".
        sizeText.setText(lib.size + "k");
        descText.setText(lib.desc);

        // Picks the button state: a saved local directory means 30 (enter); no directory and no
        // positive token means 1 (download); otherwise the stored download info decides.
        int status;
        String buttonText = null;
        if (StringUtil.isNullOrEmpty(this.lib.localDir)) {
            if (this.lib.loadToken <= 0) {
                /**
                 * 未下载
                 */
                status = 1;
                buttonText = "下载题库";
            } else {
                // The download info is fetched from the manager only once and cached on the lib
                // for later binds.
                if (this.lib.loadInfo == null) {
                    this.lib.loadInfo = (HttpDownloadInfo) ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(this.lib.loadToken);
                }

                // A token whose info the manager no longer has is treated as not downloaded.
                if (this.lib.loadInfo == null) {
                    status = 1;
                    buttonText = "下载题库";
                } else {
                    // The tag takes the raw download status; a status not listed below leaves the
                    // button text null.
                    status = this.lib.loadInfo.status;
                    switch (this.lib.loadInfo.status) {
                        case 10:
                            // 暂停
                            buttonText = "暂停下载";
                            break;
                        case 30:
                            buttonText = "进入题库";
                            break;
                        case 1:
                        case 20:
                            buttonText = "下载题库";
                            break;
                        case 15:
                            //暂停
                            buttonText = "继续下载";
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            status = 30;
            buttonText = "进入题库";
        }

        // Stored boxed as an Integer, which onClick casts back.
        actionButton.setTag(status);
        actionButton.setText(buttonText);
        bindDownloadUsers();
    }

    private void bindDownloadUsers() {
        // The block is shown only with a positive count and hidden otherwise.
        if (lib.downloaded_usercount > 0) {
            downloadedLayout.setVisibility(View.VISIBLE);
            downloadCountText.setText(String.format("已有%d人下载", lib.downloaded_usercount));

            // Cleared first so a second bind after a refresh does not stack avatars.
            downloadedUsersLayout.removeAllViews();
            int imgSize = DensityUtil.dip2px(42);
            int margin = DensityUtil.dip2px(8);
            // One params object, 42dp square with 8dp top and right margins, is shared by every
            // avatar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            layoutParams.setMargins(0, margin, margin, 0);

            // At most five avatars, fewer if the array is shorter: a count of 12 with 3 users
            // shows 3.
            for (int i = 0; i < lib.downloaded_users.length && i < 5; i++) {
                ImageView imageView = new ImageView(KBApplication.appContext);
                ImageWorkFactory.getRoundFetcher().loadImage(lib.downloaded_users[i].avatar_url, imageView,
                        R.drawable.lib_user_avatar_default);
                downloadedUsersLayout.addView(imageView, layoutParams);
            }
        } else {
            downloadedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_downloaded_user:
                FragQbandUser.start(getActivity(), lib.name, lib.lib_id);
                break;
            case R.id.layout_viewpager_forward_btn:
                Intent intent = new Intent(getActivity(), SelectForwardDestFragActivity.class);
                startActivityForResult(intent, SELECT_FORWARD_DEST);
                break;
            case R.id.layout_viewpager_action_btn:
                // the tag holds the download state set in bindLib and the observer
                int status = (Integer) v.getTag();
                switch (status) {
                    case 30:
                        // Stores the lib as the current one before the home tabs open, so they
                        // work on this lib.
                        PreferenceUtil.getInstance().setCurrentLib(lib);
                        HomeTabActivity.lunch(getActivity());
                        break;
                    case 20:
                    case 1:
                        // Status 1 (never downloaded) and 20 (failed) both start a new download.
                        KBDownMgr.downloadSilently(getActivity(), lib);
                        break;
                    case 15:
                        ZHLoadManager.getInstance().getDownloadMgr().resume(v.getContext(), lib.loadToken);
                        break;
                    case 10:
                        ZHLoadManager.getInstance().getDownloadMgr().pauseLoad(lib.loadToken);
                        break;
                }
                break;
        }
    }

    private static final int SELECT_FORWARD_DEST = 301;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == SELECT_FORWARD_DEST) {
            // A missing or non-positive destination id means nothing was chosen, so nothing is
            // sent.
            long dest = data.getLongExtra("selected_dest_id", -1);
            if (dest <= 0) {
                return;
            }

            // The news item is built from the current lib, which may already be the refreshed
            // copy.
            ZHMessageForwardNews news = IMUIUtils.buildExamLibNews(getLib());
            IMUIUtils.openGroupVCardChat(getActivity(), dest, news);
        }
    }

    /**
     * Handles the lib info fetched by loadNormal.
     */
    private class LibraryDetailTaskCallback extends TaskCallback<ExamLib, Failture, Object> {
        @Override
        public void onSuccess(ExamLib article) {
            if (article == null) {
                return;
            }

            // The stored copy, if any, keeps the local download state; its load info is refreshed
            // and its local fields are copied onto the fetched lib so a finished or running
            // download is not lost.
            ExamLib currentLib = ExamDbHelper.getInstance().getExamLibDao().getLocalLibs().get(article.lib_id);
            if (currentLib != null) {
                currentLib.refreshLoadInfo();
                article.copyLocalFieldFrom(currentLib);
            } else {
                // A lib not yet stored is saved as fetched.
                ExamDbHelper.getInstance().getExamLibDao().saveLib(article);
            }

            // Replaces the held lib, so later observer events and clicks use the fetched copy.
            lib = article;
            bindLib(lib);
            pullView.onRefreshComplete();
        }

        @Override
        public void onFailure(Failture failture) {
            pullView.onRefreshComplete();
        }
    }
}
