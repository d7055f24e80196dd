package com.renmeren.kaoba.engine;

import android.content.Context;

/**
 * Single access point for the engine APIs. Each getter returns a shared instance.
 */
public class KBEngineFactory {


	public static KBEngineAPI getEngineApi() {
		return KBEngineAPIImpl.getInstance();
	}
	
	public static KBExamApi getExamApi(){
		return KBExamApiImpl.getInstance();
	}
	public static KBLoginApi getLoginApi(){
		return KBLoginApiImpl.getInstance();
	}
	
	public static KBFindApi getFindApi(){
		return KBFindApiImpl.getInstance();
	}
	
	/**
	 * Only the context from the first call is kept; later contexts are ignored.
	 */
	public static ZHProfileApi getProfileApi(Context context){
		return ZHProfileImpl.getInstance(context);
	}
}
