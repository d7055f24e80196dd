/*
 * Tracks one-time guide hints by name. A name listed in ALL_GUIDES shows when PreferenceUtil's
 * hasKey finds it, and resetGuide writes 0 under that name.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.SharedPreferences;

import com.renmeren.kaoba.afrag.PreferenceUtil;

import java.util.ArrayList;

public class GuideUtil {
    public final static String TITLE_SETTING = "title_setting";

    public final static String SETTING_MESSAGE = "setting_message";
    public final static String SETTING_INTRODUCTION = "setting_introduction";

    public final static String PROFILE_GUESTS = "profile_guests";

    public final static ArrayList<String> ALL_GUIDES = new ArrayList<String>();
    static {
        ALL_GUIDES.add(SETTING_INTRODUCTION);
        ALL_GUIDES.add(SETTING_MESSAGE);
        ALL_GUIDES.add(TITLE_SETTING);
        ALL_GUIDES.add(PROFILE_GUESTS);
    }

    /**
     * Unlisted names always return true, whatever is stored.
     */
    public final static boolean shouldShowGuide(String guide) {
        return PreferenceUtil.getInstance().hasKey(guide)
                || !ALL_GUIDES.contains(guide);
    }

    /**
     * Unlisted names are ignored; commit writes the value synchronously.
     */
    public final static void resetGuide(String guide) {
        if (ALL_GUIDES.contains(guide)) {
            SharedPreferences.Editor editor = PreferenceUtil.getInstance().getEditor();
            editor.putLong(guide, 0);
            editor.commit();
        }
    }

}
