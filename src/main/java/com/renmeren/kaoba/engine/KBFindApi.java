/*
 * Declares the study-material calls: fetching a page of study items for a bank and category,
 * starting from from_id and using version ver, and sending a praise with a flag for a single item.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public interface KBFindApi {
	
	/**
	 * Shared paging constants for callers: 10 items per page, pages numbered from 1, and indexes
	 * from 0.
	 */
	public static final int pageSize=10;
	public static final int firstPage=1;
    public static final int startIndex=0;

	void getStudyStuff(Object callerHandle, long qbank_id, int cat_id, String from_id, String ver,
			TaskCallback<KBPageData<String, KBStudyStuffInfo>, Failture, Object> callback);
	
	void studyPraise(Object callerHandle, int study_id,int flag,TaskCallback<Object, Failture, Object> callback);
}
