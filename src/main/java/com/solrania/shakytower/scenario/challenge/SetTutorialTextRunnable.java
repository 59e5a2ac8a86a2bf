/*
 * Sets the tutorial text view to a given string; TutorialScene hands it to runOnUi so the view
 * change runs there.
 */
package com.solrania.shakytower.scenario.challenge;

final class SetTutorialTextRunnable implements Runnable {
    final TutorialScene scene;
    private final String text;

    SetTutorialTextRunnable(TutorialScene tutorialScene, String text2) {
        scene = tutorialScene;
        text = text2;
    }

    @Override
    public final void run() {
        scene.tutorialText.setText(text);
    }
}
