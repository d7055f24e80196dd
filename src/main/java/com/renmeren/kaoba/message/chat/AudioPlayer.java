/*
 * Plays one audio file at a time through a single shared MediaPlayer and reports the end or
 * failure of playback to the AudioListener given with the current call. getInstance builds the one
 * instance lazily. play stops anything still playing, then prepares the new path synchronously and
 * starts it. The player's own completion and error callbacks are forwarded to whichever listener
 * is current.
 */
package com.renmeren.kaoba.message.chat;

import android.media.MediaPlayer;

import com.renmeren.kaoba.message.chat.util.AudioListener;
import com.renmeren.kaoba.message.chat.util.AudioUtil;
import com.dratera.lib.util.MLog;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = "audioplayer";

    private String currentPath = null;

    private static AudioPlayer instance = null;

    private static final Object lock = new Object();

    private AudioListener listener = null;

    private final MediaPlayer player;

    private AudioPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again inside the lock so two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }

        return instance;
    }

    public void play(String path, AudioListener listener) {
        AudioUtil.getInstance().updateSpeakerphone(true);
        try {
            // A running clip is stopped first, and its listener gets onCompletion before the new
            // listener replaces it.
            if (player.isPlaying()) {
                stopInternal();
            }

            currentPath = path;
            this.listener = listener;

            // reset returns the player to idle so a new data source can be set; prepare blocks
            // until the file is ready.
            player.reset();
            player.setDataSource(currentPath);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, e.getMessage(), e);
            // Setup failures are reported as onError with what and extra both zero.
            if (listener != null) {
                listener.onError(player, 0, 0);
            }
        } catch (IllegalStateException e) {
            MLog.error(TAG, e.getMessage(), e);
            if (listener != null) {
                listener.onError(player, 0, 0);
            }
        } catch (IOException e) {
            MLog.error(TAG, e.getMessage(), e);
            if (listener != null) {
                listener.onError(player, 0, 0);
            }
        }
    }

    public void clearListener(AudioListener v) {
        if (v != null) {
            // Clears only when v is the current listener, so a caller that no longer owns playback
            // cannot drop a newer listener.
            if (this.listener == v) {
                synchronized (this) {
                    listener = null;
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        // Returning false makes MediaPlayer call onCompletion as well, so the listener also gets
        // onCompletion after onError.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentPath = null;

        player.stop();
        player.reset();

        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    /**
     * Notifies and drops the current listener before stopping, so play can install the next one.
     */
    private void stopInternal() {
        currentPath = null;
        if (listener != null) {
            listener.onCompletion(player);
        }
        listener = null;
        player.stop();
        player.reset();
    }

    public void stop() {
        // Any exception from isPlaying or from stopping is swallowed.
        try {
            if (player.isPlaying()) {
                stopInternal();
            }
        } catch (Exception ex) {

        }
    }
}
