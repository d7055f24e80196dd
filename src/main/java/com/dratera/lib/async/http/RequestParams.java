/*
 * Collects form fields and file ranges and turns them into a query string or a request body. Text
 * values are stringified at put time and kept in insertion order. File parts keep only the File,
 * offset and length, and their bytes are read when getEntity builds the body. With no file parts
 * the body is the same string getQuery makes; otherwise the whole multipart body is built in
 * memory, fields first and then files.
 */
package com.dratera.lib.async.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: text values by key (a later put replaces an earlier one, null values are
 * skipped) and file parts, each a byte range of a file.
 */
public class RequestParams
{
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Each value is {File, Long offset, Integer length}; putting a file under the same key again
	 * replaces the earlier one.
	 */
	private final LinkedHashMap<String, Object[]> files = new LinkedHashMap<String, Object[]>();

	public void put(String key, Object value)
	{
		if (key != null && value != null)
		{
			params.put(key, String.valueOf(value));
		}
	}

	public void put(String key, File file) throws FileNotFoundException
	{
		// Covers the whole file from offset 0, with the length taken from the file's size at this
		// call.
		put(key, file, 0, (int) file.length());
	}

	public void put(String key, File file, long offset, int length) throws FileNotFoundException
	{
		// Checked at put time, so a missing path or a directory throws here rather than when the
		// request is built.
		if (!file.isFile())
		{
			throw new FileNotFoundException(file.getPath());
		}
		// offset autoboxes to Long and length to Integer, the types getEntity casts back to.
		files.put(key, new Object[] { file, offset, length });
	}

	/**
	 * The text values as a URL-encoded query, e.g. "a=1&b=%E4%B8%AD".
	 */
	public String getQuery() throws IOException
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			// The ampersand is added only once the builder has content; URLEncoder turns a space
			// into a plus, so a="1", b="x y" gives "a=1&b=x+y".
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * A url-encoded form, or multipart/form-data when there are file parts.
	 */
	public HttpEntity getEntity() throws IOException
	{
		if (files.isEmpty())
		{
			ByteArrayEntity form = new ByteArrayEntity(getQuery().getBytes(StandardCharsets.UTF_8));
			form.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
			return form;
		}
		// The boundary comes from nanoTime, so it changes between calls; field values are not
		// scanned for it.
		String boundary = "----RequestParams" + System.nanoTime();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n");
		}
		for (Map.Entry<String, Object[]> e : files.entrySet())
		{
			File file = (File) e.getValue()[0];
			// The whole range is held in memory, and readFully throws EOFException if the file is
			// shorter than offset plus length.
			byte[] data = new byte[(Integer) e.getValue()[2]];
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try
			{
				raf.seek((Long) e.getValue()[1]);
				raf.readFully(data);
			}
			finally
			{
				raf.close();
			}
			// Each file part carries its file name as it stands and the type
			// application/octet-stream.
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			out.write(data);
			write(out, "\r\n");
		}
		// The closing delimiter is the boundary with a trailing "--".
		write(out, "--" + boundary + "--\r\n");
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException
	{
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}
}
