package com.renmeren.kaoba.message;

/**
 * 录音的监听器
 * 
 */
public interface AudioListener {
    /**
     * 录音完成监听
     * 
     * @param filePath
     */
    void onAudioFinished(String filePath);

    /**
     * 录音进度监听
     * 
     * @param filePath
     * @param curSec
     */
    void onAudioProgress(String filePath, int curSec);

    /**
     * 录音结束, 时长为seconds秒
     */
    void onAudioRecorded(String filePath, int seconds);

}
