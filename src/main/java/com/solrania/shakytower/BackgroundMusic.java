package com.solrania.shakytower;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.full.tencent.R;

/**
 * Sound of the game: loads the sound effects SoundManager plays by slot, starts the level music
 * and plays the fidget ball's wobble.
 */
public final class BackgroundMusic {

	/** Slot of the wobble sound. */
	private static final int WOBBLE = 7;

	/** Pairs of sound slot and raw resource. */
	private static final int[] SOUNDS = {
		3, R.raw.sfx_3, 4, R.raw.sfx_4, 5, R.raw.sfx_5, 6, R.raw.sfx_6, WOBBLE, R.raw.sfx_7,
		9, R.raw.sfx_9, 11, R.raw.sfx_11, 12, R.raw.sfx_12, 15, R.raw.sfx_15, 16, R.raw.sfx_16,
		17, R.raw.sfx_17, 18, R.raw.sfx_18 };

	/** The level music tracks, played in turn. */
	private static final int[] TRACKS = { R.raw.music_ringtone_05 };

	private static int track = 0;

	public static void initialize() {
		for (int i = 0; i < SOUNDS.length; i += 2) {
			SoundManager.loadSound(SOUNDS[i], SOUNDS[i + 1]);
		}
	}

	/** A level starts: its track comes in (crossfaded from the menu music) and plays. */
	public static void play() {
		SoundManager.crossfadeTo(TRACKS[track]);
		SoundManager.playMusic();
	}

	/** A checkpoint is reached: the music moves on to the next track. */
	public static void advance() {
		track = (track + 1) % TRACKS.length;
		SoundManager.crossfadeTo(TRACKS[track]);
	}

	/** The wobble at a slightly random pitch, so repeats don't sound the same. */
	public static void playWobble() {
		SoundManager.playSoundAt(WOBBLE, 0.6f, NoiseTable.randomFloat(0.85f, 1.15f));
	}
}
