package com.dratera.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Java serialization to and from bytes; null when it fails.
 */
public class ByteUtil
{
	/**
	 * A collection is stored as an ArrayList copy, since protobuf lists are not serializable.
	 */
	public static byte[] objectToBytes(Object o)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o instanceof Collection ? new ArrayList<Object>((Collection<?>) o) : o);
			out.close();
			return bytes.toByteArray();
		}
		catch (Exception e)
		{
			MLog.error("ByteUtil", "serialize", e);
			return null;
		}
	}

	public static Object bytesToObject(byte[] data)
	{
		try
		{
			return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		}
		catch (Exception e)
		{
			MLog.error("ByteUtil", "deserialize", e);
			return null;
		}
	}
}
