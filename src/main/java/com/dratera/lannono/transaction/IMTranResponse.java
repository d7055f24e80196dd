/*
 * Decodes one response frame: decode checks the bounds, obtains the response object for the
 * command from ZHIMTransRspCreator, reads the header, then AES-decrypts the body when isEncrypted,
 * gunzips it and hands it to parseBody. parseBody looks up the protobuf class for the command in
 * ProtoMgr and calls its static parseFrom(byte[]) through reflection. Each decryption,
 * decompression or parse failure becomes a ZHInvalidDataException with code 210 carrying the
 * serial number read from the header.
 */
package com.dratera.lannono.transaction;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.dratera.lannono.ProtoMgr;
import com.dratera.lannono.utils.AES;
import com.dratera.lannono.utils.GZipUtil;
import com.dratera.lib.util.MLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IMTranResponse extends IMTranReq {

	public GeneratedMessageV3 message;

	public IMTranResponse(short cmd) {
		this.cmd = cmd;
	}

	public void parseBody(byte[] body) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Looks up the unsigned command, so 0xff01 is looked up as 65281; an unregistered command
		// leaves message null.
		Class<?> clazz = ProtoMgr.getProtoClass(cmd & 0xffff);
		if(clazz != null) {
			message = parseFromBytes(clazz, body);
		} else {
			MLog.error("Transaction", "Unsupport CMD type: " + cmd);
		}
	}

	protected GeneratedMessageV3 parseFromBytes(Class<?> clazz, byte[] body) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Method method = clazz.getMethod("parseFrom", body.getClass());
		// parseFrom is static, hence the null receiver.
		return (GeneratedMessageV3) method.invoke(null, body);
	}

	public GeneratedMessageV3 parseFromByteString(Class<?> clazz, ByteString content) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Method method = clazz.getMethod("parseFrom", ByteString.class);
		GeneratedMessageV3 message = (GeneratedMessageV3) method.invoke(null, content);
		return message;
	}

	/**
	 * Because IMTranReq's field initializers call these overrides, building a response neither
	 * reads AppPreference nor advances the shared serial counter; both fields stay 0 until
	 * parseHeader fills them.
	 */
	@Override
	protected long defaultUserId() {
		return 0;
	}

	@Override
	protected short defaultSerialNumber() {
		return 0;
	}

	//--------------------------------------------------------------------------
	// 静态方法
	//--------------------------------------------------------------------------

	public static IMTranResponse decode(byte[] frame, int offsetFrame, int lenFrame, short cmd) throws ZHInvalidDataException {
		// lenFrame counts header plus body and must fit inside frame starting at offsetFrame.
		if(frame == null || frame.length < offsetFrame + lenFrame || lenFrame < HEADER_LENGTH) {
			return null;
		}

		// 解析头部
		IMTranResponse response = ZHIMTransRspCreator.createResponse(cmd);
		response.parseHeader(frame, offsetFrame);

		byte[] unzipBody = null;

		// 解析body
		if(lenFrame > HEADER_LENGTH) {
			if(response.isEncrypted()) {
				byte[] dec = AES.decryptRange(frame, offsetFrame + HEADER_LENGTH, lenFrame - HEADER_LENGTH, response.getAesKey());
				if(dec == null) {
					throw new ZHInvalidDataException(210, "", response.serialNumber);
				}

				unzipBody = GZipUtil.gunzip(dec);
				if(unzipBody == null) {
					throw new ZHInvalidDataException(210, "", response.serialNumber);
				}
			} else {
				unzipBody = GZipUtil.gunzip(frame, offsetFrame + HEADER_LENGTH, lenFrame - HEADER_LENGTH);
				if(unzipBody == null) {
					throw new ZHInvalidDataException(210, "", response.serialNumber);
				}
			}
		}

		// 根据Cmd解析对应的响应
		if(unzipBody != null) {
			try {
				response.parseBody(unzipBody);
			} catch(Exception e) {
				throw new ZHInvalidDataException(210, "", response.serialNumber);
			}
		}
		return response;
	}

}
