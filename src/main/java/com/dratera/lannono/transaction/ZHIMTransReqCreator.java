/*
 * Builds outgoing IM request objects, one static factory per server operation, and keeps no state
 * of its own. Most factories fill a generated protobuf message from their arguments and wrap it in
 * IMTranRequest or IMTranSessionAuthRequest, tagged with a short command code. Some also set
 * routing fields on the wrapper (userId, targetId, attachment). Device id, client version and
 * unique id are read from IMUtils, the saved session id from the AppPreference singleton, and the
 * foreground flag from IMService.instance, all at call time. Factories that send no body return a
 * bare IMTranReq with only cmd set, and one of them also sets targetId.
 */
package com.dratera.lannono.transaction;

import com.google.protobuf.ByteString;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.proto.ZHGroupSettingsProto.ZHGroupSettings;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lannono.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.lannono.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.lannono.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.lannono.proto.friend.ZHGetPublicOPListRequestProto.ZHGetPublicOPListRequest;
import com.dratera.lannono.proto.friend.ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest;
import com.dratera.lannono.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.lannono.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem;
import com.dratera.lannono.proto.friend.ZHSyncDoubleFansListRequestProto.ZHSyncDoubleFansListRequest;
import com.dratera.lannono.proto.friend.ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest;
import com.dratera.lannono.proto.group.ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHChangeGroupPropertyRequestProto.ZHChangeGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.lannono.proto.group.ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest;
import com.dratera.lannono.proto.group.ZHEnableGroupLinkRequestProto.ZHEnableGroupLinkRequest;
import com.dratera.lannono.proto.group.ZHGetGroupListRequestProto.ZHGetGroupListRequest;
import com.dratera.lannono.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.lannono.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.lannono.proto.group.ZHLeaveGroupRequestProto.ZHLeaveGroupRequest;
import com.dratera.lannono.proto.group.ZHSyncGroupSettingsRequestProto.ZHSyncGroupSettingsRequest;
import com.dratera.lannono.proto.login.ZHEnterBackgroundRequestProto.ZHEnterBackgroundRequest;
import com.dratera.lannono.proto.login.ZHEnterForegroundRequestProto.ZHEnterForegroundRequest;
import com.dratera.lannono.proto.login.ZHKeepAliveRequestProto.ZHKeepAliveRequest;
import com.dratera.lannono.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.lannono.proto.offline.ZHAgreeGroupAuthRequestProto.ZHAgreeGroupAuthRequest;
import com.dratera.lannono.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.lannono.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.lannono.proto.offline.ZHMatchBookRequestProto.ZHMatchBookRequest;
import com.dratera.lannono.proto.offline.ZHMatchBookRequestProto.ZHProtoPBItem;
import com.dratera.lannono.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.lannono.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.lannono.proto.offline.ZHSetGroupPrivacyRequestProto.ZHSetGroupPrivacyRequest;
import com.dratera.lannono.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ZHIMTransReqCreator
{
    /**
     * Builds the password login. Device id and client version are read from IMUtils on each call
     * rather than passed in. Generated protobuf setters throw NullPointerException on null, so
     * userName and password must be non-null.
     */
    public static IMTranRequest<ZHLoginRequest> createLoginRequest(String userName, String password)
    {
        ZHLoginRequest msg = ZHLoginRequest.newBuilder()
                .setUserName(userName)
                .setPassword(password)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.getVersionName())
                .build();
        // Login is wrapped in IMTranSessionAuthRequest rather than the plain IMTranRequest most
        // builders use. Its command code 1294 is shared with createAccessTokenLoginRequest.
        IMTranRequest<ZHLoginRequest> req = new IMTranSessionAuthRequest<ZHLoginRequest>((short) 1294, msg);
        // Only the login and activate builders set userId explicitly to 0. The reset-password and
        // verify-code builders use the same wrapper but leave userId untouched.
        req.userId = 0L;
        return req;
    }
    
    /**
     * Token-based login: it sends accessToken and verifyCode and sets user name and password to
     * empty strings instead of omitting them. Device id and client version come from IMUtils as in
     * createLoginRequest.
     */
    public static IMTranRequest<ZHLoginRequest> createAccessTokenLoginRequest(String accessToken, String verifyCode)
    {
        ZHLoginRequest msg = ZHLoginRequest.newBuilder()
                .setUserName("")
                .setPassword("")
                .setAccessToken(accessToken)
                .setVerifyCode(verifyCode)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.getVersionName())
                .build();
        IMTranRequest<ZHLoginRequest> req = new IMTranSessionAuthRequest<ZHLoginRequest>((short) 1294, msg);
        req.userId = 0L;
        return req;
    }
    
    /**
     * Activation sends the same identity fields as password login plus activateCode, under command
     * 1296 on the session-auth wrapper.
     */
    public static IMTranRequest<ZHActivateRequest> createActivateRequest(String userName, String password, String activateCode)
    {
        ZHActivateRequest msg = ZHActivateRequest.newBuilder()
                .setUserName(userName)
                .setPassword(password)
                .setActivateCode(activateCode)
                .setDeviceId(IMUtils.getDeviceId())
                .setClientVersion(IMUtils.getVersionName())
                .build();
        IMTranRequest<ZHActivateRequest> req = new IMTranSessionAuthRequest<ZHActivateRequest>((short) 1296, msg);
        req.userId = 0L;
        return req;
    }
    
    /**
     * Reads the session id stored in AppPreference when called, so the id must already have been
     * saved. createSessionIdRequest takes the id as an argument instead and uses command 1043
     * rather than -254.
     */
    public static IMTranRequest<ZHSessionId> createCurrentSessionIdRequest()
    {
        ZHSessionId msg = ZHSessionId.newBuilder()
                .setSessionid(AppPreference.getInstance().getSessionId())
                .build();
		IMTranRequest<ZHSessionId> req = new IMTranRequest<ZHSessionId>((short) -254, msg);
		return req;
    }

    /**
     * Takes no input, so every call yields an equal body: a status message with code 0 under
     * command -255.
     */
    public static IMTranRequest<ZHStatus> createStatusRequest()
    {	
        ZHStatus msg = ZHStatus.newBuilder()
                .setStatusCode(0)
                .build();
		IMTranRequest<ZHStatus> req = new IMTranRequest<>((short) -255, msg);
		return req;
	}
	
	/**
	 * groupsHashCode is passed through unchecked. Unlike the optional keys in
	 * createSyncDoubleFansListRequest and createGetPublicOPListRequest, a null here makes the
	 * protobuf setter throw.
	 */
	public static IMTranRequest<ZHGetGroupListRequest> createGroupListRequest(String groupsHashCode)
	{
        ZHGetGroupListRequest msg = ZHGetGroupListRequest.newBuilder()
                .setGroupsHashCode(groupsHashCode)
                .build();
		IMTranRequest<ZHGetGroupListRequest> req = new IMTranRequest<>((short) 1300, msg);
		return req;
	}
    
    /**
     * The keep-alive carries the caller's uid, the device id, a fixed platform value of 2 and the
     * live foreground flag. IMService.instance must be non-null when this runs, or the call throws
     * NullPointerException.
     */
    public static IMTranRequest<ZHKeepAliveRequest> createKeepAliveRequest(long uid)
    {
        ZHKeepAliveRequest msg = ZHKeepAliveRequest.newBuilder()
                .setUid(uid)
                .setDeviceId(IMUtils.getDeviceId())
                .setPlatform(2)
                .setIsForeground(IMService.instance.isForeground())
                .build();
		IMTranRequest<ZHKeepAliveRequest> req = new IMTranRequest<ZHKeepAliveRequest>((short) 3, msg);
		return req;
    }
    
    /**
     * The foreground and background notifications differ only in command code: 9 here and 8 in
     * createEnterBackgroundRequest. Both send just the device id.
     */
    public static IMTranRequest<ZHEnterForegroundRequest> createEnterForegroundRequest()
    {
        ZHEnterForegroundRequest msg = ZHEnterForegroundRequest.newBuilder()
                .setDeviceId(IMUtils.getDeviceId())
                .build();
		IMTranRequest<ZHEnterForegroundRequest> req = new IMTranRequest<ZHEnterForegroundRequest>((short) 9, msg);
		return req;
    }
    
    public static IMTranRequest<ZHEnterBackgroundRequest> createEnterBackgroundRequest()
    {
        ZHEnterBackgroundRequest msg = ZHEnterBackgroundRequest.newBuilder()
                .setDeviceId(IMUtils.getDeviceId())
                .build();
		IMTranRequest<ZHEnterBackgroundRequest> req = new IMTranRequest<ZHEnterBackgroundRequest>((short) 8, msg);
		return req;
    }
    
    /**
     * addAllPhonenumbers appends every item in list order. Protobuf's addAll throws on a null list
     * or a null element, so phoneNumbers must be non-null and free of nulls.
     */
    public static IMTranRequest<ZHMatchBookRequest> createMatchBookRequest(List<ZHProtoPBItem> phoneNumbers)
    {
        ZHMatchBookRequest msg = ZHMatchBookRequest.newBuilder()
                .addAllPhonenumbers(phoneNumbers)
                .build();
		IMTranRequest<ZHMatchBookRequest> req = new IMTranRequest<ZHMatchBookRequest>((short) 1033, 
                msg);
		return req;
    }
    
    /**
     * Sends an empty message body under command 1037, so the command alone identifies the request.
     */
    public static IMTranRequest<ZHGetAllRegionsResponse> createGetAllRegionsRequest()
    {
        ZHGetAllRegionsResponse msg = ZHGetAllRegionsResponse.newBuilder()
                .build();
		IMTranRequest<ZHGetAllRegionsResponse> req = new IMTranRequest<>((short) 1037,
                msg);
		return req;
    }
    
    /**
     * A request with no protobuf body: only cmd is set. The other body-less builders below follow the
     * same pattern.
     */
    public static IMTranReq createPlainTranReq()
    {
		IMTranReq req = new IMTranReq();
		req.cmd = 1035;
		return req;
    }
    
    /**
     * Both values go out as single string fields under command 1032. phonenumbers is one string,
     * not a repeated field.
     */
    public static IMTranRequest<ZHInviteFriendRequest> createInviteFriendRequest(String name, String phonenumbers)
    {
        ZHInviteFriendRequest msg = ZHInviteFriendRequest.newBuilder()
                .setName(name)
                .setPhonenumbers(phonenumbers)
                .build();
		IMTranRequest<ZHInviteFriendRequest> req = new IMTranRequest<ZHInviteFriendRequest>((short) 1032,
                msg);
		return req;
    }

    /**
     * Partial vcard update in which every argument is optional. Objects are skipped when null and
     * the two ints when -1, so -1 can never be sent as a real sex or region id. Empty strings are
     * not filtered here and are sent as given, unlike in createUpdateVcardCompanyRequest. For
     * example, nickName "Ann" with sex -1, regionId -1 and every other argument null yields a
     * message with only the nick name set.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateVcardRequest(String nickName,
                                                                                   ByteString picData,
                                                                                   int sex,
                                                                                   int regionId,
                                                                                   Iterable<? extends Integer> tradeId,
                                                                                   String companyName,
                                                                                   String departmentName,
                                                                                   String position,
                                                                                   String homeUrl,
                                                                                   ByteString logo,
                                                                                   String school,
                                                                                   String major,
                                                                                   String interestTag,
                                                                                   String email,
                                                                                   Boolean publicEmail,
                                                                                   Boolean publicPhone)
    {
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if (picData != null)
        {
            builder.setPicData(picData);
        }
        if (nickName != null)
        {
            builder.setNickName(nickName);
        }
        if (sex != -1)
        {
            builder.setSex(sex);
        }
        if (regionId != -1)
        {
            builder.setRegionId(regionId);
        }
        if (tradeId != null)
        {
            builder.addAllTradeIds(tradeId);
        }
        if (companyName != null)
        {
            builder.setCompanyName(companyName);
        }
        if (departmentName != null)
        {
            builder.setDepartmentName(departmentName);
        }
        // Several arguments land in differently named message fields: position in job title,
        // homeUrl in website, major in college, interestTag in description and email in mail.
        if (position != null)
        {
            builder.setJobTitle(position);
        }
        if (homeUrl != null)
        {
            builder.setWebsite(homeUrl);
        }
        if (logo != null)
        {
            builder.setLogo(logo);
        }
        if (school != null)
        {
            builder.setSchool(school);
        }
        if (major != null)
        {
            builder.setCollege(major);
        }
        if (interestTag != null)
        {
            builder.setDescription(interestTag);
        }
        if (email != null)
        {
            builder.setMail(email);
        }
        // publicEmail and publicPhone are boxed so that null means "leave out" while both true and
        // false stay sendable. They are unboxed only after the null check.
        if (publicEmail != null)
        {
            builder.setPublicEmail(publicEmail);
        }
        if (publicPhone != null)
        {
            builder.setPublicPhone(publicPhone);
        }
        ZHUpdateUserVcardRequest req = builder.build();
		// All vcard builders here share command 1030 and differ only in which
		// ZHUpdateUserVcardRequest fields they fill.
		IMTranRequest<ZHUpdateUserVcardRequest> tranReq = new IMTranRequest<>((short) 1030,
                req);
		return tranReq;
    }

    /**
     * A null topic still produces a request: an empty vcard message sent under 1030.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateFavoriteTopicRequest(String topic)
    {
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if (topic != null)
        {
            builder.setFavoriteTopic(topic);
        }
        ZHUpdateUserVcardRequest req = builder.build();
		IMTranRequest<ZHUpdateUserVcardRequest> tranReq = new IMTranRequest<>((short) 1030,
                req);
		return tranReq;
    }

    /**
     * Arguments map to these fields: logo to pic data, companyName to title and jobTitle to
     * description. The -1 and null skip rules match createUpdateVcardRequest.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateVcardTitleRequest(ByteString logo,
                                                                                        int regionId,
                                                                                        Iterable<? extends Integer> tradeId,
                                                                                        String companyName,
                                                                                        String jobTitle)
    {
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if (logo != null)
        {
            builder.setPicData(logo);
        }
        if (regionId != -1)
        {
            builder.setRegionId(regionId);
        }
        if (tradeId != null)
        {
            builder.addAllTradeIds(tradeId);
        }
        if (companyName != null)
        {
            builder.setTitle(companyName);
        }
        if (jobTitle != null)
        {
            builder.setDescription(jobTitle);
        }
        ZHUpdateUserVcardRequest req = builder.build();
		IMTranRequest<ZHUpdateUserVcardRequest> tranReq = new IMTranRequest<>((short) 1030,
                req);
		return tranReq;
    }

    /**
     * The string arguments are skipped when null or empty via StringUtil.isNullOrEmpty. picData
     * and tradeId are skipped only on null, and regionId on -1.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateVcardCompanyRequest(String commerceTag,
                                                                                     String companyName,
                                                                                     ByteString picData,
                                                                                     int regionId,
                                                                                     Iterable<? extends Integer> tradeId,
                                                                                     String nickName,
                                                                                     String position,
                                                                                     String department,
                                                                                     int roleTag,
                                                                                     String acdemicTag,
                                                                                     int scale)
    {
        ZHUpdateUserVcardRequest.Builder builder = ZHUpdateUserVcardRequest.newBuilder();
        if (!StringUtil.isNullOrEmpty(commerceTag))
        {
            builder.setDescription(commerceTag);
        }
        if (!StringUtil.isNullOrEmpty(companyName))
        {
            builder.setTitle(companyName);
        }
        if (picData != null)
        {
            builder.setPicData(picData);
        }
        if (regionId != -1)
        {
            builder.setRegionId(regionId);
        }
        if (tradeId != null)
        {
            builder.addAllTradeIds(tradeId);
        }
        if (!StringUtil.isNullOrEmpty(nickName))
        {
            builder.setNickName(nickName);
        }
        if (!StringUtil.isNullOrEmpty(position))
        {
            builder.setCompanyName(position);
        }
        if (!StringUtil.isNullOrEmpty(department))
        {
            builder.setJobTitle(department);
        }
        // roleTag and scale have no sentinel and are set on every call, so whatever value is
        // passed, including 0 or -1, is always sent.
        builder.setCompanyTypeId(roleTag);
        if (!StringUtil.isNullOrEmpty(acdemicTag))
        {
            builder.setCompanyTime(acdemicTag);
        }
        builder.setIncomingTypeId(scale);
        ZHUpdateUserVcardRequest req = builder.build();
		IMTranRequest<ZHUpdateUserVcardRequest> tranReq = new IMTranRequest<>((short) 1030,
                req);
		return tranReq;
    }

    /**
     * Sets only the cover bytes, and a null cover makes the setter throw. A non-null cover is sent
     * under the shared vcard command 1030.
     */
    public static IMTranRequest<ZHUpdateUserVcardRequest> createUpdateCoverRequest(ByteString cover)
    {
        ZHUpdateUserVcardRequest req = ZHUpdateUserVcardRequest.newBuilder()
                .setCover(cover)
                .build();
		IMTranRequest<ZHUpdateUserVcardRequest> tranReq = new IMTranRequest<>((short) 1030,
                req);
        return tranReq;
    }
    
    /**
     * Every value comes from the caller, including the device id that other builders read from
     * IMUtils. The request goes out on the plain IMTranRequest wrapper under 1044.
     */
    public static IMTranRequest<ZHModifyPasswordRequest> createModifyPasswordRequest(String deviceId,
                                                                                     String accessToken,
                                                                                     String password,
                                                                                     String newPassword)
    {
        ZHModifyPasswordRequest msg = ZHModifyPasswordRequest.newBuilder()
                .setDeviceId(deviceId)
                .setAccessToken(accessToken)
                .setPassword(password)
                .setNewPassword(newPassword)
                .build();
        IMTranRequest<ZHModifyPasswordRequest> req = new IMTranRequest<>((short) 1044,
                msg);
        return req;
    }
    
    /**
     * Password reset uses the session-auth wrapper, like login and activation, under 1045. Both
     * strings must be non-null.
     */
    public static IMTranRequest<ZHResetPasswordRequest> createResetPasswordRequest(String loginName,
                                                                                   String phoneNum)
    {
        ZHResetPasswordRequest msg = ZHResetPasswordRequest.newBuilder()
                .setLoginName(loginName)
                .setPhoneNum(phoneNum)
                .build();
        IMTranRequest<ZHResetPasswordRequest> req = new IMTranSessionAuthRequest<>((short) 1045,
                msg);
        return req;
    }
    
    /**
     * The privacy state is passed as a raw int under command 531. targetId is not set here.
     */
    public static IMTranRequest<ZHSetGroupPrivacyRequest> createSetGroupPrivacyRequest(long groupId, int state)
    {
        ZHSetGroupPrivacyRequest msg = ZHSetGroupPrivacyRequest.newBuilder()
                .setGroupId(groupId)
                .setPrivacy(state)
                .build();
        IMTranRequest<ZHSetGroupPrivacyRequest> req = new IMTranRequest<ZHSetGroupPrivacyRequest>((short) 531,
                msg);
        return req;
    }
    
    /**
     * The session id comes from the caller here, unlike createCurrentSessionIdRequest, which reads
     * the stored one.
     */
    public static IMTranRequest<ZHSessionId> createSessionIdRequest(int sessionId)
    {
        ZHSessionId msg = ZHSessionId.newBuilder()
                .setSessionid(sessionId)
                .build();
		IMTranRequest<ZHSessionId> req = new IMTranRequest<ZHSessionId>((short) 1043,
                msg);
		return req;
    }
    
    /**
     * Wraps one chat message in a send request under command 257. Every field except msgProperty
     * is always set, so messageId and messageData must be non-null.
     */
    public static IMTranRequest<ZHSendMessageRequest> createSendMessageRequest(String messageId,
                                                                               long attachment,
                                                                               int messageType,
                                                                               long from,
                                                                               long targetId,
                                                                               ByteString messageData,
                                                                               ZHMessageProperty msgProperty)
    {
        // Epoch milliseconds are integer-divided by 1000, so fractions of a second are dropped:
        // 5,999 ms becomes 5.
        long timestamp = new Date().getTime() / 1000;
        ZHMessage.Builder builder = ZHMessage.newBuilder()
                .setMessageId(messageId)
                .setMessageType(messageType)
                .setTimestamp(timestamp)
                .setFrom(from)
                .setTo(targetId)
                .setMessageData(messageData);
        if (msgProperty != null)
        {
            builder.setMsgProperty(msgProperty);
        }
        ZHMessage message = builder.build();
        ZHSendMessageRequest msg = ZHSendMessageRequest.newBuilder()
                .setMessage(message)
                .build();
		IMTranRequest<ZHSendMessageRequest> req = new IMTranRequest<>((short) 257, 
                msg);
        // attachment travels only on the wrapper, not in the protobuf body. targetId is stored
        // both there and in the message's to field.
        req.attachment = attachment;
        req.targetId = targetId;
		return req;
    }
    
    /**
     * Member ids are added in list order under command 513. The list must be non-null and hold no
     * null elements.
     */
    public static IMTranRequest<ZHCreateGroupRequest> createCreateGroupRequest(List<Long> members)
    {
        ZHCreateGroupRequest msg = ZHCreateGroupRequest.newBuilder()
                .addAllMembers(members)
                .build();
		IMTranRequest<ZHCreateGroupRequest> req = new IMTranRequest<ZHCreateGroupRequest>((short) 513,
                msg);
		return req;
    }
    
    /**
     * contactId is always set. reason is set only when non-empty, so null and "" both leave it
     * out.
     */
    public static IMTranRequest<ZHAddContactRequest> createAddContactRequest(long contactId, String reason)
    {
        ZHAddContactRequest.Builder builder = ZHAddContactRequest.newBuilder();
        builder.setContactId(contactId);
        if (!StringUtil.isNullOrEmpty(reason))
        {
            builder.setReason(reason);
        }
        ZHAddContactRequest msg = builder.build();
		IMTranRequest<ZHAddContactRequest> req = new IMTranRequest<>((short) 1283,
                msg);
		return req;
    }
    
    /**
     * Sends only the contact id, under 1285. Adding a contact uses 1283.
     */
    public static IMTranRequest<ZHAcceptFriendshipRequest> createAcceptFriendshipRequest(long contactId)
    {
        ZHAcceptFriendshipRequest msg = ZHAcceptFriendshipRequest.newBuilder()
                .setContactId(contactId)
                .build();
		IMTranRequest<ZHAcceptFriendshipRequest> req = new IMTranRequest<>((short) 1285,
                msg);
		return req;
    }
    
    /**
     * Null name or profile is skipped, but an empty string is still set. targetId is copied from
     * groupId onto the wrapper.
     */
    public static IMTranRequest<ZHChangeGroupPropertyRequest> createChangeGroupPropertyRequest(long groupId,
                                                                                               String name,
                                                                                               String profile)
    {
        ZHChangeGroupPropertyRequest.Builder builder = ZHChangeGroupPropertyRequest.newBuilder();
        builder.setGroupId(groupId);
        if (name != null)
        {
            builder.setName(name);
        }
        if (profile != null)
        {
            builder.setProfile(profile);
        }
        ZHChangeGroupPropertyRequest msg = builder.build();
		IMTranRequest<ZHChangeGroupPropertyRequest> req = new IMTranRequest<>((short) 521,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    public static IMTranRequest<ZHDeleteGroupMemberRequest> createDeleteGroupMemberRequest(long groupId, long contactId)
    {
        // The one id is wrapped in a one-element list because the message exposes only a repeated
        // contact field. createAddGroupMemberRequest takes a whole list and uses 515 where this
        // uses 516.
        List<Long> contactIds = new ArrayList<>(1);
        contactIds.add(contactId);
        ZHDeleteGroupMemberRequest msg = ZHDeleteGroupMemberRequest.newBuilder()
                .setGroupId(groupId)
                .addAllContactId(contactIds)
                .build();
		IMTranRequest<ZHDeleteGroupMemberRequest> req = new IMTranRequest<>((short) 516,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    public static IMTranRequest<ZHLeaveGroupRequest> createLeaveGroupRequest(long groupId)
    {
        ZHLeaveGroupRequest msg = ZHLeaveGroupRequest.newBuilder()
                .setGroupId(groupId)
                .build();
		IMTranRequest<ZHLeaveGroupRequest> req = new IMTranRequest<>((short) 517,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    /**
     * Body-less, like createPlainTranReq: only cmd is set, here 1039, and 1041 in the next
     * builder.
     */
    public static IMTranReq createGetAllCompanyTypesRequest()
    {
		IMTranReq req = new IMTranReq();
		req.cmd = 1039;
		return req;
    }
    
    public static IMTranReq createGetAllIncomingTypesRequest()
    {
		IMTranReq req = new IMTranReq();
		req.cmd = 1041;
		return req;
    }
    
    /**
     * Also body-less, under 1298. It is the only builder here that sets targetId to a fixed
     * literal rather than a caller-supplied id.
     */
    public static IMTranReq createGetUserSettingsRequest()
    {
		IMTranReq req = new IMTranReq();
		req.cmd = 1298;
        req.targetId = 8430738502437568512L;
		return req;
    }
    
    /**
     * Sends a settings list holding exactly one ZHGroupSettings entry for groupId under 526, with
     * targetId set to the same group.
     */
    public static IMTranRequest<ZHSyncGroupSettingsRequest> createSyncGroupSettingsRequest(long groupId, boolean mute)
    {
        ZHGroupSettings setting = ZHGroupSettings.newBuilder()
                .setGroupId(groupId)
                .setEnableAPNS(mute)
                .build();
        ZHSyncGroupSettingsRequest msg = ZHSyncGroupSettingsRequest.newBuilder()
                .addGroupSettings(setting)
                .build();
		IMTranRequest<ZHSyncGroupSettingsRequest> req = new IMTranRequest<>((short) 526,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    /**
     * contactIds is added as given and must be non-null with no null elements. targetId is set to
     * groupId.
     */
    public static IMTranRequest<ZHAddGroupMemberRequest> createAddGroupMemberRequest(long groupId, List<Long> contactIds)
    {
        ZHAddGroupMemberRequest msg = ZHAddGroupMemberRequest.newBuilder()
                .setGroupId(groupId)
                .addAllContactId(contactIds)
                .build();
		IMTranRequest<ZHAddGroupMemberRequest> req = new IMTranRequest<>((short) 515,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    /**
     * key is set only when non-empty. Device id, client version and the access token field (filled
     * from IMUtils.getUniqueId) are set on every call.
     */
    public static IMTranRequest<ZHSyncDoubleFansListRequest> createSyncDoubleFansListRequest(String key)
    {
        ZHSyncDoubleFansListRequest.Builder builder = ZHSyncDoubleFansListRequest.newBuilder();
        if (!StringUtil.isNullOrEmpty(key))
        {
            builder.setKey(key);
        }
        builder.setDeviceId(IMUtils.getDeviceId()).setAccessToken(IMUtils.getUniqueId())
               .setClientVersion(IMUtils.getVersionName());
        ZHSyncDoubleFansListRequest msg = builder.build();
		IMTranRequest<ZHSyncDoubleFansListRequest> req = new IMTranRequest<>((short) 1290,
                msg);
		return req;
    }
    
    /**
     * A non-empty key becomes the list hash code. Null or "" leaves it unset, so the request then
     * carries an empty body under 1292.
     */
    public static IMTranRequest<ZHGetPublicOPListRequest> createGetPublicOPListRequest(String key)
    {
        ZHGetPublicOPListRequest.Builder builder = ZHGetPublicOPListRequest.newBuilder();
        if (!StringUtil.isNullOrEmpty(key))
        {
            builder.setListHashCode(key);
        }
        ZHGetPublicOPListRequest msg = builder.build();
		IMTranRequest<ZHGetPublicOPListRequest> req = new IMTranRequest<>((short) 1292,
                msg);
		return req;
    }
    
    /**
     * Both flags are always set. createSyncPushSettingsRequest uses the same message and command
     * 1297 but fills only the push-setting list.
     */
    public static IMTranRequest<ZHSyncUserSettingsRequest> createSyncUserSettingsRequest(boolean reqFrdAuth,
                                                                                         boolean rcmdNewUsr)
    {
        ZHSyncUserSettingsRequest msg = ZHSyncUserSettingsRequest.newBuilder()
                .setFriendAuth(reqFrdAuth)
                .setRecommendUser(rcmdNewUsr)
                .build();
		IMTranRequest<ZHSyncUserSettingsRequest> req = new IMTranRequest<>((short) 1297,
                msg);
		return req;
    }
    
    public static IMTranRequest<ZHSyncUserSettingsRequest> createSyncPushSettingsRequest(List<ZHPushSettingItem> items)
    {
        ZHSyncUserSettingsRequest msg = ZHSyncUserSettingsRequest.newBuilder()
                .addAllPushSettings(items)
                .build();
		IMTranRequest<ZHSyncUserSettingsRequest> req = new IMTranRequest<>((short) 1297,
                msg);
		return req;
    }
    
    /**
     * invitementId goes into type and subject into reason. Unlike the reason in
     * createAddContactRequest, subject is not null-checked, so null makes the setter throw.
     */
    public static IMTranRequest<ZHJoinGroupRequest> createJoinGroupRequest(long groupId, long inviterId, String subject, int invitementId)
    {
        ZHJoinGroupRequest msg = ZHJoinGroupRequest.newBuilder()
                .setGroupId(groupId)
                .setInviterId(inviterId)
                .setType(invitementId)
                .setReason(subject)
                .build();
		IMTranRequest<ZHJoinGroupRequest> req = new IMTranRequest<>((short) 527,
                msg);
        req.targetId = groupId;
		return req;
    }
    
    /**
     * Requests one group's properties under 1050. targetId is not set, unlike the group-changing
     * builders.
     */
    public static IMTranRequest<ZHGetGroupPropertyRequest> createGetGroupPropertyRequest(long groupId)
    {
        ZHGetGroupPropertyRequest msg = ZHGetGroupPropertyRequest.newBuilder()
                .setGroupId(groupId)
                .build();
		IMTranRequest<ZHGetGroupPropertyRequest> req = new IMTranRequest<>((short) 1050,
                msg);
		return req;
    }
    
    /**
     * The verify-code request uses the session-auth wrapper under 1306, carrying the caller's
     * token and the device id from IMUtils.
     */
    public static IMTranRequest<ZHGetVerifyCodeRequest> createGetVerifyCodeRequest(String accessToken)
    {
        ZHGetVerifyCodeRequest msg = ZHGetVerifyCodeRequest.newBuilder()
                .setAccessToken(accessToken)
                .setDeviceId(IMUtils.getDeviceId())
                .build();
		IMTranRequest<ZHGetVerifyCodeRequest> req = new IMTranSessionAuthRequest<>((short) 1306,
                msg);
		return req;
    }

    /**
     * allow goes straight into the enable flag under 529, and targetId is set to groupId.
     */
    public static IMTranRequest<ZHEnableGroupLinkRequest> createEnableGroupLinkRequest(long groupId, boolean allow)
    {
        ZHEnableGroupLinkRequest msg = ZHEnableGroupLinkRequest.newBuilder()
                .setGroupId(groupId)
                .setEnable(allow)
                .build();
        IMTranRequest<ZHEnableGroupLinkRequest> req = new IMTranRequest<>((short) 529,
                msg);
        req.targetId = groupId;
        return req;
    }

    /**
     * Carries the group, the applying user, the inviter and the accept decision under 530.
     * targetId is set to groupId, as in the other group-changing builders.
     */
    public static IMTranRequest<ZHAgreeGroupAuthRequest> createAgreeGroupAuthRequest(long groupId, long applyUserId, long inviterId, boolean accept)
    {
        ZHAgreeGroupAuthRequest msg = ZHAgreeGroupAuthRequest.newBuilder()
                .setGroupId(groupId)
                .setApplyUserId(applyUserId)
                .setInviterId(inviterId)
                .setAgreed(accept)
                .build();
        IMTranRequest<ZHAgreeGroupAuthRequest> req = new IMTranRequest<>((short) 530,
                msg);
        req.targetId = groupId;
        return req;
    }
}
