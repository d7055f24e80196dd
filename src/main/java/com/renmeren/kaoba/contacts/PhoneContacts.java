/*
 * Holds one entry from the phone's address book: contact id, display name, number, and whether the
 * person is registered (STATUS_REGISTERED, 1) or not (STATUS_UNREGISTERED, 2), with a toString for
 * logging.
 */
package com.renmeren.kaoba.contacts;

public class PhoneContacts {
	
    public static final int STATUS_REGISTERED= 1;
    public static final int STATUS_UNREGISTERED = 2;

    private int localId;
    public int contactId;
    public String displayName;
    public String phoneNumber;
    public int contactStatus;

    @Override
    public String toString() {
        return "PhoneContacts{" +
                "id=" + localId +
                ", name='" + displayName + '\'' +
                ", phoneNum='" + phoneNumber + '\'' +
                ", status=" + contactStatus +
                '}';
    }
}
