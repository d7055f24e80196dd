/*
 * Hooks a transaction manager calls: factories for the session and reply requests it submits on
 * its own, a test for which response commands the delegate takes over, and per-transaction success
 * and failure callbacks.
 */
package com.dratera.lannono.transaction;

/**
 * Abstract class for delegating instances of transaction manager.
 * 
 */
public abstract class IMTransactionMgrDelegate {
    
    public abstract IMTranReq createSessionRequest();
    
    public abstract IMTranReq createRequest();
    
    public void onResponseReceived(IMTranResponse response, int cmd) {
    }
    
    public boolean shouldHandleCode(int cmd) {
    	return false;
    }

    public void onTransactionFinished(IMTransaction transaction, int requestCMD) {
    }

    public void onTransactionFailed(IMTransaction transaction, int requestCMD) {

    }
}
