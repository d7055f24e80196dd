/*
 * Declares the account calls: checking a phone number and registering a user from a phone number,
 * password, name, gender, province, city and type code, with results delivered through
 * TaskCallback.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public interface KBLoginApi {
	
	void checkExist(String phone, Object callerHandle,
			TaskCallback<Object, Failture, Object> callback);

	void register(Object callerHandle,String phone, String pwd, String name,
			int gender, int province_id, int city_id, int ctype,
			TaskCallback<KBUserRegisterRsp, Failture, Object> callback);
	
}
