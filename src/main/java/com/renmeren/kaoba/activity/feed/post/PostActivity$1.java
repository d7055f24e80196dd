package com.renmeren.kaoba.activity.feed.post;

import android.text.Editable;
import android.text.TextWatcher;

import com.dratera.lib.util.StringUtil;

/**
 * Watches the post text and swaps the two right title buttons.
 */
class PostActivity$1 implements TextWatcher
{

    final PostActivity activity;

    PostActivity$1(PostActivity postactivity)
    {
        activity = postactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Whitespace-only text counts as empty, so the send button appears only once there are
        // visible characters.
        if(activity.contentEdit.getText().toString().trim().length() > 0)
        {
            activity.hideTitleButton(PostActivity.RIGHT_BUTTON_ID);
            activity.showTitleButton(PostActivity.SEND_BUTTON_ID);
        } else
        {
            activity.hideTitleButton(PostActivity.SEND_BUTTON_ID);
            activity.showTitleButton(PostActivity.RIGHT_BUTTON_ID);
        }
    }
}
