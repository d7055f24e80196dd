/*
 * Implements ZHProfileApi by handing each task to TaskManager.addTask together with a Context,
 * unlike the other engine implementations, which call execute on the task directly. The Context is
 * stored on the first getInstance call and reused for every later task. The singleton is built
 * lazily with double-checked locking on a private lock object. The three update calls pass null as
 * the caller handle, while getUserDetail and saveAuthInfo also pass the stored context to their
 * tasks.
 */
package com.renmeren.kaoba.engine;

import android.content.Context;

import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.im.GetIMUserDetailTask;
import com.renmeren.kaoba.engine.task.im.SaveAuthInfoTask;
import com.renmeren.kaoba.im.profile.GetProvinceCityTask;
import com.renmeren.kaoba.im.profile.UpdataUserImageTask;
import com.renmeren.kaoba.im.profile.UpdateUserContactInfoTask;
import com.renmeren.kaoba.im.profile.UpdateUserTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.TaskManager;

import java.util.ArrayList;

public class ZHProfileImpl implements ZHProfileApi {

	private static ZHProfileImpl instance = null;
	/**
	 * Private monitor used only to serialize the first creation of the instance.
	 */
	private static final Object lock = new Object();
	private Context context;

	// 双重检查加锁的单例，供包内和子类使用
	protected static ZHProfileImpl getInstance(Context context) {
		// The outer check skips locking once the instance exists. The inner check stops a second
		// thread that also saw null from building another instance after the first one has been
		// created.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ZHProfileImpl(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Private, so getInstance is the only way to create an instance, and the context stored here
	 * is the one passed on that first call.
	 */
	private ZHProfileImpl(Context context) {
		this.context = context;
	}

	@Override
	public void getProvinceCity(Object callerHandle, long cityId,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> callback) {
		execute(new GetProvinceCityTask(callerHandle, cityId,callback));

	}

	protected void execute(BaseTask<?, ?, ?> task) {
		// Each task is given to TaskManager along with the context stored at creation, not the
		// caller's current context.
		TaskManager.addTask(task, context);
	}

	@Override
	public void getUserDetail(long userId,
			TaskCallback<IMUserDetail, Failture, Object> callback) {

		execute(new GetIMUserDetailTask(context, userId, callback));
	}

	@Override
	public void updateUser(IMUserDetail detail,
			TaskCallback<IMUserDetail, Failture, Object> callback) {
		// No caller handle is passed, so this task's callback is not tied to any caller.
		execute(new UpdateUserTask(null, detail, callback));

	}

	@Override
	public void updateContactInfo(IMUserDetail detail,
			TaskCallback<IMUserDetail, Failture, Object> callback) {
		execute(new UpdateUserContactInfoTask(null, detail, callback));

	}

	@Override
	public void updateUserImage(IMUserDetail detail,
			TaskCallback<IMUserDetail, Failture, Object> callback) {
		execute(new UpdataUserImageTask(null, detail, callback));

	}

	@Override
	public void saveAuthInfo(long userId,String nickname, String avatar, String authInfo,
			TaskCallback<Object, Failture, Object> callback) {
		execute(new SaveAuthInfoTask(userId, nickname, avatar, authInfo, context, callback));
		
	}

}
