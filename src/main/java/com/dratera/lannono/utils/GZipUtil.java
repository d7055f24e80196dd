/*
 * Compresses and decompresses byte arrays in memory in GZIP format, using java.util.zip streams
 * over byte-array streams. Each operation has a whole-array overload that passes the full range to
 * its offset and length version. Both return null on an IOException: gunzip logs a warning first,
 * and gzip prints the stack trace.
 */
package com.dratera.lannono.utils;

import com.dratera.lib.util.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil
{	

	/**
	 * The initial output buffer for compression is the input length divided by this ratio.
	 */
	private static final int sizeRatio = 5; 
	/**
	 * Chunk size for reading decompressed data.
	 */
	private static final int bufferSize = 4096; 
	
	public static byte [] gunzip(byte [] cipherText) {
		return gunzip(cipherText, 0, cipherText.length);
	}
	
	/**
	 * @param cipherText
	 * @return plaintext, null if error decompressing.
	 */
	public static byte [] gunzip(byte [] cipherText, int offset, int length) {
		byte [] decompressed = null;
		GZIPInputStream zipInStream = null;		// Must be GZIP
		ByteArrayInputStream byteInStream = null;
		ByteArrayOutputStream byteOutStream = null;
		int byteCount = 0;
		
		try
		{
			// Only the slice from offset for length bytes is read.
			byteInStream = new ByteArrayInputStream(cipherText, offset, length);
			// The constructor reads the GZIP header right away, so input that is not GZIP fails
			// here with an IOException and gunzip returns null.
			zipInStream = new GZIPInputStream(byteInStream);
			// The initial capacity is the length of the whole array, not of the slice; the stream
			// grows as needed.
			byteOutStream = new ByteArrayOutputStream(cipherText.length);
			byte [] buffer = new byte[bufferSize];
			// byteCount starts at 0, so the loop runs at least once and stops when read returns -1
			// at end of stream.
			while (byteCount != -1)
			{
				byteCount = zipInStream.read(buffer, 0, buffer.length);
				
				if (byteCount != -1)
					byteOutStream.write(buffer, 0, byteCount);
			}
			decompressed = byteOutStream.toByteArray();
		}
		catch (IOException e)
		{
			MLog.warn("GZipUtil", "Could not ungzip. Heartbeat will not be working. " + e.getMessage());
		}
		finally
		{
			try
			{
				if (zipInStream != null)
					zipInStream.close();
			
				if (byteInStream != null)
					byteInStream.close();
				
				if (byteOutStream != null)
					byteOutStream.close();
			}
			catch (IOException e)
			{}
		}

		return decompressed;
	}
	
	public static byte [] gzip(byte [] data)
	{
		return gzip(data, 0, data.length);
	}
	
	public static byte [] gzip(byte [] data, int offset, int length)
	{
		GZIPOutputStream zipStream = null;
		ByteArrayOutputStream outStream = null;
		try
		{
			// The initial capacity is a fifth of the whole array's length, so 10000 bytes give
			// 2000; inputs under 5 bytes give 0, and the stream still grows as needed.
			outStream = new ByteArrayOutputStream(data.length / sizeRatio);
			zipStream = new GZIPOutputStream(outStream);
			zipStream.write(data, offset, length);
			// Closing finishes the deflate output and writes the GZIP trailer, so it must come
			// before toByteArray; without it the result would be cut short.
			zipStream.close();
			
			// The finally block still runs after this return.
			return outStream.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if (zipStream != null)
					zipStream.close();
			
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e)
			{}
		}
	}
		
}
