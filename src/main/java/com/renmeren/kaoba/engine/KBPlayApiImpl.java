/*
 * Implements the play API as a lazily created singleton that turns each call into a task object
 * and queues it with TaskManager. Every method builds its task from its arguments, callback
 * included, then hands it to executeTask with the same Context, so results come back through the
 * callback rather than a return value.
 */
package com.renmeren.kaoba.engine;

import android.content.Context;

import com.renmeren.kaoba.dto.play.CreateOrder;
import com.renmeren.kaoba.dto.play.OrderCheckPay;
import com.renmeren.kaoba.dto.play.OrderPay;
import com.renmeren.kaoba.dto.play.UserFee;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.play.CreateOrderTask;
import com.renmeren.kaoba.engine.task.play.OrderCheckPayTask;
import com.renmeren.kaoba.engine.task.play.OrderPayTask;
import com.renmeren.kaoba.engine.task.play.UserDetailTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.TaskManager;

public class KBPlayApiImpl implements KBPlayApi{

	/**
	 * Shared instance, left null until the first getInstance call creates it.
	 */
	static KBPlayApiImpl instance;
	
	/**
	 * Private, so getInstance is the only way callers obtain an instance.
	 */
	private KBPlayApiImpl()
	{
		
	}
	
	public static KBPlayApiImpl getInstance()
	{
		// Checked once without the lock and again inside it, so the lock is taken only while the
		// instance is still null and a second object is not built by a racing thread.
		if(instance == null)
		{
			synchronized (KBPlayApiImpl.class) {
				if(instance == null)
				{
					instance = new KBPlayApiImpl();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Single place where every task reaches TaskManager; being protected, a subclass can override
	 * how tasks are run.
	 */
	protected void executeTask(BaseTask<?, ?, ?> task, Context context) {
		TaskManager.addTask(task, context);
	}
	
	@Override
	public void createOrder(Context context,String order_type,String param, TaskCallback<CreateOrder, Failure, Object> callback) {
		          
			 CreateOrderTask udtask = new CreateOrderTask(context,order_type,param,callback);
		     executeTask(udtask, context);
	}

	
	
	@Override
	public void fetchOrderCheckPay(Context context, String orderno,
			TaskCallback<OrderCheckPay, Failure, Object> callback) {
		           
		 OrderCheckPayTask udtask = new OrderCheckPayTask(context,orderno,callback);
		     executeTask(udtask, context);
		
	}

	@Override
	public void fetchOrderPay(Context context, String orderno,int amt,String paytype,
			TaskCallback<OrderPay, Failure, Object> callback) {
		       
		 OrderPayTask udtask = new OrderPayTask(context,orderno,amt,paytype,callback);
		     executeTask(udtask, context);
		
		
	}

	
	@Override
	public void fetchUserFees(Context context, String userId, String maxId,
			int count,
			TaskCallback<KBPageData<String, UserFee>, Failure, Object> callback) {
		
		UserDetailTask udtask = new UserDetailTask(context, userId,maxId,count,callback);
	    executeTask(udtask, context);
		
	}


	

}
