package com.renmeren.kaoba.message.chat;

/**
 * Runs onFinished on the handler's thread once the width loop stops reposting.
 */
class SmoothWidthRunnable$2 implements Runnable {
final SmoothWidthRunnable owner;
    
    SmoothWidthRunnable$2(final SmoothWidthRunnable owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.callback.onFinished();
    }
}
