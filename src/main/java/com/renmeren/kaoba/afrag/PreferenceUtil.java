/*
 * Stores app settings in a private SharedPreferences file reached through a lazily created
 * singleton, and passes user id and token lookups through to AppPreference. Most setters open an
 * editor, write one key and commit synchronously. Getters return a fixed default when the key is
 * absent. The current library id and its remote flag use keys suffixed with the current user id,
 * so each signed-in user keeps a separate choice, and changing it notifies observers of a library
 * URI built by UriMgr. Feed filter tags are flattened into a size key plus indexed id and text
 * keys, and the banner is kept as Gson JSON.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.banner.KBBanner;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dto.Tag;
import com.renmeren.kaoba.message.BlogUri;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

public class PreferenceUtil {

	private SharedPreferences prefs;
	private static PreferenceUtil instance;

	/**
	 * Reads KBApplication.appContext, so the application must have set it before the first
	 * getInstance call.
	 */
	private PreferenceUtil() {
		this.prefs = KBApplication.appContext.getSharedPreferences(prefsFileName,
				Context.MODE_PRIVATE);
	}

	/**
	 * The instance is created inside the class lock after a second null check, so only one is
	 * built even if threads race. Once it exists, the outer check skips locking.
	 */
	public static PreferenceUtil getInstance() {
		if (instance == null) {
			synchronized (PreferenceUtil.class) {
				if (instance == null) {
					instance = new PreferenceUtil();
				}
			}
		}
		return instance;
	}
	
	public static long getUserId(){
		return AppPreference.getInstance().getUserId();
	}
	
	public static String getAccessToken() {
		return AppPreference.getInstance().getAccessToken();
	}
	
	public static String getRefreshToken(){
		return AppPreference.getInstance().getDeviceId();
	}
	
	/**
	 * Name of the private preferences file backing every instance getter and setter here.
	 */
	private static final String prefsFileName = "a_preference";
	
	/**
	 * Stored with the user id appended; for example, user 42 reads and writes "cur_lib_key42". The
	 * remote flag key below is suffixed the same way.
	 */
	private static final String curLibKey = "cur_lib_key";

	private static final String curLibIsRemoteKey = "cur_lib_is_remote";

	private static final String latestVersionKey = "zh_is_latest_version";

	private static final String assistantTimeKey = "zh_assistant_time";

	private static final String logTag = "pref";

	private static final String wasKickedKey = "zh_was_kicked";

	private static final String userPhotoKey = "ZH_USER_PHOTO";

	private static final String userNameKey = "ZH_USER_NAME";

	private static final String deviceIdKey = "DEVICE_ID";

	private static final String firstSyncSinaKey = "is_first_sync_sina";

	private static final String locationKey = "location";

	private static final String mobileStatusKey = "zh_mobile_statues";

	private static final String groupStudyKey = "zh_group_study";

	/**
	 * Feed tags are laid out as one size entry plus one id key and one text key per index, such as
	 * "zh_feed_tags_id0" and "zh_feed_tags_text0".
	 */
	private static final String feedTagsSizeKey = "zh_feed_tags_size";
	private static final String feedTagsIdKey = "zh_feed_tags_id";
	private static final String feedTagsTextKey = "zh_feed_tags_text";
	private static final String groupCountKey = "zh_group_count";
	private static final String ignoreAppVersionKey = "ignore_app_version";
	private static final String appBannerKey = "app_banner";
	private static final String selectedIdKey = "selected_id";
	private static final String selectedNameKey = "selected_name";
	
	/**
	 * The lib must be non-null. The remote flag is true when offlineSize is above 0. The commit
	 * runs before the notification, so observers that call getCurLibId see the new id.
	 */
	public void setCurrentLib(ExamLib lib) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(curLibKey + getUserId(), lib.lib_id);
		editor.putBoolean(curLibIsRemoteKey + getUserId(), lib.offlineSize > 0);
		editor.commit();
		Uri notifyUri = UriMgr.getInstance().buildUri(UriMgr.CODE_LIBRARY,
				lib.lib_id);
		DataResolver.getInstance().notifyUriChanged(notifyUri, null);
	}

	public long getCurLibId() {
		// Returns -1 when the current user has never chosen a library.
		return prefs.getLong(curLibKey + getUserId(), -1);
	}
	
	/**
	 * The category of the current library, 0 when none is chosen.
	 */
	public int getCurCategoryId() {
		// Looks up the stored id, which may be -1, in the exam library table and uses the row's
		// secondary category.
		ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(getCurLibId());
		return lib != null ? lib.sec_category_id : 0;
	}

	public boolean isCurLibRemote(){
		// Defaults to true when no flag has been stored for this user.
		return prefs.getBoolean(curLibIsRemoteKey + getUserId(), true);
	}
	
	public String getImAccount(){
		return AppPreference.getInstance().getZhProxyAvatar();
	}
	
	public String getImPassword(){
		return AppPreference.getInstance().getUserName();
	}

	/**
	 * Takes the raw key name, so user-suffixed keys only match with the suffix included.
	 */
	public boolean hasKey(String key) {
		return prefs.contains(key);
	}

	/**
	 * Each call returns a new editor, and nothing is saved until the caller commits or applies it.
	 */
	public SharedPreferences.Editor getEditor() {
		return prefs.edit();
	}

	public static long getAssistantTime() {
		// Returns 0 when no time has been saved.
		return getInstance().prefs.getLong(assistantTimeKey, 0);
	}

	public static void setAssistantTime(long time) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putLong(assistantTimeKey, time);
		e.commit();
	}

	/**
	 * true：当前是最新版本
	 */
	public static boolean isLatestVersion() {
		// Defaults to true until setLatestVersion(false) is stored.
		return getInstance().prefs.getBoolean(latestVersionKey, true);
	}

	public static void setLatestVersion(boolean isLatest) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putBoolean(latestVersionKey, isLatest);
		e.commit();
	}

	public static String getKickedReason() {
		// Returns null when no reason has been stored.
		return getInstance().prefs.getString(wasKickedKey, null);
	}

	public static void setKickedReason(String content) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(wasKickedKey, content);
		e.commit();
	}

	public static void setUserPhoto(String content) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(userPhotoKey, content);
		e.commit();
		MLog.debug(logTag, "set user photo: " + content);
	}

	public static String getUserPhoto() {
		String photo = getInstance().prefs.getString(userPhotoKey, null);
		MLog.debug(logTag, "get user photo: " + photo);
		return photo;
	}

	public static void setUserName(String content) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(userNameKey, content);
		e.commit();
	}

	public static String getDeviceId() {
		return getInstance().prefs.getString(deviceIdKey, null);
	}

	public static void setDeviceId(String content) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(deviceIdKey, content);
		e.commit();
	}
	
	public static String getUserNickname(){
		// Reads the nickname from the IM user database row for the current user id, and returns
		// null when there is no row.
		IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(getUserId());
		return user != null ? user.nickname : null;
	}
	
	public static boolean isFirstSyncSina() {
		// 标示用户是否第一次使用同步微博功能
		return getInstance().prefs.getBoolean(firstSyncSinaKey, true);
	}

	public static void setFirstSyncSina(boolean isFirstSync) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putBoolean(firstSyncSinaKey, isFirstSync);
		e.commit();
	}

	public static void setLocationEnabled(boolean bEnabled) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putBoolean(locationKey, bEnabled);
		e.commit();
	}

	public static boolean isLocationEnabled() {
		// Location defaults to enabled when never set.
		return getInstance().prefs.getBoolean(locationKey, true);
	}

	public static void setMobileStatus(int statues) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putInt(mobileStatusKey, statues);
		e.commit();
	}

	public static int getMobileStatus() {
		// Returns 0 when never set.
		return getInstance().prefs.getInt(mobileStatusKey, 0);
	}

	public static void setGroupStudy(boolean isGroupStudy) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putBoolean(groupStudyKey, isGroupStudy);
		e.commit();
	}

	public static boolean isGroupStudy() {
		// Returns false when never set.
		return getInstance().prefs.getBoolean(groupStudyKey, false);
	}

	public static void setGroupCount(int count) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putInt(groupCountKey, count);
		e.commit();
	}

	public static int getGroupCount() {
		// Returns 0 when never set.
		return getInstance().prefs.getInt(groupCountKey, 0);
	}

	/**
	 * 保存好友动态列表筛选条件
	 * 
	 * @param tags
	 */
	public static void saveFeedTags(ArrayList<Tag> tags) {
		// A null or empty list is ignored, so saved tags cannot be cleared through this method.
		if (tags == null || tags.size() == 0)
			return;
		ArrayList<Tag> temp = new ArrayList<Tag>();
		temp = loadFeedTags();
		int tagsSize = tags.size();
		int cacheSize = temp.size();
		// With equal sizes, tags are compared pairwise with Tag.equals and rewritten at the first
		// difference. If all pairs match, nothing is written and no change notification is sent.
		if (tagsSize == cacheSize) {
			for (int i = 0; i < tagsSize; i++) {
				if (!temp.get(i).equals(tags.get(i))) {
					writeFeedTags(tags);
					break;
				}
			}
		} else {
			// For example, 3 cached tags and 2 new ones: indices 0 to 2 are removed and committed,
			// then indices 0 and 1 and a size of 2 are written.
			SharedPreferences.Editor editor = getInstance().prefs.edit();
			// 需要先清空原先缓存数据，不然读取后会有冗余数据
			for (int i = 0; i < cacheSize; i++) {
				editor.remove(feedTagsIdKey + i);
				editor.remove(feedTagsTextKey + i);
			}
			editor.commit();
			writeFeedTags(tags);
		}
	}

	/**
	 * Writes the size and every id and text pair in one commit, then notifies feed-tag observers
	 * through the feed tags URI.
	 */
	private static void writeFeedTags(ArrayList<Tag> tags) {
		SharedPreferences.Editor editor = getInstance().prefs.edit();
		int size = tags.size();
		editor.putInt(feedTagsSizeKey, size);
		for (int i = 0; i < size; i++) {
			editor.remove(feedTagsIdKey + i);
			editor.remove(feedTagsTextKey + i);
			editor.putLong(feedTagsIdKey + i, tags.get(i).id);
			editor.putString(feedTagsTextKey + i, tags.get(i).text);
		}
		editor.commit();
		Uri uri = BlogUri.getFeedTagsModifyUri();
		DataResolver.getInstance().notifyUriChanged(uri, null);
	}

	/**
	 * 获取缓存的好友动态列表筛选条件
	 */
	public static ArrayList<Tag> loadFeedTags() {
		ArrayList<Tag> result = new ArrayList<Tag>();
		// The -1 default keeps the loop from running, so nothing saved yields an empty list. A
		// missing entry inside the range gets id -1 and the placeholder text.
		int size = getInstance().prefs.getInt(feedTagsSizeKey, -1);
		for (int i = 0; i < size; i++) {
			Tag t = new Tag();
			t.id = getInstance().prefs.getLong(feedTagsIdKey + i, -1);
			t.text = getInstance().prefs.getString(feedTagsTextKey + i, "未知");
			result.add(t);
		}

		return result;
	}
	
	public static void setIgnoreAppVersion(String version) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(ignoreAppVersionKey, version);
		e.commit();
	}
	
	public static String getIgnoreAppVersion() {
		// Returns null when no version is being ignored.
		return getInstance().prefs.getString(ignoreAppVersionKey, null);
	}
	
	/**
	 * The course class chosen in the course list title; 0 (all) until one is chosen.
	 */
	public static int getSelectedId() {
		return getInstance().prefs.getInt(selectedIdKey, 0);
	}

	public static void setSelectedId(int id) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putInt(selectedIdKey, id);
		e.commit();
	}

	public static String getSelectedName() {
		// Returns null until a name is saved.
		return getInstance().prefs.getString(selectedNameKey, null);
	}

	public static void setSelectedName(String name) {
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(selectedNameKey, name);
		e.commit();
	}

	public static KBBanner getAppBanner(){
		String bannerJson = getInstance().prefs.getString(appBannerKey, null);
		// Returns null when nothing is stored; otherwise deserializes the stored JSON with the
		// shared Gson.
		return bannerJson != null ? GsonHelper.getGson().fromJson(bannerJson, KBBanner.class): null;
	}

	public static void setAppBanner(KBBanner banner){
		// A null banner writes a null string, which SharedPreferences treats as removing the key,
		// so getAppBanner then returns null.
		String bannerJson = banner != null ? GsonHelper.getGson().toJson(banner): null;
		SharedPreferences.Editor e = getInstance().prefs.edit();
		e.putString(appBannerKey, bannerJson);
		e.commit();
	}
}
