/*
 * Keeps one long-lived TCP session to an IM server and moves it through login, user sync, message
 * pull and connected states, reporting each change to an IMSessionListener. Login, register and
 * activate all go through the friend module and end in loginListener, which stores the returned
 * identity, updates server config, opens the socket and starts the user sync. The sync's end leads
 * to fetchProxyAddress, and that leads to onSessionReady. A reader thread splits the socket stream
 * into length-prefixed frames and posts them, with connect and disconnect events, to a Handler. A
 * lazily started writer thread drains writeQueue under queueLock. Timers post keep-alive ticks,
 * and a one-shot sync timeout pauses the socket when no keep-alive response arrives.
 */
package com.dratera.lannono.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.protobuf.GeneratedMessageV3;
import com.j256.ormlite.misc.TransactionManager;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.R;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.module.IMFriendModule;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.lannono.proto.login.ZHDisconnectProto.ZHDisconnect;
import com.dratera.lannono.proto.login.ZHEnterBackgroundRequestProto.ZHEnterBackgroundRequest;
import com.dratera.lannono.proto.login.ZHEnterForegroundRequestProto.ZHEnterForegroundRequest;
import com.dratera.lannono.proto.login.ZHEventsProto.ZHEvent;
import com.dratera.lannono.proto.login.ZHEventsProto.ZHEvents;
import com.dratera.lannono.proto.login.ZHKeepAliveRequestProto.ZHKeepAliveRequest;
import com.dratera.lannono.proto.login.ZHKeepAliveResponseProto.ZHKeepAliveResponse;
import com.dratera.lannono.proto.login.ZHProxySvrUpdateEventProto.ZHProxySvrUpdateEvent;
import com.dratera.lannono.proto.login.ZHPushEventProto.ZHPushEvent;
import com.dratera.lannono.sync.SyncTask;
import com.dratera.lannono.sync.SyncTaskListener;
import com.dratera.lannono.sync.SyncUserTask;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTranResponse;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionGroup;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * Tracks two separate layers: state is the logical login progress, and subState is the current
 * socket attempt, so the socket can drop and resume while state stays unchanged.
 */
public class IMSession
{
    private static final String TAG = "IMSession";

    // session states
    public static final int STATE_DISCONNECTED = 0;
    /**
     * doLogin, doRegister and doActivate set CONNECTING, startSyncUser sets SYNCING,
     * fetchProxyAddress sets FETCHING_PROXY and onSessionReady sets CONNECTED.
     */
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_SYNCING = 2;
    public static final int STATE_FETCHING_PROXY = 3;
    public static final int STATE_CONNECTED = 4;

    // sub-states
    public static final int SUB_IDLE = 0;
    /**
     * startSession sets SUB_CONNECTING and resumeLongConnection sets SUB_WAITING_SESSION. The
     * first keep-alive response moves it to SUB_DONE. A socket drop, or any reset, returns it to
     * SUB_IDLE.
     */
    public static final int SUB_CONNECTING = 1;
    public static final int SUB_WAITING_SESSION = 2;
    public static final int SUB_DONE = 3;

    // error codes
    public static final int ERROR_GENERAL = -1;
    public static final int ERROR_NOT_CONNECTED = -2;

    // extra keys
    public static final String EXTRA_OLD_STATE = "old_state";
    public static final String EXTRA_NEW_STATE = "new_state";
    public static final String EXTRA_ZHEXCEPTION = "zhexception";
    public static final String EXTRA_PROXY_SVR = "proxysvr";
    /**
     * Read from the invalid-session broadcast and passed to notifyError as the description.
     */
    public static final String EXTRA_EXCEPTION_DESC = "exception_desc";

    /**
     * The what values of Messages that the reader thread and the two timers post; dispatchMessage
     * routes them.
     */
    private static final int MSG_CONNECTED = 0;
    private static final int MSG_DISCONNECTED = 1;

    private static final int MSG_RESERVED = 2;

    private static final int MSG_DATA_RECEIVED = 3;
    private static final int MSG_KEEP_ALIVE = 4;
    private static final int MSG_SYNC_TIMEOUT = 5;

    /**
     * Bounds socket.connect on the reader thread; WAIT_TIMEOUT_MS is how long an idle writer
     * thread waits for new data before it exits.
     */
    private static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    private static final int WAIT_TIMEOUT_MS = 60 * 1000;

    // Session 层保活频率是 120 秒
    private static final int DEFAULT_KEEP_ALIVE_MS = 120000;
    /**
     * Armed once when the socket connects; if no command-4 response cancels it within 20 s,
     * MSG_SYNC_TIMEOUT pauses the socket.
     */
    private static final int SYNC_TIMEOUT_MS = 20000;

    /**
     * Changed through setState, which notifies the listener, except in login, register and
     * resetSession, which write the fields directly and notify no one.
     */
    private int state = STATE_DISCONNECTED;

    private int subState = SUB_IDLE;

    /**
     * Created on the reader thread by openSocket; closeStreams closes it and sets it to null,
     * which is what isSocketConnected relies on.
     */
    private Socket socket;
    /* package */DataInputStream input;
    /* package */DataOutputStream output;

    private Thread readerThread;
    private Thread writerThread;

    /* package */final Object queueLock = new Object();
    /* package */final ArrayList<byte[]> writeQueue = new ArrayList<byte[]>();

