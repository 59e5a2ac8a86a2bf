/*
 * Runs a checkpoint challenge in which the player must bring a sequence of up to nine checkpoint
 * bodies to rest, one after another. setPrevious resets the counters, and onLevelChanged fills the
 * checkpoints array through CheckpointSetup, whose add calls share the checkpointCount cursor.
 * dropBricks then puts the first checkpoint into the world. Each GAME frame steps the physics and,
 * once the current checkpoint's body is no longer awake, either finishes the level at the last
 * checkpoint or retires the current one and activates the next. A downward timer reaching zero, or
 * the loss of every dimmed brick, ends the game instead.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.game.BaseScene;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObject;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;

import com.solrania.core.graphics.opengl2d.skeleton.Side;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.bodies.CheckpointBlock;
import com.solrania.shakytower.bodies.FreezedCheckpoint;
import com.solrania.shakytower.bodies.FreezingCheckpoint;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.param.types.SomeParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class CheckpointScenario extends GameScene {

   /**
    * Number of dimmed, non-flashing bricks counted at the last checkpoint advance; it is passed to
    * super.dropBricks in place of the requested amount.
    */
   private int settledCount;
   /**
    * Number of checkpoints added so far, which is also the next free slot in checkpoints and, plus
    * one, the number given to the next checkpoint.
    */
   private int checkpointCount;
   /**
    * Index of the checkpoint now in play; the GAME branch reads checkpoints at this index, so it
    * must stay below checkpointCount.
    */
   private int currentIndex;
   /**
    * Fixed capacity of nine; addCheckpoint throws once every slot is filled.
    */
   private final Checkpoint[] checkpoints;
   private final CheckpointSetup checkpointSetup;
   /**
    * Time-bonus limit in milliseconds given to calcProgress in getLevelTitle: 30 s by default, 90
    * s after resetTimeLimit, or a parameter's seconds times 1000.
    */
   private int timeLimit2;

   public CheckpointScenario() {
      this.checkpointCount = 0;
      this.currentIndex = 0;
      this.checkpoints = new Checkpoint[9];
      this.checkpointSetup = new CheckpointSetup();
      this.timeLimit2 = 30 * 1000;
      this.scenario = ModeFactory.create(ModeType.STANDARD);
   }

   /**
    * Stores the checkpoint in the next slot, moves it to (x, y) while keeping its angle, and
    * appends it to the scene at position 5. The guard fires when the count is already 9, so a
    * tenth call throws before anything is written, and the count only rises after a successful
    * store.
    */
   private void addCheckpoint(Checkpoint checkpoint, float x, float y) {
      if(checkpointCount > 8) {
         throw new RuntimeException("Maximum checkpoints number is 9!");
      }
      checkpoints[checkpointCount] = checkpoint;
      checkpoints[checkpointCount].moveKeepAngle(x, y);
      appendObjectAt(checkpoints[checkpointCount], 5);
      ++checkpointCount;
   }

   /**
    * Progress text of currentIndex over checkpointCount; for example, a timeout while index 3 of 9
    * is current shows 3/9, the number of checkpoints already passed.
    */
   private String queueOverlay() {
      return "\u5173\u5361\u70b9: " + currentIndex + "/" + checkpointCount;
   }

   /**
    * Checkpoints are numbered from 1, so the first one added gets number 1.
    */
   public final void addNormalCheckpoint(float x, float y, float w, float h) {
      addCheckpoint(new CheckpointBlock(checkpointCount + 1, w, h), x, y);
   }

   @Override
   public final void setFrame(int delta) {
      super.setFrame(delta);
      switch(this.gameState) {
      case WELCOME:
         // The switch to GAME happens once, when the intro has ended, and never in debug builds;
         // it starts the timer, music and guide, sets a spawn limit of 700 and enables the magnet.
         if(super.levelEnded && !STActivity.debug) {
            super.dropRequested = false;
            super.timerDisplay.start();
            super.gameState = GameState.GAME;
            BackgroundMusic.play();
            if(!super.simulating) {
               CameraDirector.finishLevel(false);
            }

            this.showGuide();
            this.setSpawnLimit(700);
            this.enableMagnet();
            this.showTouchUi(true);
            SoundManager.playSound(15);
         }

         // During the intro the world is stepped only for a level not yet visited.
         if(!super.currentLevel.isVisited()) {
            super.world.step((long)delta);
         }
         break;
      case GAME:
         // Physics, combo and world updates run before the checkpoint test so that the awake flag
         // reflects this frame's step.
         super.world.step((long)delta);
         this.tickCombo();
         if(super.currentWorld != null) {
            super.currentWorld.update((long)delta, super.world);
         }

         // the current checkpoint has come to rest: advance to the next one
         if(!this.checkpoints[this.currentIndex].body.awake) {
            // The count of dimmed, non-flashing bricks is kept for the next dropBricks call.
            int settled = 0;

            for(int i = 0; i < super.world.brickCount; ++i) {
               if(super.world.bricks[i].dimmed && !super.world.bricks[i].flashing) {
                  ++settled;
               }
            }

            this.settledCount = settled;
            // Reaching rest at the last valid index finishes the level; with 9 checkpoints, index
            // 8 ends it as a win and stops the timer.
            if(this.currentIndex >= this.checkpointCount - 1) {
               this.checkpoints[this.currentIndex].deactivate();
               this.hideGuide();
               this.clearSpawnLock();
               super.gameState = GameState.GAMEOVER;
               this.registerTouch();
               super.levelStats.onSpeedChecked(super.currentLevel, super.timerDisplay, 0.0F);
               this.onLevelExit("\u795d\u8d3a\u60a8!\n\u5df2\u7ecf\u901a\u8fc7\u4e86\u6240\u6709\u5173\u5361");
               super.timerDisplay.stop();
            } else {
               boolean frozen = false;
               // A normal checkpoint is moved into the world at its last position and then
               // deactivated.
               if(BrickType.NORMAL_CHECKPOINT == this.checkpoints[this.currentIndex].state) {
                  super.world.moveOrAddBrick(this.checkpoints[this.currentIndex], this.checkpoints[this.currentIndex].lastX, this.checkpoints[this.currentIndex].lastY);
                  this.checkpoints[this.currentIndex].deactivate();
               } else if(BrickType.FREEZING_CHECKPOINT == this.checkpoints[this.currentIndex].state) {
                  frozen = true;
                  // The freeze line is the checkpoint's top edge; for example, posY 50 and height
                  // 16 give 58.
                  float checkpointY = this.checkpoints[this.currentIndex].sprite.posY;
                  float freezeLine = checkpointY + this.checkpoints[this.currentIndex].sprite.height / 2.0F;

                  // Both freezing loops skip the brick at index 0. This first loop puts every
                  // dimmed, unpopped brick to sleep.
                  for(int i = 1; i < super.world.brickCount; ++i) {
                     if(super.world.bricks[i].dimmed && !super.world.bricks[i].popped) {
                        super.world.bricks[i].sleeping = true;
                     }
                  }

                  // lock every brick below the checkpoint's top edge in place
                  for(int i = super.world.brickCount - 1; i > 0; --i) {
                     Brick brick = super.world.bricks[i];
                     // Only enabled, dimmed bricks whose top lies wholly below the freeze line are
                     // locked, by clearing their flags and making their native Box2D body
                     // immovable.
                     if(brick.dimmed && brick.enabled && brick.sprite.maxY < freezeLine) {
                        brick.dynamic = false;
                        brick.dirty = false;
                        brick.enabled = false;
                        brick.movable = false;
                        NDKBox2dController.setImmovable(brick.body.bodyId);
                     }
                  }

                  // The camera anchor is the checkpoint's bottom edge minus 2, for example 50 − 8
                  // − 2 = 40; in this branch a next checkpoint always exists, and the lower of the
                  // two bottom edges wins.
                  float anchor = this.checkpoints[this.currentIndex].sprite.posY - this.checkpoints[this.currentIndex].sprite.height / 2.0F - 2.0F;
                  if(this.currentIndex < this.checkpointCount - 1) {
                     float nextAnchor = this.checkpoints[this.currentIndex + 1].sprite.posY - this.checkpoints[this.currentIndex + 1].sprite.height / 2.0F - 2.0F;
                     if(nextAnchor < anchor) {
                        anchor = nextAnchor;
                     }
                  }

                  TowerCamera.setAnchor(Side.BOTTOM, anchor);
                  // The fading checkpoint is replaced by a FreezedCheckpoint of the same size and
                  // number at the same spot, marked dimmed and popped.
                  Brick frozenCheckpoint = new FreezedCheckpoint(this.checkpoints[this.currentIndex].width, this.checkpoints[this.currentIndex].height, this.checkpoints[this.currentIndex].getNumber());
                  frozenCheckpoint.dimmed = true;
                  frozenCheckpoint.popped = true;
                  float x = this.checkpoints[this.currentIndex].sprite.posX;
                  float y = this.checkpoints[this.currentIndex].sprite.posY;
                  appendObject(frozenCheckpoint);
                  super.world.addBrick(frozenCheckpoint, x, y);
                  this.checkpoints[this.currentIndex].fadeOut();
               }

               // Spawn points move to the old checkpoint's position before the index advances.
               this.shiftSpawnPoints(this.checkpoints[this.currentIndex].sprite.posX, this.checkpoints[this.currentIndex].sprite.posY);
               ++this.currentIndex;
               // The new current checkpoint gets the camera, the sound and music cues and its
               // default mode, and is added to the world at its sprite position.
               TowerCamera.setViewport(this.checkpoints[this.currentIndex], frozen);
               SoundManager.playSound(5);
               BackgroundMusic.advance();
               this.checkpoints[this.currentIndex].defaultMode();
               super.world.addBrick(this.checkpoints[this.currentIndex], this.checkpoints[this.currentIndex].sprite.posX, this.checkpoints[this.currentIndex].sprite.posY);
               Brick next = this.checkpoints[this.currentIndex];
               // The new current checkpoint restarts its own timer, set to a duration of 5. Its
               // body is new, so it is awake and at rest.
               next.elapsed = 0;
               next.duration = 5;
               next.timing = true;
            }
         }

         // The timeout only applies while the timer counts down; setPrevious sets it to count up.
         if(super.timerDisplay.getMillis() <= 0 && super.timerDisplay.direction == Direction.DOWNWARDS) {
            super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
            this.onGameOver("\u65f6\u95f4\u5230!\n\n" + this.queueOverlay());
            super.timerDisplay.stop();
            this.hideGuide();
            this.registerTouch();
            this.clearSpawnLock();
            super.gameState = GameState.GAMEOVER;
         }

         // With the bonus disabled, having no dimmed brick left in the world ends the game.
         if(!super.bonusEnabled) {
            Brick[] bricks = super.world.bricks;
            int remaining = 0;

            for(int i = 0; i < super.world.brickCount; ++i) {
               if(bricks[i].dimmed) {
                  ++remaining;
               }
            }

            if(remaining <= 0) {
               super.levelStats.onBlockPlaced(super.currentLevel, super.timerDisplay, this);
               this.onGameOver("\u4f60\u5931\u53bb\u4e86\u6240\u6709\u65b9\u5757!\n\n" + this.queueOverlay());
               super.timerDisplay.stop();
               this.hideGuide();
               this.registerTouch();
               this.clearSpawnLock();
               super.gameState = GameState.GAMEOVER;
            }
         }
         break;
      default:
         break;
      }

   }

   @Override
   protected final void dropBricks(int amount, boolean free) {
      // The tower's count given is the settled count from the last checkpoint advance, which is 0
      // after setPrevious; one brick is dropped either way.
      super.dropBricks(this.settledCount, free);
      // At the start, the first checkpoint is also put into the world, and the camera frames it
      // with the freezing flag taken from its class.
      if(this.currentIndex == 0) {
         Checkpoint first = this.checkpoints[0];
         first.defaultMode();
         this.world.addBrick(first, first.sprite.posX, first.sprite.posY);
         TowerCamera.setViewport(first, first instanceof FreezingCheckpoint);
      }
   }

   @Override
   protected final void buildInfoView(Context context, ViewGroup group) {
      LabelFactory.addLabel("\u5173\u5361\u70b9", context, group);
      LabelFactory.addIconLabel(106, new StringBuilder(String.valueOf(this.checkpointCount)).toString(), context, group);
      this.buildTimerView(context, group);
   }

   @Override
   public final void setPrevious(BaseScene previous, int mode) {
      super.setPrevious(previous, mode);
      super.getScoreTracker().begin("Checkpoint", 0);
      this.settledCount = 0;
      this.currentIndex = 0;
      this.checkpointCount = 0;
      super.timeLimit = 0;
      super.timerDisplay.direction = Direction.UPWARDS;
      TowerCamera.setMode(CameraMode.CHECKPOINT);
      TowerCamera.clearAction();
   }

   @Override
   public final void onLevelChanged(Level level) {
      this.checkpointSetup.setupForEvent(this, level);
      int spawnIndex;
      if(super.spawnCount > 0) {
         spawnIndex = super.spawnCount - 1;
      } else {
         spawnIndex = 0;
      }

      TowerCamera.setViewportPosition(super.spawnX[spawnIndex], super.spawnY[spawnIndex] - 30.0F);
      TowerCamera.clearAction();
   }

   @Override
   public final void applyPowerUp(ScenarioParameter parameter) {
      if(parameter instanceof SomeParameter) {
         this.timeLimit2 = ((SomeParameter)parameter).seconds() * 1000;
      }

   }

   public final void addIceCheckpoint(float x, float y, float w, float h) {
      addCheckpoint(new FreezingCheckpoint(checkpointCount + 1, w, h), x, y);
   }

   /**
    * Reads slot 0, so at least one checkpoint must have been added; the camera frames it, with the
    * freezing flag taken from its class.
    */
   public final void refreshPreview() {
      TowerCamera.clearAction();
      boolean frozen = this.checkpoints[0] instanceof FreezingCheckpoint;
      TowerCamera.setViewport(this.checkpoints[0], frozen);
      TowerCamera.resetPrevious();
   }

   @Override
   protected final String getLevelTitle() {
      int bonus = this.calcProgress(this.timeLimit2);
      if(bonus > 0) {
         this.addScore("\u65f6\u95f4\u5956\u52b1", bonus);
      }

      return TimeFormatter.format(super.timerDisplay.getMillis());
   }

   /**
    * Returns the live array; slots at checkpointCount and above do not belong to the current
    * level.
    */
   public final Checkpoint[] getCheckpoints() {
      return this.checkpoints;
   }

   public final int getCheckpointCount() {
      return this.checkpointCount;
   }

   public final void resetTimeLimit() {
      this.timeLimit2 = 90000;
   }

}
