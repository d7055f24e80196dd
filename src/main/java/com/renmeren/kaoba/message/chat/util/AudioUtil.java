/*
 * Lazily creates one shared instance that gets the system AudioManager from the application
 * context, and switches the speakerphone through it.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.media.AudioManager;

import com.renmeren.kaoba.app.KBApplication;

public class AudioUtil {
    private static AudioUtil instance = null;
    private AudioManager audioManager = null;

    protected AudioUtil() {
        audioManager = (AudioManager) KBApplication.appContext
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * KBApplication.appContext must already be set on the first call, since the constructor reads
     * it.
     */
    public static AudioUtil getInstance() {
        if (instance == null) {
            instance = new AudioUtil();
        }
        return instance;
    }

    public AudioManager getAudioManager() {
        return this.audioManager;
    }

    public void setMode(int mode) {
        if (audioManager != null) {
        }
    }

    /**
     * enableSpeakerphone and updateSpeakerphone make the same setSpeakerphoneOn call.
     */
    public void enableSpeakerphone(boolean enable) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enable);
        }
    }

    public void updateSpeakerphone(boolean enable) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enable);
        }
    }

}
