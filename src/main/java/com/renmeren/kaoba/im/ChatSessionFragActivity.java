/*
 * Hosts one ChatSessionFragment in fragment_container for a session id, taken from the saved state
 * on recreation and from the intent otherwise. initFragment reuses a fragment that the
 * FragmentManager restored or adds a new one, and in both cases sets the session id, the non-group
 * flag and the panel flag before the commit. The right title button opens user settings for the
 * fragment's chat user. Activity results go straight to the fragment, and Back is swallowed while
 * the fragment reports its input as visible.
 */
package com.renmeren.kaoba.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class ChatSessionFragActivity extends FragBaseActivity {

    public static final String EXTRA_CHAT_ID = "chat_id";

    public static final String EXTRA_CHAT_PANEL = "chat_panel";

    public static final String EXTRA_GROUP_VCARD = "group_vcard";

    public static final int BACK_BUTTON_ID = 1000;

    public static final int RIGHT_BUTTON_ID = 1001;

    public ChatSessionFragment fragment;

    /**
     * Stays -1 when the intent carries no id; onSaveInstanceState saves it so recreation keeps the
     * same session.
     */
    public long chatId = -1;// session id

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        enableBackButton();
        initFragment(savedInstanceState);
        addRightButton();
    }

    public long getChatId()
    {
        return chatId;
    }

    public void initFragment(Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
            chatId = savedInstanceState.getLong(EXTRA_CHAT_ID);
        else
            chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, -1);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Always read from the intent, even on recreation, and true when the extra is absent.
        boolean showPanel = getIntent().getBooleanExtra(EXTRA_CHAT_PANEL, true);

        // After a configuration change the manager has already restored the fragment, so looking
        // it up first keeps a second one from being added; the setters still refresh the restored
        // instance.
        fragment = (ChatSessionFragment) manager.findFragmentById(R.id.fragment_container);
        boolean isNewFragment = fragment == null;
        if(isNewFragment)
            fragment = new ChatSessionFragment();
        fragment.setSessionId(chatId);
        fragment.setGroup(false);
        fragment.setShowPanel(showPanel);
        
        if(isNewFragment)
            ft.add(R.id.fragment_container, fragment);

        // Commit the transaction
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRA_CHAT_ID, chatId);
    }

    public void addRightButton()
    {
        addRightTitleButton(TitleCreatorFactory.getCreator().createImageButton(this, null,
                R.drawable.chat_settings), RIGHT_BUTTON_ID);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onTitleClicked(View v, int tag)
    {
        switch (tag)
        {
            // These two tags are handled here without calling the base class; only other tags
            // reach it.
            case BACK_BUTTON_ID:
                finish();
                break;

            case RIGHT_BUTTON_ID:
                openChatInfo();
                break;

            default:
                super.onTitleClicked(v, tag);
                break;
        }
    }

    public void openChatInfo()
    {
        // fragment is set in onCreate, so it is non-null here.
        IMUIUtils.openUserSettings(this, fragment.getChatUser());
    }

    @Override
    public void cancelIMTransaction() {
        IMClient.getInstance().addListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment and the base implementation is not called.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed and does nothing more while the fragment's input is visible.
        if(fragment != null && fragment.isInputVisible())
            return;
        super.onBackPressed();
    }
}
