/*
 * Thin wrapper around one Android MediaPlayer built from a raw resource, passing volume, looping,
 * play, pause, stop and release straight through.
 */
package com.solrania.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public final class SoundClip {
	private final MediaPlayer player;

	public SoundClip(Context context, int resourceId) {
		player = MediaPlayer.create(context, resourceId);
	}

	public final void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public final boolean isPlaying() {
		boolean isPlaying = false;
		// Reports false instead of throwing when the player is in a state that rejects isPlaying,
		// such as after release, and logs the exception.
		try {
			isPlaying = player.isPlaying();
		} catch (IllegalStateException e) {
			Log.i("MEDIA PLAYER", e.toString());
		}
		return isPlaying;
	}

	public final void setLooping() {
		player.setLooping(true);
	}

	public final void play() {
		player.start();
	}

	public final void pause() {
		player.pause();
	}

	public final void stop() {
		player.stop();
	}

	public final void release() {
		player.release();
	}
}
