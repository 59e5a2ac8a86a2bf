/*
 * Central static audio hub: short effects are loaded into a SoundPool and indexed by game slot,
 * while background music runs through a single looping SoundClip. Track changes go through
 * crossfadeTo, which fades the shared Fader to zero. updateFade must be called regularly to
 * advance that fade, and when it ends FadeDoneListener starts pendingTrackId. applyVolume turns
 * the fader level, the master volume and the output gain into a stepped player volume, and
 * updateFade also watches audio routing to switch the output gain.
 */
package com.solrania.core.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.FadeListener;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.STActivity;

public final class SoundManager {

	private static SoundClip musicPlayer;
	/**
	 * Maps game sound slots 0 to 63 to SoundPool sample ids; 0 marks an empty slot, which
	 * playSoundAt logs and skips.
	 */
	private static final int soundIds[] = new int[64];
	private static boolean musicMuted = false;
	private static boolean silent = false;
	private static float volume = 1.0F;
	static float masterMusicVolume = 1.0F;
	private static float soundVolume = 1.0F;
	private static int trackId = 0;
	static int pendingTrackId = 0;
	static Fader fader;
	private static FadeListener fadeDoneListener = new FadeDoneListener();
	static boolean fading = false;
	private static boolean atMinVolume = false;
	private static float outputGain = 0.45F;
	private static boolean speakerRouted = false;
	/**
	 * Resolved during class initialisation, so STActivity.game must already hold its activity
	 * before any member here is touched.
	 */
	private static final AudioManager audioManager = (AudioManager) STActivity.game.getActivity().getSystemService(Context.AUDIO_SERVICE);
	private static SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	static {
		fader = new Fader(1.0F);
	}

	public static void unloadMusic() {
		// Slot 16 is the only one freed here; other loaded slots stay in the pool.
		int id = soundIds[16];
		if (id != 0) {
			soundIds[16] = 0;
			soundPool.unload(id);
		}
	}

	public static void setMusicVolume(final float someVolume) {
		masterMusicVolume = someVolume;
		applyVolume(someVolume);
	}

	public static void playSound(int someId) {
		playSoundAt(someId, 1.0F, 1.0F);
	}

	public static void playSoundAt(int someId, float volumeScale, float playbackScale) {
		// Only the upper bound is checked; silent mode or a zero effect volume drops the call
		// without logging.
		if (someId < 64) {
			if (!silent) {
				if (soundVolume > 0.0F) {
					int theId = soundIds[someId];
					if (theId != 0) {
						float soundLevel = outputGain * soundVolume * volumeScale;
						// Averages the scene time scale with 1 before applying playbackScale, so
						// with playbackScale 1, a timeScale of 0 gives rate 0.5 and a timeScale of
						// 1 gives 1.0.
						float playbackRate = (GameScene.timeScale + 1.0F) * 0.5F * playbackScale;
						soundPool.play(theId, soundLevel, soundLevel, 1, 0, playbackRate);
					} else {
						Log.i("SoundManager", "Empty sound id");
					}
				}
			}
		} else {
			Log.i("SoundManager", "Id out of bounds");
		}
	}

	public static void loadSound(int someId, int resId) {
		// The condition reduces to someId >= 64, so only ids of 64 or more are rejected; a new
		// load replaces any earlier id held in that slot.
		if ((someId >= 64) && (someId > 0)) {
			Log.i("SoundManager", "loading - id out of bounds");
		} else {
			int loadedId = soundPool.load(STActivity.game.getActivity(), resId, 1);
			soundIds[someId] = loadedId;
		}
	}

	public static void setSoundMode(SoundMode mode) {
		// Music is muted for every mode except MUSIC_SFX, while effects are silenced only by
		// NO_SOUND.
		musicMuted = mode != SoundMode.MUSIC_SFX;
		silent = mode == SoundMode.NO_SOUND;
	}

	public static void playMusic() {
		if (musicPlayer != null) {
			synchronized (musicPlayer) {
				if (!musicMuted) {
					// Stays quiet while applyVolume reports the lowest step; the null test is
					// repeated inside the lock because releaseMusic clears the field.
					if (!atMinVolume && musicPlayer != null) {
						musicPlayer.play();
					}
				}
			}
		}
	}

	public static void setSoundVolume(float someVolume) {
		float clamped = (someVolume < 0.0F) ? 0.0F : someVolume;
		soundVolume = (clamped > 1.0F) ? 1.0F : clamped;
	}

