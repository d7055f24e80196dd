/*
 * An exception tagged with a request serial number so that a handler can tie the error to one
 * transaction; the code and message go to ZHException.
 */
package com.dratera.lannono.transaction;

import com.dratera.lib.task.ZHException;

public class ZHInvalidDataException extends ZHException {
    private static final long serialVersionUID = 1L;

    public short serialNumber;

    public ZHInvalidDataException(int code, String detailMessage, short sn) {
        super(code, detailMessage);
        serialNumber = sn;
    }
}
