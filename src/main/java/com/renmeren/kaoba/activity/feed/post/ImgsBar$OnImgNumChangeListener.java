/*
 * Callback that `ImgsBar` fires with the new image count after each add or remove.
 */
package com.renmeren.kaoba.activity.feed.post;

public interface ImgsBar$OnImgNumChangeListener {

    void onImgNumChanged(int number);
}
