/*
 * Central lookup for the engine API objects. The exam, login, find, profile and pay getters
 * delegate to their implementation's getInstance. The activity, public, group and course engines
 * are static instances created when this class is initialized.
 */
package com.renmeren.kaoba.engine;

import android.content.Context;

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
	
	public static ZHProfileApi getProfileApi(Context context){
		// The context only matters on the first call, when the profile singleton is created;
		// contexts passed on later calls do not replace the stored one.
		return ZHProfileImpl.getInstance(context);
	}

	public static KBPlayApi getPayEngine() {
		return KBPlayApiImpl.getInstance();
	}

	public static KBActivityApi getActivityEngine() {
		return ACTIVITY;
	}

	public static KBPublicApi getPublicEngine() {
		return PUBLIC;
	}

	public static KBGroupApi getGroupEngine() {
		return GROUP;
	}

	public static KBCourseApi getVideoEngine() {
		return COURSE;
	}

	/**
	 * Returns the same shared COURSE object as getVideoEngine.
	 */
	public static KBCourseApi getCourseEngine(Context context) {
		return COURSE;
	}

	/**
	 * These static fields are initialized during class initialization, which finishes before any
	 * static getter above can run, so the getters never see null.
	 */
	private static final KBActivityApi ACTIVITY = new KBActivityApi();
	private static final KBPublicApi PUBLIC = new KBPublicApi();
	private static final KBGroupApi GROUP = new KBGroupApi();
	private static final KBCourseApi COURSE = new KBCourseApi();
}
