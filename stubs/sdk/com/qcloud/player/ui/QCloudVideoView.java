// Stand-in for the QCloud player view: plays nothing; it records what it is asked to play (getVideoInfo), the
// play/pause state (g() toggles) and the position moved by c(ms) forward and d(ms) back; b(ms) shows no controls.
package com.qcloud.player.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.qcloud.player.VideoInfo;

public class QCloudVideoView extends FrameLayout {

    public interface OnKeyDownListener {
        boolean a(int keyCode, KeyEvent event);
    }

    public interface OnKeyUpListener {
        boolean a(int keyCode, KeyEvent event);
    }

    public interface OnKeyLongPressListener {
        boolean a(int keyCode, KeyEvent event);
    }

    public interface OnKeyMultipleListener {
        boolean a(int keyCode, int repeatCount, KeyEvent event);
    }

    public interface OnToggleFullscreenListener {
        void a(boolean isFullscreen);
    }

    private VideoInfo videoInfo;
    private boolean playing;
    private long position;
    private OnKeyDownListener keyDownListener;
    private OnKeyUpListener keyUpListener;
    private OnKeyLongPressListener keyLongPressListener;
    private OnKeyMultipleListener keyMultipleListener;

    public QCloudVideoView(Context context) {
        super(context);
    }

    public QCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoInfo(VideoInfo info, boolean autoPlay) {
        videoInfo = info;
        playing = autoPlay;
        position = info.startPosition;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getPosition() {
        return position;
    }

    public void g() {
        playing = !playing;
    }

    public void b(int ms) {
    }

    public void c(int ms) {
        position += ms;
    }

    public void d(int ms) {
        position = Math.max(0, position - ms);
    }

    public void setEnableBrightnessControll(Activity activity, boolean enable) {
    }

    public void setEnableGesture(boolean enable) {
    }

    public void setEnableTopBar(boolean enable) {
    }

    public void setEnableBackButton(Activity activity, boolean enable) {
    }

    public void setOnToggleFullscreenListener(OnToggleFullscreenListener listener) {
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        keyDownListener = listener;
    }

    public void setOnKeyUpListener(OnKeyUpListener listener) {
        keyUpListener = listener;
    }

    public void setOnKeyLongPressListener(OnKeyLongPressListener listener) {
        keyLongPressListener = listener;
    }

    public void setOnKeyMultipleListener(OnKeyMultipleListener listener) {
        keyMultipleListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyDownListener != null && keyDownListener.a(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (keyUpListener != null && keyUpListener.a(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return (keyLongPressListener != null && keyLongPressListener.a(keyCode, event))
                || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return (keyMultipleListener != null && keyMultipleListener.a(keyCode, repeatCount, event))
                || super.onKeyMultiple(keyCode, repeatCount, event);
    }
}
