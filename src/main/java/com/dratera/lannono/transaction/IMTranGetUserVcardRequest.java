/*
 * Builds a user-vcard lookup for one user id, stored in the message's uid field, under command
 * code 1028. A new request of this type counts as the same when it asks for the same uid,
 * replacing the inherited identity-only check.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.offline.ZHGetUserVcardRequestProto;

public class IMTranGetUserVcardRequest extends IMTranRequest<ZHGetUserVcardRequestProto.ZHGetUserVcardRequest> {

	public IMTranGetUserVcardRequest(short cmd, ZHGetUserVcardRequestProto.ZHGetUserVcardRequest message) {
		super(cmd, message);
	}

	public static IMTranGetUserVcardRequest ofUserId(long userId) {
		ZHGetUserVcardRequestProto.ZHGetUserVcardRequest message = ZHGetUserVcardRequestProto.ZHGetUserVcardRequest
				                                                           .newBuilder()
				                                                           .setUid(userId)
				.build();
		return new IMTranGetUserVcardRequest((short) 1028, message);
	}

	@Override
	public boolean isSameRequest(IMTranReq newTran) {
		if(newTran == this) {
			return true;
		}
		if(!(newTran instanceof IMTranGetUserVcardRequest)) {
			return false;
		}
		IMTranGetUserVcardRequest other = (IMTranGetUserVcardRequest) newTran;
		return other.getMessage().getUid() == getMessage().getUid();
	}
}
