/*
 * Runs the IM connection as an Android service. onCreate builds one IMSession with this service as
 * its listener, then constructs five modules and starts each on that session. onDestroy shuts the
 * session down first and then stops the modules in reverse start order. Bound clients reach the
 * session and modules through IMBinder, while the static instance fields give other code the same
 * object. Session callbacks become in-app local broadcasts carrying either an exception or old and
 * new state extras. notifyNewMessage uses the stored feed and its chat settings to decide whether
 * the app-supplied invoker shows a notification.
 */
package com.dratera.lannono.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.UserPreference;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.module.IMFriendModule;
import com.dratera.lannono.module.IMGroupModule;
import com.dratera.lannono.module.IMMessageModule;
import com.dratera.lannono.module.IMOfflineModule;
import com.dratera.lannono.module.IMReconnectModule;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

/**
 * The IM service the app binds: it owns the session and the modules (built on the main thread, as
 * their handlers need a Looper), and turns session callbacks into the local broadcasts of
 * SessionBroadCastActions.
 */
public class IMService extends Service implements IMSessionListener
{
    private static final String TAG = "IMService";

    /**
     * AppPreference's constructor reads this field, so it must be assigned before onCreate first
     * calls AppPreference.getInstance.
     */
    public static Context appContext;
    /**
     * Set to the application context in onCreate.
     */
    public static Context context;
    public static int connectMode;
    /**
     * Supplied by the app; while it is null, notifyNewMessage shows nothing.
     */
    public static NotificatonInvoker notificationInvoker;
    /** Written into every packet header (source field). */
    public static short sourceType;
    /**
     * Both this field and messageHandler are set to the running service in onCreate and are null
     * before that.
     */
    public static IMService instance;
    public static IMService messageHandler;

    public interface NotificatonInvoker
    {
        void showNotification(long feedUid, boolean useSound, boolean useVibrate, String tickerText);
    }

    public class IMBinder extends Binder
    {
        /**
         * Returns the service itself, so a bound client reaches the session and module getters
         * through it.
         */
        public IMService getSession()
        {
            return IMService.this;
        }
    }

    private final IMBinder binder = new IMBinder();

    private IMSession session;
    private IMFriendModule friendModule;
    private IMMessageModule messageModule;
    private IMGroupModule groupModule;
    private IMOfflineModule offlineModule;
    private IMReconnectModule reconnectModule;

    private boolean foreground;
    private long currentChatFriendId;

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();
        instance = this;
        messageHandler = this;

        // The listener is set before any module starts, so state changes during start-up already
        // reach onStateChanged.
        session = new IMSession(this);
        session.setListener(this);
        session.registerReceiver3(this);

        friendModule = new IMFriendModule(this, this);
        messageModule = new IMMessageModule(this, this);
        groupModule = new IMGroupModule(this, this);
        offlineModule = new IMOfflineModule(this, this);
        reconnectModule = new IMReconnectModule(this, this);
        // All five modules are constructed before any starts, and every one starts on the same
        // session.
        friendModule.start(session);
        messageModule.start(session);
        groupModule.start(session);
        offlineModule.start(session);
        reconnectModule.start(session);

