/*
 * Builds a get-group-property request for one group id under command code 518 and deduplicates
 * requests by group id. Unlike the other factories here, it also copies the group id into
 * targetId, which buildHeader writes into the 8-byte target field of the frame header.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.group.ZHGetGroupPropertyRequestProto;

public class IMTranGetGroupPropertyRequest extends IMTranRequest<ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest> {

	public IMTranGetGroupPropertyRequest(short cmd, ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest message) {
		super(cmd, message);
	}

	public static IMTranGetGroupPropertyRequest ofGroupId(long groupId) {
		ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest message = ZHGetGroupPropertyRequestProto
				                                                                   .ZHGetGroupPropertyRequest
				                                                                   .newBuilder()
				                                                                   .setGroupId(groupId)
				.build();
		IMTranGetGroupPropertyRequest tran = new IMTranGetGroupPropertyRequest((short) 518, message);
		// Set after construction because the field initializer has already assigned
		// defaultTargetId(), which is 0.
		tran.targetId = groupId;
		return tran;
	}

	@Override
	public boolean isSameRequest(IMTranReq newTran) {
		if(newTran == this) {
			return true;
		}
		if(!(newTran instanceof IMTranGetGroupPropertyRequest)) {
			return false;
		}
		IMTranGetGroupPropertyRequest other = (IMTranGetGroupPropertyRequest) newTran;
		return other.getMessage().getGroupId() == getMessage().getGroupId();
	}
}
