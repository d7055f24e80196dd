package com.dratera.lannono.services;

import com.dratera.lib.task.ZHException;

/**
 * Receives IMSession's state changes and events; IMService turns them into local broadcasts.
 */
public interface IMSessionListener
{
    void onStateChanged(int newState, int oldState);

    void onSubStateChanged(int newSubState, int oldSubState);

    void onSessionStart();

    void onConnected();

    void onDisconnected(ZHException exception);

    void onLoginFailed(ZHException exception);

    void onPause();

    void onResumed();

    void onServerDisconnect(ZHException exception);

    void onSessionDisconnected(ZHException exception);

    void onShutdown();
}
