/*
 * Static helpers for the settings screen. buildSettingGroups describes the rows as groups of
 * SettingRow values, and the create methods turn them into views: a white container per group,
 * full-width or indented dividers, and one row view per SettingRow chosen by its type. Rows carry
 * the ROW_ constants as ids, so they are identified by id rather than by position.
 */
package com.renmeren.kaoba.contacts;

import com.renmeren.kaoba.R;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.message.chat.SettingRow;
import com.renmeren.kaoba.views.TextCheck;
import com.renmeren.kaoba.views.TextIcon;
import com.renmeren.kaoba.views.TextRow;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class SettingPage {
    /**
     * Each id is used once in buildSettingGroups; gaps such as 3, 5 and 7 are unused.
     */
    public static final int ROW_PRIVACY = 1;
    public static final int ROW_MESSAGE_SETTINGS = 2;
    public static final int ROW_CHECK_UPDATE = 4;
    public static final int ROW_ABOUT = 6;
    public static final int ROW_HOTLINE = 8;
    public static final int ROW_NETWORK_TEST = 9;
    public static final int ROW_CLEAR_CACHE = 10;
    public static final int ROW_CLEAR_SEARCH_HISTORY = 11;
    public static final int ROW_MOBILE_REPORT = 12;
    public static final int ROW_CLEAR_PRIVATE_CHATS = 13;
    public static final int ROW_WE_PLUS = 14;
    public static final int ROW_MOBILE_REPORT_COLOR = 15;


    /**
     * Replaced with a fresh list on every buildSettingGroups call, so lists returned earlier are
     * not updated.
     */
    static ArrayList<ArrayList<SettingRow>> settingGroups;
    /**
     * Produces six groups in display order: message settings and privacy; check update, hotline
     * and about; the two mobile report rows; We+; network test; and the three clear rows.
     */
    public static ArrayList<ArrayList<SettingRow>> buildSettingGroups() {
        settingGroups = new ArrayList<>();
        ArrayList<SettingRow> group;

        group = new ArrayList<>();
        SettingRow row = SettingRow.createWithIcon(
                ROW_MESSAGE_SETTINGS, "消息设置", R.drawable.setting_row_icon);
        group.add(row);

        row = SettingRow.createWithIcon(ROW_PRIVACY, "隐私",
                R.drawable.setting_row_icon);
        group.add(row);
        settingGroups.add(group);

        // update (check update) / hotline / about
        group = new ArrayList<>();
        // When the installed version is not the latest, the check-update row gets the new-version
        // icon instead of being plain.
        if (PreferenceUtil.isLatestVersion()) {
            row = SettingRow.createPlain(ROW_CHECK_UPDATE, "检查新版本");
        } else {
            row = SettingRow.createWithIcon(ROW_CHECK_UPDATE, "检查新版本",
                    R.drawable.setting_new_version_icon);
        }
        group.add(row);

        // The title here is an Html-formatted Spanned rather than a String.
        row = SettingRow.createPlain(ROW_HOTLINE, Html
                .fromHtml("客服热线： 400-000-0000"));
        group.add(row);

        row = SettingRow.createWithIcon(ROW_ABOUT, "关于",
                R.drawable.setting_row_icon);
        group.add(row);
        settingGroups.add(group);

        // mobile report
        group = new ArrayList<>();
        row = SettingRow.createWithIcon(ROW_MOBILE_REPORT,
                "手机报", R.drawable.setting_row_icon);
        group.add(row);

        row = SettingRow.createArrow(ROW_MOBILE_REPORT_COLOR,
                "接收手机报彩信");
        group.add(row);
        settingGroups.add(group);

        group = new ArrayList<>();
        row = SettingRow.createWithIcon(ROW_WE_PLUS,
                "We+公约(试行)", R.drawable.setting_row_icon);
        group.add(row);
        settingGroups.add(group);

        // network diagnostic
        group = new ArrayList<>();
        row = SettingRow.createWithIcon(ROW_NETWORK_TEST,
                "网络检测", R.drawable.setting_row_icon);
        group.add(row);
        settingGroups.add(group);

        // clear cache
        group = new ArrayList<>();

        row = SettingRow.createPlain(ROW_CLEAR_CACHE, "清除缓存");
        group.add(row);

        row = SettingRow.createPlain(ROW_CLEAR_SEARCH_HISTORY,
                "清除搜索历史");
        group.add(row);

        row = SettingRow.createPlain(ROW_CLEAR_PRIVATE_CHATS,
                "清除所有私信聊天记录");
        group.add(row);
        settingGroups.add(group);

        return settingGroups;
    }

    /**
     * Vertical white container for one group; the 20dp bottom margin separates consecutive groups,
     * and the LinearLayout params assume a LinearLayout parent.
     */
    public static ViewGroup createGroupLayout(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.color.white);
        ll.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtil.dip2px(20);
        ll.setLayoutParams(lp);

        return ll;
    }

    /**
     * Full-width 0.6dp line with 1px side margins; createIndentedDivider instead starts 10dp in,
     * matching the rows' 10dp left padding.
     */
    public static View createDivider(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.color.profile_divider);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(0.6F));
        lp.leftMargin = 1;
        lp.rightMargin = 1;
        view.setLayoutParams(lp);
        return view;
    }

    public static View createIndentedDivider(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.color.profile_divider);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(0.6F));
        lp.leftMargin = DensityUtil.dip2px(10);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Maps row.type to a view: 1 is a TextIcon showing iconRes, 0 is a TextIcon with its second
     * view hidden, and 2 is a TextCheck. Any other type returns null with no styling applied, so
     * callers must check. Each row that is built gets the row background, left-aligned, vertically
     * centred content, 10dp side padding and an 18sp title.
     */
    public static TextRow<?> createRow(Context context, SettingRow row) {
        TextRow<?> view = null;
        switch (row.type) {
            case 1: {
                TextIcon row1 = new TextIcon(context);
                row1.setIcon(row.iconRes);
                view = row1;
            }
            break;
            case 0: {
                TextIcon row1 = new TextIcon(context);
                row1.getSecondView().setVisibility(View.GONE);
                view = row1;
            }
            break;

            case 2:
                view = new TextCheck(context);
                break;
        }

        if (view != null) {
            view.setBackgroundResource(R.drawable.setting_row_bg);
            view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            view.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
            ((TextView) view.getFirstView()).setText(row.title);
            ((TextView) view.getFirstView()).setTextSize(18);

            LinearLayout.LayoutParams lp = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }

        return view;
    }
}
