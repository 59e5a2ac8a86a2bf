/*
 * Queued through OptionsScreen.onSlide. It passes the slider thumb position through
 * GameScene.worldToScreenX and worldToScreenY and appends up to twenty Spark objects to GameScene.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;
import com.solrania.core.ui.HorizontalSlider;
import com.solrania.shakytower.effects.Spark;

// Sprays sparks alternately above and below the slider thumb.
final class SpawnBubblesTask implements Runnable {
    SpawnBubblesTask(OptionsScreen owner, HorizontalSlider slider) {
        this.owner = owner;
        this.slider = slider;
    }
    
    @Override
    public final void run() {
        float x = GameScene.worldToScreenX(slider.getThumbCenterX());
        // The two spawn rows sit 4 density units outside the slider: one above the thumb centre,
        // the other below it by the slider height. At density 2, that is an 8-unit margin.
        float top = GameScene.worldToScreenY(slider.getThumbCenterY() - GameScene.screenDensity * 4.0F);
        float bottom = GameScene.worldToScreenY(slider.getThumbCenterY() + slider.getHeight() + GameScene.screenDensity * 4.0F);
        int i = 0;
        while (i < 20) {
            float velocity = NoiseTable.randomFloat(1.0F, 2.0F);
            float y;
            // Even passes use the top row and odd passes the bottom row, so the 20 iterations give
            // 10 sparks per row.
            if (0 == (i % 2)) {
                y = top;
            } else {
                y = bottom;
            }
            Spark bubble = Spark.spawn(x, y, velocity);
            // A null spark is skipped, so fewer than 20 may appear.
            if (bubble != null) {
                GameScene.appendObject(bubble);
            }
            i++;
        }
    }
    
    private final HorizontalSlider slider;
    final OptionsScreen owner;
}
