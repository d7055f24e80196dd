/*
 * Implements KBFindApi with one task per call, each run directly through execute. A single
 * instance is shared through a lazily loaded holder class.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.find.GetStudyStuffTask;
import com.renmeren.kaoba.engine.task.find.StudyPraiseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public class KBFindApiImpl implements KBFindApi {

	
	KBFindApiImpl(){}
	
	/**
	 * SingtonHolder is loaded on the first call here, so the instance is created once, and class
	 * initialization makes that creation thread-safe.
	 */
	public static KBFindApiImpl getInstance(){
		return SingtonHolder.instance;
	}
	
	static class SingtonHolder{
		/**
		 * Not declared final, but it is assigned only once, during class initialization.
		 */
		static KBFindApiImpl instance = new KBFindApiImpl();

		private SingtonHolder(){}
	}
	
	@Override
	public void getStudyStuff(Object callerHandle, long qbank_id, int cat_id,
			String from_id, String ver, TaskCallback<KBPageData<String, KBStudyStuffInfo>, Failture, Object> callback) {
		execute(new GetStudyStuffTask(callerHandle, qbank_id, cat_id, from_id, ver, callback));
	}
	
	/**
	 * The one place where tasks are run; a subclass can override it to change execution for both
	 * calls.
	 */
	protected void execute(BaseTask<?, ?, ?> task) {
		task.execute();
	}

	@Override
	public void studyPraise(Object callerHandle, int study_id, int flag, TaskCallback<Object, Failture, Object> callback) {
		execute(new StudyPraiseTask(callerHandle, study_id, flag, callback));
	}

}
