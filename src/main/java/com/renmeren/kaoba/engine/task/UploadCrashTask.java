/*
 * Uploads cached crash records one at a time. execute takes the first record, keeps its timestamp
 * and the running task in static fields, and sends its detail. On success the callback deletes
 * that record and calls execute again. On failure it does nothing, so the record stays cached and
 * the chain stops.
 */
package com.renmeren.kaoba.engine.task;

import com.renmeren.kaoba.datacache.KBCrashInfo;
import com.renmeren.kaoba.datacache.KVCacheUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

public class UploadCrashTask extends BaseTask<Object, Failture, Object> {
    static long crashTime;
    /**
     * MyCallback is static, so it reaches the running task and its record only through these two
     * fields.
     */
    static UploadCrashTask current = null;

    private static class MyCallback extends TaskCallback {
        public void handleFailure(Failture failture) {
        }

        // 上传成功后删除该条记录并继续上传下一条
        @Override
        public void onSuccess(Object response) {
            KVCacheUtil.deleteCrash(crashTime);
            current.execute();
        }

        @Override
        public void onFailure(Object failture) {
            handleFailure((Failture) failture);
        }
    }

    public UploadCrashTask(Object priority) {
        super(priority, new MyCallback());
    }

    @Override
    protected String getPath() {
        return "m_other/catch_exception.json";
    }

    @Override
    public void execute() {
        KBCrashInfo crashInfo = KVCacheUtil.getFirstCrashInfo();
        if (crashInfo != null) {
            crashTime = crashInfo.timestamp;
            RequestParams params = null;
            params = addParam(params, "excep", crashInfo.detail);
            current = this;
            sendRequest(params, null);
        } else {
            // Clearing the running task ends the chain once the cache is empty.
            current = null;
        }

    }
}
