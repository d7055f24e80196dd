/*
 * Shows the message feed screen: a FragMsgFeed list in fragment_container under a title that
 * reflects IM connection state. A local broadcast receiver, registered in onCreate and removed in
 * onDestroy, recomputes the title through getMsgTabTitle on each session or long-connection state
 * change. Back presses go to a parent activity when there is one.
 */
package com.renmeren.kaoba.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.im.msg.AdapterCreator;
import com.renmeren.kaoba.im.msg.FragMsgFeed;
import com.renmeren.kaoba.im.msg.MsgFeedListViewListener;

public class HomeSquareActivity extends FragBaseActivity {

    /**
     * Tag matched in onTitleClicked, where its case does nothing; every other tag goes to the base
     * class.
     */
    public static final int TAG_ADD_GROUP = 201;

    private AdapterCreator mAdapterCretor;
    private FragMsgFeed<ListView> fragment;
    private static final String TITLE = "职考吧";
    /**
     * True while mReceiver is registered; it guards both register and unregister against a second
     * call.
     */
    private boolean hasRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Title is set and the body fragment added before the receiver is registered. The receiver
        // is only registered if the IM service exists now.
        // FragMsgFeed needs its view listener before it builds its view, so addBodyFrag rebuilds it
        // each time and saved fragments are not restored.
        super.onCreate(null);
        setTitle(TITLE);
        disableLeftBarButton();
        addBodyFrag();
        // 注册长连接状态更改的广播
        registerSessionReceiver();
    }

    private void addBodyFrag() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        fragment = new FragMsgFeed<ListView>();
        // The creator built with 2 is kept in mAdapterCretor and also handed to the list listener
        // below, which gets 3.
        mAdapterCretor = new AdapterCreator(2);
        fragment.setViewListener(ListView.class, new MsgFeedListViewListener(3, mAdapterCretor));
        tx.add(R.id.fragment_container, fragment);
        tx.commit();
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // When embedded in a parent activity, the parent handles back.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 聊天tab显示标题
     */
    final String getMsgTabTitle() {
        // session_id holds getUnreadMessageCount() and connection_state holds
        // getUnreadFeedCount(). When session_id is 3, connection_state 3 gives 收取中, 4 gives the
        // plain TITLE and any other value gives 连接中. Otherwise session_id 0 gives 未连接 and any
        // other value gives 连接中. For example, 3 and 4 yield 职考吧.
        IMClient client = IMClient.getInstance();
        int session_id = client.getUnreadMessageCount();
        int connection_state = client.getUnreadFeedCount();
        String title = null;
        if(session_id == 3) {
            switch(connection_state){
                case 3:
                    title = "职考吧（收取中...）";
                    break;
                case 4:
                    title = TITLE;
                    break;
                default:
                    title = "职考吧（连接中...）";
                    break;
            }
        }else {
            title = session_id == 0 ? "职考吧（未连接）"
                    : "职考吧（连接中...）";
        }
        return title;
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action in the filter does the same work: the title is recomputed from
            // IMClient's current values, and the intent's contents are not read.
            setTitle(getMsgTabTitle());
        }
    };

    private void registerSessionReceiver() {
        // Registers only when the IM service exists at onCreate; without it the receiver is never
        // added and the title stays TITLE.
        if (IMClient.getInstance().getService() != null && !hasRegistered) {
            // 注册广播接收器
            IntentFilter sessionIntentFilter = new IntentFilter();
            sessionIntentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_STATE_CHANGED");
            sessionIntentFilter.addAction("com.renmeren.kaoba.intent.action.LONG_CONN_STATE_CHANGED");

            LocalBroadcastManager lb = LocalBroadcastManager.getInstance(this);
            lb.registerReceiver(mReceiver, sessionIntentFilter);

            hasRegistered = true;
        }
    }

    private void unregisterSessionReceiver() {
        if (hasRegistered) {
            // 取消对广播的监听
            LocalBroadcastManager lb = LocalBroadcastManager.getInstance(this);
            lb.unregisterReceiver(mReceiver);
            hasRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver before the base teardown, so no broadcast sets the title of a
        // destroyed activity.
        unregisterSessionReceiver();

        super.onDestroy();
    }

    @Override
    public void onTitleClicked(View v, int tag) {
        switch (tag) {

            case TAG_ADD_GROUP:

                break;

            default:
                super.onTitleClicked(v, tag);
                break;
        }
    }
}
