/*
 * Queues protocol requests and sends them one group at a time. submit wraps a request in an
 * IMTransaction; if no group is in flight it is sent at once, otherwise it waits in queue next to
 * whole groups. A subclass implements sendGroup to transmit the encoded bytes. It then calls
 * handleResponses to attach responses by serial number, and handleGroupResult or handleNetError to
 * report each transaction to the delegate and its listener, drop the current group and start the
 * next. The next group is either a queued group or up to getBatchSize consecutive queued
 * transactions that share a session with the first.
 */
package com.dratera.lannono.transaction;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.R;
import com.dratera.lannono.services.IMService;

import java.util.ArrayList;

public abstract class IMTransactionManager {
    /**
     * Caps how many loose transactions buildGroup merges into one group. It is also the response
     * count at or above which handleGroupResult submits a session request. Subclasses change both
     * through getBatchSize.
     */
    public static final int DEFAULT_BATCH_SIZE = 5;
    
    private IMTransactionMgrDelegate delegate = null;
    /**
     * Holds IMTransaction and IMTransactionGroup items in FIFO order. Every reader branches on
     * instanceof and casts anything else to a group, so only these two types may be added.
     */
    protected ArrayList<Object> queue = new ArrayList<Object>();
    /**
     * The group awaiting its result, where null means idle. Only activateGroup sets it and only
     * clearGroup clears it.
     */
    protected IMTransactionGroup currentGroup = null;

    public IMTransactionManager(IMTransactionMgrDelegate del) {
        delegate = del;
    }
    
    /**
     * Returns false for a null request, or when cancelIfPending is set and an equal request (per
     * isSameRequest) is already in flight or queued. Otherwise the request is sent or queued and
     * true is returned. The listener and context travel with the transaction, so cancelFor and
     * clearListeners can find it later by context.
     */
    public boolean submit(IMTranReq request, IMTransactionListener<?> listener, Object context,
            boolean cancelIfPending) {
        if (request == null) {
            return false;
        }
        // skip when already queued
        if (cancelIfPending && isQueued(request)) {
    		return false;
        }
        IMTransaction task = new IMTransaction();
        task.request = request;
        task.setListener(listener);
        task.setContext(context);
        
        addTransaction(task);
        return true;
    }
    
    public boolean submit(IMTranReq request, IMTransactionListener<?> listener, Object context) {
        return submit(request, listener, context, false);
    }
    
    /**
     * Like submit, but the request is wrapped in its own one-item group, so buildGroup takes it
     * whole and never batches it with other transactions.
     */
    public boolean submitGroup(IMTranReq request, IMTransactionListener<?> listener, Object context,
            boolean overrideIfPending) {
        if (request == null) {
            return false;
        }
        // skip when already queued
        if (overrideIfPending && isQueued(request)) {
            return false;
        }
        IMTransaction task = new IMTransaction();
        task.request = request;
        task.setListener(listener);
        task.setContext(context);
        
        IMTransactionGroup group = new IMTransactionGroup();
        group.add(task);
        
        addGroup(group);
        return true;
    }    
    
    public boolean submitGroup(IMTranReq request, IMTransactionListener<?> listener, Object context) {
        return submitGroup(request, listener, context, false);
    }
    
    public void addTransaction(IMTransaction transaction) {
        if (transaction == null) {
            return;
        }
        // While a group is in flight the transaction waits in queue. When idle it is sent alone in
        // a fresh group, not batched with anything.
        if (currentGroup != null) {
            queue.add(transaction);
        } else {
            IMTransactionGroup group = buildGroup(transaction);
            if (group != null) {
                activateGroup(group);
            }
        }
    }
    
    public void addGroup(IMTransactionGroup group) {
        if (group == null) {
            return;
        }
        if (currentGroup != null) {
            queue.add(group);
        } else {
            activateGroup(group);
        }
    }
    
    /**
     * Matches on cmd and targetId only, unlike isQueued, which uses isSameRequest. It checks the
     * in-flight group first, then queue including nested groups.
     */
    public boolean isPending(short cmd, long targetId) {
        if (containsInGroup(cmd, targetId, currentGroup)) {
            return true;
        } else {
            return containsRequest(cmd, targetId);
        }
    }
    
