/*
 * Encodes one request as a 30-byte binary header followed by an optional body, and parses the same
 * header back from incoming frames. encode takes the payload from getPayload, gzips it,
 * AES-encrypts it with getAesKey when isEncrypted, records the resulting size in bodyLength and
 * only then builds the header. Serial numbers come from a static counter that each new instance
 * advances through defaultSerialNumber; subclasses override the default hooks, the key and the
 * payload to change what goes into a frame.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.utils.AES;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lannono.utils.GZipUtil;
import com.dratera.lannono.utils.IMUtils;

import java.util.Locale;

public class IMTranReq {

	/**
	 * Header layout: 4-byte body length, 2-byte version, 2-byte cmd, 8-byte user id, 2-byte
	 * serial, 8-byte target id, 2-byte app version code and 2-byte source, 4+2+2+8+2+8+2+2 = 30
	 * bytes.
	 */
	public static final int HEADER_LENGTH = 30;
	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_VERSION = 4;
	public static final int OFFSET_CMD = 6;
	public static final int OFFSET_USER_ID = 8;
	public static final int OFFSET_SERIAL = 16;
	public static final int OFFSET_TARGET_ID = 18;
	public static final int OFFSET_DEVICE = 26;
	public static final int OFFSET_SOURCE = 28;

	public short cmd;
	public int bodyLength = 0;
	public short version = 1;
	/**
	 * These initializers call overridable methods, so a subclass override takes effect during
	 * construction.
	 */
	public long userId = defaultUserId();
	public short serialNumber = defaultSerialNumber();
	public long targetId = defaultTargetId();

	// session属性
	public String sessionName;
	public String sessionKey;
	public int sessionType;

	public Object attachment; // 任意附带对象

	public int getCmd() {
		// Masking undoes sign extension: (short) 0xff01 is -255 as a short but 65281 here.
		return cmd & 0xffff; // cmd 为unsigned short
	}

	public byte[] encode() {
		byte[] body = getPayload();
		// A null payload yields a header-only frame with length 0; a null result from gzip or AES
		// also drops the body.
		if(body != null) {
			body = GZipUtil.gzip(body);
			if(body != null && isEncrypted()) {
				body = AES.encrypt(body, getAesKey());
			}
		}

		if(body != null) {
			bodyLength = body.length;
		} else {
			bodyLength = 0;
		}

		// bodyLength must be set before this call because the header copies it.
		byte[] header = buildHeader();
		byte[] data = header;
		if(body != null) {
			data = new byte[header.length + body.length];
			ByteArrayUtil.copyInto(header, data, 0);
			ByteArrayUtil.copyInto(body, data, header.length);
		}
		return data;
	}

	public boolean isSameSession(IMTranReq other) {
		// Sessions match when the types are equal and the keys are either both null or equal
		// strings.
		if(sessionType == other.sessionType) {
			if(sessionKey == null && other.sessionKey == null) {
				return true;
			} else if(sessionKey != null && other.sessionKey != null) {
				if(sessionKey.equals(other.sessionKey)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isSameRequest(IMTranReq newTran) {
		if(this == newTran) {
			return true;
		}
		return false;
	}

	protected long defaultUserId() {
		return AppPreference.getInstance().getUserId();
	}

	protected short defaultSerialNumber() {
		return nextSerial();
	}

	protected long defaultTargetId() {
		return 0;
	}

	public boolean isEncrypted() {
		return true;
	}

	public String getAesKey() {
		// The session id as decimal digits, e.g. 12345 becomes "12345"; Locale.US keeps ASCII
		// digits whatever the default locale.
		return String.format(Locale.US, "%d", AppPreference.getInstance().getSessionId());
	}

	protected byte[] getPayload() {
		return null;
	}

	/**
	 * Reads only the first six fields; the device and source fields are not read back.
	 */
	public void parseHeader(byte[] data, int offset) {
		bodyLength = ByteArrayUtil.readInt(data, offset + OFFSET_LENGTH);
		version = ByteArrayUtil.readShort(data, offset + OFFSET_VERSION);
		cmd = ByteArrayUtil.readShort(data, offset + OFFSET_CMD);
		userId = ByteArrayUtil.readLong(data, offset + OFFSET_USER_ID);
		serialNumber = ByteArrayUtil.readShort(data, offset + OFFSET_SERIAL);
		targetId = ByteArrayUtil.readLong(data, offset + OFFSET_TARGET_ID);
	}

	//--------------------------------------------------------------------------
	// private
	//--------------------------------------------------------------------------
	private byte[] buildHeader() {
		byte[] buf = new byte[HEADER_LENGTH];
		ByteArrayUtil.writeInt(bodyLength, buf, OFFSET_LENGTH);
		ByteArrayUtil.writeShort(version, buf, OFFSET_VERSION);
		ByteArrayUtil.writeShort(cmd, buf, OFFSET_CMD);
		ByteArrayUtil.writeLong(userId, buf, OFFSET_USER_ID);
		ByteArrayUtil.writeShort(serialNumber, buf, OFFSET_SERIAL);
		ByteArrayUtil.writeLong(targetId, buf, OFFSET_TARGET_ID);
		ByteArrayUtil.writeShort(IMUtils.getVersionCode(), buf, OFFSET_DEVICE);
		ByteArrayUtil.writeShort(IMService.sourceType, buf, OFFSET_SOURCE);
		return buf;
	}

	//--------------------------------------------------------------------------
	// 静态方法
	//--------------------------------------------------------------------------

	public static short readCmd(byte[] data, int offset) {
		// Returns 0 unless at least 8 bytes (cmd offset 6 plus 2) remain from offset.
		if(data == null || data.length - offset < OFFSET_CMD + 2) {
			return 0;
		}
		return ByteArrayUtil.readShort(data, offset + OFFSET_CMD);
	}

	public static short readCmd(byte[] data) {
		return readCmd(data, 0);
	}

	/**
	 * Post-increment hands out 0, 1, 2 and so on; after 32767 it wraps to -32768 by short
	 * overflow, and resetSerial restarts it at 0.
	 */
	private static short serialCounter = 0;

	public static short nextSerial() {
		short serial = serialCounter++;
		return serial;
	}

	public static void resetSerial() {
		serialCounter = 0;
	}
}
