/*
 * Friend-side module that sends login, access-token login, activation and verify-code requests
 * over an HTTP transaction manager, which the constructor builds with the configured login URL.
 * Each request method builds its message through ZHIMTransReqCreator, copies the fixed serverId
 * into it via fillRequest, then submits it with the caller's tag and listener. Between start and
 * stop, a local broadcast receiver is registered for the session-connect action.
 */
package com.dratera.lannono.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHActivateRequestProto;
import com.dratera.lannono.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.lannono.proto.friend.ZHGetVerifyCodeRequestProto;
import com.dratera.lannono.proto.friend.ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest;
import com.dratera.lannono.proto.friend.ZHLoginRequestProto;
import com.dratera.lannono.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.FriendTransactionMgrDelegate;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

public class IMFriendModule extends IMBaseModule {
    /**
     * Held as a final field so the same instance passed to registerReceiver in onStart is the one
     * unregistered in onStop.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    public IMFriendModule(Context c, IMService s) {
        super(c, s);
        // fillRequest copies this value into each request's targetId.
        serverId = 8430738502437568512L;
        // The token accessors below cast transactionManager to IMHttpTransactionManager, which
        // holds because it is assigned here and nowhere else in this class.
        transactionManager = new IMHttpTransactionManager(new FriendTransactionMgrDelegate(getService()), IMServerConfig.getInstance().getLoginUrl());
    }

    public void requestLogin(String phone, String smsCode, Object tag, IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> handler) {
        IMTranRequest<ZHLoginRequestProto.ZHLoginRequest> req = ZHIMTransReqCreator.createLoginRequest(phone, smsCode);
        fillRequest(req);
        transactionManager.submit(req, handler, tag);
    }

    /**
     * Returns the same login response type as requestLogin, but the request is built from an
     * access token instead of an SMS code.
     */
    public void requestRegister(String phone, String accessToken, Object tag, IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> handler) {
        IMTranRequest<ZHLoginRequestProto.ZHLoginRequest> req = ZHIMTransReqCreator.createAccessTokenLoginRequest(phone, accessToken);
        fillRequest(req);
        transactionManager.submit(req, handler, tag);
    }

    public void requestActivate(String name, String phone, String activeCode, Object tag, IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> handler) {
        IMTranRequest<ZHActivateRequestProto.ZHActivateRequest> req = ZHIMTransReqCreator.createActivateRequest(name, phone, activeCode);
        fillRequest(req);
        transactionManager.submit(req, handler, tag);
    }

    public void requestVerifyCode(Object tag, String phoneNo, IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        IMTranRequest<ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest> req = ZHIMTransReqCreator.createGetVerifyCodeRequest(phoneNo);
        fillRequest(req);
        // Unlike the other requests here, this one uses the four-argument submit with true as the
        // extra flag.
        transactionManager.submit(req, listener, tag, true);
    }

    /**
     * Passes the argument straight to the HTTP manager's setUrl, and getToken reads it back
     * through getUrl.
     */
    public void setToken(String groupId) {
        ((IMHttpTransactionManager) transactionManager).setUrl(groupId);
    }

    public String getToken() {
        return ((IMHttpTransactionManager)transactionManager).getUrl();
    }

    @Override
    protected void onStart(Context c) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");

        // Local broadcasts stay inside the app process. The registration is undone in onStop,
        // which the base class only calls after a start has completed.
        LocalBroadcastManager.getInstance(c).registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop(Context c) {
        LocalBroadcastManager.getInstance(c).unregisterReceiver(receiver);
    }
}
