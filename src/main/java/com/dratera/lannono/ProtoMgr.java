/*
 * Maps integer codes read from the wire to the protobuf-generated classes used to parse them. Two
 * static SparseArray tables are filled once, in static initializer blocks, when the class is first
 * loaded: one keyed by packet opcode for the body type, one keyed by message type for the content
 * type. After that the tables are only read, through the two static getters, which return null for
 * any code not registered. Several codes share one class, so the tables map codes to classes and
 * cannot be reversed to recover a code.
 */
package com.dratera.lannono;

import android.util.SparseArray;

import com.dratera.lannono.proto.ZHEventUnreadCountProto;
import com.dratera.lannono.proto.ZHMessageActProto;
import com.dratera.lannono.proto.ZHMessageBlogCommonProto;
import com.dratera.lannono.proto.ZHMessageBlogCountHintProto;
import com.dratera.lannono.proto.ZHMessageEmotionProto;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto;
import com.dratera.lannono.proto.ZHMessageFriendProto;
import com.dratera.lannono.proto.ZHMessageFriendaddProto;
import com.dratera.lannono.proto.ZHMessageFriendaddRepProto;
import com.dratera.lannono.proto.ZHMessageGroupAuthProto;
import com.dratera.lannono.proto.ZHMessageLbsProto;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto;
import com.dratera.lannono.proto.ZHMessageNewsProto;
import com.dratera.lannono.proto.ZHMessageOperationProto;
import com.dratera.lannono.proto.ZHMessagePicProto;
import com.dratera.lannono.proto.ZHMessageProto;
import com.dratera.lannono.proto.ZHMessageTextProto;
import com.dratera.lannono.proto.ZHMessageTribeFeedProto;
import com.dratera.lannono.proto.ZHMessageURLVoiceProto;
import com.dratera.lannono.proto.ZHMessageVcardProto;
import com.dratera.lannono.proto.ZHMessageVideoProto;
import com.dratera.lannono.proto.ZHMessageVoiceProto;
import com.dratera.lannono.proto.ZHUserVCardProto;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.friend.ZHGetBlockListResponseProto;
import com.dratera.lannono.proto.friend.ZHGetContactListResponseProto;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListResponseProto;
import com.dratera.lannono.proto.friend.ZHGetUserSettingsResponseProto;
import com.dratera.lannono.proto.friend.ZHLoginResponseProto;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListResponseProto;
import com.dratera.lannono.proto.group.ZHCheckGroupListResponseProto;
import com.dratera.lannono.proto.group.ZHGetGroupListResponseProto;
import com.dratera.lannono.proto.group.ZHGroupBulletinNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupKickoffNotifyProto;
import com.dratera.lannono.proto.group.ZHGroupMemberCRCCheckProto;
import com.dratera.lannono.proto.group.ZHGroupMemberChangeNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupProChangedNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHGroupTribeChangedNotificationProto;
import com.dratera.lannono.proto.group.ZHSyncGroupListResponseProto;
import com.dratera.lannono.proto.login.ZHDisconnectProto;
import com.dratera.lannono.proto.login.ZHKeepAliveResponseProto;
import com.dratera.lannono.proto.login.ZHProxySvrUpdateEventProto;
import com.dratera.lannono.proto.login.ZHPushEventProto;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllCompanyTypesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllIncomingTypesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllRegionsResponseProto;
import com.dratera.lannono.proto.offline.ZHGetAllTradesResponseProto;
import com.dratera.lannono.proto.offline.ZHGetUserVcardResponseProto;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.lannono.proto.offline.ZHMatchBookResponseProto;
import com.dratera.lannono.proto.offline.ZHSearchByNicknameResponseProto;

/**
 * Holds no instance state; everything lives in the two static tables, which stay unchanged after
 * class initialization because nothing in the class writes to them outside the static blocks.
 */
public class ProtoMgr {

    // opcode -> protobuf class of the packet body
    private static final SparseArray<Class<?>> protoClasses = new SparseArray<Class<?>>();
    // message type -> protobuf class of the message content
    private static final SparseArray<Class<?>> messageClasses = new SparseArray<Class<?>>();

