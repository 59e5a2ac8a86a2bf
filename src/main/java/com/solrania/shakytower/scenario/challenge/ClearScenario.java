/*
 * Runs a clear-the-screen challenge: every dimmed brick must be gone before a downward timer runs
 * out. Each GAME frame first checks whether any dimmed brick remains, and none left is a win. Next
 * it checks whether the timer has reached zero, which is a loss that reports how many bricks are
 * left. Only when neither holds is the world stepped. onStageEnd also ends the game as a loss, and
 * setClampBricks ignores its argument so that clamping stays off.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.game.BaseScene;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.param.types.HurryParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class ClearScenario extends GameScene {

   /**
    * Time-bonus limit passed to calcProgress; it starts at 30 and a HurryParameter sets it to
    * seconds times 1000.
    */
   private int timeLimit3;

   public ClearScenario() {
      this.timeLimit3 = 30;
      this.scenario = ModeFactory.create(ModeType.STANDARD);
   }

   @Override
   public final void setFrame(int delta) {
      super.setFrame(delta);
      switch(this.gameState) {
      case WELCOME:
         // The switch to GAME happens once, when the intro has ended outside debug builds, and it
         // turns spawning on.
         if(super.levelEnded && !STActivity.debug) {
            super.dropRequested = false;
            super.timerDisplay.start();
            super.gameState = GameState.GAME;
            BackgroundMusic.play();
            if(!super.simulating) {
               CameraDirector.finishLevel(false);
            }

            this.showTouchUi(true);
            this.enableSpawn();
            this.showGuide();
            super.clampBricks = false;
            SoundManager.playSound(15);
         }
         break;
      case GAME:
         // A single dimmed brick is enough to mean not cleared, so the scan stops at the first one
         // found.
         boolean cleared = true;

         for(int i = 0; i < super.world.brickCount; ++i) {
            if(super.world.bricks[i].dimmed) {
               cleared = false;
               break;
            }
         }

         if(cleared) {
            super.gameState = GameState.GAMEOVER;
            this.hideGuide();
            this.clearSpawnLock();
            super.levelStats.onSpeedChecked(super.currentLevel, super.timerDisplay, 0.0F);
            this.onLevelExit("\u753b\u9762\u6e05\u695a!");
            super.timerDisplay.stop();
            this.disableSpawn();
         } else if(super.timerDisplay.getMillis() <= 0) {
            super.gameState = GameState.GAMEOVER;
            this.hideGuide();
            int remaining = 0;

            for(int i = 0; i < super.world.brickCount; ++i) {
               if(super.world.bricks[i].dimmed) {
                  ++remaining;
               }
            }

            String countText = new StringBuilder(String.valueOf("\u6e05\u9664\u753b\u9762\u5931\u8d25!\n\n")).append(remaining).append(" \u65b9\u5757").toString();
            String message = new StringBuilder(String.valueOf(countText)).append(" \u5411\u5de6.").toString();
            super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
            this.onGameOver(message);
            super.timerDisplay.stop();
            this.disableSpawn();
            CameraController.applyMode(CameraFitMode.FIT_ALL_BRICKS, this, super.world);
         } else {
            // The world is stepped only while the game goes on, so on the frame that decides the
            // outcome the physics does not advance.
            super.world.step((long)delta);
            this.tickCombo();
            if(super.currentWorld != null) {
               super.currentWorld.update((long)delta, super.world);
            }
         }
         break;
      default:
         break;
      }

   }

   @Override
   protected final void dropBricks(int amount, boolean free) {
      if(super.currentLevel != null && !super.currentLevel.hasScenario()) {
         super.dropBricks(amount, free);
      }

   }

   @Override
   protected final void buildInfoView(Context context, ViewGroup group) {
      LabelFactory.addLabel("\u6e05\u9664", context, group);
      int remaining = 0;

      for(int i = 0; i < super.world.brickCount; ++i) {
         if(super.world.bricks[i].dimmed) {
            ++remaining;
         }
      }

      LabelFactory.addIconLabel(95, new StringBuilder(String.valueOf(remaining)).toString(), context, group);
      this.buildTimerView(context, group);
   }

   @Override
   public final void setPrevious(BaseScene previous, int mode) {
      super.setPrevious(previous, mode);
      super.getScoreTracker().begin("Cleanup", 0);
      super.timerDisplay.direction = Direction.DOWNWARDS;
      super.timeLimit = 10000;
      TowerCamera.setMode(CameraMode.ALL_VISIBLE);
      super.clampBricks = false;
   }

   @Override
   public final void applyPowerUp(ScenarioParameter parameter) {
      if(parameter instanceof HurryParameter) {
         this.timeLimit3 = ((HurryParameter)parameter).seconds() * 1000;
      }

   }

   @Override
   public final void setClampBricks(boolean clamp) {
      super.clampBricks = false;
   }

   @Override
   protected final String getLevelTitle() {
      int bonus = this.calcProgress(this.timeLimit3);
      if(bonus > 0) {
         this.addScore("\u65f6\u95f4\u5956\u52b1", bonus);
      }

      return TimeFormatter.format(super.timerDisplay.getMillis());
   }

   @Override
   protected final void onStageEnd() {
      super.onStageEnd();
      super.gameState = GameState.GAMEOVER;
      super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
      this.onGameOver("\u6e05\u9664\u753b\u9762\u5931\u8d25!\n\u522b\u518d\u60f3\u800d\u8bc8\u4e86 ;)");
      super.timerDisplay.stop();
      this.disableSpawn();
   }

}
