/*
 * Queries the payment status of one order, identified by its order number, and passes the parsed
 * OrderCheckPay result to the callback. execute adds the orderno parameter and sends it; the base
 * class resolves the endpoint through getPath and parses the body as ZHResponse<OrderCheckPay>.
 */
package com.renmeren.kaoba.engine.task.play;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.play.OrderCheckPay;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class OrderCheckPayTask extends
	BaseTask<OrderCheckPay, Failure, Object> {

	String orderNo;

	public OrderCheckPayTask(
			Object tag,
			String orderNo,
			TaskCallback<OrderCheckPay, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.orderNo = orderNo;

	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "orderno", orderNo);
		sendRequest(params, null);
	}

	@Override
	public String getPath() {
		return "m_pay/order_checkpay.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<OrderCheckPay>>() {
		}.getType();
	}

}
