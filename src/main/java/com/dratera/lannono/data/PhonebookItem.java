package com.dratera.lannono.data;

/**
 * One phone book entry, as matched against the user table by pnHashCode.
 */
public class PhonebookItem {
    public String nickName;
    public String phoneNumber;
    public String pnHashCode;
}
