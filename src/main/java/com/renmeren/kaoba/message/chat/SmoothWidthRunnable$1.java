package com.renmeren.kaoba.message.chat;

/**
 * Runs onHalfway on the handler's thread. It is posted only when a callback exists.
 */
class SmoothWidthRunnable$1 implements Runnable {
final SmoothWidthRunnable owner;
    
    SmoothWidthRunnable$1(final SmoothWidthRunnable owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.callback.onHalfway();
    }
}
