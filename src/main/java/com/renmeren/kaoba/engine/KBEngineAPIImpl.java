/*
 * Implements KBEngineAPI by wrapping each call's arguments in its matching task object and passing
 * that object to execute, which calls the task's own execute. A single instance is shared through
 * a holder class, and no state is kept between calls. The callbacks are handed to the tasks
 * unchanged, so each task alone decides when and how its callback is invoked.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.banner.GetBannerTask;
import com.renmeren.kaoba.banner.KBBanner;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.dto.KBDataExchangeRsp;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.GetCitiesAndClassesTask;
import com.renmeren.kaoba.engine.task.SendFeedbackTask;
import com.renmeren.kaoba.engine.task.SendWelcomeForAssistantTask;
import com.renmeren.kaoba.im.profile.GetSelectListsTask;
import com.renmeren.kaoba.update.UpgradeTask;
import com.renmeren.kaoba.update.ZHUpgrade;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class KBEngineAPIImpl implements KBEngineAPI {

	KBEngineAPIImpl() {

	}

	/**
	 * The instance is built the first time SingletonHolder is touched, which happens on the first
	 * call here; JVM class initialization ensures it is created only once, even across threads.
	 */
	public static KBEngineAPIImpl getInstance() {
		return SingletonHolder.instance;
	}

	static class SingletonHolder {
		public static final KBEngineAPIImpl instance = new KBEngineAPIImpl();

		private SingletonHolder() {
		}
	}


	@Override
	public void getCitiesAndClasses(Object callerHandle,
			TaskCallback<KBDataExchangeRsp, Failture, Object> callback) {
		execute(new GetCitiesAndClassesTask(callerHandle, "111","222",0,
				null, callback));
	}

	@Override
	public void sendWelcomeForAssistant(Object callerHandle, long contactId,
			String content, TaskCallback<Object, Failture, Object> callback) {
		// The interface names this parameter key, but it is forwarded to the task as the welcome
		// content.
		execute(new SendWelcomeForAssistantTask(callerHandle, contactId, content, callback));
	}

	@Override
	public void sendFeedback(Object callerHandle, String content,
			String contact, TaskCallback<Object, Failture, Object> callback) {
		execute(new SendFeedbackTask(callerHandle, content, contact, callback));
	}

	/**
	 * Runs the task directly instead of through a task manager. Subclasses can override this one
	 * method to change how every call here is run.
	 */
	protected void execute(BaseTask<?, ?, ?> task) {
		task.execute();
	}

	@Override
	public void getSelectLists(Object callerHandle, String key,TaskCallback<ArrayList<IdTitle>, Failture, Object> callback) {
		execute(new GetSelectListsTask(callerHandle, key,callback));
	}

	@Override
	public void checkUpgrade(Object callerHandle, String class_id,
			double version, boolean privateApp,
			TaskCallback<ZHUpgrade, Failture, Object> callback) {
		execute(new UpgradeTask(callerHandle, class_id,version,privateApp,callback));
	}

	@Override
	public void getBanner(Object callerHandle, long currentTime,
			TaskCallback<KBBanner, Failture, Object> callback) {
		// GetBannerTask takes the callback before currentTime and a trailing 0, an argument order
		// that differs from the other tasks here.
		execute(new GetBannerTask(callerHandle, callback, currentTime, 0));
		
	}

}
