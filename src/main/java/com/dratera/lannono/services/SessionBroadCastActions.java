/*
 * Holds the intent action strings for socket and session lifecycle broadcasts. They cover connect
 * and reconnect, authentication results, disconnects started by the client or the server, invalid
 * session ids, state changes and proxy server updates.
 */
package com.dratera.lannono.services;

public final class SessionBroadCastActions
{
    /**
     * Each value is a complete action string. An IntentFilter compares actions as exact strings,
     * so senders and receivers must both use these constants for a broadcast to match.
     */
    public static final String actionSocketWillConnect = "com.renmeren.kaoba.intent.action.SOCKET_WILL_CONNECT";

    public static final String actionSocketDidReconnect = "com.renmeren.kaoba.intent.action.SOCKET_DID_RECONNECT";
    public static final String actionSessionSocketDidConnect = "com.renmeren.kaoba.intent.action.SESSION_SOC_DID_CONNECT";
    public static final String actionSessionSocketDidDisconnect = "com.renmeren.kaoba.intent.action.SESSION_SOC_DID_DISCONNECT";

    /**
     * A disconnect started manually has its own action, apart from the server-side cases below, so
     * listeners can tell the causes apart.
     */
    public static final String actionSessionSocketWillDisconnectManually = "com.renmeren.kaoba.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY";
    public static final String actionSessionDidConnect = "com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT";
    public static final String actionSessionDidAuth = "com.renmeren.kaoba.intent.action.SESSION_DID_AUTH";
    public static final String actionSessionDidNotAuth = "com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH";

    public static final String actionSessionToldToDisconnect = "com.renmeren.kaoba.intent.action.SESSION_TOLD_TO_DISCONNECT";
    public static final String actionSessionKickedByServer = "com.renmeren.kaoba.intent.action.SESSION_KICKED_BY_SERVER";

    public static final String actionInvalidSessionId = "com.renmeren.kaoba.intent.action.INVALID_SESSIONID";
    public static final String actionSessionDidDisconnect = "com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT";

    /**
     * Session state and long-connection state have separate change actions, so a listener can
     * register for either one alone.
     */
    public static final String actionSessionStateChanged = "com.renmeren.kaoba.intent.action.SESSION_STATE_CHANGED";
    public static final String actionLongConnStateChanged = "com.renmeren.kaoba.intent.action.LONG_CONN_STATE_CHANGED";

    public static final String actionProxyServerUpdated = "com.renmeren.kaoba.intent.action.PROXY_SVR_UPDATED";
}
