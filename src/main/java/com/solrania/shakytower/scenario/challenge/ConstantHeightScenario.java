/*
 * Runs a survival challenge in which the tower's top must stay at or above minHeight until a
 * downward timer, 15 seconds by default, runs out. The start of play spawns brickCount pieces. In
 * the GAME branch the timeout test, a win, comes before the height test, a loss, and the world is
 * stepped only when neither ends the game. A HeightLine drawn 6 units above the required height
 * marks the target, and a HeightParameter replaces the height, the spawn delay and the starting
 * piece count.
 */
package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.game.BaseScene;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.effects.HeightLine;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.param.types.HeightParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class ConstantHeightScenario extends GameScene {

   /**
    * Pieces spawned when play starts; a HeightParameter sets it to 0.
    */
   private int brickCount;
   /**
    * Threshold compared each frame against world.getTopHeight().
    */
   private int minHeight;
   private final HeightLine heightLine;


   public ConstantHeightScenario() {
      this.brickCount = 5;
      this.minHeight = 40;
      this.heightLine = new HeightLine(90, 90, 255);
      this.scenario = ModeFactory.create(ModeType.STANDARD);
   }

   @Override
   public final void setFrame(int delta) {
      super.setFrame(delta);
      switch(this.gameState) {
      case WELCOME:
         if(super.levelEnded && !STActivity.debug) {
            super.dropRequested = false;
            super.timerDisplay.start();
            // The spawn limit comes from spawnDelay, which setPrevious sets to 1200 and a
            // HeightParameter caps at 3000.
            this.setSpawnLimit(super.spawnDelay);
            this.showGuide();
            this.showTouchUi(true);
            this.spawnPieces(this.brickCount, 0.0F);
            // Brick 1 is touched only when the world holds at least two bricks and that slot is
            // not null.
            if(super.world.brickCount > 1 && super.world.bricks[1] != null) {
               super.world.bricks[1].enabled = true;
               super.world.bricks[1].sleeping = true;
            }

            super.gameState = GameState.GAME;
            BackgroundMusic.play();
            if(!super.simulating) {
               CameraDirector.finishLevel(false);
            }

            SoundManager.playSound(15);
         }
         break;
      case GAME:
         float height = this.world.getTopHeight();
         // Because the timer is checked first, a tower below the line on the final frame still
         // counts as a win.
         if(super.timerDisplay.getMillis() <= 0) {
            this.heightDisplay.setEnabled(false);
            this.hideGuide();
            this.clearSpawnLock();
            super.gameState = GameState.GAMEOVER;
            super.levelStats.onSpeedChecked(super.currentLevel, super.timerDisplay, 0.0F);
            this.onLevelExit("\u795d\u8d3a\u60a8!\n\u4f60\uff1d\u60a8\u5b58\u6d3b\u4e86\u4e0b\u6765!");
            super.timerDisplay.stop();
            this.heightLine.setActive(true);
            break;
         }

         // Falling below the required height ends the game as a loss and makes the marker line
         // flash.
         if(height < this.minHeight) {
            this.hideGuide();
            this.clearSpawnLock();
            super.gameState = GameState.GAMEOVER;
            super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
            // Times are cut down to 10 ms; for example, a limit of 15000 and 4237 ms left give a
            // required time of 15000, an elapsed time of 10770 and a difference of 4230.
            String requiredTime = TimeFormatter.format(super.timeLimit / 10 * 10);
            int remaining = super.timerDisplay.getMillis() / 10 * 10;
            this.onGameOver("\u60a8\u6ca1\u6709\u8fbe\u5230\u84dd\u7ebf\u9ad8\u5ea6!\n\n\u6240\u9700\u65f6\u95f4:\t" + requiredTime
                  + "\n\u5b8c\u6210\u65f6\u95f4:\t" + TimeFormatter.format(super.timeLimit - remaining)
                  + "\n\n\u5dee\u5f02:\t" + TimeFormatter.format(remaining));
            super.timerDisplay.stop();
            this.heightLine.flash();
            break;
         }

         this.world.step((long)delta);
         this.tickCombo();
         if(super.currentWorld != null) {
            super.currentWorld.update((long)delta, super.world);
         }
         break;
      default:
         break;
      }

   }

   @Override
   protected final void dropBricks(int amount, boolean free) {}

   @Override
   protected final void buildInfoView(Context context, ViewGroup group) {
      LabelFactory.addLabel("\u56fa\u5b9a\u9ad8\u5ea6", context, group);
      LabelFactory.addIconLabel(373, new StringBuilder(String.valueOf(this.minHeight)).toString(), context, group);
      this.buildTimerView(context, group);
   }

   @Override
   public final void setPrevious(BaseScene previous, int mode) {
      super.setPrevious(previous, mode);
      super.getScoreTracker().begin("Constant Height", 0);
      super.timeLimit = 15000;
      super.timerDisplay.direction = Direction.DOWNWARDS;
      // The marker line is drawn 6 units above the required height, measured from viewportMinY.
      this.heightLine.setY(viewportMinY + this.minHeight + 6.0F);
      appendObjectAt(this.heightLine, -101);
      this.setBrickType(BrickType.NORMAL);
      this.heightLine.setActive(false);
      super.spawnDelay = 1200;
      super.clampBricks = false;
      super.hasAnchor = false;
   }

   @Override
   public final void onLevelChanged(Level level) {
      this.heightLine.setY(viewportMinY + this.minHeight + 6.0F);
   }

   @Override
   public final void applyPowerUp(ScenarioParameter parameter) {
      super.applyPowerUp(parameter);
      if(parameter instanceof HeightParameter) {
         HeightParameter heightParameter = (HeightParameter)parameter;
         this.minHeight = heightParameter.getHeight();
         super.spawnDelay = Math.min(3000, heightParameter.getDelay());
         this.brickCount = 0;
      }

   }

   @Override
   public final void setClampBricks(boolean clamp) {
      super.clampBricks = false;
   }

   @Override
   protected final String getLevelTitle() {
      this.addScore("\u9ad8\u5ea6\u5956\u52b1", (int)Math.ceil((super.heightDisplay.value - this.minHeight) * 250.0F));
      return "h=" + super.heightDisplay.value;
   }

   @Override
   protected final void onStageEnd() {
      super.onStageEnd();
      super.gameState = GameState.GAMEOVER;
      super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
      this.onGameOver("\u56fa\u5b9a\u9ad8\u5ea6\u5931\u8d25!\n\u522b\u518d\u60f3\u800d\u8bc8\u4e86 ;)");
      super.timerDisplay.stop();
      this.disableSpawn();
   }

}
