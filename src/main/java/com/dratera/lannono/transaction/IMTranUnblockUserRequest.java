/*
 * Unblock counterpart of the block-user request under command code 1289: ofUserIds packs the ids
 * into one message, and a new request counts as the same when all its ids already appear in this
 * one.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.friend.ZHUnblockUserRequestProto;

import java.util.List;

public class IMTranUnblockUserRequest extends IMTranRequest<ZHUnblockUserRequestProto.ZHUnblockUserRequest> {

	public IMTranUnblockUserRequest(short cmd, ZHUnblockUserRequestProto.ZHUnblockUserRequest message) {
		super(cmd, message);
	}

	public static IMTranUnblockUserRequest ofUserIds(Iterable<? extends Long> userIds) {
		ZHUnblockUserRequestProto.ZHUnblockUserRequest message = ZHUnblockUserRequestProto.ZHUnblockUserRequest
				                                                         .newBuilder()
				                                                         .addAllUserIds(userIds)
				.build();
		return new IMTranUnblockUserRequest((short) 1289, message);
	}

	@Override
	public boolean isSameRequest(IMTranReq newTran) {
		if(newTran == this) {
			return true;
		}
		if(!(newTran instanceof IMTranUnblockUserRequest)) {
			return false;
		}

		IMTranUnblockUserRequest other = (IMTranUnblockUserRequest) newTran;
		// Example: this [7,8], new [8] leaves nothing, so true; new [9] leaves [9], so false; an
		// empty new list makes excludeIds return null, which also counts as the same.
		List<Long> exceptIds = excludeIds(getMessage().getUserIdsList(), other.getMessage().getUserIdsList());
		if(exceptIds != null && exceptIds.size() > 0) {
			return false;
		}
		return true;
	}
}
