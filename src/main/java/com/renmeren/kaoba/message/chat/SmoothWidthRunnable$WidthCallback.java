/*
 * Receives the two signals a SmoothWidthRunnable posts: one near the animation's midpoint and one
 * at its end.
 */
package com.renmeren.kaoba.message.chat;

public interface SmoothWidthRunnable$WidthCallback {
    void onFinished();
    
    void onHalfway();
}
