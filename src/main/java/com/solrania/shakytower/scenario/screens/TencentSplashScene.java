/*
 * A timed splash in which a logo sprite fades in, holds and fades out, then IntroScene is pushed.
 * setFrame adds up elapsed time and moves through the FadeState phases, while update draws the
 * logo each frame with the fader's alpha. setPrevious creates the fader, so it must run before any
 * setFrame call. updateScene jumps straight to IntroScene.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.util.Fader;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.full.tencent.R;

public final class TencentSplashScene extends ItemListScene {
   private static final int IDLE_TIME = 200;
   private static final int SHOW_TIME = 1550;
   private static final int HIDE_TIME = 560;
   /**
    * Logo height over width; e.g. a viewport width of 480 gives logoSize 441.6 and height 310.5.
    */
   private static final float ASPECT_RATIO = 0.703125F;

   private static final float logoSize;

   private Platform logoBounds;
   private FadeState state;
   private Fader logoFader;
   private int elapsedTime;

   static {
      // Computed once at class load from the viewport width at that moment.
      logoSize = GameScene.viewportWidth * 0.92F;
   }

   public TencentSplashScene() {
      logoBounds = new Platform(0.0F, GameScene.viewportHeight * 0.07F, logoSize,
            logoSize * ASPECT_RATIO);

      state = FadeState.NOTHING;

      elapsedTime = 0;
   }

   @Override
   public final boolean updateScene() {
      goToNextScene();

      return true;
   }

   @Override
   public final void setFrame(int timePassed) {
      super.setFrame(timePassed);

      // The fader is advanced before its value is applied; the alpha is truncated to an int.
      logoFader.update(timePassed);
      logoBounds.setAlpha((int) logoFader.value);

      elapsedTime += timePassed;

      switch (state) {
         case NOTHING:
            // Thresholds add up: fade in after 200, fade out after 1750, leave after 2310; the 500
            // fade-out ends around 2250, so the logo is transparent before the scene changes.
            if (elapsedTime > IDLE_TIME) {
               logoFader.fadeTo(255f, 650);
               state = FadeState.SHOW;
            }
            break;
         case SHOW:
            if (elapsedTime > IDLE_TIME + SHOW_TIME) {
               logoFader.fadeTo(0f, 500);
               state = FadeState.HIDE;
            }
            break;
         case HIDE:
            if (elapsedTime > IDLE_TIME + SHOW_TIME + HIDE_TIME) {
               goToNextScene();
            }
            break;
      }
   }

   @Override
   public final void update() {
      super.update();

      GameScene.addSpriteToLayer(408, logoBounds, 2);
   }

   @Override
   public final void setPrevious(BaseScene previous, int leftoverTime) {
      super.setPrevious(previous, leftoverTime);

      GameScene.clearObjects();

      engine.loadTexture(2, R.drawable.tencent, R.raw.tencent);
      engine.dismissDialog();

      // The fader starts at 0, so the logo stays invisible until the first fadeTo in setFrame.
      logoFader = new Fader(0f);
   }

   private static void goToNextScene() {
      engine.pushSceneOnGlThread(new IntroScene());
   }
}
