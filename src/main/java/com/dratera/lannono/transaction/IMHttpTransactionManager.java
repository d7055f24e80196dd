/*
 * Sends an encoded transaction group as a single HTTP POST and reads back a length-prefixed body.
 * The response handler decodes the body into IMTranResponse objects on the HTTP callback, calls
 * onResponsesReceived there, then posts MSG_RESPONSE or MSG_ERROR to a Handler. On the Handler's
 * thread, processMessage passes the responses to handleResponses and handleGroupResult, or builds
 * a ZHNetException for handleNetError. onReset cancels the pending response handler and the tasks
 * tagged with currentGroup.
 */
package com.dratera.lannono.transaction;

import android.os.Handler;
import android.os.Message;

import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.async.http.AsyncHttpClient;
import com.dratera.lib.async.http.AsyncHttpResponseHandler;
import com.dratera.lib.task.HttpTask;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;

/**
 * 使用Http协议实现的用于发送消息的事务管理器.
 */
public class IMHttpTransactionManager extends IMTransactionManager {
    /**
     * Values of Message.what used between the HTTP callback and the Handler.
     */
    protected static final int MSG_RESPONSE = 10;
    protected static final int MSG_ERROR = 20;
    private final AsyncHttpClient httpClient;
    /**
     * When this is null or empty, sendGroup posts to the group's session name instead.
     */
    private String url = null;
    private byte[] requestBody;

	/** 收取到回应 */
	private AsyncHttpResponseHandler<?, ?, ?> responseHandler = null;

	public IMHttpTransactionManager(IMTransactionMgrDelegate delegate, String url) {
		super(delegate);
        httpClient = AsyncHttpClient.Factory.create();
        this.url = url;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
	    return url;
	}

    @Override
    protected void onReset() {
        // Cancels the pending handler so that a late reply is not delivered after a reset.
        if(responseHandler != null) {
            responseHandler.cancel();
            responseHandler = null;
        }

        // The POST is tagged with currentGroup, so this call cancels it along with any other task
        // carrying that tag.
        ThreadManager.getInstance().cancelTasks(currentGroup, true);
        requestBody = null;
    }

    @Override
	protected void sendGroup(byte[] byteArray, IMTransactionGroup group) {
		// 发送协议
        if(group != null) {
            // A null group sends nothing, leaving responseHandler and requestBody unchanged.
            requestBody = byteArray;
            String url = this.url;
            if (StringUtil.isNullOrEmpty(url)) {
                url = group.getSessionName();
            }
            responseHandler = new AsyncHttpResponseHandler<Object, Object, Object>() {
                protected Throwable handleFailure(Throwable error, String content) {
                    return error;
                }

                @Override
                public void onFailure(Object error) {
                    reportError((Throwable) error);
                }

                @Override
                protected Object handleError(Throwable error, String content) {
                    return handleFailure(error, content);
                }

                @Override
                protected Object parseResponse(HttpResponse response) {
                    try {
                        // ISO-8859-1 maps each char below 256 to one byte of the same value, which
                        // turns the string back into bytes one for one.
                        String content = HttpTask.getResponseString(response);
                        DataInputStream inStream = new DataInputStream(
                                new ByteArrayInputStream(content.getBytes("iso-8859-1")));
                        byte[] lengthBytes = new byte[4];
                        inStream.readFully(lengthBytes);
                        byte[] bytes = null;
                        // The first four bytes hold the body length. Only values from 1 to 716799
                        // (700 × 1024 − 1) are read. A length of 0 or 800000 leaves bytes null, so
                        // a null list is delivered as the result.
                        int length = ByteArrayUtil.readInt(lengthBytes, 0);
                        if (length < 700 * 1024 && length > 0) {
                            bytes = new byte[length];
                            inStream.readFully(bytes);
                        }
                        inStream.close();

                        ArrayList<IMTranResponse> responseList = null;
                        if (bytes != null) {
                            responseList = IMTransactionGroup.decodeResponses(bytes, bytes.length);
                        }

                        // Runs on the HTTP callback thread, before the Handler sees the result.
                        onResponsesReceived(responseList);
                        Message msg = handler.obtainMessage(MSG_RESPONSE, responseList);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Message msg = handler.obtainMessage(MSG_ERROR, null);
                        handler.sendMessage(msg);
                    }
                    // The return value is unused. Results travel only through the Handler.
                    return null;
                }

                public void reportError(Throwable e) {
                    Message msg = handler.obtainMessage(MSG_ERROR, e);
                    handler.sendMessage(msg);
                }
            };
            // Tagging the POST with currentGroup is what lets onReset cancel it.
            httpClient.post(currentGroup, url, this.requestBody, 0,
                    responseHandler);
        }
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates this manager, so
	 * processMessage runs on that thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			processMessage(message);
		}
	};

	protected void processMessage(Message msg) {
		switch (msg.what) {
		case MSG_RESPONSE:
			// Both calls receive the same list, which may be null.
			handleResponses((ArrayList<IMTranResponse>) msg.obj);
			handleGroupResult((ArrayList<IMTranResponse>) msg.obj);
			break;
		case MSG_ERROR:
			ZHNetException netException = null;
			// Only a ConnectException caused by UnknownHostException gets the three-argument
			// ZHNetException with 1. Every other error, including a null object, gets the
			// two-argument form.
			if (msg.obj instanceof ConnectException) {
				ConnectException e = (ConnectException)msg.obj;
				if (e.getCause() != null && e.getCause() instanceof UnknownHostException) {
					netException = new ZHNetException(-1,"IMHttpTransactionManager network error",1);
				}
			}
			handleNetError(netException == null ? new ZHNetException(-1,
					"IMHttpTransactionManager network error") : netException);
			break;
		}
	}
}
