/*
 * Holds the activity and the user id for helpers that act on one user; setUserId switches to
 * another user.
 */
package com.renmeren.kaoba.contacts;

import android.app.Activity;

public class UserHandleHelper {

    protected final Activity activity;
    protected long userId;
    protected int pendingRequest = -1;

    public UserHandleHelper(Activity activity, long userId) {
        super();
        this.activity = activity;
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
