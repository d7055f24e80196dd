/*
 * Three status levels for text messages: 10, 50 and 100.
 */
package com.renmeren.kaoba.dto.chat;

public interface TextStatus {

    // status
    int STATUS_LOW = 10;
    int STATUS_MID = 50;
    int STATUS_FULL = 100;
}
