/*
 * Recalibrate-button handler that plays sound 17 and then starts a CalibrationScene. Over
 * gameplay, it first closes the settings dialog and passes the current level along. From the menu,
 * where screen is null, it builds the calibration scene from the owner alone.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.scenario.challenge.GameScene;

final class OptionsStartClickListener implements android.view.View.OnClickListener {
    OptionsStartClickListener(OptionsScreen owner, GameScene gameScene, OptionsScreen options) {
        this.owner = owner;
        screen = gameScene;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playSound(17);
        if (screen != null) {
            screen.closeSettingsDialog(options);
        }
        CalibrationScene calibration = screen != null
                ? new CalibrationScene(owner, screen.getCurrentLevel())
                : new CalibrationScene(owner);
        OptionsScreen.engine.pushSceneOnGlThread(calibration);
    }

    private final GameScene screen;
    private final OptionsScreen options;
    final OptionsScreen owner;
}
