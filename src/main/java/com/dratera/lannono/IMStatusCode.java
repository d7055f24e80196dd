/*
 * Integer status codes for IM transactions, as plain static constants with no lookup or
 * validation. Most names and values follow standard HTTP status codes, while STATE_104 through
 * STATE_120 carry only their numbers, and two values sit outside the HTTP range: SUCCESS is 0,
 * distinct from OK at 200, and UNKNOWN is -1, the same value LannoNoUtils sets on a failed
 * attachment send.
 */
package com.dratera.lannono;

public class IMStatusCode {

    public static final int CONTINUE = 100;
    public static final int SWITCHING_PROTOCOLS = 101;
    public static final int PROCESSING = 102;
    public static final int EARLY_HINTS = 103;
    public static final int STATE_104 = 104;
    public static final int STATE_105 = 105;
    public static final int STATE_106 = 106;
    public static final int STATE_107 = 107;
    public static final int STATE_108 = 108;
    public static final int STATE_109 = 109;
    public static final int STATE_110 = 110;
    public static final int STATE_111 = 111;
    public static final int STATE_112 = 112;
    public static final int STATE_113 = 113;
    public static final int STATE_120 = 120;

    public static final int SUCCESS = 0;
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int NON_AUTHORITATIVE = 203;
    public static final int NO_CONTENT = 204;
    public static final int RESET_CONTENT = 205;
    public static final int PARTIAL_CONTENT = 206;
    /**
     * Listed out of numeric order, between 206 and 207; it is not one of the standard HTTP codes
     * around it.
     */
    public static final int PARTIAL_SUCCESS = 210;
    public static final int MULTI_STATUS = 207;
    public static final int ALREADY_REPORTED = 208;
    public static final int IM_USED = 209;

    public static final int MULTIPLE_CHOICES = 300;

    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;

    public static final int INTERNAL_ERROR = 500;
    public static final int NOT_IMPLEMENTED = 501;
    public static final int BAD_GATEWAY = 502;

    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;
    public static final int HTTP_VERSION_UNSUPPORTED = 505;

    public static final int VARIANT_NEGOTIATION = 506;
    public static final int INSUFFICIENT_STORAGE = 507;
    public static final int LOOP_DETECTED = 508;

    public static final int SERVER_EXTENDED_ERROR = 520;

    public static final int UNKNOWN = -1;

}
