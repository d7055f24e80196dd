/*
 * Stateless facade over two course tasks: each method builds one task from its caller, arguments
 * and callback, then calls execute on it, returning nothing itself.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.engine.dto.KBOtherVideoPlayInfo;
import com.renmeren.kaoba.engine.dto.KBVideoClassInfo;
import com.renmeren.kaoba.engine.dto.KBVideoPlayInfo;
import com.renmeren.kaoba.engine.task.find.GetChapterVideoInfoTask;
import com.renmeren.kaoba.engine.task.profile.GetMyCourseListTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBChapterVideoPageData;
import com.dratera.lib.list.KBCourseListPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * The signed-in user's courses and the chapter videos of a course.
 */
public class KBCourseApi {

	/**
	 * Both minId and maxId are passed through unchanged; the page type pairs course entries with
	 * video class info.
	 */
	public void getCourseList(Object caller, String minId, String maxId,
			TaskCallback<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> callback) {
		new GetMyCourseListTask(caller, minId, maxId, callback).execute();
	}

	/**
	 * videoId picks the video whose chapter data the task loads; the result pairs play info with a
	 * list of other videos.
	 */
	public void getChapterVideos(Object caller, int videoId,
			TaskCallback<KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>>, Failure, Object> callback) {
		new GetChapterVideoInfoTask(caller, videoId, callback).execute();
	}
}
