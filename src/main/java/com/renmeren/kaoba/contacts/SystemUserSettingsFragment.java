/*
 * Shows a settings screen for one system user: avatar, nickname, title, and grouped setting rows
 * whose clicks all go through one listener. onCreate resolves friendUid and goBack from saved
 * state or the launching intent. onCreateView points the user fetcher at that id, reads the user
 * once, inflates the layout, builds rows from createSettingGroups and fills the views with
 * bindUser; later fetcher callbacks rebind the same views. Each row carries its SettingRow as view
 * tag, and onClick passes that tag's key to handleAction. Subclasses can override
 * createSettingGroups, handleAction and onContentReady to add rows and behavior.
 */
package com.renmeren.kaoba.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.PhotoViewActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.SettingRow;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.renmeren.kaoba.views.TextCheck;
import com.renmeren.kaoba.views.TextIcon;
import com.renmeren.kaoba.views.TextRow;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.fetcher.IMUserFetcher;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.settings.SettingManager;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The avatar is the only view matched by id in onClick; every setting row is recognised by its tag
 * instead.
 */
public class SystemUserSettingsFragment extends FragBase implements
        View.OnClickListener {
    protected static final String CLEAR_HISTORY_LABEL = "清空聊天记录";
    protected static final String VIEW_MESSAGES_LABEL = "查看消息";
    protected static final String NEW_MESSAGE_NOTIFY_LABEL = "新消息通知";
    protected static final String FAVORITES_LABEL = "查看所有收藏内容";
    protected static final String TOP_CHAT_LABEL = "置顶聊天";

    /**
     * These are the SettingRow keys that handleAction and buildSettingRows match on, so a subclass
     * adding rows should pick other values to avoid triggering these branches.
     */
    protected static final int ACTION_CLEAR_HISTORY = 1001;
    protected static final int ACTION_VIEW_MESSAGES = 1002;
    protected static final int ACTION_TOGGLE_NOTIFY = 1003;
    protected static final int ACTION_OPEN_FAVORITES = 1004;
    protected static final int ACTION_TOGGLE_TOP = 3000;

    /**
     * Stays -1 when neither saved state nor the intent supplies an id.
     */
    protected long friendUid = -1L;
    protected IMUser user;
    protected LinearLayout settingContainer;
    /**
     * When true, the view-messages action finishes the host activity instead of opening the user
     * chat.
     */
    protected boolean goBack = false;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView titleView;
    private View rootView;
    /**
     * Both stay null until buildSettingRows creates rows with the matching keys; bindUser checks
     * them for null before use.
     */
    private TextCheck notifyCheck, topCheck;

    /**
     * Replaces the cached user and rebinds the views each time the fetcher reports data.
     */
    private final DataFetcher.FetcherListener<IMUser, IMChange> userListener = new DataFetcher.FetcherListener<IMUser, IMChange>() {

        @Override
        public void onFetched(Uri uri, IMUser data, IMChange change) {
            user = data;
            bindUser(data);
        }
    };

    /**
     * Built during field initialization, while friendUid is still -1; onCreateView calls setUserId
     * before registering, so the resolved id is the one used.
     */
    private final IMUserFetcher userFetcher = new IMUserFetcher(handler,
            userListener, friendUid);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so a recreated fragment keeps the same user and back
        // flag.
        if (savedInstanceState != null) {
            friendUid = savedInstanceState.getLong("friend_uid");
            goBack = savedInstanceState.getBoolean("back");
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                friendUid = intent.getLongExtra("friend_uid", -1L);
                goBack = intent.getBooleanExtra("back", false);
            } else {
                // With no intent there is no user id to show, so the host activity is closed.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones onCreate reads back.
        outState.putLong("friend_uid", friendUid);
        outState.putBoolean("back", goBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The id must be set before registerListener and fetchData so both target this user.
        userFetcher.setUserId(friendUid);
        userFetcher.registerListener();

        // A first, direct read that may return null; bindUser then shows only the default avatar
        // until the listener delivers data.
        user = userFetcher.fetchData(null, null);

        rootView = inflater.inflate(R.layout.frag_sys_user_setting, container,
                false);
        // setupViews must run before bindUser, because bindUser writes into the views and
        // checkboxes it creates.
        setupViews(rootView);
        bindUser(user);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onCreateView so fetcher callbacks stop reaching views that
        // no longer exist.
        userFetcher.unRegister();
        super.onDestroyView();
    }

    protected void bindUser(IMUser user) {
        String SYS_TITLE = getString(R.string.sys_user_tips);
        if (user != null) {
            KBUIUtils.displayImageWithResource(user.avatarUrl, avatarView,
                    R.drawable.default_avatar);
            nicknameView.setText(user.nickname);
            // Falls back to the sys_user_tips string when the user has no title.
            String title = (user.title != null) ? user.title : SYS_TITLE;
            titleView.setText(title);
        } else {
            // Nickname and title keep whatever text they already had when there is no user.
            avatarView.setImageResource(R.drawable.default_avatar);
        }

        // setChecked fires the checkbox listener only when the state changes, and that listener
        // writes only when the value differs from user.msgNotifyEnabled(), so syncing here causes
        // no write.
        if(null != notifyCheck && user != null){
            if (user.msgNotifyEnabled()) {
                ((CheckBox) notifyCheck.getSecondView()).setChecked(true);
            } else {
                ((CheckBox) notifyCheck.getSecondView()).setChecked(false);
            }
        }

        // If the state differs, setChecked triggers the top listener, which saves the user to the
        // database.
        if (topCheck != null && this.user != null) {
            ((CheckBox) topCheck.getSecondView()).setChecked(this.user
                    .isImUserTop());
        }
    }

    private void initViews(View v) {
        avatarView = (ImageView) v.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) v.findViewById(R.id.tv_name);
        titleView = (TextView) v.findViewById(R.id.tv_job_title);

        settingContainer = (LinearLayout) v
                .findViewById(R.id.lnlyt_SettingsRows);

        // The avatar click is handled in onClick by its view id.
        avatarView.setOnClickListener(this);
    }

    private void setupViews(View v) {
        initViews(v);
        buildSettingRows();
        // The hook runs only after the rows exist, so overrides can reach them.
        onContentReady(v);
    }

    public void refreshSettings() {
        // Old rows are removed first so rebuilding does not duplicate them; notifyCheck and
        // topCheck are reassigned only if the new groups include those keys.
        settingContainer.removeAllViews();
        buildSettingRows();
        onContentReady(rootView);
    }

    // 预留接口
    public void onContentReady(View contentView) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
            // The large avatar goes as sourcePath. For phPath, the medium avatar is tried first,
            // then avatarUrl, and only an image that is already cached is passed; if neither is
            // cached, phPath is omitted.
            intent.putExtra("sourcePath", user.getAvatar_L_Url());
            String previewUrl = user.getAvatar_M_Url();
            if (KBUIUtils.isImageCached(previewUrl)) {
                intent.putExtra("phPath", previewUrl);
            } else {
                previewUrl = user.avatarUrl;
                if (KBUIUtils.isImageCached(previewUrl)) {
                    intent.putExtra("phPath", previewUrl);
                }
            }

            startActivity(intent);
        } else {
            Object tag = v.getTag();
            // Rows built by buildSettingRows carry their SettingRow as tag; views without one are
            // ignored.
            if (tag != null && tag instanceof SettingRow) {
                SettingRow row = (SettingRow) tag;

                handleAction(row.key);
            }
        }
    }

    /**
     * Keys without a case here do nothing; subclasses can override this method to handle their own
     * keys.
     */
    protected void handleAction(int action) {
        switch (action) {
            case ACTION_CLEAR_HISTORY: {
                List<String> actionList = new ArrayList<String>();
                actionList.add(CLEAR_HISTORY_LABEL);
                // Builds a confirm dialog with a cancel button and a single action item that uses
                // the clear-history label.
                DialogUtil.createActionDialogDefault(getActivity(),
                        "确定删除聊天记录吗？", getString(R.string.cb_cancel), null,
                        actionList,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    IMClient.clearUserChat(user.userId);
                                }

                            }
                        }).show();
            }
                break;
            case ACTION_VIEW_MESSAGES:
                // goBack returns to the caller by finishing; otherwise a user chat screen is
                // opened for this user.
                if (goBack) {
                    getActivity().finish();
                } else {
                    IMUIUtils.openUserChat(getActivity(), user);
                }
                break;
            case ACTION_TOGGLE_NOTIFY:
                // Only the checkbox is flipped; its change listener saves the new value. This
                // relies on buildSettingRows having created notifyCheck.
                CheckBox cb = (CheckBox) notifyCheck.getSecondView();
                cb.setChecked(!cb.isChecked());
                break;
            // topCheck exists only if an overriding createSettingGroups adds a row with this key;
            // flipping the box lets its listener save the new state.
            case ACTION_TOGGLE_TOP:
            	((CheckBox) topCheck.getSecondView()).setChecked(((CheckBox) topCheck.getSecondView()).isChecked()?false:true);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the user's vcard once the activity exists, using the friendUid resolved in
        // onCreate.
        IMClient.getInstance().getOfflineModule()
                .requestUserVcard(friendUid, getActivity(), null);
    }

    /**
     * Returns one group with three rows: view messages, the new-message notification toggle and
     * clear history. Each inner list becomes one group layout in buildSettingRows, so overrides
     * can return more groups.
     */
    public ArrayList<ArrayList<SettingRow>> createSettingGroups() {
        ArrayList<ArrayList<SettingRow>> settings = new ArrayList<ArrayList<SettingRow>>();

        ArrayList<SettingRow> infoSettings = new ArrayList<SettingRow>();
        infoSettings.add(SettingRow.createWithIcon(ACTION_VIEW_MESSAGES,
                VIEW_MESSAGES_LABEL, R.drawable.bottom_button_right));
        infoSettings.add(SettingRow.createArrow(ACTION_TOGGLE_NOTIFY,
                NEW_MESSAGE_NOTIFY_LABEL));
        infoSettings.add(SettingRow.createWithIcon(ACTION_CLEAR_HISTORY,
                CLEAR_HISTORY_LABEL, R.drawable.bottom_button_right));
        settings.add(infoSettings);
        return settings;
    }


    /**
     * For each group, adds a group layout and then, for every row, a view tagged with its
     * SettingRow and clicked through this fragment, followed by an indented divider. Rows with the
     * notify or top key are kept as notifyCheck or topCheck and get checkbox listeners.
     */
    private void buildSettingRows() {
        ArrayList<ArrayList<SettingRow>> settings = createSettingGroups();
        for (ArrayList<SettingRow> group : settings) {
            ViewGroup groupLayout = SettingPage.createGroupLayout(getActivity());
            settingContainer.addView(groupLayout);

            int rowCount = group.size();
            for (int i = 0; i < rowCount; i++) {
                TextRow row = SettingPage.createRow(getActivity(),
                        group.get(i));
                row.setTag(group.get(i));
                if(row instanceof TextIcon){
                    ((TextIcon)row).getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.text_black_color));
                }
                row.setOnClickListener(this);
                groupLayout.addView(row);
                groupLayout.addView(SettingPage
                        .createIndentedDivider(getActivity()));

                // The row created for this key is cast to TextCheck, and its second view is
                // treated as the checkbox.
                if (group.get(i).key == ACTION_TOGGLE_NOTIFY) {
                    notifyCheck = (TextCheck) row;
                    notifyCheck.setPadding(DensityUtil.dip2px(10),
                            DensityUtil.dip2px(9), DensityUtil.dip2px(10), DensityUtil.dip2px(9));
                    notifyCheck.getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.text_black_color));
                    notifyCheck.getTextView().setTextSize(18);

                    ((CheckBox) notifyCheck.getSecondView())
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(
                                        CompoundButton buttonView,
                                        boolean isChecked) {
                                    // Skipping when the value already matches the user avoids a
                                    // database write and a settings request when bindUser syncs
                                    // the box.
                                    if(user != null && user.msgNotifyEnabled() != isChecked){
                                        user.setMsgNotifyEnabled(isChecked);
                                        // A local save failure is ignored and the settings request
                                        // is still sent.
                                        try {
                                            final UserDao userDao = DatabaseHelper
                                                    .getHelper().getUserDao();
                                            if (null != userDao) {
                                                userDao.update(user);

                                            }
                                        } catch (SQLException e) {
                                        }

                                        // Sends the new notification state for this user id
                                        // through the settings manager.
                                        SettingManager
                                                .getInstance()
                                                .requestPublicOPSetting(
                                                        user.userId,
                                                        user.msgNotifyEnabled());
                                    }

                                }
                            });
                } else if (group.get(i).key == ACTION_TOGGLE_TOP) {
                    topCheck = (TextCheck) row;
                    topCheck.setPadding(DensityUtil.dip2px(10),
                            DensityUtil.dip2px(9), DensityUtil.dip2px(10), DensityUtil.dip2px(9));
                    topCheck.getTextView().setTextSize(18);
                    topCheck.getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.text_black_color));
                    ((CheckBox) topCheck.getSecondView())
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Unlike the notify listener, this saves on every change,
                                    // including changes made by bindUser.
                                    user.setImUserTop(isChecked);
                                    try {
                                        final UserDao userDao = DatabaseHelper.getHelper(getActivity()).getUserDao();
                                        userDao.update(user);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        }
    }
}
