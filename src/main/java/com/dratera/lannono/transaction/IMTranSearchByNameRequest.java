/*
 * Wraps a nickname search keyword in a protobuf message under command code 1026; it keeps the
 * inherited isSameRequest, so only the identical object counts as a duplicate.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.offline.ZHSearchByNicknameRequestProto;

public class IMTranSearchByNameRequest extends IMTranRequest<ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest> {

	public IMTranSearchByNameRequest(short cmd, ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest message) {
		super(cmd, message);
	}

	public static IMTranSearchByNameRequest ofKeyword(String keyword) {
		ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest message = ZHSearchByNicknameRequestProto
				                                                                   .ZHSearchByNicknameRequest.newBuilder().setKeyword(keyword).build();
		return new IMTranSearchByNameRequest((short) 1026, message);
	}
}
