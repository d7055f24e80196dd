/*
 * Static entry points that act on TCP upload rows through the shared helper's DAO.
 */
package com.dratera.lannono.load;

import android.content.Context;
import android.content.Intent;

/**
 * improtocol模块对外接口
 */
public class LoadManager {

    /**
     * An ownerId below zero applies to every row, since the DAO then adds no filter; the same
     * holds for removeUploads.
     */
    public static void pauseUploads(long ownerId) {
        LoadDbHelper.getInstance().getTcpUploadDao().pauseUploadsForOwner(ownerId);
    }

    public static void removeUploads(long ownerId) {
        LoadDbHelper.getInstance().getTcpUploadDao().removeUploadsForOwner(ownerId);
    }

    /**
     * The service's onStartCommand also looks for work, so the upload begins even if the start
     * notification comes before the service has registered its observer.
     */
    public static void startUpload(Context ctx, long token) {
        Intent intent = new Intent(ctx, UploadService.class);
        ctx.startService(intent);
        LoadDbHelper.getInstance().getTcpUploadDao().startUpload(token);
    }
}
