/*
 * Implements KBExamApi by building one task per call and running it directly through execute. Only
 * syncData does work before the task is built. It reads the current bank id from PreferenceUtil,
 * looks up that bank's version in the exam database, and sends both together with the city and
 * exam category hashes from CategoryDbHelper. The other methods pass their arguments straight to
 * their tasks.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.DataExchangeRsp;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.engine.task.exam.GetBankUserTask;
import com.renmeren.kaoba.engine.task.exam.GetLibInfoTask;
import com.renmeren.kaoba.engine.task.exam.GetLoadInfoTask;
import com.renmeren.kaoba.engine.task.exam.GetResultOrderTask;
import com.renmeren.kaoba.engine.task.exam.GetUserbanksTask;
import com.renmeren.kaoba.engine.task.exam.SearchLibTask;
import com.renmeren.kaoba.engine.task.exam.SyncDataTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public class KBExamApiImpl implements KBExamApi {

	KBExamApiImpl() {

	}

	/**
	 * The instance is created lazily the first time SingletonHolder is touched; class
	 * initialization guarantees it is created only once.
	 */
	public static KBExamApiImpl getInstance() {
		return SingletonHolder.instance;
	}

	static class SingletonHolder {
		public static final KBExamApiImpl instance = new KBExamApiImpl();

		private SingletonHolder() {
		}
	}

	/**
	 * Every method here runs its task through this single point, so overriding it changes how all
	 * exam calls are executed.
	 */
	protected void execute(BaseTask<?, ?, ?> task) {
		task.execute();
	}

	@Override
	public void syncData(Object callerHandle,
			TaskCallback<DataExchangeRsp, Failture, Object> callback) {
		PreferenceUtil pu=PreferenceUtil.getInstance();
		// Stays null when no current bank is stored, so the sync task then receives a null
		// version.
		String lastVersion = null; // 精简数据同步最后一题库版本号
		long lid=pu.getCurLibId();
		// A non-negative id counts as a stored current bank, and its version is then read from the
		// exam database.
		if (lid>=0) {
             ExamLib lib=ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(lid));
             lastVersion=lib.version;
		}
		// The preference read, the database lookup and both category hash reads all happen
		// synchronously on the calling thread before the task is started.
		execute(new SyncDataTask(callerHandle, CategoryDbHelper.getInstance().getCityCategoryDao().getCategoryHash(),CategoryDbHelper.getInstance().getExamCatDao().getCategoryHash(), lid, lastVersion,
				callback));
	}

	@Override
	public void getLibInfo(Object callerHandle, long qbankId,
			TaskCallback<ExamLib, Failture, Object> callback) {
		execute(new GetLibInfoTask(callerHandle, qbankId, callback));
	}

	@Override
	public void getLoadInfo(Object callerHandle, long qbankId, long userId,
			int flag,
			TaskCallback<ExamLib.DownInfo, Failture, Object> callback) {
		execute(new GetLoadInfoTask(callerHandle, qbankId, userId, flag,
				callback));
	}

	@Override
	public void searchLib(Object callerHandle, int cid, int provinceId,
			int cityId, int examTime, String key, String pageId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback) {
		execute(new SearchLibTask(callerHandle, cid, provinceId, cityId,
				examTime, key, pageId, callback));
	}

	@Override
	public void getBankUser(Object callerHandle, long qbankId, String pageId,
			String version,
			TaskCallback<KBPageData<String, KBUser>, Failture, Object> callback) {
		execute(new GetBankUserTask(callerHandle, qbankId, pageId, version,
				callback));
	}

	@Override
	public void getUserbanks(Object callerHandle, long userId, String pageId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback) {
		execute(new GetUserbanksTask(callerHandle, userId, pageId, callback));
	}

	@Override
	public void getResultOrder(Object callerHandle, long userId, String pageId,
			TaskCallback<KBPageData<String, KBOrder>, Failture, Object> callback) {
		execute(new GetResultOrderTask(callerHandle, userId, pageId, callback));
	}

}
