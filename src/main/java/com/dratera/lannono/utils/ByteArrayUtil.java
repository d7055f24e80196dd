/*
 * Static helpers for copying byte ranges, reading and writing little-endian short, int and long
 * values at an offset, comparing ranges and formatting bytes as hex. Each read method uses the
 * same byte order as its write method, so a value written at an offset reads back unchanged. No
 * bounds are checked beyond Java's own, so bad offsets throw ArrayIndexOutOfBoundsException.
 */
package com.dratera.lannono.utils;

public class ByteArrayUtil
{	
	/**
	 * Copies all of source; dest needs at least destOffset + source.length bytes.
	 */
	public static void copyInto(byte [] source, byte [] dest, int destOffset)
	{
		System.arraycopy(source, 0, dest, destOffset, source.length);
	}
	
	/**
	 * Returns the tail from offset; an offset equal to source.length gives an empty array.
	 */
	public static byte [] copyFrom(byte [] source, int offset)
	{
		return copyRange(source, offset, source.length - offset);
	}
	
	public static byte [] copyRange(byte [] source, int offset, int length)
	{
		byte [] dest = new byte[length];
		System.arraycopy(source, offset, dest, 0, length);
		return dest;
	}
	
	/**
	 * Little-endian: 0x1234 is stored as 0x34 then 0x12.
	 */
	public static void writeShort(short value, byte[] buffer, int offset)
	{
		buffer[offset] = (byte)(value & 0xff);
        buffer[offset + 1] = (byte)((value >> 8) & 0xff);
	}
	
	public static short readShort(byte [] buffer, int offset)
	{
		// Masking with 0xff stops sign extension: bytes 0xff, 0x7f give 0x7fff (32767), whereas an
		// unmasked 0xff would widen to -1 and make the result -1.
		return (short)(((buffer[offset + 1] & 0xff) << 8) |
				(buffer[offset] & 0xff));		
	}
	
	/**
	 * 0x01020304 is stored as 0x04, 0x03, 0x02, 0x01.
	 */
	public static void writeInt(int value, byte [] buffer, int offset)
	{
        buffer[offset] = (byte)(value & 0xff);
        buffer[offset + 1] = (byte)((value >> 8) & 0xff);
        buffer[offset + 2] = (byte)((value >> 16) & 0xff);
        buffer[offset + 3] = (byte)((value >> 24) & 0xff);
	}
	
	public static int readInt(byte [] buffer, int offset)
	{
		// The last term parses as (buffer[offset] & 0xff), because & binds tighter than |.
		int result = (buffer[offset + 3] & 0xff) << 24 |
					(buffer[offset + 2] & 0xff) << 16 |
					(buffer[offset + 1] & 0xff) << 8 |
					buffer[offset + 0] & 0xff;
		
		return result;
	}

	public static void writeLong(long value, byte [] buffer, int offset)
	{
        buffer[offset] = (byte)(value & 0xff);
        buffer[offset + 1] = (byte)((value >> 8) & 0xff);
        buffer[offset + 2] = (byte)((value >> 16) & 0xff);
        buffer[offset + 3] = (byte)((value >> 24) & 0xff);
        buffer[offset + 4] = (byte)((value >> 32) & 0xff);
        buffer[offset + 5] = (byte)((value >> 40) & 0xff);
        buffer[offset + 6] = (byte)((value >> 48) & 0xff);
        buffer[offset + 7] = (byte)((value >> 56) & 0xff);
	}
	
	public static long readLong(byte [] buffer, int offset)
	{
		// Each byte is widened to long before shifting; an int shift by 32 or more would wrap the
		// shift distance and put the byte in the wrong place.
		long result = ((long) (buffer[offset+0] & 0xff))       |
                ((long) (buffer[offset+1] & 0xff)) << 8  |
                ((long) (buffer[offset+2] & 0xff)) << 16 |
                ((long) (buffer[offset+3] & 0xff)) << 24 |
                ((long) (buffer[offset+4] & 0xff)) << 32 |
                ((long) (buffer[offset+5] & 0xff)) << 40 |
                ((long) (buffer[offset+6] & 0xff)) << 48 |
                ((long) (buffer[offset+7] & 0xff)) << 56;
		
		return result;
	}
	
	/**
	 * Compares only the bits set in mask and walks expected.length, so mask and actual must be at
	 * least that long; expected 0x12, actual 0x1F, mask 0xF0 gives XOR 0x0D, masked to 0, so they
	 * count as equal.
	 */
	public static boolean maskedEquals(byte [] expected, byte [] mask, byte [] actual)
	{
		boolean result = true;
		
		for (int i = 0; i < expected.length; i++)
		{
			if (((expected[i] ^ actual[i]) & mask[i]) != 0)
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Needs offset + expected.length bytes in actual; an empty expected always matches.
	 */
	public static boolean matchesAt(byte [] expected, byte [] actual, int offset)
	{
		boolean result = true;
		
		for (int i = 0; i < expected.length; i++)
		{
			if (expected[i] != actual[i + offset])
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Compares bytes as unsigned and returns the difference at the first byte that differs, or 0
	 * when the ranges match or length is 0; 0x80 against 0x01 gives 127, not a negative value.
	 */
	public static int compareRange(byte [] buffer1, int offset1, byte [] buffer2, int offset2, int length)
	{
		int result = 0;
		int i = 0;

		while (result == 0 && i < length)
		{
			result = (buffer1[offset1 + i] & 0xff) - (buffer2[offset2 + i] & 0xff);
			i++;
		}
		
		return result;
	}

	public static String toHex(byte [] thing)
	{
		StringBuilder out = new StringBuilder(2 * thing.length);

		for (int i = 0; i < thing.length; i++)
		{
			// toHexString drops leading zeros, so 0x0a becomes "a" and is padded to "0a".
			String byteVal = Integer.toHexString(thing[i] & 0xff);
			if (byteVal.length() == 1)
				out.append('0');
			out.append(byteVal);
		}
		
		return out.toString();
	}
	
	public static int toUnsigned(short shortVal)
	{
		// (short)-1 becomes 65535.
		return ((int)shortVal) & 0xffff;
	}
}
