/*
 * Routes clicks on the scene's shared buttons to the matching GameScene action by comparing the
 * clicked view with the static button fields. Every click, whether it matches a button or not,
 * then plays a click sound and vibrates for 10 ms.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Haptics;
import com.solrania.shakytower.LoadingScreen;

final class ButtonClickListener implements View.OnClickListener {
    final GameScene scene;

    ButtonClickListener(GameScene gameScene) {
        this(gameScene, (byte) 0);
    }

    private ButtonClickListener(GameScene gameScene, byte marker) {
        scene = gameScene;
    }

    @Override
    public final void onClick(View view) {
        if (GameScene.infoButton == view) {
            scene.startPlaying();
        } else if (GameScene.nextLevelButton == view) {
            scene.refreshSummary();
            scene.finishLevel();
        } else if (GameScene.highscoresButton == view) {
            GameScene gameScene = scene;
            GameScene.showHighscores();
        } else if (GameScene.playAgainCompletedButton == view || GameScene.playAgainFailedButton == view) {
            scene.refreshSummary();
            GameScene gameScene = scene;
            GameScene.actionCount--;
            scene.restartLevel();
        } else if (GameScene.changeLevelButton == view) {
            LoadingScreen loadingScreen = GameScene.engine;
            // Opening the next screen is queued through LoadingScreen.queueGlEvent rather than run
            // inside the click handler.
            LoadingScreen.queueGlEvent(new ButtonClickRunnable(this));
        }
        SoundManager.playSound(17);
        Haptics.vibrate(10L);
    }
}
