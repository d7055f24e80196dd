/*
 * Stores user records from finished offline-module transactions: a single vcard lookup, an invite
 * result and a contact-book match. Each is written through UserDao and followed by a change
 * notification on the affected user URI. Failures are ignored, and nothing is done when no UserDao
 * is available.
 */
package com.dratera.lannono.transaction;

import android.net.Uri;

import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.proto.ZHPBUserVCardProto.ZHPBUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.offline.ZHGetUserVcardResponseProto.ZHGetUserVcardResponse;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto.ZHInviteFriendResponse;
import com.dratera.lannono.proto.offline.ZHMatchBookResponseProto.ZHMatchBookResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;

public class OfflineTransactionMgrDelegate extends BaseTransactionMgrDelegate {
    private static final String TAG = "OfflineTransactionMgrDelegate";

    public OfflineTransactionMgrDelegate(IMService ims) {
        super(ims);
    }

    @Override
    public void onTransactionFinished(IMTransaction transaction, int cmd) {
        UserDao userDao = DatabaseHelper.getHelper(IMService.context).getUserDao();
        if (userDao == null) {
            return;
        }
        
        switch (cmd) {
        case 1028:
            // Only this case null-checks transaction and response. If insert throws SQLException,
            // the error is logged and the notification is skipped.
            if (transaction != null && transaction.response != null) {
                ZHGetUserVcardResponse response = (ZHGetUserVcardResponse)transaction.response.message;
                try {
                    ZHUserVCard vcard = response.getCard();
                    userDao.insert(vcard);
                    Uri uri = IMUri.getUserUri(vcard.getUid());
                    DataResolver.getInstance().notifyUriChanged(uri, null);
                } catch (SQLException e) {
                    MLog.error(TAG, e.getMessage(), e);
                }
            }
            break;
        case 1032:
            ZHInviteFriendResponse rsp = (ZHInviteFriendResponse)transaction.response.message;
            ZHPBUserVCard vcard = rsp.getVcard();
            try {
                userDao.insert(vcard);
                // The invite result sends an IMChange(0) payload with its notification, where the
                // other cases pass null.
                DataResolver.getInstance().notifyUriChanged(IMUri.getUserUri(vcard.getUid()),
                        new IMChange(0));
            } catch (SQLException e) {
                MLog.error(TAG, e.getMessage(), e);
            }
            break;
        case 1033:
            ZHMatchBookResponse contactsRsp = (ZHMatchBookResponse) transaction.response.message;
            if (contactsRsp != null) {
                // Users without a uid are skipped. Each insert failure is logged on its own so one
                // bad record does not stop the rest, and one notification for all users follows
                // the loop.
                for (ZHPBUserVCard user : contactsRsp.getUsersList()) {
                    if (!user.hasUid()) {
                        continue;
                    }
                    try {
                        userDao.insert(user);
                    } catch (SQLException e) {
                        MLog.error(TAG, e.getMessage(), e);
                    }
                }
                DataResolver.getInstance().notifyUriChanged(IMUri.URI_USER_ALL, null);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onTransactionFailed(IMTransaction transaction, int cmd) {
    }
}
