/*
 * Close-button handler, attached only when OptionsScreen is built with a gameplay scene, so screen
 * is never null here. It plays sound 17 and has that scene close its settings dialog for these
 * options.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.scenario.challenge.GameScene;

// Button click-listeners.
final class OptionsApplyClickListener implements android.view.View.OnClickListener {
    OptionsApplyClickListener(OptionsScreen owner, GameScene gameScene, OptionsScreen options) {
        this.owner = owner;
        screen = gameScene;
        this.options = options;
    }
    
    @Override
    public final void onClick(View v) {
        SoundManager.playSound(17);
        screen.closeSettingsDialog(options);
    }
    
    private final GameScene screen;
    private final OptionsScreen options;
    final OptionsScreen owner;
}
