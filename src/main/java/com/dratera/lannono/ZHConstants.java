/*
 * Shared constants for the IM layer: a protocol version number, a timeout value and four parameter
 * key names.
 */
package com.dratera.lannono;

/**
 * 一些常量
 */
public interface ZHConstants {

    public final static int PROTOCOL_VERSION = 2;

    public final static String DEVICE_ID = "device_id";

    public final static String CUID = "cuid";

    public final static String ACCESS_TOKEN = "access_token";

    public final static String TID = "tid";

    public final static int TIMEOUT = 300000;
}
