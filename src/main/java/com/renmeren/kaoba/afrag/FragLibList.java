package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.load.ZHLoadManager;

import java.io.Serializable;

/**
 * List of exam libs paged through a LibDataListener. Observers keep the rows in step with
 * downloads and with lib changes.
 */
public class FragLibList extends
        FragPullAbsList<String, ExamLib, ListView> {

    /**
     * Intent extra key. start() writes the listener under it and onAttach() reads it back.
     */
    public static final String LIB_DATA_LISTENER = "lib_data_listener";

    private static final String LOG_TAG = "liblist";

    private FragLibList$LibDataListener listener;

    /**
     * Both observers take the fragment's handler, so their onChange runs through it.
     */
    private DataObserver downloadObserver = new FragLibList$1(this, handler);

    private DataObserver dataObserver = new FragLibList$2(this, handler);

    public static void start(Context context, String title,
                             FragLibList$LibDataListener libDataListener) {
        CommonFragActivity$CommonFragParams param = new CommonFragActivity$CommonFragParams();
        param.title = title;
        param.clsFrag = FragLibList.class;
        param.enableBack = true;
        Intent intent = CommonFragActivity.createIntent(context, param);
        intent.putExtra(LIB_DATA_LISTENER, libDataListener);
        context.startActivity(intent);
    }

    /**
     * onAttach replaces this value whenever the activity's Intent carries a listener.
     */
    public void setListener(FragLibList$LibDataListener listener) {
        this.listener = listener;
    }

    /**
     * Read only in createAdapter, so it must be set before the adapter is created. Later calls
     * leave an existing adapter as it is.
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
        if (tmp instanceof FragLibList$LibDataListener) {
            listener = (FragLibList$LibDataListener) tmp;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.setText(2131165186);
        internalView.setDivider(new ColorDrawable(getResources().getColor(2131165207)));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(2131296269));
        // The download manager takes one event code per registration, so each code the list reacts
        // to is registered separately.
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, 2);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, 4);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, 6);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, 5);
        ZHLoadManager.getInstance().getDownloadMgr()
                .registerObserver(downloadObserver, 3);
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
        // With no listener, loadNormal and loadMore do nothing.
        if (listener != null) {
            // A new callback per request routes the page or the failure back into this fragment.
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
        adapter = new FragLibList$LibListAdapter(handler, internalView);
        if (adapterReady) {
            adapter.enableEditing();
        }
        return adapter;
    }
}
