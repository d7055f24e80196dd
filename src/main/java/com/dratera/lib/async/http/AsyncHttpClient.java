package com.dratera.lib.async.http;

import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.util.Map;

/**
 * Sends requests over HttpURLConnection on ThreadManager's pool, grouped by owner so
 * ThreadManager.cancelTasks can drop them.
 */
public class AsyncHttpClient
{
	public static class Factory
	{
		public static AsyncHttpClient create()
		{
			return new AsyncHttpClient();
		}
	}

	/**
	 * POSTs body as it is; flags are not used.
	 */
	public void post(Object group, String url, byte[] body, int flags, AsyncHttpResponseHandler<?, ?, ?> handler)
	{
		send(group, "POST", url, null, new ByteArrayEntity(body), handler);
	}

	public void send(Object group, final String method, final String url, final Map<String, String> headers,
			final HttpEntity body, final AsyncHttpResponseHandler<?, ?, ?> handler)
	{
		ThreadManager.getInstance().execute(new PriorityFutureTask<Object>(new Runnable()
		{
			@Override
			public void run()
			{
				handler.send(method, url, headers, body);
			}
		}, null, 0), group);
	}
}