    public boolean isQueued(IMTranReq request) {
    	if (groupContains(request, currentGroup)) {
    		return true;
    	}
    	if (queue != null) {
			for (final Object obj : queue) {
				if (obj instanceof IMTransaction) {
					if (((IMTransaction)obj).request.isSameRequest(request)) {
			    		return true;
					}
				} else {
					if (groupContains(request, (IMTransactionGroup)obj)) {
			    		return true;
					}
				}
			}
    	}
    	return false;
    }

    /**
     * onReset runs only if a group was in flight. Listeners of that group are not notified and no
     * next group is started, so the manager becomes idle with nothing queued.
     */
    public void clearAll() {
        if (queue != null) {
            queue.clear();
        }
        if (currentGroup != null) {
            onReset();
            clearGroup();
        }
    }
    
    /**
     * Detaches listener and context from matching transactions (identity comparison on context) in
     * the current and queued groups without removing them. They are still sent, and the delegate
     * still hears of them, but no listener does.
     */
    public void cancelFor(Object context) {
        detachOwnerFromGroup(context, currentGroup);
        if (queue != null) {
            for (final Object obj : queue) {
                if (obj instanceof IMTransaction) {
                    final IMTransaction trans = (IMTransaction)obj;
                    if (trans.getContext() == context) {
                        trans.setListener(null);
                        trans.setContext(null);
                    }
                } else {
                    detachOwnerFromGroup(context, (IMTransactionGroup)obj);
                }
            }
        }
    }
    
    /**
     * Clear task listeners according to the context they belong to.
     */
    public void clearListeners(Object context) {
        // Removes queued transactions whose context matches, and queued groups left empty after
        // removeByContext. Removals are collected first because removing from queue while
        // iterating it would throw ConcurrentModificationException.
        if (queue != null) {
            ArrayList<Object> removed = new ArrayList<Object>();
            // traverse queue and clear listeners, remove empty groups.
            for (final Object obj : queue) {
                boolean remove = false;
                if (obj instanceof IMTransaction) {
                    final IMTransaction trans = (IMTransaction)obj;
                    if (trans.getContext() == context) {
                        trans.setListener(null);
                        trans.setContext(null);
                        remove = true;
                    }
                } else {
                    final IMTransactionGroup group = (IMTransactionGroup)obj;
                    group.removeByContext(context);
                    if (group.size() == 0) {
                        remove = true;
                    }
                }
                if (remove) {
                    removed.add(obj);
                }
            }
            for (final Object obj : removed) {
                queue.remove(obj);
            }
        }
        
        // If every in-flight transaction belongs to this context, the group is abandoned without
        // waiting for its result and the next group is sent; an empty group also counts as
        // all-same. Otherwise only the matching transactions are detached and the group keeps
        // running.
        if (currentGroup != null) {
            boolean allSame = true;
            for (final IMTransaction trans : currentGroup.getTransactions()) {
                if (trans.getContext() != context) {
                    allSame = false;
                    break;
                }
            }
            if (allSame) {
                onReset();
                clearGroup();
                startNextGroup();
            } else {
                detachOwnerFromGroup(context, currentGroup);
            }
        }
    }
    
    public boolean isBusy() {
        return currentGroup != null;
    }

    /**
     * Receives the bytes from group.encodeRequests(). activateGroup sets currentGroup before
     * calling this, so isBusy is already true here.
     */
    protected abstract void sendGroup(byte[] data, IMTransactionGroup group);

    /**
     * Hook run just before the current group is discarded, in clearAll, clearListeners,
     * handleGroupResult and handleNetError.
     */
    protected void onReset() {
    }
    
    protected int getBatchSize() {
        return DEFAULT_BATCH_SIZE;
    }
    
    /**
     * Must only be called while a group is in flight, because currentGroup is not null-checked
     * here.
     */
    protected void dispatchStart() {
        for (final IMTransaction trans : currentGroup.getTransactions()) {
            if (trans.getListener() != null) {
                trans.getListener().onSent(trans);
            }
        }
    }

