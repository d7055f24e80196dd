/*
 * Submits payment for an existing order and returns the parsed OrderPay result through the
 * callback. execute sends the order number, the is_use_money integer and the pay type to the
 * endpoint from getPath.
 */
package com.renmeren.kaoba.engine.task.play;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.play.OrderPay;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class OrderPayTask extends
	BaseTask<OrderPay, Failure, Object> {
	
	/**
	 * Sent unchanged as is_use_money; its range is not checked here.
	 */
	int useMoney;
	String payType;
	String orderNo;

	public OrderPayTask(
			Object tag,
			String orderNo,
			int useMoney,
			String payType,
			TaskCallback<OrderPay, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.useMoney = useMoney;
		this.payType = payType;
		this.orderNo = orderNo;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "orderno", orderNo);
		params = addParam(params, "is_use_money", useMoney);
		params = addParam(params, "paytype", payType);
		sendRequest(params, null);
	}

	@Override
	public String getPath() {
		return "m_pay/order_pay.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<OrderPay>>() {
		}.getType();
	}

}
