/*
 * Runs when the music fade-out finishes: it swaps the old track for the pending one, resets the
 * fader to full and reapplies the master music volume.
 */
package com.solrania.core.audio;

import com.solrania.core.util.FadeListener;

final class FadeDoneListener implements FadeListener {
	@Override
	public final void onFinished() {
		SoundManager.stopMusic();
		SoundManager.releaseMusic();
		SoundManager.startMusicTrack(SoundManager.pendingTrackId);
		SoundManager.fader.setValue(1.0F);
		SoundManager.fading = false;
		SoundManager.applyVolume(SoundManager.masterMusicVolume);
	}
}
