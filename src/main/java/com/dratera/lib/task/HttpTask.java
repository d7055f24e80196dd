package com.dratera.lib.task;

import android.os.Handler;
import android.os.Looper;

import com.dratera.lib.async.http.AsyncHttpClient;
import com.dratera.lib.async.http.AsyncHttpResponseHandler;
import com.dratera.lib.async.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the API tasks. execute() builds the parameters and calls sendRequest (a POST to
 * getBaseUrl() + getUrl(), or to getUrl() when that is absolute) or sendRawRequest (a GET). The
 * reply is parsed on a worker thread as a ZHResponse envelope; a positive status or warning code
 * becomes a ZHException. The callback hears onStart, then onSuccess or onFailure and onFinish on
 * the main thread, unless the task was cancelled first.
 */
public abstract class HttpTask<S, F, P> extends AsyncHttpResponseHandler<S, F, P>
{
	private static final AsyncHttpClient client = AsyncHttpClient.Factory.create();

	private final Object tag;
	private final TaskCallback<S, F, P> callback;
	private final boolean cancelable;

	public HttpTask(Object tag, TaskCallback<S, F, P> callback, boolean cancelable)
	{
		this.tag = tag;
		this.callback = callback;
		this.cancelable = cancelable;
	}

	public abstract void execute();

	@Override
	public void cancel()
	{
		if (cancelable)
		{
			super.cancel();
		}
	}

	protected abstract String getBaseUrl();

	/**
	 * The request URL, relative to getBaseUrl() unless it starts with "http".
	 */
	protected abstract String getUrl();

	protected String getPath()
	{
		return "";
	}

	protected Type getResponseType()
	{
		return new TypeToken<ZHResponse<Object>>() {
		}.getType();
	}

	public RequestParams addCommonParams(RequestParams params)
	{
		return params;
	}

	protected RequestParams addParam(RequestParams params, String key, Object value)
	{
		if (params == null)
		{
			params = new RequestParams();
		}
		params.put(key, value);
		return params;
	}

	/**
	 * Adds length bytes of file from offset as a file part; a missing file adds nothing.
	 */
	protected RequestParams addFile(RequestParams params, String key, File file, long offset, int length)
	{
		if (params == null)
		{
			params = new RequestParams();
		}
		try
		{
			params.put(key, file, offset, length);
		}
		catch (FileNotFoundException e)
		{
		}
		return params;
	}

	protected void sendRequest(RequestParams params, Map<String, String> headers)
	{
		try
		{
			send("POST", getFullUrl(), headers, addCommonParams(params).getEntity());
		}
		catch (IOException e)
		{
			onFailure(handleError(e, e.getMessage()));
		}
	}

	/**
	 * A GET without the common parameters; params, if any, go in the query.
	 */
	protected void sendRawRequest(RequestParams params, Map<String, String> headers)
	{
		try
		{
			send("GET", params == null ? getFullUrl() : getFullUrl() + "?" + params.getQuery(), headers, null);
		}
		catch (IOException e)
		{
			onFailure(handleError(e, e.getMessage()));
		}
	}

	private String getFullUrl()
	{
		String url = getUrl();
		return url.startsWith("http") ? url : getBaseUrl() + url;
	}

	private void send(String method, String url, Map<String, String> headers, HttpEntity body)
	{
		if (callback != null)
		{
			callback.onStart();
		}
		client.send(tag, method, url, headers, body, this);
	}

	/**
	 * The parse hooks run in the order parseResponse, onParseResponse, parseResponse2; a task
	 * overrides one of them and may call the next through super.
	 */
	@Override
	protected Object parseResponse(HttpResponse response)
	{
		return onParseResponse(response);
	}

	protected Object onParseResponse(HttpResponse response)
	{
		return parseResponse2(response);
	}

	protected Object parseResponse2(HttpResponse response)
	{
		try
		{
			ZHResponse<?> res = GsonHelper.getGson().fromJson(readBody(response), getResponseType());
			if (null == res)
			{
				throw new Exception("server response the request, but return nothing.");
			}
			if (res.statusCode > 0 || res.warningCode > 0)
			{
				throw new ZHException(res.statusCode, res.warningCode,
						res.statusCode > 0 ? res.statusDesc : res.warningDesc);
			}
			return res.data;
		}
		catch (Exception e)
		{
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		throw (T) t;
	}

	/**
	 * The body as text, UTF-8 unless the response names its charset.
	 */
	protected String readBody(HttpResponse response) throws IOException
	{
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	/**
	 * The body as text, ISO-8859-1 unless the response names its charset, so binary bodies keep
	 * their bytes.
	 */
	public static String getResponseString(HttpResponse response) throws IOException
	{
		return EntityUtils.toString(response.getEntity());
	}

	protected abstract F onRequestFailed(Throwable error, String errMsg);

	@Override
	protected F handleError(Throwable error, String content)
	{
		return onRequestFailed(error, content);
	}

	@Override
	public void onSuccess(S result)
	{
		deliver(result, true);
	}

	@Override
	public void onFailure(F failure)
	{
		deliver(failure, false);
	}

	private void deliver(final Object result, final boolean success)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void run()
			{
				if (callback != null && !canceled)
				{
					if (success)
					{
						callback.onSuccess((S) result);
					}
					else
					{
						callback.onFailure((F) result);
					}
					callback.onFinish();
				}
				TaskManager.removeTask(tag, HttpTask.this);
			}
		});
	}
}
