/*
 * Sends an encoded transaction group over a new TCP socket on a background task, reads a four-byte
 * length and then that many bytes, and decodes them into responses. The worker calls
 * onResponsesReceived, then posts MSG_RESULT or MSG_SOCKET_ERROR to a Handler. On the Handler's
 * thread, processMessage delivers the results or decides whether to resend the saved requestBytes.
 * The socket field is shared between the worker and closeSocket, guarded by synchronization on the
 * manager. sendGroup resets the retry count and may replace host and port from the group's
 * session.
 */
package com.dratera.lannono.transaction;

import android.os.Handler;
import android.os.Message;

import com.dratera.lannono.services.IMService;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 使用Socket协议实现的用于发送消息的事务管理器.
 */
public class IMSocketTransactionManager extends IMTransactionManager {
    /**
     * Used both as the connect timeout and, through SOCKET_TIMEOUT_MS, as the read timeout.
     */
    public static final int DEFAULT_TIMEOUT_MS = 60 * 1000;
    private static final int SOCKET_TIMEOUT_MS = DEFAULT_TIMEOUT_MS;
	private static final int BUFFER_SIZE = 1024 * 4;
	/** 出现网络错误或超时时的处理 */
	private static final int MSG_SOCKET_ERROR = 1;
	/** 出现网络错误后的最大重试次数 */
	private static final int MSG_RETRY = 1;
	/** 收取到回应 */
	private static final int MSG_RESULT = 2;
	/**
	 * Counts errors for the current group. It is reset by sendGroup and onReset.
	 */
	private int retryCount = 0;
	String host;
	int port;
	/**
	 * Written by the worker thread and cleared by closeSocket. Both compare against a local copy,
	 * so a newer socket is never nulled by mistake.
	 */
	Socket socket;
	private byte[] requestBytes = null;
	
	public IMSocketTransactionManager(IMTransactionMgrDelegate delegate, String host, int port) {
		super(delegate);
		this.host = host;
		this.port = port;
	}
	
	public void setHost(String host){
		this.host = host;
	}
	
	public String getHost(){
		return this.host;
	}
	
	public void setPort(int port){
		this.port = port;
	}
	
	public int getPort(){
		return this.port;
	}

    @Override
    protected void onReset() {
        // Closing the socket also unblocks a worker that is stuck in connect or read, because the
        // task's blocking I/O then throws.
        ThreadManager.getInstance().cancelTasks(currentGroup, true);
        closeSocket();
        retryCount = 0;
        requestBytes = null;
    }

