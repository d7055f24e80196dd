/*
 * Screen for the signed-in user's own profile: it hosts a MyProfileFrag, titles itself with the
 * stored nickname, and adds a right title button that opens a MenuHelper menu with a share link
 * for this user. The fragment is only created when the container doesn't already hold one, so a
 * recreated activity keeps the restored fragment. onResume reads the nickname again so that a name
 * changed while editing shows in the title.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.contacts.MenuHelper;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.helper.DatabaseHelper;

public class MyProfileActivity extends FragBaseActivity
{
    /**
     * The id passed with the title button and checked in onTitleClicked; both places use the
     * literal 102.
     */
    public static final int MENU_ID = 102;
    private MenuHelper menuHelper;
    private MyProfileFrag profileFrag;
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.profileFrag = (MyProfileFrag) this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (this.profileFrag == null) {
            this.profileFrag = new MyProfileFrag();
            final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.fragment_container, this.profileFrag);
            beginTransaction.commit();
        }
        this.setTitle(AppPreference.getInstance().getZhProxyNickname());
        this.enableBackButton();
        this.addRightTitleButton(TitleCreatorFactory.getCreator().createImageButton(this, null, R.drawable.title_btn_icon), 102);
        this.menuHelper = new MenuHelper(this, PreferenceUtil.getUserId());
        this.menuHelper.setShareUrl(IMUIUtils.getUserUrl(PreferenceUtil.getUserId()));
    }
    
    protected void onResume() {
        super.onResume();
        this.setTitle(AppPreference.getInstance().getZhProxyNickname());
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        // -1 is Activity.RESULT_OK; any other result is dropped without reaching the base class.
        if (n2 != -1) {
            return;
        }
        switch (n) {
            // Request 106 returns a picked chat destination: a group opens by flag, a user is
            // looked up in the local database first, and a missing id (-1) does nothing.
            case 106: {
                final boolean booleanExtra = intent.getBooleanExtra("selected_dest_is_group", false);
                final long longExtra = intent.getLongExtra("selected_dest_id", -1L);
                if (longExtra != -1L) {
                    if (booleanExtra) {
                        IMUIUtils.openChatWithFlag(this, longExtra, AppPreference.getInstance().getUserId(), true);
                        break;
                    }
                    IMUIUtils.openChatWithUid(this, DatabaseHelper.getHelper().getUserDao().getUserById(longExtra), AppPreference.getInstance().getUserId());
                }
                break;
            }
            default: {
                super.onActivityResult(n, n2, intent);
                break;
            }
        }
    }
    
    @Override
    public void onTitleClicked(final View view, final int n) {
        if (n == 102) {
            this.menuHelper.showMenu();
        }
        // The base class is called even after the menu is shown.
        super.onTitleClicked(view, n);
    }
    
    @Override
    protected int titleType() {
        return 1;
    }
}
