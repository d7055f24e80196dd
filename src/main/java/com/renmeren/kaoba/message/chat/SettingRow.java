/*
 * Describes one row of a settings list: a caller-supplied key, a display type from the three
 * constants, an optional icon resource and a title. The constructor is private, so rows are built
 * only through the three factory methods. Each factory sets the type and icon, starting from the
 * constructor's defaults of plain type and R.id.invalidResId.
 */
package com.renmeren.kaoba.message.chat;

import com.renmeren.kaoba.R;

public class SettingRow {

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SWITCH = 1;

    public static final int TYPE_ARROW = 2;

    /**
     * Caller-supplied identifier; uniqueness is not checked here.
     */
    public int key;

    public int type;

    /**
     * Holds R.id.invalidResId unless createWithIcon sets a real resource.
     */
    public int iconRes;

    public CharSequence title;

    /**
     * 带图标的行
     */
    public static SettingRow createWithIcon(int key, CharSequence title, int iconRes) {
        SettingRow row = new SettingRow(key, title);
        row.iconRes = iconRes;
        row.type = TYPE_SWITCH;
        return row;
    }

    /**
     * 有右箭头的行
     */
    public static SettingRow createArrow(int key, CharSequence title) {
        SettingRow row = new SettingRow(key, title);
        row.iconRes = R.id.invalidResId;
        row.type = TYPE_ARROW;
        return row;
    }

    /**
     * 普通行
     */
    public static SettingRow createPlain(int key, CharSequence title) {
        SettingRow row = new SettingRow(key, title);
        row.iconRes = R.id.invalidResId;
        row.type = TYPE_NORMAL;
        return row;
    }

    /**
     * Defaults to a plain row with no icon, and the factories then override these fields.
     */
    private SettingRow(int key, CharSequence title) {
        this.key = key;
        this.title = title;

        this.iconRes = R.id.invalidResId;
        this.type = TYPE_NORMAL;
    }

}
