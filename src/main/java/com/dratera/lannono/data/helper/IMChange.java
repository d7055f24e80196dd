package com.dratera.lannono.data.helper;

/**
 * The change passed with a data URI notification: type is the action (0 insert, 1 delete,
 * 2 update) or, for the event counters, the new value.
 */
public class IMChange {
    public int type;

    public IMChange(int type) {
        this.type = type;
    }
}
