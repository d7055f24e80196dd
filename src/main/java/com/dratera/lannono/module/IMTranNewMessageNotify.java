/*
 * Parses a new-message notification in two stages. The superclass first parses the body into a
 * ZHMessage header. parseNotifyMessage then looks up the payload class for messageType and decodes
 * messageData into parsedMessage.
 */
package com.dratera.lannono.module;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.dratera.lannono.ProtoMgr;
import com.dratera.lannono.proto.ZHMessageProto;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessage;
import com.dratera.lannono.transaction.IMTranResponse;
import com.dratera.lib.util.MLog;

import java.lang.reflect.InvocationTargetException;

public class IMTranNewMessageNotify extends IMTranResponse {
	public GeneratedMessageV3 parsedMessage;

	public IMTranNewMessageNotify(short cmd) {
		super(cmd);
	}

	public ZHMessageProto.ZHMessage buildHeader() {
		return (ZHMessageProto.ZHMessage) message;
	}

	@Override
	public void parseBody(byte[] bodyData) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		super.parseBody(bodyData);
		parseNotifyMessage();
	}

	private void parseNotifyMessage() throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		ZHMessageProto.ZHMessage header = buildHeader();
		ByteString body = header.getMessageData();
		int messageType = header.getMessageType();

		Class<?> classMessage = ProtoMgr.getMessageClass(messageType);
		// Unknown types only log at debug level and leave parsedMessage null; reflection failures
		// propagate to the caller of parseBody.
		if (classMessage != null) {
			parsedMessage = parseFromByteString(classMessage, body);
		} else {
			MLog.debug("New Message",
					"Unsupport message type: " + messageType);
		}
	}
}
