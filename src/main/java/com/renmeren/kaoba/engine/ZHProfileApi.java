/*
 * Declares the profile calls: loading province and city lists, reading a user's details, updating
 * the user's details, contact information or avatar, and saving third-party login data. Only
 * getProvinceCity takes a caller handle; the other calls take only data and a callback.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public interface ZHProfileApi {
	//获取省市数据
	void getProvinceCity(Object callerHandle, long cityId,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> callback);
	//获取用户信息
	void getUserDetail(long userId,
			TaskCallback<IMUserDetail, Failture, Object> callback);
	
	//更新用户信息
	void updateUser(IMUserDetail detail,TaskCallback<IMUserDetail, Failture, Object> callback);
	
	//更新个人资料
	void updateContactInfo(IMUserDetail detail,TaskCallback<IMUserDetail, Failture, Object> callback);
	
	//修改头像
	void updateUserImage(IMUserDetail detail,TaskCallback<IMUserDetail, Failture, Object> callback);
	
	//保存三方登录数据
	void saveAuthInfo(long userId,String nickname,String avatar,String authInfo,
			TaskCallback<Object, Failture, Object> callback);
}
