/*
 * Fetches one page of answer-result rankings for a question bank, ten entries per request, paged
 * by max_id. On the first page (maxId null or empty), the request also sends the current user's
 * id. On that page the parser also reads a "topuser" object from the response's data and puts it
 * at the head of the list when its user id is positive. A null response or a positive status or
 * warning code becomes an exception. That exception is rethrown unchecked through sneakyThrow.
 */
package com.renmeren.kaoba.engine.task.exam;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 获取答题结果排名
 * 
 */
public class GetResultOrderTask extends BaseTask<KBPageData<String,KBOrder>, Failture, Object> {
	private long qbankId;
	private String maxId;

	@Override
	protected Object onParseResponse(HttpResponse response) {
		return parseResponse(response);
	}

	public GetResultOrderTask(Object listener, long qbankId,String maxId, TaskCallback<KBPageData<String,KBOrder>, Failture, Object> callback) {
		super(listener, callback);
		this.qbankId = qbankId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// The user id is sent only when there is no max_id, the same condition under which
		// parseResponse looks for topuser.
		if(TextUtils.isEmpty(maxId)){
			params = addParam(params, "userid", AppPreference.getInstance().getUserId());
		}
		params = addParam(params, "qbankid", qbankId);
		params = addParam(params, "count", 10);
		params = addParam(params, "max_id", maxId);
		sendRequest(params, null);
	}
	protected KBPageData<String, KBOrder> parseResponse(HttpResponse response) {
		try {
			String responseStr = readBody(response);
			Type responseType = getResponseType();
			ZHResponse<KBPageData<String, KBOrder>> res = GsonHelper.getGson().fromJson(responseStr, responseType);
			// Gson's fromJson returns null for an empty body, so an empty reply fails here instead
			// of causing a NullPointerException further down.
			if (null == res) {
				throw new Exception("server response the request, but return nothing.");
			}
			// A status error takes precedence for the message: statusCode 3 with warningCode 1
			// yields statusDesc, not warningDesc.
			if (res.statusCode > 0 || res.warningCode > 0) {
				throw new ZHException(res.statusCode, res.warningCode, res.statusCode > 0 ? res.statusDesc
						: res.warningDesc);
			}
			
			try{
				if(TextUtils.isEmpty(maxId)){
					// The body is read a second time as raw JSON to reach data.topuser, separately
					// from the typed ZHResponse.
					JSONObject jsonObject = new JSONObject(responseStr);
					JSONObject data = jsonObject.getJSONObject("data");
					String top = data.getString("topuser");
					KBOrder order = new Gson().fromJson(top, KBOrder.class);
					// Index 0 places the top user before the page's regular entries; a user_id of
					// 0 or below leaves the list unchanged.
					if(order.user.user_id>0){
						res.data.data.add(0,order);
					}
				}
					
			}catch(Exception e){
				// topuser 缺失或无法解析时忽略
			}
			return res.data;
		} catch (Throwable t) {
			// The caught Throwable is rethrown as it is, not wrapped, even though this method
			// declares no checked exceptions.
			throw sneakyThrow(t);
		}
	};
	@Override
	protected String getUrl() {
		return "m_exam/result_order.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, KBOrder>>>() {
		}.getType();
	}

	// 不经声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so this compiles without a throws clause yet still
		// throws the original object.
		throw (T) thrown;
	}

}