        // A login kept from an earlier run reconnects the long connection; its first keep-alive
        // reply starts the user sync.
        if (AppPreference.getInstance().isLoggedIn())
        {
            try
            {
                // If the resume throws, the error is only logged and onCreate still completes.
                session.resumeLongConnection();
            }
            catch (ZHException e)
            {
                MLog.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onDestroy()
    {
        // The receiver is removed and the session shut down before any module stops; the modules
        // then stop in the reverse of their start order.
        session.unregisterReceiver3(this);
        session.shutdown();
        reconnectModule.stop();
        offlineModule.stop();
        groupModule.stop();
        messageModule.stop();
        friendModule.stop();
        super.onDestroy();
    }

    public IMSession getSession()
    {
        return session;
    }

    public IMFriendModule getFriendModule()
    {
        return friendModule;
    }

    public IMMessageModule getMessageModule()
    {
        return messageModule;
    }

    public IMGroupModule getGroupModule()
    {
        return groupModule;
    }

    public IMOfflineModule getOfflineModule()
    {
        return offlineModule;
    }

    /**
     * The module whose transaction manager carries the contact sync (friend server, login URL).
     */
    public IMFriendModule getSessionManager()
    {
        // Same instance as getFriendModule.
        return friendModule;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    public long getCurrentChatFriendId()
    {
        return currentChatFriendId;
    }

    /**
     * The chat on screen; its incoming messages count as read.
     */
    public void setUserId(long friendId)
    {
        // Starts as 0; notifyNewMessage skips any friendId equal to it.
        currentChatFriendId = friendId;
    }

    public void setOnlineState(boolean online)
    {
        // The flag is recorded locally first, then the session sends the matching foreground or
        // background notice.
        foreground = online;
        if (online)
        {
            session.sendEnterForeground();
        }
        else
        {
            session.sendEnterBackground();
        }
    }

    public boolean isReady()
    {
        // Only STATE_CONNECTED counts; every other session state reports not ready.
        return session.getState() == IMSession.STATE_CONNECTED;
    }

    /**
     * Reopens the long connection if it dropped while the session is kept.
     */
    public void reconnect()
    {
        session.connectWithConfig();
    }

    /**
     * A message saved from another user whose chat is not on screen and not muted: the app's
     * notification, with the user's sound and vibrate settings and the sender and summary as ticker.
     */
    public void notifyNewMessage(long friendId, long senderId)
    {
        // A missing feed leaves msg null, which ends the method without a notification.
        IMMsgFeed feed = DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(friendId);
        IMMessage msg = feed == null ? null : feed.getMessage();
        // The chat's own switch (新消息通知) turns its notifications off.
        IMGroup group = feed != null && feed.fromGroup ? feed.getGroup() : null;
        IMUser user = feed != null && !feed.fromGroup ? feed.getUser() : null;
        // Group feeds use the group's switch and one-to-one feeds the user's. A feed whose group
        // or user cannot be loaded counts as not muted. For example, a group feed with
        // notifications off gives muted true.
        boolean muted = group != null ? !group.msgNotifyEnabled() : user != null && !user.msgNotifyEnabled();
        // Also skipped: no invoker set, the chat currently on screen, and messages the logged-in
        // user sent.
        if (notificationInvoker == null || msg == null || muted || friendId == currentChatFriendId
                || senderId == AppPreference.getInstance().getUserId())
        {
            return;
        }
        // The ticker is the sender's nickname plus a full-width colon, then the summary; without a
        // sender, only the summary is shown.
        String sender = msg.getSender() == null ? "" : msg.getSender().nickname + "：";
        notificationInvoker.showNotification(friendId, UserPreference.getInstance().isInformVoice(),
                UserPreference.getInstance().isInformShake(), sender + LannoNoUtils.getMessageSummary(msg));
    }

    public void updateProxyServer(ZHServerAddress proxy)
    {
        // The new proxy address travels in EXTRA_PROXY_SVR, and only to receivers in this app.
        Intent intent = new Intent(SessionBroadCastActions.actionProxyServerUpdated);
        intent.putExtra(IMSession.EXTRA_PROXY_SVR, proxy);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void prepareDisconnect()
    {
        // Only broadcasts the notice; the disconnect itself is not started here.
        broadcast(SessionBroadCastActions.actionSessionSocketWillDisconnectManually, null);
    }

    /**
     * Drops every module's queued and in-flight transactions.
     */
    public void releaseResources()
    {
        // Covers the friend, message, group and offline modules, in that order.
        friendModule.runPending();
        messageModule.runPending();
        groupModule.runPending();
        offlineModule.runPending();
    }

    private void broadcast(String action, ZHException exception)
    {
        // The exception extra is added only when non-null, so receivers must allow for it being
        // absent.
        Intent intent = new Intent(action);
        if (exception != null)
        {
            intent.putExtra(IMSession.EXTRA_ZHEXCEPTION, exception);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastState(String action, int newState, int oldState)
    {
        // New and old values go in separate extras so receivers can see the transition.
        Intent intent = new Intent(action);
        intent.putExtra(IMSession.EXTRA_NEW_STATE, newState);
        intent.putExtra(IMSession.EXTRA_OLD_STATE, oldState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStateChanged(int newState, int oldState)
    {
        // The session state and the long-connection sub-state use separate actions but the same
        // two extras.
        broadcastState(SessionBroadCastActions.actionSessionStateChanged, newState, oldState);
    }

    @Override
    public void onSubStateChanged(int newSubState, int oldSubState)
    {
        broadcastState(SessionBroadCastActions.actionLongConnStateChanged, newSubState, oldSubState);
    }

    /**
     * onSessionStart, onPause and onShutdown send no broadcast.
     */
    @Override
    public void onSessionStart()
    {
    }

    @Override
    public void onConnected()
    {
        broadcast(SessionBroadCastActions.actionSessionDidConnect, null);
    }

    @Override
    public void onDisconnected(ZHException exception)
    {
        broadcast(SessionBroadCastActions.actionSessionDidDisconnect, exception);
    }

    @Override
    public void onLoginFailed(ZHException exception)
    {
        broadcast(SessionBroadCastActions.actionSessionDidNotAuth, exception);
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResumed()
    {
        // A resumed session is reported as a socket reconnect.
        broadcast(SessionBroadCastActions.actionSocketDidReconnect, null);
    }

    @Override
    public void onServerDisconnect(ZHException exception)
    {
        // Being kicked by the server has its own action, so receivers can tell it apart from an
        // ordinary disconnect.
        broadcast(SessionBroadCastActions.actionSessionKickedByServer, exception);
    }

    @Override
    public void onSessionDisconnected(ZHException exception)
    {
        broadcast(SessionBroadCastActions.actionSessionSocketDidDisconnect, exception);
    }

    @Override
    public void onShutdown()
    {
    }
}
