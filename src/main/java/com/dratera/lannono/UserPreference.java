/*
 * Keeps one user's settings and counters in a private SharedPreferences file named
 * "imusersettings" followed by the user id from AppPreference, reached through a lazily created
 * singleton. Each setter opens its own editor and commits synchronously. The count setters then
 * call DataResolver.notifyUriChanged with an IMUri event and an IMChange carrying the new value,
 * after the commit, so a listener reading back sees it. The latest accessor is kept as Base64 text
 * of its protobuf bytes. The file name is fixed when the instance is built, so clearInstance or
 * clearAll must run when the user changes for the next getInstance to open the new user's file.
 */
package com.dratera.lannono;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.proto.ZHIMLightUserProto;
import com.dratera.lannono.proto.ZHIMLightUserProto.ZHIMLightUser;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.data.DataResolver;

public class UserPreference {

    /**
     * Only a prefix: the constructor appends the user id, so each user gets a separate settings
     * file.
     */
    private static final String PREF_NAME = "imusersettings";

    private final static String KEY_MATCH_PB_STARTED = "match_pb_started";

    private final static String KEY_MSG_INFORM_VOICE = "msg_inform_voice";

    private final static String KEY_MSG_INFORM_SHAKE = "msg_inform_shake";

    private final static String KEY_MSG_SHIELDING = "msg_shielding";

    private final static String KEY_FRD_RECOMMEND = "frd_recommend";

    private final static String KEY_FRD_AUTH = "frd_auth";

    /**
     * Existing files hold values under this exact key text, so changing its spelling would make
     * old values read back as the default 0.
     */
    private final static String KEY_INVISIBILITY = "invisibilty";

    private static final String KEY_BUS_ABL_COUNT = "bus_abl_count";

    private static final String KEY_INFO_COUNT = "info_count";

    private static final String KEY_ACT_COUNT = "act_count";

    private static final String KEY_LA_COUNT = "la_count";

    private static final String KEY_LATEST_ACCESSOR = "latest_accessor";

    private static final String KEY_FEED_COUNT = "feed_count";

    private static final String KEY_FEED_TIME = "feed_time";

    private static final String KEY_FEED_COMMENT_COUNT = "feed_comment_count";

    private static final String KEY_ZH_APP_USERGUIDE = "zh_app_userguide";

    private static final String KEY_ZH_APP_USER_INFO_FOOT = "zh_app_user_info_foot";

    private final SharedPreferences prefs;

    private static UserPreference instance = null;

    public final static int ADD_PLACEHOLDER = 101;
    public final static int SHIELDING_MODE_2 = 102;
    /**
     * Returned by getShielding when no shielding value has been stored yet.
     */
    public final static int SHIELDING_DEFAULT = 103;

    /**
     * Needs IMService.context set and AppPreference holding the current user id before the first
     * getInstance call, because both are read here and the chosen file stays fixed for the life of
     * the instance.
     */
    protected UserPreference() {
        prefs = IMService.context.getSharedPreferences(PREF_NAME
                + AppPreference.getInstance().getUserId(), Context.MODE_PRIVATE);
    }

    /**
     * Checks instance outside and again inside the class lock, so only the first caller constructs
     * it and later calls skip the lock.
     */
    public static UserPreference getInstance() {
        if (instance == null) {
            synchronized (UserPreference.class) {
                if (instance == null) {
                    instance = new UserPreference();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the current user's settings file and drops the instance.
     */
    public static void clearAll() {
        // Commits the emptied file before dropping the instance. If no instance existed yet,
        // getInstance first builds one for the current user id, so that user's file is the one
        // cleared.
        getInstance().prefs.edit().clear().commit();
        clearInstance();
    }

    public void setMatchPbStarted(boolean bStarted) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_MATCH_PB_STARTED, bStarted);
        editor.commit();
    }

    public boolean isMatchPbStarted() {
        return prefs.getBoolean(KEY_MATCH_PB_STARTED, false);
    }

    public void setInformVoice(boolean bVoice) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_MSG_INFORM_VOICE, bVoice);
        editor.commit();
    }

    public boolean isInformVoice() {
        // Voice and shake alerts default to true when never set, while the matching-started,
        // recommend and auth flags default to false.
        return prefs.getBoolean(KEY_MSG_INFORM_VOICE, true);
    }

