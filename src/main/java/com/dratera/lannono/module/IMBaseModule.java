/*
 * Base lifecycle and request plumbing for IM modules. start stores the session and runs the
 * onStart hook once. stop runs onStop and then clears the session and flag. The send helpers copy
 * serverId into a request before handing it to transactionManager. Subclasses must set serverId
 * and transactionManager, because this constructor leaves both unset.
 */
package com.dratera.lannono.module;

import android.content.Context;

import com.google.protobuf.GeneratedMessageV3;
import com.dratera.lannono.proto.common.ZHSessionIdProto;
import com.dratera.lannono.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.services.IMSession;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

/**
 * Not thread safe
 *
 */
public abstract class IMBaseModule {
	protected Context context;
	protected IMService service;
	/**
	 * Set only after onStart returns, so an onStart that throws leaves the module unstarted and a
	 * later start runs it again.
	 */
	private boolean started;
	protected IMSession session;
	
	protected long serverId;
	protected IMTransactionManager transactionManager;

	public IMBaseModule(Context c, IMService s) {
		context = c;
		service = s;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Always returns true. A second call while started keeps the first session and skips onStart.
	 */
	public boolean start(IMSession session) {
		if (!isStarted()) {
			this.session = session;
			onStart(context);
			started = true;
		}

		return true;
	}

	public void stop() {
		if (isStarted()) {
			// onStop runs before session is nulled, so subclasses can still read the session while
			// tearing down.
			onStop(context);
			session = null;
			started = false;
		}
	}
	
	public String getModuleName() {
		return getClass().getSimpleName();
	}
	
	protected void fillRequest(IMTranReq req) {
	    if (req != null) {
            req.targetId = serverId;
        }
	}
	
	protected IMService getService(){
	    return service;
	}
	
	public void sendTransaction(IMTransactionListener<GeneratedMessageV3> handler, Object tag) {
	    IMTranRequest<ZHSessionIdProto.ZHSessionId> req = ZHIMTransReqCreator.createCurrentSessionIdRequest();
	    fillRequest(req);
	    transactionManager.submit(req, handler, tag);
	}
	
	public void runPending(){
        transactionManager.clearAll();
	}
	
	public void addListener(Object tag) {
	    transactionManager.clearListeners(tag);
    }
	
	public void removeListener(Object tag) {
	    transactionManager.cancelFor(tag);
	}
    
    public IMTransactionManager getTransactionManager() {
        return transactionManager;
    }

	protected void onStart(Context c) {
	}

	protected void onStop(Context c) {
	}
}
