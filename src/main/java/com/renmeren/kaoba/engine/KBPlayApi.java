/*
 * Declares the play-page calls: a paged coin list, order creation, payment, and payment checking.
 * Each method is void and takes a Context plus a TaskCallback typed with its reply, Failure and
 * Object, so results can only come back through that callback.
 */
package com.renmeren.kaoba.engine;

import android.content.Context;

import com.renmeren.kaoba.dto.play.CreateOrder;
import com.renmeren.kaoba.dto.play.OrderCheckPay;
import com.renmeren.kaoba.dto.play.OrderPay;
import com.renmeren.kaoba.dto.play.UserFee;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public interface KBPlayApi {

	/**
	 * 播放页用户的金币
	 * @param context
	 * @param userId
	 * @param maxId
	 * @param callback
	 */
	public void fetchUserFees(Context context,String userId,String maxId,
								int count,
								TaskCallback<KBPageData<String, UserFee>, Failure, Object> callback);
	
	
	/**
	 * Takes an order number, such as OrderDetail.orderno, and is typed to deliver an
	 * OrderCheckPay.
	 */
	public void fetchOrderCheckPay(Context context,String orderno,TaskCallback<OrderCheckPay, Failure, Object> callback);
	
	public void fetchOrderPay(Context context,String orderno,int amt,String paytype,TaskCallback<OrderPay, Failure, Object> callback);
	
	/**
	 * 创建订单
	 * @param context
	 * @param order_type
	 * @param param
	 * @param callback
	 */
	public void createOrder(Context context,String order_type,String param, TaskCallback<CreateOrder, Failure, Object> callback);
}