    public void setInformShake(boolean bShake) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_MSG_INFORM_SHAKE, bShake);
        editor.commit();
    }

    public boolean isInformShake() {
        return prefs.getBoolean(KEY_MSG_INFORM_SHAKE, true);
    }

    public void setShielding(int bShielding) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_MSG_SHIELDING, bShielding);
        editor.commit();
    }

    public int getShielding() {
        // An unset value reads as SHIELDING_DEFAULT (103), not 0.
        return prefs.getInt(KEY_MSG_SHIELDING, SHIELDING_DEFAULT);
    }

    public void setFrdRecommend(boolean bFrdRecommend) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FRD_RECOMMEND, bFrdRecommend);
        editor.commit();
    }

    public boolean isFrdRecommend() {
        return prefs.getBoolean(KEY_FRD_RECOMMEND, false);
    }

    public void setFrdAuth(boolean bFrdAuth) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FRD_AUTH, bFrdAuth);
        editor.commit();
    }

    public boolean isFrdAuth() {
        return prefs.getBoolean(KEY_FRD_AUTH, false);
    }

    public void setUserInfoFoot(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_ZH_APP_USER_INFO_FOOT, id);
        editor.commit();
    }

    public int getUserInfoFoot() {
        return prefs.getInt(KEY_ZH_APP_USER_INFO_FOOT, 0);
    }

    public void setInvisibility(int bShiled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_INVISIBILITY, bShiled);
        editor.commit();
    }

    public int getInvisibility() {
        return prefs.getInt(KEY_INVISIBILITY, 0);
    }

    public int getBusAblCount() {
        return prefs.getInt(KEY_BUS_ABL_COUNT, 0);
    }

    public void setBusAblCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_BUS_ABL_COUNT, value);
        editor.commit();

        // Sent after the commit, so a listener that calls getBusAblCount sees the new value.
        DataResolver.getInstance().notifyUriChanged(IMUri.getEventBusAbilityCountUri(),
                new IMChange(value));
    }

    public int getInfoCount() {
        return prefs.getInt(KEY_INFO_COUNT, 0);
    }

    public void setInfoCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_INFO_COUNT, value);
        editor.commit();
        DataResolver.getInstance().notifyUriChanged(IMUri.getEventInfoCountUri(), new IMChange(value));
    }

    public int getActCount() {
        return prefs.getInt(KEY_ACT_COUNT, 0);
    }

    public void setActCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_ACT_COUNT, value);
        editor.commit();

        DataResolver.getInstance().notifyUriChanged(IMUri.getEventActivityCountUri(),
                new IMChange(value));
    }

    public int getLaCount() {
        return prefs.getInt(KEY_LA_COUNT, 0);
    }

    public void setLaCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_LA_COUNT, value);
        // A zero count also clears the stored accessor. setLatestAccessor uses and commits its own
        // editor, so the accessor is removed before this editor commits the count.
        if (value == 0) {
            setLatestAccessor(null);
        }
        editor.commit();
        DataResolver.getInstance().notifyUriChanged(IMUri.getEventAccessorCountUri(), new IMChange(value));
    }

    public ZHIMLightUserProto.ZHIMLightUser getLatestAccessor() {
        // A missing key gives null, which is how "no accessor" is represented.
        String accessorStr = prefs.getString(KEY_LATEST_ACCESSOR, null);
        ZHIMLightUserProto.ZHIMLightUser ret = null;
        if (accessorStr != null) {
            // Flag 0 is Base64.DEFAULT, the same flag setLatestAccessor encodes with. An
            // InvalidProtocolBufferException is swallowed, so bytes that do not parse read as
            // null.
            byte[] accessor = Base64.decode(accessorStr, 0);
            try {
                ret = ZHIMLightUserProto.ZHIMLightUser.parseFrom(accessor);
            } catch (InvalidProtocolBufferException e) {
            }
        }

        return ret;
    }

    public void setLatestAccessor(ZHIMLightUserProto.ZHIMLightUser accessor) {
        SharedPreferences.Editor editor = prefs.edit();

        if (accessor != null) {
            String str = Base64.encodeToString(accessor.toByteArray(), 0);
            editor.putString(KEY_LATEST_ACCESSOR, str);
        } else {
            // Removing the key makes getLatestAccessor return null.
            editor.remove(KEY_LATEST_ACCESSOR);
        }

        editor.commit();
    }

    public int getFeedCount() {
        return prefs.getInt(KEY_FEED_COUNT, 0);
    }

    public void setFeedCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_FEED_COUNT, value);
        // For zero the entry is also marked for removal; the getter's default is 0, so a later
        // read still gives 0.
        if (value == 0) {
            editor.remove(KEY_FEED_COUNT);
        }
        editor.commit();

        DataResolver.getInstance()
                .notifyUriChanged(IMUri.getEventFeedCountUri(), new IMChange(value));
    }

    public void setFeedTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_FEED_TIME, time);
        editor.commit();

    }

    public long getFeedTime() {
        // Defaults to 0 when no time has been stored.
        return prefs.getLong(KEY_FEED_TIME, 0);
    }

    /**
     * Only drops the reference. Stored values stay in the file, and the next getInstance rebuilds
     * using the user id current at that moment.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (UserPreference.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public void setFeedCommentCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_FEED_COMMENT_COUNT, count);
        // Same zero handling as setFeedCount: removal is marked, and the getter's default of 0
        // matches.
        if (count == 0) {
            editor.remove(KEY_FEED_COMMENT_COUNT);
        }
        editor.commit();
        DataResolver.getInstance().notifyUriChanged(IMUri.getEventCommentCountUri(),
                new IMChange(count));
    }

    public int getFeedCommentCount() {
        return prefs.getInt(KEY_FEED_COMMENT_COUNT, 0);
    }


    public void setUserGuide(boolean bUserGuide) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_ZH_APP_USERGUIDE, bUserGuide);
        editor.commit();
    }

    public boolean isUserGuide() {
        // Reads true until setUserGuide(false) has been stored.
        return prefs.getBoolean(KEY_ZH_APP_USERGUIDE, true);
    }
}
