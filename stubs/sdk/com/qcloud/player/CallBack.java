// Stand-in for the QCloud player's CallBack (a(code, msg, info); h is one of its codes).
package com.qcloud.player;

public interface CallBack {

    int h = 7;

    void a(int code, String msg, VideoInfo videoInfo);
}
