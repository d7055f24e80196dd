/*
 * Wraps a single contact id in a delete-contact protobuf message under command code 1284. Two such
 * requests count as the same when their contact ids are equal, and getContactId reads the id back
 * from the message.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.friend.ZHDeleteContactRequestProto;

public class IMTranDeleteContactRequest extends IMTranRequest<ZHDeleteContactRequestProto.ZHDeleteContactRequest> {

	public IMTranDeleteContactRequest(short cmd, ZHDeleteContactRequestProto.ZHDeleteContactRequest message) {
		super(cmd, message);
	}

	public static IMTranDeleteContactRequest ofContactId(long contactId) {
		ZHDeleteContactRequestProto.ZHDeleteContactRequest message = ZHDeleteContactRequestProto.ZHDeleteContactRequest
				                                                             .newBuilder()
				                                                             .setContactId(contactId)
				.build();
		return new IMTranDeleteContactRequest((short) 1284, message);
	}

	public long getContactId() {
		// The constructor accepts a null message, so this falls back to 0 rather than
		// dereferencing it.
		if(getMessage() != null) {
			return getMessage().getContactId();
		}
		return 0;
	}

	@Override
	public boolean isSameRequest(IMTranReq newTran) {
		if(newTran == this) {
			return true;
		}
		if(!(newTran instanceof IMTranDeleteContactRequest)) {
			return false;
		}

		IMTranDeleteContactRequest other = (IMTranDeleteContactRequest) newTran;
		return other.getMessage().getContactId() == getMessage().getContactId();
	}
}
