/*
 * Runs one HTTP exchange over HttpURLConnection on the calling worker thread and hands the outcome
 * to the subclass hooks. send stores the connection so that cancel, called from another thread,
 * can disconnect it. It then writes the body and wraps the status, headers and input stream in an
 * Apache BasicHttpResponse. parseResponse is called while that stream is still open, and the
 * canceled flag is checked on both the success and the failure path.
 */
package com.dratera.lib.async.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Receives one request's outcome on the worker thread: parseResponse, then onSuccess; or, when
 * sending or parsing throws (an HTTP status of 400 or more included), handleError, then onFailure.
 * Nothing is reported once cancelled.
 */
public abstract class AsyncHttpResponseHandler<S, F, P>
{
	protected volatile boolean canceled;

	/**
	 * Volatile so that cancel, running on another thread, sees the connection that send set; it is
	 * null until send opens one.
	 */
	private volatile HttpURLConnection connection;

	protected abstract Object parseResponse(HttpResponse response);

	protected abstract F handleError(Throwable error, String content);

	public abstract void onFailure(F failure);

	public void onSuccess(S result)
	{
	}

	public void cancel()
	{
		canceled = true;
		// Read into a local once, since send may replace the field at any moment.
		HttpURLConnection c = connection;
		if (c != null)
		{
			c.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	void send(String method, String url, Map<String, String> headers, HttpEntity body)
	{
		Object result;
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Stored before any I/O, so a cancel during connect or read can disconnect it and make
			// the blocking call throw.
			connection = conn;
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (headers != null)
			{
				for (Map.Entry<String, String> header : headers.entrySet())
				{
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (body != null)
			{
				conn.setDoOutput(true);
				if (body.getContentType() != null)
				{
					conn.setRequestProperty("Content-Type", body.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				body.writeTo(out);
				out.close();
			}
			// The status code and reason phrase become an HTTP/1.1 status line, whatever version
			// the server used.
			BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, conn.getResponseCode(),
					conn.getResponseMessage());
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
			{
				// HttpURLConnection lists the status line under a null key, so this skips it and
				// copies only real headers.
				if (header.getKey() != null)
				{
					for (String value : header.getValue())
					{
						response.addHeader(header.getKey(), value);
					}
				}
			}
			BasicHttpEntity entity = new BasicHttpEntity();
			// The stream is not read here; parseResponse must consume it before the finally below
			// disconnects.
			entity.setContent(conn.getInputStream());
			entity.setContentLength(conn.getContentLength());
			entity.setContentType(conn.getContentType());
			response.setEntity(entity);
			try
			{
				result = parseResponse(response);
			}
			finally
			{
				// Disconnects whether parsing returns or throws; a throw still reaches the catch
				// below.
				conn.disconnect();
			}
		}
		catch (Throwable t)
		{
			HttpURLConnection c = connection;
			if (c != null)
			{
				c.disconnect();
			}
			// A cancel usually makes the pending call throw; the flag keeps that throw from being
			// reported as a failure.
			if (!canceled)
			{
				onFailure(handleError(t, t.getMessage()));
			}
			return;
		}
		if (!canceled)
		{
			// This cast is unchecked, so parseResponse must return an S.
			onSuccess((S) result);
		}
	}
}
