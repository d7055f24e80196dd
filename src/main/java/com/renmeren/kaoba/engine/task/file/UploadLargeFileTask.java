/*
 * Uploads one block of a file to the messaging endpoint with fixed 40960-byte blocks. It
 * authenticates with the access token and sender id from preferences, plus a receiver id. Upload
 * types 1 and 2 also carry content, title and data time. A thumbnail is sent on single-block
 * uploads and when the block index is negative. For other blocks only the file range is sent.
 */
package com.renmeren.kaoba.engine.task.file;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传文件接口,支持断点续传。
 * 
 */
public class UploadLargeFileTask extends BaseTask<UploadFileRes, Failture, Object> {
    /**
     * 上传信息对象
     */
    private final HttpUploadInfo uploadInfo;

    private static final String logTag = "uploadfile";

    public UploadLargeFileTask(HttpUploadInfo uploadInfo, Context context,
            TaskCallback<UploadFileRes, Failture, Object> callback) {
        super(context, callback);
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void execute() {
        MLog.debug(logTag, uploadInfo.toString());

        // 固定参数
        RequestParams params = null;
        // The file hash and block counters are what tie separate block requests to the same
        // upload.
        params = addParam(params, "fhashcode", uploadInfo.hashCode);
        params = addParam(params, "accesstoken", PreferenceUtil.getInstance().getAccessToken());
        params = addParam(params, "suid", PreferenceUtil.getInstance().getUserId());
        // A receiver id of -1 is sent as the string "-1"; any other value is passed as the numeric
        // id.
        params = (uploadInfo.receiveUid == -1L) ? addParam(params, "ruid", "-1")
                : addParam(params, "ruid", uploadInfo.receiveUid);

        // 上传请求参数
        params = addParam(params, "type", uploadInfo.type);
        params = addParam(params, "ext", uploadInfo.fileExt);
        params = addParam(params, "time", uploadInfo.time);
        params = addParam(params, "cblock", uploadInfo.curBlock);
        params = addParam(params, "tblocks", uploadInfo.totalBlock);
        params = addParam(params, "name", uploadInfo.fileName);
        // Only upload types 1 and 2 send the text fields; other types omit them entirely.
        if (1 == uploadInfo.uploadType ||
                2 == uploadInfo.uploadType) {
            params = addParam(params, "content", uploadInfo.content);
            params = addParam(params, "title", uploadInfo.title);
            params = addParam(params, "data_time", uploadInfo.dataTime);
        }
        int length = 0;
        int start = 0;
        // A single block sends the whole file from offset 0 together with the thumbnail.
        if (1 == uploadInfo.totalBlock) {
            length = (int) uploadInfo.totalSize;
            params = addParam(params, "thumb", uploadInfo.thumb);
        } else if (uploadInfo.curBlock >= 0) {
            // 每块 40960 字节
            start = uploadInfo.curBlock * 40960;
            // Example: totalSize 100000 with curBlock 1 gives start 40960, and 100000 > 81920, so
            // length is 40960. With curBlock 2, start is 81920 and length is 100000 − 81920 =
            // 18080.
            if (uploadInfo.totalSize > start + 40960) {
                length = 40960;
            } else {
                length = (int) (uploadInfo.totalSize - start);
            }
        } else {
            // 块序号小于0时带上缩略图
            params = addParam(params, "thumb", uploadInfo.thumb);
        }

        // In the negative-block case, start and length are still 0 when the file is attached, so
        // only the thumbnail and metadata carry content.
        File file = new File(uploadInfo.filePath);
        params = addFile(params, "file", file, start, length);

        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_mms/send.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<UploadFileRes>>() {
        }.getType();
    }
}
