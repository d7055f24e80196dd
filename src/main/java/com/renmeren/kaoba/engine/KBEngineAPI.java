/*
 * Declares the general asynchronous engine calls: fetching banners, sending an assistant welcome
 * message, loading city and class data, fetching selection lists by key, checking for an upgrade,
 * and sending feedback. Every method returns nothing and takes an opaque caller handle. Results
 * come back through a TaskCallback whose first type argument is the result type and whose second
 * is Failture.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.banner.KBBanner;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.dto.KBDataExchangeRsp;
import com.renmeren.kaoba.update.ZHUpgrade;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public interface KBEngineAPI {

	
	/*
	 * 常用
	 */
	//获取banner列表
	void getBanner(Object callerHandle, long currentTime,
			TaskCallback<KBBanner, Failture, Object> callback);

	//助手欢迎语
	void sendWelcomeForAssistant(Object callerHandle,long contactId, String key,TaskCallback<Object, Failture, Object> callback);

	/*
	 * 基本数据
	 */
	// 获取全局的城市数据
	void getCitiesAndClasses(Object callerHandle,
			TaskCallback<KBDataExchangeRsp, Failture, Object> callback);

	//通过属性key获取属性列表
	void getSelectLists(Object callerHandle,
			String key, TaskCallback<ArrayList<IdTitle>, Failture, Object> callback);
	// 检查升级
	void checkUpgrade(Object callerHandle, String class_id, double version,
			boolean privateApp,
			TaskCallback<ZHUpgrade, Failture, Object> callback);

	/*
	 * 设置
	 */
	// 发送反馈意见
	void sendFeedback(Object callerHandle, final String content,
			String contact, TaskCallback<Object, Failture, Object> callback);

}
