// Stand-in for the Alipay glue: no payment is made. payOrderInfo posts message 1 to the handler with an Alipay
// result string whose status is "6001" (cancelled, unpaid) unless a test's own call to setResultStatus changed it.
package com.renmeren.play;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class PayHelper {

    private static volatile String resultStatus = "6001";

    /** Tests only. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public static void payOrderInfo(Activity activity, Handler handler, String orderInfo) {
        Message msg = Message.obtain(handler, 1);
        msg.obj = "resultStatus={" + resultStatus + "};memo={};result={}";
        handler.sendMessage(msg);
    }
}
