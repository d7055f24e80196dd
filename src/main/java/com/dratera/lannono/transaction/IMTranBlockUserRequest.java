/*
 * Builds and compares block-user requests: ofUserIds packs a list of user ids into one protobuf
 * message sent under command code 1288, and isSameRequest treats a new request as a duplicate when
 * it adds no id beyond this one's.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.friend.ZHBlockUserRequestProto;

import java.util.List;

public class IMTranBlockUserRequest extends IMTranRequest<ZHBlockUserRequestProto.ZHBlockUserRequest> {

	public IMTranBlockUserRequest(short cmd, ZHBlockUserRequestProto.ZHBlockUserRequest message) {
		super(cmd, message);
	}

	public static IMTranBlockUserRequest ofUserIds(Iterable<? extends Long> userIds) {
		ZHBlockUserRequestProto.ZHBlockUserRequest message = ZHBlockUserRequestProto.ZHBlockUserRequest
				                                                     .newBuilder()
				                                                     .addAllUserIds(userIds).build();
		return new IMTranBlockUserRequest((short) 1288, message);
	}

	@Override
	public boolean isSameRequest(IMTranReq newTran) {
		if(newTran == this) {
			return true;
		}
		if(!(newTran instanceof IMTranBlockUserRequest)) {
			return false;
		}

		IMTranBlockUserRequest other = (IMTranBlockUserRequest) newTran;
		// excludeIds returns the new request's ids missing from this one. Example: this [1,2,3],
		// new [2,3] gives an empty list, so true; new [2,4] gives [4], so false; a new request
		// with no ids gives null and also counts as the same.
		List<Long> exceptIds = excludeIds(getMessage().getUserIdsList(), other.getMessage().getUserIdsList());
		if(exceptIds != null && exceptIds.size() > 0) {
			return false;
		}
		return true;
	}
}
