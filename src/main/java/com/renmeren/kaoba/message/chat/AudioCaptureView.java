/*
 * Shows a microphone panel that records a voice clip through AudioRecorder and switches between an
 * idle view and a playing animation. startRecording starts the recorder and a 200 ms Timer. Each
 * tick goes through handler to handleMessage, which counts it in tickCount and refreshes the
 * seconds label, the progress bar and the volume bar; five ticks make one second. stopRecording
 * either discards a clip shorter than two whole seconds or passes its path and length to the
 * AudioListener, then builds a fresh recorder. state, isRecording and tickCount are shared by
 * these paths, and the views must be bound before initRecorder runs.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.message.AudioListener;
import com.renmeren.kaoba.message.chat.util.AudioRecorder;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCaptureView extends RelativeLayout implements
        MyHandler.HandlerListener {
    protected LayoutInflater inflater = null;

    private View rootView;

    private View idleView;

    private View playingView;

    private ImageView micImage;

    private ImageView volumeBar;

    private ImageView playAnimImage;

    private AnimationDrawable playAnimation;

    private ProgressBar progressBar;

    TextView durationText;

    private int baseHeight = 0;

    private AudioRecorder recorder = null;

    private Timer recordTimer;

    /**
     * Distinct state codes; updateStateView acts only on STATE_READY and STATE_PLAYING, so the
     * other values leave the views as they are.
     */
    private static final int STATE_INITIAL = 0x3e9;

    private static final int STATE_READY = 0x3ea;

    private static final int STATE_RECORDED = 0x3eb;

    public static final int STATE_PAUSED = 0x3ec;

    public static final int STATE_PLAYING = 0x3ed;

    private static final int MSG_RECORD_TICK = 100;

    private static final int MSG_RECORD_TICK_ALT = 101;

    /**
     * At 200 ms there are five ticks a second, which is why every seconds value in this class is
     * tickCount / 5.
     */
    private static int TIMER_PERIOD_MS = 200;

    private int state = STATE_INITIAL;

    private boolean isRecording = false;

    /**
     * cancelTimer sets this back to zero, so any value derived from it must be read before that
     * call.
     */
    private int tickCount = 0;

    /**
     * Starts empty and is filled by initRecorder only while still empty; deleteAudioFile removes
     * the file it names.
     */
    private String audioPath = "";

    private AudioListener audioListener;

    /**
     * Ticks posted from the timer thread arrive in handleMessage through this handler instead of
     * touching views on the timer thread.
     */
    final Handler handler = new MyHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Both tick codes do the same work; startRecording only posts MSG_RECORD_TICK.
        switch (msg.what) {
        case MSG_RECORD_TICK:
            updateTimeDisplay();
            tickCount++;
            break;
        case MSG_RECORD_TICK_ALT:
            updateTimeDisplay();
            tickCount++;
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Becomes false only when building an AudioRecorder fails in initRecorder; releaseRecorder
     * keeps the reference, so this stays true after release.
     */
    public boolean hasRecorder() {
        return recorder != null;
    }

    public AudioCaptureView(Context context) {
        super(context);
        initView();
    }

    public AudioCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioCaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(
                "layout_inflater");

        rootView = inflater.inflate(R.layout.audio_capture_view, null);

        idleView = rootView.findViewById(R.id.capture_view_audio_idle);
        playingView = rootView.findViewById(R.id.capture_view_audio_playing);
        micImage = (ImageView) rootView.findViewById(R.id.mic_image);
        volumeBar = (ImageView) rootView.findViewById(R.id.mic_volume);
        playAnimImage = (ImageView) rootView
                .findViewById(R.id.capture_view_audio_playing_anim);
        durationText = (TextView) rootView.findViewById(R.id.timer);
        progressBar = (ProgressBar) rootView.findViewById(R.id.timer_progress);

        // The playing image's background must be an AnimationDrawable, or this cast throws.
        playAnimation = (AnimationDrawable) playAnimImage.getBackground();

        // READY is set first because updateTimeDisplay only refreshes the display while in that
        // state.
        state = STATE_READY;
        updateStateView();

        // Runs after the views are found because it writes durationText and reads micImage's
        // height into baseHeight.
        initRecorder();
        addView(rootView);
    }

    public void setAudioListener(AudioListener listener) {
        // A null listener is ignored, so a listener cannot be cleared once set.
        if (listener != null) {
            this.audioListener = listener;
        }
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
        }
    }

    private void updateStateView() {
        switch (state) {
        case AudioCaptureView.STATE_READY:
            this.showIdleView();
            break;
        case AudioCaptureView.STATE_PLAYING:
            this.showPlayingAnimation();
            break;
        default:
            break;
        }
    }

    /**
     * The bar's height is baseHeight minus power / 30000 of baseHeight, and that share is raised
     * by 10 dp when it falls under 20 dp. For example, baseHeight 200 and power 15000 give
     * powerHight 100, so the height is 100 as long as 100 is at least dip2px(20).
     */
    private void updateVolume(int power) {
        MLog.debug("AudioCaptureView", "power: " + power);
        int microHigh = baseHeight;
        int powerHight = microHigh * power / 30000;
        MLog.debug("AudioCaptureView", "microHigh:" + microHigh + ", powerHight: "
                + powerHight);
        if (powerHight < DensityUtil.dip2px(20)) {
            powerHight += DensityUtil.dip2px(10);
        }
        ViewGroup.LayoutParams params = volumeBar.getLayoutParams();
        params.height = microHigh - powerHight;
    }

    public void startRecording() {
        // isRecording is set before the recorder starts so a second call does nothing, and it is
        // cleared again if start throws so a later call can retry.
        if (recorder != null && !isRecording) {
            isRecording = true;
            recorder.setInfoListener(new MediaRecorder.OnInfoListener() {

                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // 800 is MediaRecorder's info code for the maximum duration being reached; the
                    // clip then ends through the normal stopRecording path.
                    if (what == 800) {
                        DialogUtil.showToast(KBApplication.appContext, getResources()
                                .getText(R.string.audio_to_long_tips));
                        stopRecording();
                        // Written after stopRecording, which resets the label to zero, so the
                        // capped value stays shown.
                        durationText.setText(" 60 \"");
                    }

                }
            });
            try {
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                isRecording = false;
                return;
            }
            // The timer starts only once recorder.start() has succeeded.
            startTimer(MSG_RECORD_TICK);
        }
    }

    public void stopRecording() {
        // The info listener is removed first so a late max-duration event cannot call back into
        // this method.
        if (recorder != null && isRecording) {
            isRecording = false;
            recorder.setInfoListener(null);
            // Integer division makes this true while fewer than ten ticks have passed. With 9
            // ticks, 9 / 5 = 1 and 1000 < 1500, so the clip is stopped, its file deleted and the
            // view reset. With 10 ticks the value is 2000 and the clip is kept.
            if (tickCount / 5 * 1000 < 1500) {
                try {
                    recorder.stop();

                } catch (Exception e) {
                    // A failing stop is only logged so the discard still runs.
                    e.printStackTrace();

                }
                deleteAudioFile();
                discardRecording();

                DialogUtil.showToast(KBApplication.appContext, getResources().getText(
                        R.string.audio_to_short_tips));
            } else {
                // Read before cancelTimer resets tickCount to zero.
                int capturedSeconds = tickCount / 5;
                updateStateView();
                updateDurationText();
                cancelTimer();
                audioPath = recorder.getFilePath();
                try {
                    recorder.stop();
                    recorder.release();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // No callback is made while the view shows playback. The callback runs before
                // resetRecorder deletes the file at audioPath, so the file still exists during
                // onAudioRecorded.
                if (audioListener != null && state != STATE_PLAYING) {
                    audioListener.onAudioRecorded(audioPath, capturedSeconds);
                }

                state = STATE_RECORDED;

                resetRecorder();
            }
        }
    }

    private void resetRecorder() {
        deleteAudioFile();
        state = STATE_READY;
        updateStateView();

        initRecorder();
    }

    private void startTimer(final int what) {
        // A daemon timer; the first tick fires at once and then every TIMER_PERIOD_MS.
        recordTimer = new Timer(true);
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread, so it only posts a message carrying the
                // tick code.
                Message msg = new Message();
                msg.what = what;
                handler.sendMessage(msg);
            }
        }, 0, TIMER_PERIOD_MS);
    }

    private void updateTimeDisplay() {
        // For example, 150 ticks show 30" and progress 30 * 100 / 60 = 50; zero seconds is raised
        // to progress 1.
        if (state == STATE_READY) {
            int timeSeconds = (tickCount / 5);
            String timeDisplay = timeSeconds + "\"";

            durationText.setText(timeDisplay);
            updateVolume(recorder.getAmplitude());
            int progress = timeSeconds * 100 / 60;
            if (progress == 0) {
                progress = 1;
            }
            progressBar.setProgress(progress);
        }
    }

    private void cancelTimer() {
        // No timer exists before the first recording, hence the null check; tickCount is reset
        // either way.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        tickCount = 0;
    }

    private void discardRecording() {
        state = STATE_READY;
        updateStateView();
        updateDurationText();
        cancelTimer();
        try {
            // Both exception types are only logged, so the view is back in READY even if this call
            // fails.
            recorder.ensureRecorder();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void deleteAudioFile() {
        // Skips null and empty paths, so nothing is deleted before a path is known.
        if (audioPath != null && audioPath.length() > 0) {
            FileManager.deleteFileByPath(audioPath);
        }
    }

    private void initRecorder() {
        // If the constructor throws, recorder stays null and the rest is skipped; hasRecorder then
        // returns false and startRecording and stopRecording do nothing.
        try {
            recorder = new AudioRecorder();
        } catch (Exception e) {
            recorder = null;
            return;
        }
        if (audioPath.length() == 0) {
            audioPath = recorder.getFilePath();
        }
        isRecording = false;
        durationText.setText(" 0 \"");
        updateDurationText();
        // The full height of the microphone image, which updateVolume uses as its scale.
        baseHeight = micImage.getLayoutParams().height;
    }

    private void updateDurationText() {
        // Shows whole seconds capped at 60 only for a RECORDED clip whose recorder still returns
        // one; for example, 320 ticks give 64, shown as 60. Every other case shows zero.
        if (state == STATE_RECORDED && recorder.getRecorder() != null) {
            int second = tickCount / 5;
            String text = " " + (second > 60 ? 60 : second) + " \"";
            durationText.setText(text);
        } else {
            durationText.setText(" 0 \"");
        }
    }

    /**
     * Lets callers switch the playing animation on; showReady stops it and returns to the idle
     * view.
     */
    public void showPlaying() {
        state = STATE_PLAYING;
        updateStateView();
    }

    public void showReady() {
        state = STATE_READY;
        updateStateView();
    }

    private void showPlayingAnimation() {
        idleView.setVisibility(GONE);
        playingView.setVisibility(VISIBLE);

        if (playAnimation != null) {
            playAnimation.start();
        }
    }

    private void showIdleView() {
        if (playAnimation != null) {
            playAnimation.stop();
        }
        idleView.setVisibility(VISIBLE);
        playingView.setVisibility(GONE);
    }
}
