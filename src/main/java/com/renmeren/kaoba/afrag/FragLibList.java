/*
 * Fragment showing a pull-to-refresh list of exam libs whose contents come from a pluggable,
 * serializable data source. start puts that source into the intent extra of a common host
 * activity, and onAttach reads it back; loadNormal and loadMore hand each request to it with a
 * fresh callback that routes the page or failure to the inherited list handling. Once the activity
 * is created, one observer follows the download manager's events and refreshes matching rows.
 * Another follows lib URIs, reloading a changed lib from the database or removing a deleted one.
 * Both reach rows through the adapter built in createAdapter, which offers delete menus only when
 * setAdapterReady ran first.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.task.exam.SearchQbankLibTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.io.Serializable;

public class FragLibList extends
        FragPullAbsList<String, ExamLib, ListView> {

    /**
     * Intent extra key for the data source; the source travels as a Serializable, which is why the
     * listener interface extends it.
     */
    public static final String LIB_DATA_LISTENER = "lib_data_listener";

    private static final String LOG_TAG = "liblist";

    private FragLibList$LibDataListener listener;

    /**
     * Both observers hold this fragment and dereference its adapter field, which createAdapter
     * assigns.
     */
    private DataObserver downloadObserver = new DownloadObserver(this, handler);

    private DataObserver dataObserver = new LibObserver(this, handler);

    /**
     * Opens the common host activity with this fragment class, the title and a back button; the
     * listener's fields are serialized into the intent and rebuilt in onAttach.
     */
    public static void start(Context context, String title,
                             FragLibList$LibDataListener libDataListener) {
        CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
        param.title = title;
        param.clsFrag = FragLibList.class;
        param.enableBack = true;
        Intent intent = CommonFragActivity.createIntent(context, param);
        intent.putExtra(LIB_DATA_LISTENER, libDataListener);
        context.startActivity(intent);
    }

    /**
     * As start; the keyword and category id are not read by the list.
     */
    public static void launch(Context context, String title,
                              FragLibList$LibDataListener libDataListener, String keyword, int catId) {
        start(context, title, libDataListener);
    }

    /**
     * onAttach replaces this value whenever the intent carries a listener, so a listener set
     * before attach survives only when the intent has none.
     */
    public void setListener(FragLibList$LibDataListener listener) {
        this.listener = listener;
    }

    /**
     * Read once in createAdapter; setting it after the adapter exists does not enable editing on
     * that adapter.
     */
    private boolean adapterReady = false;

    FragLibList$LibListAdapter adapter;

    public void setAdapterReady() {
        adapterReady = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Serializable tmp = activity.getIntent().getSerializableExtra(
                LIB_DATA_LISTENER);
        // A missing extra yields null and fails the instanceof check, leaving the listener as it
        // was.
        if (tmp instanceof FragLibList$LibDataListener) {
            listener = (FragLibList$LibDataListener) tmp;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.setText(R.color.app_background);
        internalView.setDivider(new ColorDrawable(getResources().getColor(R.color.border_color)));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.app_line_height));
        // Start, stop, fail, finish and update events all go to the same observer, which refreshes
        // rows by token.
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, BaseLoadMgr.EVENT_START);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, BaseLoadMgr.EVENT_STOP);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, BaseLoadMgr.EVENT_FAIL);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, BaseLoadMgr.EVENT_FINISH);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, BaseLoadMgr.EVENT_UPDATE);
        // Patterns 1 and 2 share one observer, which tells them apart by matchCode: 1 reloads a
        // lib and 2 removes it.
        DataResolver
                .getInstance()
                .registerObserver(
                        UriMgr.authority,
                        UriMgr.getInstance().getPathPattern(1), dataObserver);
        DataResolver
                .getInstance()
                .registerObserver(
                        UriMgr.authority,
                        UriMgr.getInstance().getPathPattern(2), dataObserver);
    }

    @Override
    public void onDetach() {
        DataResolver.getInstance().unregisterObserver(downloadObserver);
        DataResolver.getInstance().unregisterObserver(dataObserver);
        super.onDetach();
    }

    @Override
    public void loadNormal() {
        // Without a data source nothing is requested and no callback ever fires.
        if (listener != null) {
            listener.loadNormal(getActivity(), new FragLibList$OnLibListCallback(this));
        }
    }

    @Override
    public void loadMore(String pageKey) {
        if (listener != null) {
            listener.loadMore(getActivity(), pageKey,
                    new FragLibList$OnLibListCallback(this));
        }
    }

    @Override
    protected BaseListAdapter<ExamLib> createAdapter(AbsListView list) {
        // The adapter is kept in a field for the observers; editing is enabled right after
        // construction, before any row holder exists, because holders read the flag when built.
        adapter = new FragLibList$LibListAdapter(handler, internalView);
        if (adapterReady) {
            adapter.enableEditing();
        }
        return adapter;
    }

    /**
     * Data source for the libs of one category; only catId is stored and serialized with the
     * intent.
     */
    public static class CatLibListener implements FragLibList$LibDataListener {
        private static final long serialVersionUID = 1L;
        private int catId;

        public CatLibListener(int catId) {
            this.catId = catId;
        }

        @Override
        public void loadNormal(Context context, FragLibList$OnLibListCallback callback) {
            // The first page is requested as loadMore with a null page key.
            this.loadMore(context, null, callback);
        }

        @Override
        public void loadMore(Context context, String pageKey, FragLibList$OnLibListCallback callback) {
            // The fixed arguments are passed as they stand; the engine's result goes through
            // CatLibCallback to the list callback.
            KBEngineFactory.getExamApi().searchLib(context, this.catId, 0, 0, 0, null, pageKey, new CatLibCallback(this, callback));
        }
    }

    /**
     * Data source for the libs of one user, paged the same way with a null first key.
     */
    public static class UserLibListener implements FragLibList$LibDataListener {
        private static final long serialVersionUID = 1L;
        private long userid;

        public UserLibListener(long userid) {
            this.userid = userid;
        }

        @Override
        public void loadNormal(Context context, FragLibList$OnLibListCallback callback) {
            this.loadMore(context, null, callback);
        }

        @Override
        public void loadMore(Context context, String pageKey, FragLibList$OnLibListCallback callback) {
            KBEngineFactory.getExamApi().getUserbanks(context, this.userid, pageKey, new UserLibCallback(this, callback));
        }
    }

    /**
     * Loads the libs of one agency (public account), filtered by year and keyword.
     */
    public static class PublicAgencyByIdLibListener implements FragLibList$LibDataListener {
        private static final long serialVersionUID = 1L;
        private long publicUid;
        private int year;
        private String keyword;

        public PublicAgencyByIdLibListener(long publicUid, int year, String keyword) {
            this.publicUid = publicUid;
            this.year = year;
            this.keyword = keyword;
        }

        @Override
        public void loadNormal(Context context, FragLibList$OnLibListCallback callback) {
            this.loadMore(context, null, callback);
        }

        @Override
        public void loadMore(Context context, String pageKey, final FragLibList$OnLibListCallback callback) {
            // A new task is built and run for each page. It reports a Failure rather than the
            // Failture the list callback accepts, so success is forwarded to the callback while
            // failure goes straight to the fragment's onLoadFailed.
            new SearchQbankLibTask(context, publicUid, year, keyword, pageKey,
                    new TaskCallback<KBPageData<String, ExamLib>, Failure, Object>() {
                        @Override
                        public void onSuccess(KBPageData<String, ExamLib> pageData) {
                            callback.onSuccess(pageData);
                        }

                        @Override
                        public void onFailure(Failure f) {
                            callback.list.onLoadFailed(f);
                        }
                    }).execute();
        }
    }

    /**
     * Handles download manager events; only URIs the manager recognizes are acted on, and their
     * last path segment must parse as a long token or Long.parseLong throws.
     */
    static class DownloadObserver extends DataObserver {
       final FragLibList frag;

       DownloadObserver(FragLibList frag, Handler handler) {
          super(handler);
          this.frag = frag;
       }

       @Override
       public void onChange(Uri uri, Object obj) {
          if(ZHLoadManager.getInstance().getDownloadMgr().matchUri(uri)) {
             long token = Long.parseLong(uri.getLastPathSegment());
             this.frag.adapter.refreshDownload(token);
             MLog.debug("liblist", "download update " + uri.toString());
          }

       }
    }

    /**
     * Handles lib URIs whose last path segment is the lib id; codes other than 1 and 2 are
     * ignored.
     */
    static class LibObserver extends DataObserver {
       final FragLibList frag;

       LibObserver(FragLibList frag, Handler handler) {
          super(handler);
          this.frag = frag;
       }

       @Override
       public void onChange(Uri uri, Object obj) {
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

    /**
     * Adapts the engine's callback for CatLibListener, passing success and failure unchanged to
     * the list callback.
     */
    static class CatLibCallback extends TaskCallback<KBPageData<String, ExamLib>, Failture, Object> {
       final FragLibList.CatLibListener listener;
       final FragLibList$OnLibListCallback callback;

       CatLibCallback(FragLibList.CatLibListener listener, FragLibList$OnLibListCallback callback) {
          this.listener = listener;
          this.callback = callback;
       }

       @Override
       public void onSuccess(KBPageData<String, ExamLib> pageData) {
          this.callback.onSuccess(pageData);
       }

       @Override
       public void onFailure(Failture f) {
          this.callback.onFailure(f);
       }
    }

    /**
     * Same adaptation for UserLibListener, forwarding both outcomes unchanged.
     */
    static class UserLibCallback extends TaskCallback<KBPageData<String, ExamLib>, Failture, Object> {
       final FragLibList.UserLibListener listener;
       final FragLibList$OnLibListCallback callback;

       UserLibCallback(FragLibList.UserLibListener listener, FragLibList$OnLibListCallback callback) {
          this.listener = listener;
          this.callback = callback;
       }

       @Override
       public void onSuccess(KBPageData<String, ExamLib> pageData) {
          this.callback.onSuccess(pageData);
       }

       @Override
       public void onFailure(Failture f) {
          this.callback.onFailure(f);
       }
    }
}
