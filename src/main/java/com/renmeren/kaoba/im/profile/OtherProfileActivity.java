/*
 * Profile screen for another user whose id comes from the "user_id" extra; without that extra the
 * activity closes at once. It builds a new OtherProfileFrag for the id, titles itself with the
 * nickname from the local user table when the user is found, and adds a title button that opens a
 * MenuHelper menu for sharing that user. Activity results go to the base class first and then to
 * the menu helper.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.contacts.MenuHelper;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;

public class OtherProfileActivity extends FragBaseActivity
{
    public static final String EXTRA_USER_ID = "user_id";
    private static final int MENU_ID = 102;
    private MenuHelper menuHelper;
    private OtherProfileFrag profileFrag;
    View titleButton;
    private long userId;
    
    protected void onCreate(final Bundle bundle) {
        // OtherProfileFrag needs setUserId before its onCreate, so it is rebuilt below each time
        // and saved fragments are not restored.
        super.onCreate(null);
        this.userId = this.getIntent().getLongExtra("user_id", -1L);
        // Any other setup is skipped, so menuHelper and the fragment stay null on this path.
        if (this.userId == -1L) {
            this.finish();
        }
        else {
            (this.profileFrag = new OtherProfileFrag()).setUserId(this.userId);
            final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.fragment_container, this.profileFrag);
            beginTransaction.commit();
            final IMUser userById = DatabaseHelper.getHelper().getUserDao().getUserById(this.userId);
            if (userById != null) {
                // With no local record the title is left unchanged.
                this.setTitle(userById.nickname);
            }
            this.enableBackButton();
            this.titleButton = TitleCreatorFactory.getCreator().createImageButton(this, null, R.drawable.title_btn_icon);
            this.addRightTitleButton(this.titleButton, 102);
            (this.menuHelper = new MenuHelper(this, this.userId)).setShareUrl(IMUIUtils.getUserUrl(this.userId));
        }
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        this.menuHelper.handleActivityResult(n, n2, intent);
    }
    
    @Override
    public void onTitleClicked(final View view, final int n) {
        // Unlike MyProfileActivity, the base class only sees clicks on other buttons.
        if (n == 102) {
            this.menuHelper.showMenu();
        }
        else {
            super.onTitleClicked(view, n);
        }
    }
    
    @Override
    protected int titleType() {
        return 1;
    }
}
