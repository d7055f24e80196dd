/*
 * Requests the detail of one video by its id and hands the parsed chapter video page, with its
 * other video entries, to the callback given at construction. execute builds the single video_id
 * parameter and calls sendRequest; the base class then uses getPath for the endpoint and
 * getResponseType to parse the body.
 */
package com.renmeren.kaoba.engine.task.find;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBOtherVideoPlayInfo;
import com.renmeren.kaoba.engine.dto.KBVideoPlayInfo;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBChapterVideoPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetChapterVideoInfoTask
        extends
        BaseTask<KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>>, Failure, Object> {

    private int videoId;

    public GetChapterVideoInfoTask(
            Object tag,
            int videoId,
            TaskCallback<KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>>, Failure, Object> pageCallback) {
        super(tag, pageCallback);
        this.videoId = videoId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // params starts as null and the return value of addParam is reassigned to it, so the
        // object sent is whatever addParam returns.
        params = addParam(params, "video_id", videoId);
        sendRequest(params, null);
    }

    @Override
    protected String getPath() {
        return "m_org/video_detail.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so Gson
        // can build the wrapped page object.
        return new TypeToken<ZHResponse<KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>>>>() {
        }.getType();
    }
}