    static {
        // Keys are plain ints, so the hex form is only notation: 0x0502 is the same key as 1282.
        // SparseArray keeps keys sorted, so the order of these put calls does not affect lookups.
        // A second put with an existing key would silently replace the earlier class, which is why
        // each opcode below appears only once.
        protoClasses.put(0x0502, ZHGetContactListResponseProto.ZHGetContactListResponse.class);


        // 0xff01 and 0xff05 both decode to ZHStatus, so the class alone does not tell a caller
        // which of the two opcodes arrived.
        protoClasses.put(0xff01,
                ZHStatusProto.ZHStatus.class);
        protoClasses.put(0xff05,
                ZHStatusProto.ZHStatus.class);
        // Three opcodes (0xff04, 0x0222, 0x0401) share the ZHMessage body; the content inside such
        // a message is typed separately through messageClasses.
        protoClasses.put(0xff04,
                ZHMessageProto.ZHMessage.class);
        protoClasses.put(0x0222,
                ZHMessageProto.ZHMessage.class);
        protoClasses.put(0x0401,
                ZHMessageProto.ZHMessage.class);
        protoClasses.put(0x0515, ZHGetGroupListResponseProto.ZHGetGroupListResponse.class);
        protoClasses.put(0x0517, ZHSyncGroupListResponseProto.ZHSyncGroupListResponse.class);
        protoClasses.put(0x050f, ZHLoginResponseProto.ZHLoginResponse.class);
        protoClasses.put(0x0507, ZHGetBlockListResponseProto.ZHGetBlockListResponse.class);
        // These small decimal keys share the table with the hex opcodes; 4 equals 0x0004 and 10
        // equals 0x000a, so they cannot collide with any other entry listed here.
        protoClasses.put(4, ZHKeepAliveResponseProto.ZHKeepAliveResponse.class);
        protoClasses.put(5, ZHPushEventProto.ZHPushEvent.class);
        protoClasses.put(6, ZHDisconnectProto.ZHDisconnect.class);
        protoClasses.put(10, ZHProxySvrUpdateEventProto.ZHProxySvrUpdateEvent.class);

        protoClasses.put(0x0405, ZHGetUserVcardResponseProto.ZHGetUserVcardResponse.class);
        protoClasses.put(0x040e, ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse.class);
        protoClasses.put(0x040c, ZHGetAllTradesResponseProto.ZHGetAllTradesResponse.class);
        protoClasses.put(0x0403, ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse.class);
        protoClasses.put(0x040a, ZHMatchBookResponseProto.ZHMatchBookResponse.class);
        protoClasses.put(0x0407, ZHUserVCardProto.ZHUserVCard.class);
        protoClasses.put(0x0419, ZHInviteFriendResponseProto.ZHInviteFriendResponse.class);


        // ZHGroupProperty is the body for 0x0202, 0x0207 and 0x0210 here, and again for 0x041b
        // further down.
        protoClasses.put(0x0202, ZHGroupPropertyProto.ZHGroupProperty.class);
        protoClasses.put(0x0207, ZHGroupPropertyProto.ZHGroupProperty.class);
        protoClasses.put(0x0210, ZHGroupPropertyProto.ZHGroupProperty.class);
        protoClasses.put(0x0221,
                ZHGroupMemberChangeNotificationProto.ZHGroupMemberChangeNotification.class);
        protoClasses.put(0x0224,
                ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification.class);
        protoClasses.put(0x0223,
                ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck.class);
        protoClasses.put(0x0225,
                ZHGroupKickoffNotifyProto.ZHGroupKickoffNotify.class);
        protoClasses.put(0x0226,
                ZHGroupTribeChangedNotificationProto.ZHGroupTribeChangedNotification.class);
        // offline
        protoClasses.put(0x0410, ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse.class);
        protoClasses.put(0x0412, ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse.class);
        protoClasses.put(0x0513, ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.class);
        protoClasses.put(0x050b, ZHSyncDoubleFansListResponseProto.ZHSyncDoubleFansListResponse.class);
        protoClasses.put(0x050d, ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse.class);
        protoClasses.put(0x0519, ZHCheckGroupListResponseProto.ZHCheckGroupListResponse.class);
        protoClasses.put(0x041b, ZHGroupPropertyProto.ZHGroupProperty.class);
        protoClasses.put(0xff06, ZHEventUnreadCountProto.ZHEventUnreadCount.class);
        // 公会公告
        protoClasses.put(0x022a, ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification.class);
        //消息发送成功
        protoClasses.put(0x0102, ZHSendMessageResponseProto.ZHSendMessageResponse.class);
    }

