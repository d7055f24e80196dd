/*
 * Callback for an asynchronous load that receives either the loaded data or a Failture.
 */
package com.renmeren.kaoba.message.chat.util;

import com.dratera.lib.async.http.Failture;

public interface PreLoaderListener {
    void onSuccess(Object data);

    void onFailure(Failture failture);
}
