/*
 * Stateless facade over the activity tasks: each method builds one task from its caller, arguments
 * and callback, then calls execute on it. No method returns a value, so callers learn the outcome
 * only through the callback they pass in. Because nothing is kept between calls, the methods may
 * be called in any order and any number of times.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.dto.activity.KBActivity;
import com.renmeren.kaoba.dto.activity.KBActivityDetail;
import com.renmeren.kaoba.dto.activity.KBActivityTop;
import com.renmeren.kaoba.engine.task.activity.DeSingnActivitylTask;
import com.renmeren.kaoba.engine.task.activity.GetActivityDetailTask;
import com.renmeren.kaoba.engine.task.activity.GetActivityTopTask;
import com.renmeren.kaoba.engine.task.activity.GetActivitysTask;
import com.renmeren.kaoba.engine.task.activity.SingnActivitylTask;
import com.renmeren.kaoba.engine.task.profile.GetMyActivitysTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Activities and courses of the agencies: lists, banner, detail, sign up and cancel.
 */
public class KBActivityApi {

	/**
	 * Builds GetActivitysTask, not GetActivityTopTask; the account is chosen by publicUid, and
	 * maxId is the String paging key of the KBPageData result.
	 */
	public void getTopActivities(Object caller, long publicUid, String maxId, int type,
			TaskCallback<KBPageData<String, KBActivity>, Failure, Object> callback) {
		new GetActivitysTask(caller, publicUid, maxId, type, callback).execute();
	}

	/** The signed-in user's own activities (type 0) or courses. */
	public void getActivities(Object caller, String maxId, int type,
			TaskCallback<KBPageData<String, KBActivity>, Failure, Object> callback) {
		// Unlike getTopActivities this takes no publicUid, so the task decides whose list it is.
		new GetMyActivitysTask(caller, maxId, type, callback).execute();
	}

	/**
	 * This is the call that uses GetActivityTopTask; isCourse is an int flag passed through
	 * unchanged.
	 */
	public void getActivityTop(Object caller, long publicUid, int isCourse,
			TaskCallback<KBActivityTop, Failure, Object> callback) {
		new GetActivityTopTask(caller, publicUid, isCourse, callback).execute();
	}

	public void getActivityDetail(Object caller, int activityId,
			TaskCallback<KBActivityDetail, Failure, Object> callback) {
		new GetActivityDetailTask(caller, activityId, callback).execute();
	}

	/**
	 * Sign-up and cancel carry no result value, so their callbacks use Object as the success type.
	 */
	public void joinActivity(Object caller, int activityId, TaskCallback<Object, Failure, Object> callback) {
		new SingnActivitylTask(caller, activityId, callback).execute();
	}

	public void cancelJoin(Object caller, int activityId, TaskCallback<Object, Failure, Object> callback) {
		new DeSingnActivitylTask(caller, activityId, callback).execute();
	}
}