    static {
        // Message-type keys are written as two 16-bit halves, for example 0x00020005, which is
        // 131077 as a single int. A lookup must pass the whole 32-bit value; passing only one
        // half, such as 0x0005, finds nothing.
        messageClasses.put(0x00010001, ZHMessageTextProto.ZHMessageText.class);
        messageClasses.put(0x00010002, ZHMessageVcardProto.ZHMessageVcard.class);
        messageClasses.put(0x00020001, ZHMessagePicProto.ZHMessagePic.class);
        messageClasses.put(0x00020002, ZHMessageURLVoiceProto.ZHMessageURLVoice.class);
        messageClasses.put(0x00020005, ZHMessageVoiceProto.ZHMessageVoice.class);
        messageClasses.put(0x00020003, ZHMessageVideoProto.ZHMessageVideo.class);
        messageClasses.put(0x00020004, ZHMessageLbsProto.ZHMessageLbs.class);
        messageClasses.put(0x00030001, ZHMessageFriendProto.ZHMessageFriend.class);
        messageClasses.put(0x00030002, ZHMessageFriendaddProto.ZHMessageFriendadd.class);
        messageClasses.put(0x00030003, ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.class);
        messageClasses.put(0x00040001, ZHMessageNewsProto.ZHMessageNews.class);
        messageClasses.put(0x00030007, ZHMessageOperationProto.ZHMessageOperation.class);
        // 0x00050003 reuses the ZHMessageNews class already bound to 0x00040001, so two type codes
        // parse to the same content class.
        messageClasses.put(0x00050003, ZHMessageNewsProto.ZHMessageNews.class);
        messageClasses.put(0x00040002, ZHMessageActProto.ZHMessageAct.class);
        // 新版多图文消息
        messageClasses.put(0x00040003, ZHMessageMultiNewsProto.ZHMessageMultiNews.class);
        // 0x00040004 and 0x00050005 both resolve to ZHMessageForwardNews.
        messageClasses.put(0x00040004, ZHMessageForwardNewsProto.ZHMessageForwardNews.class);
        // blog评论和赞消息框
        messageClasses.put(0x00050001, ZHMessageBlogCommonProto.ZHMessageBlogCommon.class);
        messageClasses.put(0x00050002, ZHMessageBlogCountHintProto.ZHMessageBlogCountHint.class);
        messageClasses.put(0x00050004, ZHMessageTribeFeedProto.ZHMessageTribeFeed.class);
        // 表情包
        messageClasses.put(0x00020007, ZHMessageEmotionProto.ZHMessageEmotion.class);
        // 入会审核
        messageClasses.put(0x00030006, ZHMessageGroupAuthProto.ZHMessageGroupAuth.class);
        // All message-type keys in this block are distinct; adding one that is already present
        // would overwrite its earlier class without any error.
        messageClasses.put(0x00050005, ZHMessageForwardNewsProto.ZHMessageForwardNews.class);
    }

    /**
     * Looks up the body class for an opcode using SparseArray's binary search over the sorted
     * keys. When the opcode is not registered, the result is null rather than an exception, so
     * callers must handle null before using the class reflectively. For example,
     * getProtoClass(0x0102) returns ZHSendMessageResponse, while getProtoClass(0x0103) returns
     * null. Reads happen only after the static blocks have run, because the JVM completes class
     * initialization before any static method executes.
     */
    public static Class<?> getProtoClass(int key) {
        return protoClasses.get(key);
    }

    /**
     * Resolves a full 32-bit message type to its content class, following the same null-on-miss
     * rule as getProtoClass. For example, 0x00020007 gives ZHMessageEmotion, and any unlisted type
     * gives null.
     */
    public static Class<?> getMessageClass(int key) {
        return messageClasses.get(key);
    }

}