    /**
     * A response whose command the delegate claims is passed to it and answered by a new request
     * carrying the local user id, the response serial number and the response userId as target.
     * Any other response is stored on the in-flight transaction with the same serial number, and
     * dropped if none matches. Results are reported later by handleGroupResult.
     */
    protected void handleResponses(ArrayList<IMTranResponse> responses) {
        if (responses == null) {
            return;
        }
        for (final IMTranResponse response : responses) {
            int code = response.getCmd();
            if (isCodeHandled(code)) {
                // handled by delegate
                if (delegate != null) {
                    delegate.onResponseReceived(response, code);
                }
                // answer the handled response with a delegate-built request
                sendRequest(AppPreference.getInstance().getUserId(), response.serialNumber, response.userId);
            } else {
                short sn = response.serialNumber;
                IMTransaction trans = null;
                if (currentGroup != null) {
                    trans = currentGroup.findBySerialNumber(sn);
                }
                if (trans != null) {
                    trans.response = response;
                }
            }
        }
    }
    
    /**
     * Runs on the thread that decoded the responses, before they are handed to the handler thread.
     */
    protected void onResponsesReceived(ArrayList<IMTranResponse> responses) {
    }

    /**
     * A full batch (5 or more responses at the default size) triggers a session request aimed at
     * the userId of the last response. Each in-flight transaction is then reported as finished or
     * failed to the delegate and its listener, and the next group is started.
     */
    protected void handleGroupResult(ArrayList<IMTranResponse> responses) {
        if (responses != null) {
            final int size = responses.size();
            if (size >= getBatchSize()) {
                long sessionId = responses.get(size - 1).userId;
                sendSessionRequest(sessionId);
            }
        }
        if (currentGroup != null) {
            for (final IMTransaction trans : currentGroup.getTransactions()) {
                if (trans.isSuccess()) {
                    if (delegate != null) {
                        delegate.onTransactionFinished(trans, trans.request.getCmd());
                    }
                    if (trans.getListener() != null) {
                        trans.getListener().notifyResponse(trans);
                    }
                } else {
                    if (delegate != null) {
                        delegate.onTransactionFailed(trans, trans.request.getCmd());
                    }
                    if (trans.getListener() != null) {
                        trans.getListener().onFailure(trans);
                    }
                    
                    // send broadcast if 106, invalid session ID
                    if (trans.getStatusCode2() == 106) {
                        Intent intent = new Intent("com.renmeren.kaoba.intent.action.INVALID_SESSIONID");
                        if (trans.getDescription2() != null) {
                            intent.putExtra("exception_desc", trans.getDescription2());
                        }
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(IMService.context);
                        lbm.sendBroadcast(intent);
                    }
                }
            }
        }
        onReset();
        clearGroup();
        startNextGroup();
    }
    
    /**
     * Fails every in-flight transaction with status -1 and the network_error string, copying the
     * exception's errorCode into retries. It then moves on to the next group.
     */
    protected void handleNetError(ZHNetException exception) {
        if (currentGroup != null) {
            for (final IMTransaction trans : currentGroup.getTransactions()) {
                trans.retries = exception.errorCode;
                trans.setStatusCode(-1);
                trans.setDescription(IMService.context.getString(R.string.network_error));
                if (delegate != null) {
                    delegate.onTransactionFailed(trans, trans.request.getCmd());
                }
                if (trans.getListener() != null) {
                    trans.getListener().onFailure(trans);
                }
            }
        }
        onReset();
        clearGroup();
        startNextGroup();
    }
    
    private void clearGroup() {
        currentGroup = null;
    }
    
    private boolean containsInGroup(short cmd, long targetID, IMTransactionGroup group) {
        if (group != null) {
            for (final IMTransaction trans : group.getTransactions()) {
            	if (trans.request.cmd == cmd &&
                    trans.request.targetId == targetID) {
            		return true;
            	}
            }
        }
        return false;
    }
    
