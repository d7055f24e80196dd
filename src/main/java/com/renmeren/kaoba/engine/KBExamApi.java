/*
 * Declares the asynchronous question-bank calls: syncing bank and category data, searching banks,
 * ranking a bank's users, listing purchased banks, getting download info or bank details, and
 * listing practice records. The paged calls take a pageId string and return KBPageData keyed by
 * String. Each result or Failture arrives through the TaskCallback.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.datacache.dto.DataExchangeRsp;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

public interface KBExamApi {

	// 同步题库数据，包括城市 科目
	void syncData(Object callerHandle, TaskCallback<DataExchangeRsp, Failture, Object> callback);

	// 查询题库
	void searchLib(Object callerHandle, int cid, int provinceId, int cityId, int examTime,
			String key, String pageId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback);

	// 获取学员排行
	void getBankUser(Object callerHandle, long qbankId, String pageId, String version,
			TaskCallback<KBPageData<String, KBUser>, Failture, Object> callback);

	// 获取已购题库
	void getUserbanks(Object callerHandle, long userId, String pageId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback);

	// 获取下载路径
	void getLoadInfo(Object callerHandle, long qbankId, long userId, int flag,
			TaskCallback<ExamLib.DownInfo, Failture, Object> callback);

	// 获取题库信息
	void getLibInfo(Object callerHandle, long qbankId,
			TaskCallback<ExamLib, Failture, Object> callback);

	//获取练习列表
	void getResultOrder(Object callerHandle, long userId, String pageId,
			TaskCallback<KBPageData<String, KBOrder>, Failture, Object> callback);

}
