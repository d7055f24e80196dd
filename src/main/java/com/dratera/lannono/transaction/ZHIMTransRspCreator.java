/*
 * Picks the IMTranResponse subclass that will decode a command. The command is compared as
 * unsigned, so a negative short such as -251 matches 65285. Unknown commands get a plain
 * IMTranResponse.
 */
package com.dratera.lannono.transaction;

import com.dratera.lannono.module.IMTranNewMessageNotify;
import com.dratera.lannono.utils.ByteArrayUtil;

public final class ZHIMTransRspCreator {
    
    public static IMTranResponse createResponse(short cmd) {
        IMTranResponse rsp = null;
        switch (ByteArrayUtil.toUnsigned(cmd)) {
        case 6:
        case 1295:
        case 65285:
            rsp = new IMTranSessionAuthResponse(cmd);
            break;
        case 546:
        case 1025:
        case 65284: {
            rsp = new IMTranNewMessageNotify(cmd);
            break;
        }
        default:
            rsp = new IMTranResponse(cmd);
            break;
        }
        return rsp;
    }
}
