package com.eltator.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one raw sound resource with the platform's media player. A clip whose player cannot be
 * made plays nothing.
 */
public class AudioClip {
	private MediaPlayer player;

	public AudioClip(Context context, int rawId) {
		try {
			// On failure player stays null and every method does nothing.
			player = MediaPlayer.create(context, rawId);
		} catch (RuntimeException e) {
			Log.w("AudioClip", "Cannot play " + rawId, e);
		}
	}

	public synchronized void play() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public synchronized void setLooping(boolean looping) {
		if (player != null) {
			player.setLooping(looping);
		}
	}

	public synchronized void stop() {
		if (player != null && player.isPlaying()) {
			// Pause and rewind, not stop, so start works again without a new prepare.
			player.pause();
			player.seekTo(0);
		}
	}

	public synchronized void release() {
		if (player != null) {
			player.release();
			// Later calls on a released clip then do nothing.
			player = null;
		}
	}
}
