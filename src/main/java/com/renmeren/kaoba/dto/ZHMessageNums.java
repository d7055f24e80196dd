package com.renmeren.kaoba.dto;

/**
 * Holder of the unread message counters kept in ZHGlobalString.
 */
public class ZHMessageNums {
}
