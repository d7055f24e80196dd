/*
 * Transaction delegate for friend requests that does nothing when a transaction finishes or fails,
 * beyond what the base delegate supplies.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.services.IMService;

public class FriendTransactionMgrDelegate extends BaseTransactionMgrDelegate {
    public FriendTransactionMgrDelegate(IMService imService) {
        super(imService);
    }

    @Override
    public void onTransactionFinished(IMTransaction transaction, int requestType) {
    }

    @Override
    public void onTransactionFailed(IMTransaction transaction, int requestType) {
    }
}
