package com.renmeren.kaoba.message.chat.util;

import android.media.MediaPlayer;

/**
 * Playback callbacks with the same signatures as MediaPlayer's completion and error listeners, so
 * one object can handle both events for an audio clip.
 */
public interface AudioListener {

    /**
     * Called when the end of a media source has been reached during playback.
     * 
     * @param mp
     *            the MediaPlayer that reached the end of the file
     */
    void onCompletion(MediaPlayer mp);

    /**
     * Called when an error has occurred during playback or setup.
     * 
     * @param mp
     *            the MediaPlayer the error pertains to
     * @param what
     *            the type of error that has occurred
     * @param extra
     *            an extra code, specific to the error.
     * @return True if error was handled
     */
    boolean onError(MediaPlayer mp, int what, int extra);
    
}
