/*
 * Batches transactions for one write and splits a batched reply back into responses.
 * encodeRequests writes a 4-byte total length followed by each request's encoded frame;
 * decodeResponses checks that prefix, then parseResponses walks the frames by reading each one's
 * body length and adding the 30-byte header. A frame that fails to decode still yields a response,
 * a ZHStatus with code 210 under command 0xff01, so the matching transaction can be found by
 * serial number. The group's session name, key and type are read from its first transaction's
 * request.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class IMTransactionGroup {

	/**
	 * Created lazily by add with capacity 128; until then size and getTransaction return 0 or
	 * null.
	 */
	private ArrayList<IMTransaction> transactions;

	public ArrayList<IMTransaction> getTransactions() {
		return transactions;
	}

	public int size() {
		return transactions != null ? transactions.size() : 0;
	}

	public void add(IMTransaction item) {
		if(transactions == null) {
			transactions = new ArrayList<IMTransaction>(128);
		}
		transactions.add(item);
	}

	public IMTransaction findBySerialNumber(short serialNumber) {
		// Returns the first transaction, in insertion order, whose request serial matches.
		for(IMTransaction one: transactions) {
			if(one.getSerialNumber() == serialNumber) {
				return one;
			}
		}
		return null;
	}

	public IMTransaction getTransaction(int index) {
		return transactions != null ? transactions.get(index) : null;
	}

	public void remove(IMTransaction item) {
		if(transactions != null) {
			transactions.remove(item);
		}
	}

	public void removeBySerialNumber(short serialNumber) {
		if(transactions != null) {
			for(IMTransaction one: transactions) {
				if(one.getSerialNumber() == serialNumber) {
					transactions.remove(one);
					// Breaking right after the removal keeps the loop from continuing over a
					// modified list, which would throw ConcurrentModificationException.
					break;
				}
			}
		}
	}

	public void removeByContext(Object context) {
		if(transactions == null) {
			return;
		}
		// Matches are collected first and removed afterwards for the same reason; their listener
		// and context are cleared on the way out.
		ArrayList<IMTransaction> removed = new ArrayList<IMTransaction>();
		for(IMTransaction trans: getTransactions()) {
			// Identity comparison; passing null also matches transactions whose context was never
			// set or has been collected.
			if(trans.getContext() == context) {
				trans.setContext(null);
				trans.setListener(null);
				removed.add(trans);
			}
		}
		for(IMTransaction trans: removed) {
			remove(trans);
		}
	}

	public byte[] encodeRequests() {
		// <I:长度>[请求1数据][请求2数据]...
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
		try {
			// Four placeholder bytes reserve the length prefix, filled in after all frames are
			// written. Example: frames of 40 and 50 bytes give prefix 90 and a 94-byte result.
			baos.write(new byte[4]); // 占位
			int size = 0;
			for(IMTransaction trans: transactions) {
				byte[] buf = trans.request.encode();
				if(buf != null) {
					size += buf.length;
					baos.write(buf);
				}
			}
			data = baos.toByteArray();
			baos.close();
			// The prefix counts only frame bytes, not its own four.
			ByteArrayUtil.writeInt(size, data, 0);
		} catch(IOException ex) {
			ex.printStackTrace();
		}

		return data;
	}

	public String getSessionKey() {
		return transactions != null && transactions.size() > 0
				       ? transactions.get(0).request.sessionKey
				       : null;
	}

	public int getSessionType() {
		return transactions != null && transactions.size() > 0
				       ? transactions.get(0).request.sessionType
				       : 0;
	}

	public String getSessionName() {
		return transactions != null && transactions.size() > 0
				       ? transactions.get(0).request.sessionName
				       : null;
	}

	public boolean hasSession() {
		return getSessionKey() != null || !StringUtil.isNullOrEmpty(getSessionName());
	}

	public static ArrayList<IMTranResponse> decodeResponses(byte[] data) {
		ArrayList<IMTranResponse> rsps = null;
		if(data != null && data.length > 4) {
			int size = ByteArrayUtil.readInt(data, 0);
			// Any mismatch between the prefix and the remaining length yields null.
			if(data.length == size + 4) {
				rsps = parseResponses(data, 4, size);
			}
		}
		return rsps;
	}

	public static ArrayList<IMTranResponse> decodeResponses(byte[] data, int dataSize) {
		ArrayList<IMTranResponse> rsps = null;
		// Variant without the prefix: the whole array must be exactly dataSize bytes of frames.
		if (data != null && data.length == dataSize) {
			rsps = parseResponses(data, 0, dataSize);
		}
		return rsps;
	}

	private static ArrayList<IMTranResponse> parseResponses(byte[] data, int offset, int size) {
		ArrayList<IMTranResponse> rsps = null;
		size += offset;
		// Needs more than 4 bytes left to read a length; a negative length or a frame running past
		// the end stops parsing and keeps what was decoded so far.
		while(offset + 4 < size) {
			// 头部
			int lenFrame = ByteArrayUtil.readInt(data, offset);
			if(lenFrame < 0) {
				break;
			}
			// The header stores only the body length, so the frame is 30 bytes longer; a body
			// length of 100 makes a 130-byte frame.
			lenFrame += IMTranReq.HEADER_LENGTH;
			if(offset + lenFrame > size) {
				break;
			}

			short cmd = IMTranReq.readCmd(data, offset);
			IMTranResponse rsp = null;
			try {
				rsp = IMTranResponse.decode(data, offset, lenFrame, cmd);
			} catch(ZHInvalidDataException e) {
				rsp = new IMTranResponse((short) 0xff01);
				rsp.message = ZHStatusProto.ZHStatus.newBuilder().setStatusCode(210).build();
				rsp.serialNumber = e.serialNumber;
			} catch (Exception e) {
				rsp = new IMTranResponse((short) 0xff01);
				rsp.message = ZHStatusProto.ZHStatus.newBuilder().setStatusCode(210).build();
			}

			// decode returns null only on bad bounds, in which case nothing is added for that
			// frame.
			if(rsp != null) {
				if(rsps == null) {
					rsps = new ArrayList<IMTranResponse>(5);
				}
				rsps.add(rsp);
			}

			// 移位
			offset += lenFrame;
		}
		return rsps;
	}

	/**
	 * Wraps a single request in a throwaway transaction and group so it gets the same length
	 * prefix as a batch.
	 */
	public static byte[] encodeRequest(IMTranRequest<?> req) {
		IMTransactionGroup group = new IMTransactionGroup();
		IMTransaction trans = new IMTransaction();
		trans.request = req;
		group.add(trans);
		return group.encodeRequests();
	}

	public static final int DEFAULT_BUFFER_SIZE = 1024;
}
