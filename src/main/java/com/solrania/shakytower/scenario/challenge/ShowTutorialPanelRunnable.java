/*
 * Makes the shared tutorial panel visible and starts its fade-in animation; TutorialScene hands it
 * to runOnUi when the tutorial's first phase begins.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

final class ShowTutorialPanelRunnable implements Runnable {
    final TutorialScene scene;

    ShowTutorialPanelRunnable(TutorialScene tutorialScene) {
        scene = tutorialScene;
    }

    @Override
    public final void run() {
        TutorialScene.gameRoot.setVisibility(View.VISIBLE);
        AnimationHelper.startFadeIn(TutorialScene.gameRoot);
    }
}