    /**
     * Set to the server id in startSession and copied into each foreground, background and
     * keep-alive request by stampSessionNo.
     */
    private long sessionNo = 0;

    private TimerTask keepAliveTask = null;

    private Timer keepAliveTimer = null;

    private TimerTask syncTimeoutTask = null;

    private Timer syncTimer = null;

    /**
     * Created on first use by startSyncUser and reused until stopSyncUser discards it.
     */
    private SyncUserTask syncUserTask = null;

    /* package */
    Handler handler;

    /* package */
    final IMService service;

    /**
     * Set by connectSession so that the next keep-alive response calls onResumed and
     * fetchProxyAddress; a socket drop or resetSession clears it first.
     */
    private boolean resumePending;

    /* package */
    int keepAliveIntervalMs = DEFAULT_KEEP_ALIVE_MS;

    /* package */
    IMSessionListener listener;

    /**
     * A Handler exists only if the constructing thread has a Looper. Without one, sendMessage
     * dispatches at once on whichever thread posts, such as the reader thread.
     */
    public IMSession(IMService service)
    {
        Looper looper = Looper.myLooper();
        if (looper != null)
        {
            // The no-argument Handler binds to the current thread's looper, so every posted event
            // runs dispatchMessage on the constructing thread, one at a time.
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    IMSession.this.dispatchMessage(msg);
                }
            };
        }
        this.service = service;
    }

    public IMService getService()
    {
        return service;
    }

    /**
     * Registers invalidSessionReceiver with LocalBroadcastManager; pair it with
     * unregisterReceiver3 on the same context so the receiver is removed from the same manager.
     */
    public void registerReceiver3(Context context)
    {
        addReceiverFilter(context);
    }

    public void unregisterReceiver3(Context context)
    {
        removeReceiverFilter(context);
    }

    /**
     * Does nothing when already disconnected. Otherwise the service prepares and releases its
     * resources before the threads, socket and timers are torn down. Unlike shutdown, it raises
     * neither onShutdown nor onDisconnected; the listener sees only onStateChanged.
     */
    public void disconnect()
    {
        if (getState() != STATE_DISCONNECTED)
        {
            service.prepareDisconnect();
            service.releaseResources();

            resetAll();

            setState(STATE_DISCONNECTED);
        }
    }

    public void setListener(IMSessionListener listener)
    {
        this.listener = listener;
    }

    public int getState()
    {
        return state;
    }

    public int getSubState()
    {
        return subState;
    }

    /**
     * Does nothing when the value is unchanged, so the listener sees only real transitions.
     * Entering DISCONNECTED also runs resetSession, which sets subState to SUB_IDLE without an
     * onSubStateChanged call.
     */
    private void setState(int newState)
    {
        if (state != newState)
        {
            int oldState = state;
            state = newState;

            if (state == STATE_DISCONNECTED)
            {
                resetSession();
            }

            if (listener != null)
            {
                listener.onStateChanged(state, oldState);
            }
        }
    }

    private void setSubState(int newSubState)
    {
        if (subState != newSubState)
        {
            int oldSubState = subState;
            subState = newSubState;

            if (listener != null)
            {
                listener.onSubStateChanged(subState, oldSubState);
            }
        }
    }

    private void stampSessionNo(IMTranReq req)
    {
        req.targetId = sessionNo;
    }

    /**
     * An active session is torn down and its fields are forced to DISCONNECTED directly, without
     * telling the listener. For example, from CONNECTED the listener next sees only
     * onStateChanged(CONNECTING, DISCONNECTED) from doLogin.
     */
    public void login(String username, String credentials)
    {
        if (getState() != STATE_DISCONNECTED)
        {
            resetAll();
            state = STATE_DISCONNECTED;
            subState = SUB_IDLE;
        }

        doLogin(username, credentials);
    }

    /**
     * Same reset rule as login; the request then goes to requestRegister with the same
     * loginListener.
     */
    public void register(String username, String credentials)
    {
        if (getState() != STATE_DISCONNECTED)
        {
            resetAll();
            state = STATE_DISCONNECTED;
            subState = SUB_IDLE;
        }

        doRegister(username, credentials);
    }

    /**
     * Unlike login and register, refuses instead of resetting when any session state is active.
     */
    public void activate(String activationCode, String username, String credentials) throws ZHException
    {
        if (getState() != STATE_DISCONNECTED)
            throw new ZHException(ERROR_GENERAL, "Attempting to activate while already connected or connecting.");

        doActivate(username, credentials, activationCode);
    }

    /**
     * Requires the stored logged-in flag and no socket attempt in progress. When the socket start
     * returns true, the sub-state becomes SUB_WAITING_SESSION. The first keep-alive response then
     * starts the user sync, and so does a socket drop while state is still DISCONNECTED.
     */
    public void resumeLongConnection() throws ZHException
    {
        if (!AppPreference.getInstance().isLoggedIn())
        {
            throw new ZHException(ERROR_GENERAL, "Attempting to resume long connection while not session keeped");
        }
        if (getSubState() != SUB_IDLE)
        {
            throw new ZHException(ERROR_GENERAL, "Attempting to resume long connection while not disconnected");
        }

        if (!reconnectFromConfig())
        {
            startSyncUser();
        }
        else
        {
            setSubState(SUB_WAITING_SESSION);
        }
    }

    /**
     * True only when no socket is connected, login has already progressed, and no socket attempt
     * is running. For example, after pause() the state stays CONNECTED, socket is null and
     * subState is SUB_IDLE, so this returns true.
     */
    public boolean canResume()
    {
        return !isSocketConnected() && getState() != STATE_DISCONNECTED && getSubState() == SUB_IDLE;
    }

    /**
     * Resumes against the active host, port and server id held in IMServerConfig.
     */
    public void connectWithConfig()
    {
        connectSession(IMServerConfig.getInstance().getActiveHost(), IMServerConfig.getInstance().getActivePort(),
                IMServerConfig.getInstance().getActiveServerId());
    }

    /**
     * Ignored unless canResume holds. It sets resumePending, so the keep-alive response reports
     * onResumed and pulls messages again instead of starting a full user sync.
     */
    public void connectSession(final String address, final int port, final long serverId)
    {
        if (canResume())
        {
            resumePending = true;
            startSession(address, port, serverId);
        }
    }

    /* package */
    final boolean reconnectFromConfig()
    {
        // Unlike connectSession, this skips the canResume check; loginListener and
        // resumeLongConnection call it to open the socket to the active server.
        String address = IMServerConfig.getInstance().getActiveHost();
        int port = IMServerConfig.getInstance().getActivePort();
        long serverId = IMServerConfig.getInstance().getActiveServerId();

        return startSession(address, port, serverId);
    }

    /**
     * Returns true as soon as the reader thread starts; a failed connect is reported later,
     * through MSG_DISCONNECTED. sessionNo is set before the thread starts, so requests built after
     * connecting carry this server id.
     */
    private boolean startSession(String address, int port, long serverId)
    {
        if (listener != null)
        {
            listener.onSessionStart();
        }
        setSubState(SUB_CONNECTING);

        sessionNo = serverId;
        startReaderThread(address, port);

        return true;
    }

    /**
     * Valid only in CONNECTED; it re-runs the message pull, which goes through FETCHING_PROXY and
     * back to CONNECTED by way of onSessionReady.
     */
    public void resumePullMessage() throws ZHException
    {
        if (getState() != STATE_CONNECTED)
        {
            throw new ZHException(ERROR_GENERAL, "Attempting to resume pull message while not session connected");
        }
        fetchProxyAddress();
    }

    /**
     * onShutdown fires before teardown, so the listener still sees the live state.
     * onDisconnected(null) follows the state change.
     */
    public void shutdown()
    {
        if (getState() != STATE_DISCONNECTED)
        {
            if (listener != null)
            {
                listener.onShutdown();
            }

            resetAll();
            setState(STATE_DISCONNECTED);
            if (listener != null)
            {
                listener.onDisconnected(null);
            }
        }
    }

    /**
     * The threads are detached first and then the socket is closed. A reader blocked in readFully
     * fails once the socket closes, and its late MSG_DISCONNECTED finds socket null, so
     * onDisconnect ignores it.
     */
    private void resetAll()
    {
        stopReaderThread();
        stopWriterThread();
        closeStreams();
        resetSession();
    }

    /**
     * Clears only timers, the sync task and the resume flag; the socket and the threads are left
     * as they are.
     */
    private void resetSession()
    {
        cancelKeepAliveTimer();
        cancelSyncTimeout();

        stopSyncUser();

        resumePending = false;
        subState = SUB_IDLE;
    }

    /**
     * Drops the socket but keeps the logical state. handleSocketDisconnect then sets SUB_IDLE, so
     * canResume becomes true. The sync timeout also lands here.
     */
    public void pause()
    {
        if (isSocketConnected())
        {
            if (listener != null)
            {
                listener.onPause();
            }

            stopReaderThread();
            stopWriterThread();
            closeStreams();

            handleSocketDisconnect();
        }
    }

    /**
     * Socket.isConnected stays true after close, so closing alone is not enough here; closeStreams
     * setting socket to null is what makes this return false.
     */
    public boolean isSocketConnected()
    {
        return socket != null && socket.isConnected();
    }

    /**
     * With no socket connected the request is silently dropped, because enqueueWrite only queues
     * while a socket is connected.
     */
    public void sendEnterForeground()
    {
        if (isSocketConnected())
        {
            enqueueWrite(buildEnterForegroundRequest());
        }
    }

    public void sendEnterBackground()
    {
        if (isSocketConnected())
        {
            enqueueWrite(buildEnterBackgroundRequest());
        }
    }

    /**
     * Only the periodic keep-alive timer is cancelled here; state is left as it is, so a later
     * resume can pick up from the same login.
     */
    private void handleSocketDisconnect()
    {
        cancelKeepAliveTimer();
        setSubState(SUB_IDLE);
        if (listener != null)
        {
            listener.onSessionDisconnected(new ZHException(ERROR_GENERAL, "session socket disconnect"));
        }
    }

    /**
     * Runs on MSG_CONNECTED. It sends one keep-alive right away and arms the 20 s sync timeout.
     * The periodic timer starts here only if the session is already CONNECTED; otherwise
     * onSessionReady starts it.
     */
    protected void onKeepAlive(Message msg)
    {
        sendKeepAliveAndStartTimer();
        if (getState() == STATE_CONNECTED)
        {
            startKeepAliveTimer();
        }
    }

    /**
     * The guard skips a disconnect from a socket that pause or resetAll already closed and nulled.
     * A failed connect still passes, because openSocket leaves a new, unclosed Socket. Without the
     * logged-in flag the whole session drops to DISCONNECTED; with it, only the socket layer
     * resets.
     */
    protected void onDisconnect(Message msg)
    {
        stopWriterThread();

        if (socket != null && !socket.isClosed())
        {
            closeStreams();
            // The reader thread is already ending when it posts this message, so only the
            // reference is dropped here.
            readerThread = null;

            if (!AppPreference.getInstance().isLoggedIn())
            {
                setState(STATE_DISCONNECTED);
                if (listener != null)
                {
                    listener.onDisconnected(new ZHException(ERROR_GENERAL, "session disconnect with network error"));
                }
            }
            else
            {

                // A connection started by resumeLongConnection that drops before any keep-alive
                // response still starts the user sync if nothing else has moved the state yet. A
                // pending resume is abandoned, so no onResumed follows.
                if (getSubState() == SUB_WAITING_SESSION)
                {
                    if (getState() == STATE_DISCONNECTED)
                    {
                        startSyncUser();
                    }
                }
                else if (resumePending)
                {
                    resumePending = false;
                }
                handleSocketDisconnect();
            }
        }
    }

    /**
     * A frame with a length of zero or less arrives as null and is ignored; one frame may decode
     * into several responses.
     */
    protected void onDataReceived(Message message)
    {
        byte[] data = (byte[]) message.obj;
        if (data != null)
        {
            ArrayList<IMTranResponse> responses = IMTransactionGroup.decodeResponses(data, data.length);

            handleResponses(responses);
        }
    }

    /**
     * MSG_CONNECTED sends the first keep-alive; MSG_SYNC_TIMEOUT pauses the socket because no
     * keep-alive reply came in time.
     */
    protected void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_KEEP_ALIVE:
            {
                onKeepAliveTick();
                break;
            }
            case MSG_CONNECTED:
            {
                onKeepAlive(msg);
                break;
            }
            case MSG_DISCONNECTED:
            {
                onDisconnect(msg);
                break;
            }
            case MSG_DATA_RECEIVED:
            {
                onDataReceived(msg);
                break;
            }
            case MSG_SYNC_TIMEOUT:
                pause();
                break;
        }
    }

    /**
     * Without a Handler the message is handled on the calling thread, so session callbacks may
     * then run on the reader thread.
     */
    protected void sendMessage(Message msg)
    {
        if (handler != null)
        {
            handler.sendMessage(msg);
        }
        else
        {
            dispatchMessage(msg);
        }
    }

    /**
     * Uses the Handler's message pool when there is one and otherwise builds a plain Message with
     * the same what and obj.
     */
    protected Message obtainMessage(int type, Object obj)
    {
        Message msg;
        if (handler != null)
        {
            msg = handler.obtainMessage(type, obj);
        }
        else
        {
            msg = new Message();
            msg.what = type;
            msg.obj = obj;
        }

        return msg;
    }

    /**
     * The connect happens on this new thread because socket.connect may block for up to
     * CONNECT_TIMEOUT_MS. The thread then reads frames until an IOException ends the loop.
     */
    private void startReaderThread(final String address, final int port)
    {
        readerThread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                boolean bDisconnect = false;
                if (openSocket(address, port))
                {
                    Message msgConnected = obtainMessage(MSG_CONNECTED, null);
                    sendMessage(msgConnected);

                    while (!bDisconnect)
                    {
                        try
                        {
                            // Each frame starts with a 4-byte length that ByteArrayUtil.readInt
                            // decodes before the payload is read.
                            byte[] lv = new byte[4];
                            input.readFully(lv);
                            int len = ByteArrayUtil.readInt(lv, 0);
                            // The frame is a 4-byte length prefix followed by the payload. Frames
                            // of 700 * 1024 = 716,800 bytes or more are skipped and not posted. A
                            // length of zero or less posts null data, which onDataReceived drops.
                            if (len < 700 * 1024)
                            {
                                byte[] buffer = null;
                                if (len > 0)
                                {
                                    buffer = new byte[len];
                                    input.readFully(buffer);
                                }

                                Message msgData = obtainMessage(MSG_DATA_RECEIVED, buffer);
                                sendMessage(msgData);
                            }
                            else
                            {
                                // skipBytes may skip fewer bytes than asked, or none. Reading one
                                // byte forces progress and throws at end of stream. For example, a
                                // length of 800,000 is worked down to 0 in several skips.
                                int left = len;
                                while (left > 0)
                                {
                                    int skipped = input.skipBytes(left);
                                    if (skipped <= 0)
                                    {
                                        input.readByte();
                                        skipped = 1;
                                    }
                                    left -= skipped;
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            // Any read failure ends the loop, whether end of stream, a network
                            // error or a socket closed by closeStreams, and posts one disconnect.
                            MLog.error(TAG, e.getMessage(), e);

                            Message msgDisconnect = obtainMessage(MSG_DISCONNECTED, null);
                            sendMessage(msgDisconnect);
                            bDisconnect = true;
                        }
                    }
                }
                else
                {
                    // A failed resolve or connect is also reported as a disconnect, so
                    // onDisconnect handles both cases the same way.
                    Message msgDisconnect = obtainMessage(MSG_DISCONNECTED, null);
                    sendMessage(msgDisconnect);
                }
            }

        });

        readerThread.start();
    }

    /**
     * Interrupting does not unblock a socket read; the thread finishes once closeStreams closes
     * the socket and its read throws.
     */
    private void stopReaderThread()
    {
        if (readerThread != null)
        {
            if (readerThread.isAlive())
            {
                readerThread.interrupt();
            }

            readerThread = null;
        }
    }

    /**
     * Each close is tried on its own, and a failure is only logged. Clearing writeQueue stops
     * packets queued for this socket from being written to the next one.
     */
    private void closeStreams()
    {
        if (input != null)
        {
            try
            {
                input.close();
            }
            catch (IOException e)
            {
                MLog.error(TAG, e.getMessage(), e);
            }
            input = null;
        }
        if (output != null)
        {
            try
            {
                output.close();
            }
            catch (IOException e)
            {
                MLog.error(TAG, e.getMessage(), e);
            }
            output = null;
        }
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                MLog.error(TAG, e.getMessage(), e);
            }
            socket = null;
        }

        synchronized (queueLock)
        {
            writeQueue.clear();
        }
    }

    /**
     * Reuses the Socket object unless it is missing or closed. When the socket is already
     * connected it returns true and keeps the existing streams. A failed name lookup returns false
     * without trying to connect.
     */
    private boolean openSocket(String address, int port)
    {
        boolean bOpened = true;

        if (socket == null || socket.isClosed())
        {
            socket = new Socket();
        }

        if (!socket.isConnected())
        {
            InetAddress inetAddr = null;
            try
            {
                inetAddr = InetAddress.getByName(address);
            }
            catch (UnknownHostException e)
            {
                MLog.error(TAG, e.getMessage(), e);
                bOpened = false;
            }

            if (bOpened)
            {
                InetSocketAddress socketAddress = new InetSocketAddress(inetAddr, port);
                try
                {
                    socket.connect(socketAddress, CONNECT_TIMEOUT_MS);
                    input = new DataInputStream(socket.getInputStream());
                    output = new DataOutputStream(socket.getOutputStream());
                }
                catch (IOException e)
                {
                    MLog.error(TAG, e.getMessage(), e);
                    bOpened = false;
                }
            }
        }

        return bOpened;
    }

    /**
     * Returns false and drops the data when no socket is connected. Otherwise the data is queued,
     * and a waiting writer is woken or a new one is started.
     */
    private boolean enqueueWrite(byte[] data)
    {
        boolean bEnqueue = false;
        if (isSocketConnected())
        {
            synchronized (queueLock)
            {
                writeQueue.add(data);
            }

            if (writerThread != null && writerThread.isAlive())
            {
                // notify must hold queueLock, the same monitor the writer waits on.
                synchronized (queueLock)
                {
                    queueLock.notify();
                }
            }
            else
            {
                writerThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        boolean bStop = false;
                        while (!bStop)
                        {
                            byte[] data = null;

                            synchronized (queueLock)
                            {
                                // Taking index 0 keeps writes in FIFO order.
                                if (writeQueue.size() > 0)
                                {
                                    data = writeQueue.get(0);
                                    writeQueue.remove(0);
                                }
                            }

                            if (data == null)
                            {
                                try
                                {
                                    synchronized (queueLock)
                                    {
                                        if (writeQueue.isEmpty())
                                        {
                                            // wait releases queueLock until enqueueWrite notifies
                                            // or the timeout passes; the emptiness check avoids
                                            // waiting when data arrived between the two locked
                                            // blocks.
                                            queueLock.wait(WAIT_TIMEOUT_MS);
                                        }
                                    }

                                    synchronized (queueLock)
                                    {
                                        if (writeQueue.size() > 0)
                                        {
                                            data = writeQueue.get(0);
                                            writeQueue.remove(0);
                                        }
                                        else
                                        {
                                            bStop = true;
                                            // Clears the shared reference only if it still points
                                            // to this thread, so a newer writer started meanwhile
                                            // stays tracked.
                                            if (writerThread == Thread.currentThread())
                                            {
                                                writerThread = null;
                                            }
                                        }
                                    }
                                }
                                catch (InterruptedException e)
                                {
                                    // stopWriterThread interrupts a writer parked in wait, which
                                    // ends it here.
                                    MLog.error(TAG, e.getMessage(), e);
                                    bStop = true;
                                }
                            }

                            if (!bStop)
                            {
                                try
                                {
                                    output.write(data);
                                    output.flush();
                                }
                                catch (IOException e)
                                {
                                    MLog.error(TAG, e.getMessage(), e);
                                    // A failed write ends this writer; the next enqueueWrite
                                    // starts a new one once a socket is connected again.
                                    bStop = true;
                                }
                            }
                        }
                    }

                });

                writerThread.start();
            }

            bEnqueue = true;
        }

        return bEnqueue;
    }

    /**
     * Detaches the writer so that the next enqueueWrite starts a new thread instead of notifying
     * this one.
     */
    private void stopWriterThread()
    {
        if (writerThread != null)
        {
            if (writerThread.isAlive())
            {
                writerThread.interrupt();
            }

            writerThread = null;
        }
    }

    /* package */final void doLogin(String username, String credentials)
    {
        // Passes this session and loginListener to the friend module; the login's outcome arrives
        // in loginListener.
        setState(STATE_CONNECTING);
        service.getFriendModule().requestLogin(username, credentials, this, loginListener);
    }

    private void doRegister(String username, String credentials)
    {
        setState(STATE_CONNECTING);
        service.getFriendModule().requestRegister(username, credentials, this, loginListener);
    }

    /**
     * Shares loginListener with login and register, so success or failure is handled the same way
     * for all three.
     */
    private void doActivate(String username, String credentials, String activationCode)
    {
        setState(STATE_CONNECTING);
        service.getFriendModule().requestActivate(username, credentials, activationCode, this, loginListener);
    }

    /* package */final void onSessionReady()
    {
        // Reached from fetchProxyAddress after either success or failure of the pull, so a failed
        // pull still ends in CONNECTED.
        setState(STATE_CONNECTED);
        if (listener != null)
        {
            listener.onConnected();
        }

        // With no socket up, the state still becomes connected but no foreground notice is sent;
        // the keep-alive timer then starts when the socket connects.
        if (isSocketConnected())
        {
            startKeepAliveTimer();
            enqueueWrite(buildEnterForegroundRequest());
        }
    }

    /* package */final void startSyncUser()
    {
        // Both the sync's stop and its error lead to fetchProxyAddress, so a failed user sync
        // still moves on to the message pull.
        setState(STATE_SYNCING);

        if (syncUserTask == null)
        {
            syncUserTask = new SyncUserTask();
            syncUserTask.setListener(new SyncTaskListener()
            {
                @Override
                public void onResponse(SyncTask task, IMTranResponse response)
                {
                    // nothing to do
                }

                @Override
                public void onStart(SyncTask task)
                {
                    // nothing to do
                }

                @Override
                public void onStop(SyncTask task)
                {
                    fetchProxyAddress();
                }

                @Override
                public void onError(SyncTask task, ZHException e)
                {
                    /*
                     * no matter what's the result, we always try to fetch proxy svr
                     */
                    fetchProxyAddress();
                }
            });
        }

        syncUserTask.start();
    }

    private void stopSyncUser()
    {
        if (syncUserTask != null)
        {
            // The listener is detached before stop so that any onStop raised during a reset cannot
            // call fetchProxyAddress.
            syncUserTask.setListener(null);
            syncUserTask.stop();
            syncUserTask = null;
        }
    }

    /* package */final void fetchProxyAddress()
    {
        // Pulls messages for the current server id; both callbacks call onSessionReady.
        setState(STATE_FETCHING_PROXY);

        service.getMessageModule().pullMessages(IMServerConfig.getInstance().getCurrentServerId(), this,
                new IMTransactionListener<GeneratedMessageV3>()
                {

                    @Override
                    public void onSuccess(IMTransaction trans, GeneratedMessageV3 result)
                    {
                        onSessionReady();
                    }

                    @Override
                    public void onFailure(IMTransaction trans)
                    {
                        onSessionReady();
                    }

                });
    }

    /**
     * Periodic ticks send only while CONNECTED and, unlike the send on connect, do not arm the
     * sync timeout.
     */
    private void onKeepAliveTick()
    {
        if (getState() == STATE_CONNECTED)
        {
            enqueueWrite(buildKeepAliveRequest());
        }
    }

    /**
     * For example, the socket connects and a keep-alive goes out at 0 s. With no command-4
     * response by 20 s, MSG_SYNC_TIMEOUT calls pause, which sets SUB_IDLE and reports
     * onSessionDisconnected.
     */
    private void sendKeepAliveAndStartTimer()
    {
        enqueueWrite(buildKeepAliveRequest());
        startSyncTimeout();
    }

    private void cancelKeepAliveTimer()
    {
        if (keepAliveTask != null)
        {
            keepAliveTask.cancel();
            keepAliveTask = null;
        }
        if (keepAliveTimer != null)
        {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }

    /**
     * Replaces any running timer. The first tick comes after one interval and then every interval:
     * 120 s, 240 s and so on by default, or every 60 s if login returned a keep-alive time of 60.
     * The task only posts a message, so the send runs on the Handler's thread.
     */
    private void startKeepAliveTimer()
    {
        cancelKeepAliveTimer();

        keepAliveTimer = new Timer();
        keepAliveTask = new TimerTask() {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = MSG_KEEP_ALIVE;
                handler.sendMessage(msg);
            }
        };

        keepAliveTimer.schedule(keepAliveTask, keepAliveIntervalMs, keepAliveIntervalMs);
    }

    /**
     * A one-shot timer; a command-4 response or resetSession cancels it before it fires.
     */
    private void startSyncTimeout()
    {
        cancelSyncTimeout();

        syncTimer = new Timer();
        syncTimeoutTask = new TimerTask() {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = MSG_SYNC_TIMEOUT;
                handler.sendMessage(msg);
            }
        };

        syncTimer.schedule(syncTimeoutTask, SYNC_TIMEOUT_MS);
    }

    private void cancelSyncTimeout()
    {
        if (syncTimeoutTask != null)
        {
            syncTimeoutTask.cancel();
            syncTimeoutTask = null;
        }
        if (syncTimer != null)
        {
            syncTimer.cancel();
            syncTimer = null;
        }
    }

    private byte[] buildEnterForegroundRequest()
    {
        IMTranRequest<ZHEnterForegroundRequest> req = ZHIMTransReqCreator.createEnterForegroundRequest();
        stampSessionNo(req);
        byte[] enterFGPkg = IMTransactionGroup.encodeRequest(req);
        return enterFGPkg;
    }

    private byte[] buildEnterBackgroundRequest()
    {
        IMTranRequest<ZHEnterBackgroundRequest> req = ZHIMTransReqCreator.createEnterBackgroundRequest();
        stampSessionNo(req);
        byte[] enterFGPkg = IMTransactionGroup.encodeRequest(req);
        return enterFGPkg;
    }

    private byte[] buildKeepAliveRequest()
    {
        // The keep-alive carries the user id stored in AppPreference by the last successful login.
        IMTranRequest<ZHKeepAliveRequest> req = ZHIMTransReqCreator.createKeepAliveRequest(AppPreference.getInstance()
                .getUserId());
        stampSessionNo(req);
        byte[] keepAlivePkg = IMTransactionGroup.encodeRequest(req);
        return keepAlivePkg;
    }

    /**
     * Only reports; it does not change state. Nothing is sent once the session is DISCONNECTED,
     * and an empty description is replaced by the default disconnect text.
     */
    private void notifyError(int code, String desc)
    {
        if (getState() != STATE_DISCONNECTED && listener != null)
        {
            if (StringUtil.isNullOrEmpty(desc))
            {
                desc = IMService.appContext.getString(R.string.disconnect_default);
            }

            listener.onServerDisconnect(new ZHException(code, desc));
        }
    }

    /**
     * Handles responses in the order decoded and ignores any command other than 4, 5, 10 and 6.
     */
    private void handleResponses(ArrayList<IMTranResponse> responses)
    {
        if (responses != null)
        {
            for (IMTranResponse response : responses)
            {
                switch (response.getCmd())
                {
                    case 4:
                    {
                        // Any command-4 response cancels the sync timeout, even one whose message
                        // is null.
                        cancelSyncTimeout();

                        ZHKeepAliveResponse resp = (ZHKeepAliveResponse) response.message;
                        if (resp != null)
                        {
                            if (resp.hasSessionId())
                            {
                                AppPreference.getInstance().setSessionId(resp.getSessionId());
                            }

                            dispatchEvents(resp.getEvents());

                            // For example, after resumeLongConnection the first response starts
                            // the user sync, and after connectSession it reports onResumed and
                            // pulls messages. Either way the sub-state becomes SUB_DONE, so later
                            // responses only store the session id and dispatch events.
                            if (getSubState() == SUB_WAITING_SESSION)
                            {
                                startSyncUser();
                            }
                            else if (resumePending)
                            {
                                resumePending = false;
                                if (listener != null)
                                {
                                    listener.onResumed();
                                }

                                fetchProxyAddress();
                            }
                            setSubState(SUB_DONE);
                        }
                        break;
                    }
                    case 5:
                    {
                        ZHPushEvent pushEvent = (ZHPushEvent) response.message;
                        if (pushEvent != null)
                        {
                            dispatchEvents(pushEvent.getEvents());
                        }
                        break;
                    }
                    case 10:
                    {
                        // Command 10 replaces the current server in IMServerConfig and passes the
                        // new proxy address on to the service.
                        ZHProxySvrUpdateEvent event = (ZHProxySvrUpdateEvent) response.message;
                        if (event != null)
                        {
                            ZHServerAddress proxy = event.getProxySvr();
                            if (proxy != null)
                            {
                                IMServerConfig.getInstance().updateCurrentServer(proxy);
                                service.updateProxyServer(proxy);
                            }
                        }
                        break;
                    }
                    case 6:
                    {
                        ZHDisconnect dis = (ZHDisconnect) response.message;
                        String disEx = null;
                        // With no message, code 0 and a null description are used, and notifyError
                        // substitutes the default text.
                        int exCode = 0;
                        if (dis != null)
                        {
                            disEx = dis.getDescription();
                            exCode = dis.getCode();
                        }
                        notifyError(exCode, disEx);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Routes each event by the value getTopByte returns for its server id. 117 goes to the friend
     * module, 113 and 114 pull from the message and group modules with that server id, and 116
     * goes to the offline module. Any other value is ignored.
     */
    private void dispatchEvents(ZHEvents events)
    {
        if (events != null)
        {
            List<ZHEvent> list = events.getEventsList();
            if (list != null)
            {
                for (ZHEvent event : list)
                {
                    switch (LannoNoUtils.getTopByte(event.getServerId()))
                    {
                        case 117:
                        {
                            service.getFriendModule().sendTransaction(null, null);
                            break;
                        }
                        case 113:
                        {
                            service.getMessageModule().pullMessages(event.getServerId(), null, null);
                            break;
                        }
                        case 114:
                        {
                            service.getGroupModule().pullMessages(event.getServerId(), null, null);
                            break;
                        }
                        case 116:
                        {
                            service.getOfflineModule().sendTransaction(null, null);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result is reported as login failure code 203 and ends in DISCONNECTED. Otherwise it
     * stores the identity, saves the user card, applies the servers and keep-alive time, opens the
     * socket and starts the user sync. Because that socket start leaves SUB_CONNECTING rather than
     * SUB_WAITING_SESSION, the keep-alive reply does not start a second sync.
     */
    private final IMTransactionListener<ZHLoginResponse> loginListener = new IMTransactionListener<ZHLoginResponse>()
    {
        @Override
        public void onSuccess(IMTransaction trans, ZHLoginResponse result)
        {
            if (result == null)
            {
                Log.e("aa", "return null");
                ZHException he = new ZHException(203, IMService.appContext
                        .getString(R.string.service_exception));
                if (listener != null)
                {
                    listener.onLoginFailed(he);
                }
                setState(STATE_DISCONNECTED);

                if (listener != null)
                {
                    listener.onDisconnected(null);
                }
            }
            else
            {
                Log.e("aa", "login response received");
                AppPreference.getInstance().setSessionId(result.getSessionId());
                AppPreference.getInstance().setAccessToken(result.getAccessToken());
                AppPreference.getInstance().setUserId(result.getUserVcard().getUid());
                // Without a proxy card, the user's own card fills the stored proxy uid, avatar and
                // nickname.
                if (result.hasProxyVcard())
                {
                    AppPreference.getInstance().setZhProxyUserId(result.getProxyVcard().getUid());
                    AppPreference.getInstance().setZhProxyAvatar(result.getProxyVcard().getAvatarUrl());
                    AppPreference.getInstance().setZhProxyNickname(result.getProxyVcard().getNickname());
                }
                else
                {
                    AppPreference.getInstance().setZhProxyUserId(result.getUserVcard().getUid());
                    AppPreference.getInstance().setZhProxyAvatar(result.getUserVcard().getAvatarUrl());
                    AppPreference.getInstance().setZhProxyNickname(result.getUserVcard().getNickname());
                }

                try
                {
                    final UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                    final ZHUserVCard userVcard = result.getUserVcard();
                    // The user card is inserted inside one ORMLite transaction on the user DAO's
                    // connection source.
                    TransactionManager.callInTransaction(userDao.getConnectionSource(), new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException
                        {
                            userDao.insert(userVcard);
                            return null;
                        }
                    });
                }
                catch (SQLException e1)
                {

                }

                ZHServerAddress proxy = result.getProxySvr();
                // Runs before reconnectFromConfig, so the socket opens to the active server that
                // is read after this response's servers are applied.
                IMServerConfig.getInstance().updateServers(proxy, result.getSessionSvrsList());

                if (proxy != null)
                {
                    service.updateProxyServer(proxy);
                }

                if (result.hasKeepAliveTime())
                {
                    // The server sends seconds; for example, 90 becomes 90000 ms for the next
                    // startKeepAliveTimer.
                    keepAliveIntervalMs = result.getKeepAliveTime() * 1000;
                }

                reconnectFromConfig();

                startSyncUser();
            }
        }

        @Override
        public void onFailure(IMTransaction trans)
        {
            // Only on ERROR_GENERAL at retry 1, with a non-empty extra value in IMServerConfig
            // that differs from the friend token, does it adopt that token and log in again with
            // the same name and password. It then returns without any state change. Every other
            // path ends in DISCONNECTED.
            ZHException zhe = null;
            if (trans.getStatusCode2() == ERROR_GENERAL)
            {
                if (trans.retries == 1)
                {
                    String extra = IMServerConfig.getInstance().getExtraInfo();
                    if (!StringUtil.isNullOrEmpty(extra))
                    {
                        IMFriendModule friend = service.getFriendModule();
                        if (!friend.getToken().equals(extra))
                        {
                            friend.setToken(extra);

                            IMTranRequest req = (IMTranRequest) trans.request;
                            doLogin(((ZHLoginRequest) req.getMessage()).getUserName(),
                                    ((ZHLoginRequest) req.getMessage()).getPassword());
                            return;
                        }
                        else
                        {
                            zhe = new ZHException(ERROR_GENERAL, trans.getDescription2());
                        }
                    }
                    else
                    {
                        zhe = new ZHException(ERROR_GENERAL, trans.getDescription2());
                    }
                }
                else
                {
                    zhe = new ZHException(ERROR_GENERAL, trans.getDescription2());
                }
            }
            else
            {
                // listener callback
                if (listener != null)
                {
                    // Other status codes are reported through onLoginFailed, and onDisconnected
                    // then receives null; for ERROR_GENERAL the error travels only in
                    // onDisconnected.
                    listener.onLoginFailed(new ZHException(trans.getStatusCode2(), trans.getDescription2()));
                }
            }

            setState(STATE_DISCONNECTED);

            if (listener != null)
            {
                listener.onDisconnected(zhe);
            }
        }
    };

    private void addReceiverFilter(Context context)
    {
        IntentFilter filter = new IntentFilter();
        // The receiver below checks the same action string, so the two strings must stay equal.
        filter.addAction("com.renmeren.kaoba.intent.action.INVALID_SESSIONID");

        LocalBroadcastManager.getInstance(context).registerReceiver(invalidSessionReceiver, filter);
    }

    private void removeReceiverFilter(Context context)
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(invalidSessionReceiver);
    }

    /**
     * An invalid-session broadcast is reported as a server disconnect with code 106 and the
     * broadcast's description, and only while the session is not DISCONNECTED.
     */
    private final BroadcastReceiver invalidSessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if ("com.renmeren.kaoba.intent.action.INVALID_SESSIONID".equals(action))
            {
                String desc = intent.getStringExtra(EXTRA_EXCEPTION_DESC);
                notifyError(106, desc);
            }
        }
    };

}
