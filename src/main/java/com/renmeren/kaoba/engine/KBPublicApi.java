/*
 * Stateless facade over the agency tasks: each method builds one task from its caller, arguments
 * and callback, then calls execute on it, returning nothing itself. Agencies are keyed by a long
 * publicUid across the detail and course calls.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.dto.pub.PublicData;
import com.renmeren.kaoba.dto.pub.PublicDetail;
import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.engine.dto.KBVideoClassInfo;
import com.renmeren.kaoba.engine.task.find.GetCourseListTask;
import com.renmeren.kaoba.engine.task.pub.GetPublicDetailTask;
import com.renmeren.kaoba.engine.task.pub.GetPublicTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBCourseListPageData;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Agencies (public accounts): list, detail and their course videos.
 */
public class KBPublicApi {

	public void getPublicList(Object caller, int typeId, String maxId,
			TaskCallback<KBPageData<String, PublicData>, Failure, Object> callback) {
		// typeId selects the list and maxId is its String paging key.
		new GetPublicTask(caller, typeId, maxId, callback).execute();
	}

	public void getPublicDetail(Object caller, long publicUid,
			TaskCallback<PublicDetail, Failure, Object> callback) {
		new GetPublicDetailTask(caller, publicUid, callback).execute();
	}

	/**
	 * The eight values go to GetCourseListTask in this exact order; qbankId, classId, infoType and
	 * count are all ints, so swapping two of them still compiles, and the order must track the
	 * task's constructor.
	 */
	public void getPublicCourseList(Object caller, long publicUid, int qbankId, int classId,
			int infoType, int count, String minId, String maxId,
			TaskCallback<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> callback) {
		new GetCourseListTask(caller, publicUid, qbankId, classId, infoType, count, minId, maxId,
				callback).execute();
	}
}
