/*
 * Uploads one block of a file for resumable transfer. Common parameters and the upload metadata
 * are added first. Then a byte range of the file is attached, derived from the block index, block
 * size and total size. A single-block upload sends the whole file from offset 0. Otherwise the
 * range starts at curBlock × blockSize and is cut short on the last block.
 */
package com.renmeren.kaoba.engine.task.file;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.HttpNewUploadInfo;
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
public class UploadFileV2Task extends BaseTask<UploadFileRes, Failture, Object> {
    /**
     * 上传信息对象
     */
    private final HttpNewUploadInfo uploadInfo;

    private static final String logTag = "uploadfile2";

    public UploadFileV2Task(HttpNewUploadInfo uploadInfo, Context context,
            TaskCallback<UploadFileRes, Failture, Object> callback) {
        super(context, callback);
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void execute() {
        // Logs the full upload descriptor before building the request.
        MLog.debug(logTag, uploadInfo.toString());

        // 固定参数
        RequestParams params = null;
        // Common parameters are added first; the rest of the parameters go on the same object.
        params = addCommonParams(params);

        // 上传请求参数
        params = addParam(params, "fhashcode", uploadInfo.hashcode);
        params = addParam(params, "type", uploadInfo.type);
        params = addParam(params, "ext", uploadInfo.ext);
        params = addParam(params, "time", uploadInfo.time);
        params = addParam(params, "cblock", uploadInfo.curBlock);
        params = addParam(params, "tblocks", uploadInfo.totalBlocks);
        params = addParam(params, "block_size", uploadInfo.blockSize);
        params = addParam(params, "time", uploadInfo.time);
        int length = 0;
        long start = 0;
        // With one block the whole file goes up at offset 0, whatever curBlock holds.
        if (1 == uploadInfo.totalBlocks) {
            length = (int) uploadInfo.size;
        } else if (uploadInfo.curBlock >= 0) {
            // Example: size 250000, blockSize 100000, curBlock 2 gives start 200000. Since 250000
            // is not above 300000, length becomes 50000. With curBlock 0, start is 0 and length is
            // 100000.
            start = uploadInfo.curBlock * uploadInfo.blockSize;
            if (uploadInfo.size > start + uploadInfo.blockSize) {
                length = uploadInfo.blockSize;
            } else {
                // Only the last block can be shorter than blockSize; the int cast assumes that
                // remainder fits in an int.
                length = (int) (uploadInfo.size - start);
            }
        }
        // If totalBlocks is not 1 and curBlock is negative, start and length both stay 0 when the
        // file is attached.
        File file = new File(uploadInfo.filePath);
        params = addFile(params, "file", file, start, length);

        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_other/upload.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<UploadFileRes>>() {
        }.getType();
    }
}
