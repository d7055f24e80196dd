/*
 * Plays audio from a Uri through one shared Android MediaPlayer, starting playback automatically
 * once asynchronous preparation finishes. open frees any earlier player, builds a fresh one wired
 * to the four listeners below, and calls prepareAsync. The prepared listener then sets the
 * prepared state and calls start, which plays only when isReady agrees. The state and
 * bufferPercent fields are written both by open and by the listener callbacks, and every caller
 * shares the one instance from getInstance.
 */
package com.renmeren.kaoba.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {

	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_STOPPED = 4;
	private static final int STATE_COMPLETED = 5;

	/**
	 * Created eagerly when the class loads; getInstance always returns this same object.
	 */
	private static AudioPlayer instance = new AudioPlayer();
	private MediaPlayer player;
	/**
	 * Holds one of the STATE_ constants and starts as STATE_IDLE (0); isReady reads it to decide
	 * whether start may play.
	 */
	int state = 0;
	/**
	 * Last buffering percentage the player reported; open resets it to 0 for each new source.
	 */
	int bufferPercent;

	// 单例
	public static AudioPlayer getInstance() {
		return instance;
	}


	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			state = STATE_PREPARED;
			// Calling start here means playback begins as soon as preparation succeeds, with no
			// further call from outside.
			start();
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			state = STATE_COMPLETED;
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d("sunsheng", "Error: " + what + "," + extra);
			state = STATE_ERROR;
			// Returning true tells MediaPlayer the error was handled, so it does not go on to call
			// the completion listener.
			return true;
		}
	};
	
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercent = percent;
		}
	};
	
	/**
	 * 打开播放器
	 * @param context
	 * @param uri
	 */
	public void open(Context context, Uri uri) {
		// A null uri does nothing: the current player and state are left as they were.
		if (uri != null) {
			// The old player is reset and released before a new one is made, so at most one player
			// is held at a time.
			release();
			try {
				player = new MediaPlayer();
				player.setOnPreparedListener(preparedListener);
				player.setOnCompletionListener(completionListener);
				player.setOnErrorListener(errorListener);
				player.setOnBufferingUpdateListener(bufferingListener);
				bufferPercent = 0;
				player.setDataSource(context, uri);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepareAsync();
				state = STATE_PREPARING;
			} catch (IOException ex) {
				Log.w("sunsheng", "Unable to open content: " + uri, ex);
				state = STATE_ERROR;
				// Calls the error listener directly so that a failed open is logged and ends in
				// STATE_ERROR, just as an asynchronous playback error would.
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
						0);
			} catch (IllegalArgumentException ex) {
				Log.w("sunsheng", "Unable to open content: " + uri, ex);
				state = STATE_ERROR;
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
						0);
			}
		}
	}

	void start() {
		// isReady rejects a missing player and the error, idle and preparing states, so this is a
		// no-op until preparation has finished.
		if (isReady()) {
			player.start();
			state = STATE_PLAYING;
		}
	}

	public void stopPlayback() {
		if (player != null) {
			Log.w("sunsheng", "stopPlayback invoke!!!");
			player.stop();
			player.release();
			player = null;
		}
	}

	private void release() {
		if (player != null) {
			Log.w("sunsheng", "AudioPlayer release invoke!!!");
			// reset returns the player to its idle state before release frees its resources.
			player.reset();
			player.release();
			player = null;
		}
	}

	private boolean isReady() {
		return (player != null && state != STATE_ERROR
				&& state != STATE_IDLE && state != STATE_PREPARING);
	}


}
