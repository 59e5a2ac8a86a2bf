/*
 * Runs through runOnUi when OptionsScreen is left. It hides the panel, copies the slider and
 * spinner state into UserSettings, hands the chosen music and vibration modes to SoundManager and
 * Haptics, and commits last so every change above is saved.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.game.Haptics;
import com.solrania.core.game.SoundMode;
import com.solrania.core.game.VibrationMode;
import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.UserSettings;

final class HideOptionsTask implements Runnable {
    HideOptionsTask(OptionsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        OptionsScreen.optionsPanel.setVisibility(View.GONE);
        UserSettings settings = UserSettings.getInstance();
        // Progress is stored as a fraction of the slider's max, so 30 of 100 saves 0.3;
        // ShowOptionsTask scales it back up by the same max.
        settings.setMusicVolume((float) OptionsScreen.musicSlider.getProgress() / OptionsScreen.musicSlider.getMax());
        settings.setSensitivityFactor((float) OptionsScreen.sensitivitySlider.getProgress() / OptionsScreen.sensitivitySlider.getMax());
        SoundMode musicMode = SoundMode.fromCode(OptionsScreen.musicSpinner.getSelectedItemPosition());
        settings.setMusicType(musicMode);
        SoundManager.setSoundMode(musicMode);
        VibrationMode vibrationMode = VibrationMode.fromCode(OptionsScreen.vibrationSpinner.getSelectedItemPosition());
        settings.setVibration(vibrationMode);
        Haptics.setMode(vibrationMode);
        // The close button is visible only when the screen was built with a gameplay scene, and
        // only then was the background panel shown.
        if (OptionsScreen.closeButton.getVisibility() == View.VISIBLE) {
            OptionsScreen.optionsBackgroundPanel.setVisibility(View.GONE);
        }
        settings.commit();
    }
    
    final OptionsScreen owner;
}