    private void closeSocket() {
        Socket s = socket;
        // Closes outside the lock, then clears the field only if no newer socket has replaced it
        // in the meantime.
        if (s != null && !s.isClosed()) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            synchronized (this) {
                if (socket == s)
                    socket = null;
            }
        }
    }
	
	private void sendBytes(final byte[] requestBytes){
        PriorityFutureTask task = new PriorityFutureTask(new Runnable() {
            @Override
            public void run() {
                for (IMTransaction transaction : currentGroup.getTransactions()) {
                    MLog.debug("socket", Thread.currentThread().getName() + " " + transaction.request.toString());
                }
                InetAddress ipAddress = null;
                OutputStream outStream = null;
                InputStream inStream = null;
                byte[] receivedData = null;
                boolean bSucceed = false;
                IOException exception = null;
                try {
                    // A DNS failure skips the socket entirely and is reported with the
                    // UnknownHostException, which marks the final network error with the extra 1.
                    ipAddress = InetAddress.getByName(host);
                    bSucceed = true;
                } catch (UnknownHostException e) {
                    exception = e;
                }

                if (bSucceed) {
                    InetSocketAddress addr = new InetSocketAddress(ipAddress, port);
                    Socket s = null;

                    try {
                        s = new Socket();
                        synchronized (IMSocketTransactionManager.this) {
                            // The socket is published before connecting, so closeSocket from
                            // another thread can abort the connect or the read.
                            socket = s;
                        }
                        s.setSoTimeout(SOCKET_TIMEOUT_MS);
                        s.connect(addr, DEFAULT_TIMEOUT_MS);
                        outStream = s.getOutputStream();
                        outStream.write(requestBytes);
                        outStream.flush();

                        inStream = s.getInputStream();
                        DataInputStream dataIn = new DataInputStream(inStream);

                        byte[] lengthBytes = new byte[4];
                        dataIn.readFully(lengthBytes);
                        int length = ByteArrayUtil.readInt(lengthBytes, 0);
                        // Uses the same length window as the HTTP manager. An out-of-range length
                        // leaves receivedData null while bSucceed stays true, so MSG_RESULT
                        // carries a null list.
                        if (length < 700 * 1024 && length > 0) {
                            byte[] buffer = new byte[length];
                            dataIn.readFully(buffer);
                            receivedData = buffer;
                        }
                    } catch (IOException e) {
                        bSucceed = false;
                        exception = e;
                    } finally {
                        try {
                            if (inStream != null)
                                inStream.close();
                            if (outStream != null)
                                outStream.close();
                            if (s != null) {
                                synchronized (IMSocketTransactionManager.this) {
                                    if (socket == s)
                                        socket = null;
                                }
                                s.close();
                            }
                        } catch (IOException e) {
                            // A failure while closing records the exception but does not clear
                            // bSucceed, so data already read is still delivered.
                            exception = e;
                        }
                    }
                }
                Message msg = null;
                if (bSucceed) {
                    ArrayList<IMTranResponse> responseList = null;
                    if (receivedData != null)
                        responseList = IMTransactionGroup.decodeResponses(receivedData, receivedData.length);

                    // Runs on the worker thread, before the Handler sees the result.
                    onResponsesReceived(responseList);
                    msg = handler.obtainMessage(MSG_RESULT, responseList);
                } else {
                    msg = handler.obtainMessage(MSG_SOCKET_ERROR, exception);
                }
                handler.sendMessage(msg);
            }
        }, null, 0);
        // Tagged with currentGroup so that onReset's cancelTasks can find it.
        ThreadManager.getInstance().execute(task, currentGroup);
	}
	
	@Override
	protected void sendGroup(byte[] byteArray, IMTransactionGroup group) {
		// 发送协议
        boolean hasSession = false;
        if(group != null) {
            // A group with a session supplies its own endpoint: the session key becomes the host
            // and the session type becomes the port.
            hasSession = group.hasSession();
        }
        if (hasSession) {
            setHost(group.getSessionKey());
            setPort(group.getSessionType());
        }
		// Keeps the bytes so that a retry can resend exactly the same request.
		retryCount = 0;
		requestBytes = byteArray;
        sendBytes(requestBytes);
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			processMessage(message);
		}
	};

	protected void processMessage(Message msg) {
		switch (msg.what) {
		case MSG_SOCKET_ERROR:
			retryCount++;
            // retryCount is incremented before this check, and MSG_RETRY is 1. The first error
            // gives 1, which allows one resend when the network is available. A second error gives
            // 2, which goes to handleNetError. Without a network, even the first error is reported
            // straight away.
            if(retryCount <= MSG_RETRY && Tools.isNetworkAvailable(IMService.appContext)) {
                // Closes any leftover socket before the resend opens a new one.
                closeSocket();
                sendBytes(requestBytes);
            } else {
                ZHNetException netException = null;
                if (msg.obj instanceof UnknownHostException) {
                    netException = new ZHNetException(-1, "IMSocketTransactionManager network error",
                            1);
                }
                handleNetError(netException == null ? new ZHNetException(-1, "IMSocketTransactionManager network error") : netException);
            }
			break;
		case MSG_RESULT:
			// Same order as the HTTP manager: individual responses first, then the group result.
			// The list may be null.
			handleResponses((ArrayList<IMTranResponse>) msg.obj);
			handleGroupResult((ArrayList<IMTranResponse>) msg.obj);
			break;
		}
	}
}