	public static void startMusicTrack(int musicTrack) {

		// A new clip is built only when none exists, so calling this while a track is loaded just
		// resumes that track, whatever musicTrack is passed.
		if (musicPlayer == null) {
			try {
				releaseMusic();
				trackId = musicTrack;
				musicPlayer = new SoundClip(STActivity.game.getActivity(), musicTrack);
				musicPlayer.setVolume(volume);
				musicPlayer.setLooping();
			} catch (IllegalArgumentException argE) {
			}
		}
		playMusic();
	}

	public static void pauseMusic() {
		if (musicPlayer != null) {
			synchronized (musicPlayer) {
				if (musicPlayer != null) {
					if (musicPlayer.isPlaying()) {
						musicPlayer.pause();
					}
				}
			}
		}
	}

	public static void crossfadeTo(int newTrack) {
		// Returns early if the track already matches and nothing is fading, or if a fade toward
		// this same track is already running; a fade aimed at a different track is redirected.
		boolean trackChanged = (trackId != newTrack);
		if (!trackChanged) {
			if (!fading) {
				return;
			}
			if (pendingTrackId == newTrack) {
				return;
			}
		}
		pendingTrackId = newTrack;
		SoundClip mp = musicPlayer;
		// With no player the fade is nearly instant, 50 rather than 1200 in the units Fader.fadeTo
		// takes, so the first track starts quickly.
		int fadeDuration = mp == null ? 50 : 1200;
		fader.fadeTo(0.0F, fadeDuration);
		fader.setListener(fadeDoneListener);
		fading = true;
	}

	public static void stopMusic() {
		SoundClip soundClip = musicPlayer;
		if (soundClip != null) {
			synchronized (musicPlayer) {
				if (musicPlayer != null) {
					if (musicPlayer.isPlaying()) {
						musicPlayer.stop();
					}
				}
			}
		}
	}

	static void applyVolume(float value) {
		// Volume is stepped in 32 levels; the lowest step counts as silence.
		int steps = (int) ((1.0F - outputGain * value) * 32.0F);
		// Example: outputGain 0.45 and value 1 give (1 - 0.45) * 32 = 17.6, truncated to 17 steps,
		// so gain = 0.89^17 ≈ 0.138; value 0 gives 32 steps and sets atMinVolume.
		double d = 0.8899999856948853D;
		float gain = (float) Math.pow(d, steps);
		atMinVolume = (steps == 32);
		volume = gain;
		SoundClip mp = musicPlayer;
		if (mp != null)
			mp.setVolume(gain);
	}

	public static void updateFade(int delta) {
		if (fading) {
			fader.update(delta);
			applyVolume(fader.value * masterMusicVolume);
		}
		boolean routed;
		// Routing is polled on every call, whether or not a fade is running; when bit 8 of the
		// current mode's routing is set, the higher gain is used.
		if ((audioManager.getRouting(audioManager.getMode()) & 8) != 8) {
			routed = false;
		} else {
			routed = true;
		}
		// Runs only when the routing changes: the new gain is applied to the music at once, and a
		// challenge GameScene is told to refresh its sound state.
		if (speakerRouted != routed) {
			float gain = 0.45F;
			if (routed) {
				gain = 0.9F;
			}
			outputGain = gain;
			speakerRouted = routed;
			applyVolume(fader.value * masterMusicVolume);
			if (STActivity.game.getScene() instanceof com.solrania.shakytower.scenario.challenge.GameScene) {
				((com.solrania.shakytower.scenario.challenge.GameScene) STActivity.game.getScene()).refreshSoundState();
			}
		}
	}

	public static void releaseMusic() {
		if (musicPlayer != null) {
			synchronized (musicPlayer) {
				// Clearing the field and resetting trackId to 0 means a later crossfadeTo to any
				// non-zero track counts as a change.
				if (musicPlayer != null)
					musicPlayer.release();
				musicPlayer = null;
				trackId = 0;
			}
		}
	}

	public static boolean isMusicMuted() {
		return musicMuted;
	}

	public static boolean isMusicPlaying() {
		SoundClip mp = musicPlayer;
		if (mp != null) {
			// Locks the same object that releaseMusic locks, so a release cannot run in the middle
			// of this check.
			synchronized (mp) {
				return mp.isPlaying();
			}
		} else {
			return false;
		}
	}

	public static boolean isSpeakerRouted() {
		return speakerRouted;
	}
}
