/*
 * Inflates and manages one user row view. The constructor inflates the layout from getLayoutId,
 * looks up the child views and attaches the click, long-click and context-menu listeners.
 * bindNewUser and bindImUser each reduce their model to an avatar URL, name, status line and role
 * line, then hand them to bindView to fill the views. The mode field decides which status text
 * bindNewUser uses. The userId field drives both profile opening and the long-press intent, so
 * call setUserId with the row's user. The long-press menu stays inactive until setMenu supplies
 * both items and a listener.
 */
package com.renmeren.kaoba.dto.user;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.lib.view.LinkTextView;

import java.util.ArrayList;

/**
 * One holder can be rebound to different users, so each bind overwrites the views it touches.
 */
public class UserHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public Context context;

    public View itemView;

    public ImageView avatarView;

    public LinkTextView nameView;

    public LinkTextView extraView;

    protected TextView descriptionView;

    public LinearLayout contentLayout;

    public ImageView genderView;

    public ImageView vipView;

    /**
     * Extra key under which the long-press intent carries the user id as a long.
     */
    public static final String USER_ID_KEY = "userid";

    /**
     * Menu entries as (title, item id) pairs, read by onCreateContextMenu. setMenu can replace the
     * list with null, and that turns the long-press menu off.
     */
    protected ArrayList<Pair<String, Integer>> menuItems = new ArrayList<Pair<String, Integer>>();

    private String menuTitle = null;

    public static final String NAME_SEPARATOR = "、";

    public static final String SPACE_SEPARATOR = "   ";

    MenuItemHitListener menuListener = null;

    /**
     * -1 means no user is set; with that value a long press shows the menu but sends no intent.
     */
    protected long userId = -1;

    public static final int MODE_NORMAL = 1;

    public static final int MODE_VISIT_TIME = 2;

    public static final int MODE_PHONE = 3;

    public static final int MODE_ONLINE_TIME = 4;

    protected static final int DEFAULT_MODE = MODE_NORMAL;

    /**
     * One of the MODE_ constants. Unknown values, and MODE_NORMAL, give bindNewUser no status, so
     * the description line is hidden.
     */
    protected int mode = DEFAULT_MODE;

    public static interface MenuItemHitListener {
        public void onMenuItemHit(Intent intent);
    }

    /**
     * initViews runs inside the constructor, so a subclass override of getLayoutId executes before
     * that subclass's own fields are initialized.
     */
    public UserHolder(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindView builds link spans. It forwards only the link value to the onLinkClicked hook.
     */
    protected final ZHLink.OnLinkClickListener linkClickListener = new ZHLink.OnLinkClickListener() {

        @Override
        public void onLinkClick(Context context, String luri, String linkValue) {
            onLinkClicked(linkValue);
        }
    };

    private void initViews() {
        // Inflating with a null parent means layout params on the layout's root are not applied.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        itemView.setId(1);
        // Tagging the view with this holder lets code that only has the view get the holder back.
        itemView.setTag(this);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_hotuser_content);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_hotuser_avatar);
        nameView = (LinkTextView) itemView.findViewById(R.id.tv_hotuser_name);
        extraView = (LinkTextView) itemView.findViewById(R.id.tv_hotuser_extra);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_hotuser_des);
        genderView = (ImageView) itemView.findViewById(R.id.item_hotuser_gender);
        vipView = (ImageView) itemView.findViewById(R.id.item_hotuser_vip);
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                boolean ret = false;
                // The press is consumed only when both menu items and a listener are set;
                // otherwise it returns false so normal long-click handling continues.
                if (menuItems == null || menuListener == null) {
                }

                else {
                    ret = true;
                    // showContextMenu leads to onCreateContextMenu building the menu; the listener
                    // then gets an intent holding the user id.
                    itemView.showContextMenu();
                    if (userId != -1) {
                        Intent intent = new Intent();
                        intent.putExtra(USER_ID_KEY, userId);
                        menuListener.onMenuItemHit(intent);
                    }
                }
                return ret;
            }
        });
        itemView.setOnCreateContextMenuListener(this);
        itemView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    public void setMode(int m) {
        mode = m;
    }

    public void setUserId(long id) {
        userId = id;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Shared fill step for both bind methods. An empty status hides the description, and a blank
     * role makes the content block vertically centered.
     */
    private void bindView(String sUrl, String sName, String sStatus, String sRole) {
        // Loads the avatar through the circle fetcher, showing the default drawable when no image
        // is available.
        ImageWorkFactory.getCircleFetcher().loadImage(sUrl, avatarView, R.drawable.common_img_default);
        nameView.setText(sName);

        if (StringUtil.isNullOrEmpty(sStatus)) {
            // The text is still reset before hiding, so a reused row never keeps the previous
            // user's description.
            descriptionView.setText(sStatus);
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            switch (mode) {
                case MODE_PHONE:
                    // Only phone mode turns linked text into a clickable span; every other mode
                    // shows the text as plain.
                    if (ZHLink.isLink(sStatus)) {
                        // make the whole text a clickable, underlined link
                        ZHLink.LinkStyleClickableSpan linkSpan = new ZHLink.LinkStyleClickableSpan(
                                context, null, sStatus, -1, linkClickListener);
                        UnderlineSpan linkUnderLineSpan = new UnderlineSpan();
                        SpannableString spannableString = new SpannableString(sStatus);
                        spannableString.setSpan(linkSpan, 0, sStatus.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(linkUnderLineSpan, 0, sStatus.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Without LinkMovementMethod the TextView does not pass touches to the
                        // ClickableSpan, so the link would not respond.
                        descriptionView.setMovementMethod(new LinkMovementMethod());
                        descriptionView.setText(spannableString);
                    } else {
                        descriptionView.setText(sStatus);
                    }
                    break;

                default:
                    descriptionView.setText(sStatus);
                    break;
            }

        }

        // A role made only of whitespace counts as empty after trim.
        if (sRole != null && !StringUtil.isNullOrEmpty(sRole.trim())) {

            extraView.setVisibility(View.VISIBLE);
            extraView.setSingleLine();
            extraView.setEllipsize(TextUtils.TruncateAt.END);
            extraView.setText(sRole);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            // addRule with 0 removes CENTER_VERTICAL, so the content stops centering when the role
            // line is shown.
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            contentLayout.setLayoutParams(lp);
        } else {
            // Only the text is cleared here; the extra view's visibility is left as it was.
            extraView.setText("");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.setLayoutParams(lp);
        }

    }

    /**
     * A null user leaves every view unchanged.
     */
    public void bindNewUser(ZHNewUser oNewUser) {
        if (oNewUser != null) {

            String sUrl = toImageUrl(oNewUser.avatarUrl);

            String sName = oNewUser.name;

            String sStatus = null;

            switch (mode) {
                case MODE_VISIT_TIME:
                    sStatus = oNewUser.getVisitTime();
                    break;
                case MODE_PHONE:
                    // Only the first phone number is shown; a null or empty list leaves the status
                    // null.
                    if (oNewUser.phones != null && oNewUser.phones.size() > 0) {
                        sStatus = oNewUser.phones.get(0);
                    }
                    break;

                case MODE_ONLINE_TIME:
                    // seconds since the user was last online
                    long time = System.currentTimeMillis() / 1000 - oNewUser.lastOnlineTime;
                    time = time < 0 ? 0 : time;
                    if (time <= 1)
                        sStatus = "刚刚";
                    else if (time < 60)
                        sStatus = String.format("%d秒前", time);
                    else if (time < 120)
                        sStatus = "约1分钟前";
                    else if (time < 3600)
                        sStatus = time / 60 + "分钟前";
                    else if (time < 3600 + 1800)
                        sStatus = "约1小时前";
                    else if (time < 24 * 3600)
                        sStatus = time / 3600 + "小时前";
                    else
                        sStatus = time / (24 * 3600) + "天前";
                    break;
            }
            // When approve is null or empty, the profile text is used as the role line instead.
            String sRole = oNewUser.approve;
            if (StringUtil.isNullOrEmpty(oNewUser.approve))
            {
                sRole = oNewUser.profile;
            }
            // Only gender values 0 and 1, and vip_type values 0 and 1, update their icons. Any
            // other value leaves the icon from the previous bind in place.
            if (oNewUser.gender == 0) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(R.drawable.girl);
            }
            if (oNewUser.gender == 1) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(R.drawable.boy);
            }
            if (oNewUser.vip_type == 0) {
                vipView.setVisibility(View.GONE);
            }
            if (oNewUser.vip_type == 1) {
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.drawable.vip);
            }

            bindView(sUrl, sName, sStatus, sRole);
        }
    }

    /**
     * 对url进行重新编码。
     */
    public String toImageUrl(String url) {
        // Both bind methods pass the avatar URL through here before it is loaded.
        return IMUtils.encodeText(url);
    }

    /**
     * Ignores mode: the status is always the first phone, and the role is the IM title. The gender
     * and VIP icons are not touched.
     */
    public void bindImUser(IMUser im) {
        if (im != null) {
            String sUrl = toImageUrl(im.avatarUrl);

            String sName = im.nickname;

            String sStatus = null;

            String sRole = im.title;

            String[] phones = im.getPhones();
            if (phones != null && phones.length > 0) {
                sStatus = phones[0];
            }

            bindView(sUrl, sName, sStatus, sRole);
        }
    }

    /**
     * Resets only the avatar, extra and name views; the description, gender and VIP views keep
     * their content.
     */
    public void clearViews() {
        avatarView.setImageBitmap(null);
        extraView.setTag(R.id.item_user_vip_member, null);
        extraView.setText(null);
        nameView.setText(null);
    }

    /**
     * Called from the constructor. Any layout returned here must contain every id that initViews
     * looks up, with matching view types, or the casts fail.
     */
    public int getLayoutId() {
        return R.layout.item_hotuser;
    }

    @Override
    public void onClick(View v) {
        // Opens the profile for the current userId, so setUserId must be called during binding.
        if (v.equals(itemView) || v.equals(avatarView) || v.equals(extraView)) {
            IMUIUtils.openUserProfileById(context, userId);
        }
    }

    /**
     * Hook for subclasses, called with the value of a link tapped in the description; it does
     * nothing here.
     */
    protected void onLinkClicked(String linkValue) {

    }

    /**
     * Passing null items or a null listener disables the long-press menu.
     */
    public void setMenu(MenuItemHitListener l, String title, ArrayList<Pair<String, Integer>> items) {
        menuTitle = title;
        menuItems = items;
        menuListener = l;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Clearing first keeps items from an earlier menu from carrying over. When the list is
        // null or empty, the menu stays blank.
        menu.clear();
        if (menuItems == null || menuItems.size() < 1) {
        } else {

            if (menuTitle != null) {
                menu.setHeaderTitle(menuTitle);
            } else {
                // When no title is given, a single space is used as the header.
                menu.setHeaderTitle(" ");
            }

            for (int i = 0; i < menuItems.size(); i++) {
                // Each pair's second value becomes the item id and its first value the label.
                // Group and order are 0, so items appear in list order.
                menu.add(0, menuItems.get(i).second, 0, menuItems.get(i).first);
            }
        }
    }
}
