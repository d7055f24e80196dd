/*
 * Implements KBLoginApi by wrapping each call in its task and running it directly through execute.
 * A single instance is shared through a lazily loaded holder class.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.login.CheckExistTask;
import com.renmeren.kaoba.engine.task.login.RegisterTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class KBLoginApiImpl implements KBLoginApi {

	KBLoginApiImpl() {

	}

	/**
	 * The holder class is loaded on the first call here, so the instance is created then, only
	 * once.
	 */
	public static KBLoginApiImpl getInstance() {
		return SingtonHolder.instance;
	}
	
	static class SingtonHolder{
		static KBLoginApiImpl instance = new KBLoginApiImpl();

		private SingtonHolder(){}
	}

	@Override
	public void checkExist(String phone, Object callerHandle, TaskCallback<Object, Failture, Object> callback) {

		// The phone number comes before the caller handle here, matching both the interface and
		// the CheckExistTask constructor.
		execute(new CheckExistTask(phone, callerHandle, callback));
	}
	
	/**
	 * Calls the task's execute directly; overriding this changes how both login calls are run.
	 */
	protected void execute(BaseTask<?, ?, ?> task) {
		task.execute();
	}

	@Override
	public void register(Object callerHandle,String phone, String pwd, String name, int gender,
			int province_id, int city_id, int ctype,
			TaskCallback<KBUserRegisterRsp, Failture, Object> callback) {
		execute(new RegisterTask(callerHandle, phone, pwd, name, gender, province_id, city_id, ctype, callback));
	}
}
