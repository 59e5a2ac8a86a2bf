/*
 * Counterpart of HideOptionsTask: it loads UserSettings into the static OptionsScreen widgets,
 * shows the panel and applies the saved music mode.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.UiActions;

final class ShowOptionsTask implements Runnable {
    ShowOptionsTask(OptionsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        UserSettings settings = UserSettings.getInstance();
        // Each saved fraction is scaled by its slider's max and truncated, so 0.45 on a max of 100
        // gives 45.
        OptionsScreen.musicSlider.setProgress((int) (settings.getMusicVolume() * OptionsScreen.musicSlider.getMax()));
        OptionsScreen.sensitivitySlider.setProgress((int) (settings.getSensitivityFactor() * OptionsScreen.sensitivitySlider.getMax()));
        OptionsScreen.disabledMusicSlider.setProgress(OptionsScreen.musicSlider.getProgress());
        // Spinner positions are the mode codes, the same mapping that HideOptionsTask reverses
        // with fromCode.
        OptionsScreen.musicSpinner.setSelection(settings.getMusicType().getCode());
        OptionsScreen.vibrationSpinner.setSelection(settings.getVibration().getCode());
        OptionsScreen.optionsPanel.setVisibility(View.VISIBLE);
        OptionsScreen.applySoundSetting(settings.getMusicType());
        // Only when a gameplay scene owns the panel is the background faded in and shown.
        if (OptionsScreen.closeButton.getVisibility() == View.VISIBLE) {
            AnimationHelper.applyFadeInLayout(OptionsScreen.optionsBackgroundPanel);
            OptionsScreen.optionsBackgroundPanel.setVisibility(View.VISIBLE);
        }
        UiActions.clearState();
    }
    
    final OptionsScreen owner;
}
