/*
 * Applies the results of group transactions to the local database. A finished send-message request
 * sets its message to state 0, and a group property response is stored with insertOrUpdate. A
 * failed send sets state 3 through the public static handleSendFailure, which can also add a
 * notice message to the group.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.GroupDao;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class GroupTransactionMgrDelegate extends BaseTransactionMgrDelegate {
    public GroupTransactionMgrDelegate(IMService imService) {
        super(imService);
    }

    @Override
    public void onTransactionFinished(IMTransaction transaction, int requestType) {
        // 520: 发送消息请求
        if (requestType == 520) {
            // The request's attachment must hold a Long message id. A null or non-Long attachment
            // throws here.
            long id = (Long) transaction.request.attachment;
            DatabaseHelper.getHelper().getMsgDao()
                    .updateMessageState(id, 0);
        // 518: 群属性请求
        } else if(requestType == 518) {
            IMTranResponse response = transaction.response;
            if (response != null) {
                ZHGroupPropertyProto.ZHGroupProperty groupProperty = (ZHGroupPropertyProto.ZHGroupProperty) response.message;
                if (groupProperty != null) {
                    GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
                    try {
                        // An SQLException is printed and swallowed, so the delegate carries on.
                        groupDao.insertOrUpdate(groupProperty);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onTransactionFailed(IMTransaction transaction, int requestType) {
        if(requestType == 520) {
            long id = (Long) transaction.request.attachment;
            // This assumes every failed 520 request wraps a ZHSendMessageRequest, whose inner
            // message's "to" is used as the group id.
            IMTranRequest<ZHSendMessageRequest> request = (IMTranRequest<ZHSendMessageRequest>)transaction.request;
            handleSendFailure(id, transaction.getStatusCode2(), transaction.getDescription2(),
                    request.getMessage().getMessage().getTo());
        }
    }

    public static void handleSendFailure(long messageId, int errorCode, String errorMessage, long groupId) {
        MessageDao messageDao = DatabaseHelper.getHelper().getMsgDao();
        messageDao.updateMessageState(messageId, 3);
        // Code 502 adds a not-group-member message. Any other code adds a notice holding the error
        // text, unless the code is -1 or the text is empty, in which case only the state changes.
        if(errorCode == 502) {
            messageDao.insertNotGroupMemberMessage(null, groupId);
        } else {
            if(errorCode != -1
                    && !StringUtil.isNullOrEmpty(errorMessage)) {
                messageDao.insertPromotionMessage(null, groupId, errorMessage, true);
            }
        }
    }
}
