// Stand-in for the QCloud player's VideoInfo (file id, names, urls, start position/time); a(info) checks it.
package com.qcloud.player;

public class VideoInfo {

    public final String fileId;
    public final String[] names;
    public final String[] urls;
    public final int startPosition;
    public final int startTime;

    public VideoInfo(String fileId, String[] names, String[] urls, int startPosition, int startTime) {
        this.fileId = fileId;
        this.names = names;
        this.urls = urls;
        this.startPosition = startPosition;
        this.startTime = startTime;
    }

    public static void a(VideoInfo info) {
        if (info.urls == null || info.urls.length == 0
                || (info.names != null && info.names.length != info.urls.length)) {
            throw new IllegalArgumentException("bad video info");
        }
    }
}
