/*
 * Declares two transaction broadcast actions, each followed by the name of an intent extra, uid or
 * gid, that carries an id with it.
 */
package com.dratera.lannono.services;

public final class TransBroadCastActions
{
    public static final String actionGetUserVcard = "com.renmeren.kaoba.intent.action.GET_USER_VCARD";

    public static final String uidExtraKey = "uid";

    public static final String actionGetGroupProperty = "com.renmeren.kaoba.intent.action.GET_GROUP_PROPERTY";

    public static final String gidExtraKey = "gid";
}
