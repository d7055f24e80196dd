/*
 * Updates the local database when message and contact transactions end. On success it sets a sent
 * message's state to 0, clears a contact flag, stores the block list and completes block and
 * unblock changes. On failure of command 257 it records the send result. applySendResult turns a
 * status code into a stored message state and an optional promotion message for the recipient, and
 * is public static so it can be called without a delegate.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.R;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.proto.friend.ZHBlockUserRequestProto.ZHBlockUserRequest;
import com.dratera.lannono.proto.friend.ZHGetBlockListResponseProto.ZHGetBlockListResponse;
import com.dratera.lannono.proto.friend.ZHUnblockUserRequestProto.ZHUnblockUserRequest;
import com.dratera.lannono.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class MessageTransactionMgrDelegate extends BaseTransactionMgrDelegate {
	private static final String TAG = "MsgDelegate";

    public MessageTransactionMgrDelegate(IMService ims) {
        super(ims);
    }

    @Override
    public void onTransactionFinished(IMTransaction transaction, int requestCMD) {
        switch (requestCMD) {
        case 257: {
            // The request attachment must be a Long holding the message's local serial, which keys
            // its stored state.
            long requestSerial = (Long)transaction.request.attachment;
            DatabaseHelper.getHelper().getMsgDao().updateMessageState(requestSerial, 0);
            break;
        }
        case 1284:
            // The cast assumes this command's request is an IMTranDeleteContactRequest; the null
            // check covers only a null request.
            IMTranDeleteContactRequest req = (IMTranDeleteContactRequest)transaction.request;
            if (req != null) {
                DatabaseHelper.getHelper().getUserDao().markUserAsContact(false, req.getContactId());
            }
            break;
        case 1286:
            // The block list from the response updates stored block states, then observers of all
            // users are notified. SQL errors are logged, not rethrown.
            ZHGetBlockListResponse rsp = (ZHGetBlockListResponse)transaction.response.message;
            try {
                if (rsp != null) {
                    UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                    if (userDao != null) {
                        userDao.updateBlock(rsp.getUserVcardLitesList());
                        DataResolver.getInstance().notifyUriChanged(IMUri.URI_USER_ALL, null);
                    }
                }
            } catch (SQLException e) {
                MLog.error(TAG, e.getMessage());
            }
            break;
        case 1288:
            IMTranBlockUserRequest blockReq = (IMTranBlockUserRequest)transaction.request;
            if (blockReq != null) {
                UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                ZHBlockUserRequest msg = blockReq.getMessage();
                // Each user id in the sent block request is marked as finished in the user table;
                // 1289 does the same for unblocks.
                for (Long userId : msg.getUserIdsList()) {
                    userDao.finishUserBlock(userId);
                }
            }
            break;
        case 1289:
            IMTranUnblockUserRequest unblockReq = (IMTranUnblockUserRequest)transaction.request;
            if (unblockReq != null) {
                UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                ZHUnblockUserRequest msg = unblockReq.getMessage();
                for (Long userId : msg.getUserIdsList()) {
                    userDao.finishUserUnblock(userId);
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onTransactionFailed(IMTransaction transaction, int requestCMD) {
        switch (requestCMD) {
        case 257: {
            reportSendResult(transaction);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Takes the local serial, the status and description, and the recipient id from the failed
     * send request, and passes them to applySendResult.
     */
    public static void reportSendResult(IMTransaction transaction) {
        long requestSerial = (Long)transaction.request.attachment;
        IMTranRequest req = (IMTranRequest)transaction.request;
        ZHSendMessageRequest sendReq = (ZHSendMessageRequest)req.getMessage();
        applySendResult(requestSerial, transaction.getStatusCode2(), transaction.getDescription2(), sendReq
                .getMessage().getTo());
    }

    /**
     * Status -1 (set by handleNetError) and any unlisted code store state 3. Codes 206 and 208
     * store state 0 and add a fixed hint message for toUid. An unlisted code also adds the server
     * description as a promotion message when it is non-empty. For example, code 206 stores state
     * 0 plus the msg_blocked_hint string.
     */
    public static void applySendResult(long requestSerial, int code, String description, long toUid) {
        // save promotion message when send message result error.
        String na = null;
        MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
        switch (code) {
        case -1:
            dao.updateMessageState(requestSerial, 3);
            break;
        case 206:
            dao.updateMessageState(requestSerial, 0);
            dao.insertPromotionMessage(na, toUid, IMService.context.getString(R.string.msg_blocked_hint), false);
            break;
        case 208:
            dao.updateMessageState(requestSerial, 0);
            dao.insertNoCotactPromotionMessage(na, toUid, false);
            break;
        default:
            dao.updateMessageState(requestSerial, 3);
            if (!StringUtil.isNullOrEmpty(description)) {
                dao.insertPromotionMessage(na, toUid, description, false);
            }
            break;
        }
    }
}
