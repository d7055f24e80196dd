/*
 * Holds distinct request codes that tell apart the results of picking an image, capturing, and
 * picking a location.
 */
package com.renmeren.kaoba.message.chat.util;

public class ZHConstant {

    public static final int REQUEST_CODE_PICK_IMAGE = 1000;

    public static final int REQUEST_CODE_CAPTURE = 1001;

    public static final int REQUEST_CODE_PICK_LOCATION = 1002;


}
