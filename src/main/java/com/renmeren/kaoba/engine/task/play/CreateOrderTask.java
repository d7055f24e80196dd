/*
 * Asks the server to create an order of a given type and delivers the parsed CreateOrder to the
 * callback. execute adds ordertype and param without checking either for null, then sends them to
 * the path returned by getPath.
 */
package com.renmeren.kaoba.engine.task.play;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.play.CreateOrder;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CreateOrderTask extends
	BaseTask<CreateOrder, Failure, Object> {

	String orderType;
	/**
	 * Sent as-is under the key param; this class does not inspect it.
	 */
	String param;

	public CreateOrderTask(
			Object tag,
			String orderType,
			String param,
			TaskCallback<CreateOrder, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.orderType = orderType;
		this.param = param;

	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "ordertype", orderType);
		params = addParam(params, "param", param);
		sendRequest(params, null);
	}

	@Override
	public String getPath() {
		return "m_order/create_order.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<CreateOrder>>() {
		}.getType();
	}

}