    public boolean containsRequest(short cmd, long targetId) {
    	if (queue != null && queue.size() > 0) {
			for (final Object trans : queue) {
				if (trans instanceof IMTransaction) {
					IMTransaction req = (IMTransaction)trans;
					if (req.request.cmd == cmd &&
							req.request.targetId == targetId) {
						return true;
					}
				} else {
					if (containsInGroup(cmd, targetId, (IMTransactionGroup)trans)) {
						return true;
					}
				}
			}
    	}
    	return false;
    }
    
    private boolean groupContains(IMTranReq request, IMTransactionGroup group) {
    	if (group != null) {
			for (final IMTransaction trans : group.getTransactions()) {
				if (trans.request.isSameRequest(request)) {
		    		return true;
				}
			}
    	}
    	return false;
	}

    private void detachOwnerFromGroup(Object owner, IMTransactionGroup group) {
        if (group != null) {
            for (final IMTransaction trans : group.getTransactions()) {
                if (trans.getContext() == owner) {
                    trans.setListener(null);
                    trans.setContext(null);
                }
            }
        }
    }
    
    /**
     * Sends the next queued group if there is one. When queue is empty, buildGroup returns null
     * and the manager stays idle.
     */
    private void startNextGroup() {
        IMTransactionGroup group = buildGroup(null);
        if (group != null) {
            activateGroup(group);
        }
    }
    
    private void activateGroup(IMTransactionGroup group) {
        currentGroup = group;
        byte[] message = currentGroup.encodeRequests();
        sendGroup(message, group);
    }
    
    /**
     * With a transaction, wraps it in a new group. With null, it takes the head of queue: a queued
     * group is taken whole, otherwise consecutive loose transactions are collected until the batch
     * size is reached, a group is met, or one belongs to another session than the first. Example
     * at batch size 5 with queue [t1, t2, G, t3], where t1 and t2 share a session: the group holds
     * t1 and t2 and queue becomes [G, t3].
     */
    private IMTransactionGroup buildGroup(IMTransaction transaction) {
        IMTransactionGroup group = null;
        if (transaction == null) {
            if (queue != null && queue.size() > 0) {
                Object obj = queue.get(0);
                if (obj instanceof IMTransactionGroup) {
                    group = (IMTransactionGroup)obj;
                    queue.remove(0);
                } else {
                    group = new IMTransactionGroup();
                    final int batchSize = getBatchSize();
                    ArrayList<IMTransaction> removed = new ArrayList<IMTransaction>(batchSize);
                    int count = 0;
                    for (Object item : queue) {
                        if (count >= batchSize || item instanceof IMTransactionGroup) {
                            break;
                        }
                        IMTransaction trans = (IMTransaction)item;
                        if (group.size() > 0 && !group.getTransaction(0).request.isSameSession(trans.request)) {
                            break;
                        }
                        group.add(trans);
                        removed.add(trans);
                        ++count;
                    }
                    // Removal happens after the loop so queue is not modified while it is being
                    // iterated.
                    for (IMTransaction trans : removed) {
                        queue.remove(trans);
                    }
                }
            }
        } else {
            group = new IMTransactionGroup();
            group.add(transaction);
        }
        return group;
    }
    
    private boolean isCodeHandled(int cmd) {
        return delegate != null && delegate.shouldHandleCode(cmd);
    }
    
    private void sendSessionRequest(long sid) {
        // -254 is the session request command; skip if one for this target is already queued
        if (delegate != null && !containsRequest((short) -254, sid)) {
            // The delegate may return null, in which case no session request is sent.
            IMTranReq req = delegate.createSessionRequest();
            if (req != null) {
                req.targetId = sid;
                submit(req, null, null);
            }
        }
    }
    
    /**
     * The reply is submitted without listener, context or duplicate check, so cancelFor and
     * clearListeners never match it.
     */
    private void sendRequest(long sid, short n, long sessionId) {
        if (delegate != null) {
            IMTranReq req = delegate.createRequest();
            req.userId = sid;
            req.serialNumber = n;
            req.targetId = sessionId;
            submit(req, null, null);
        }
    }
}
