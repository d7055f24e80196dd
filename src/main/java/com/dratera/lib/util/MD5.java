/*
 * Hashes a string's UTF-8 bytes, or raw bytes, with MD5, then writes each digest byte as two hex
 * digits.
 */
package com.dratera.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as a lower-case hex string.
 */
public class MD5
{
	public static String getMD5(String s)
	{
		return getMD5(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String getMD5(byte[] data)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
			{
				// Masking with 0xff makes the byte unsigned, so a negative byte such as -1 prints
				// as ff rather than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
