/*
 * Builds the checkpoint challenge layout for the level whose title resource is CHPT1_title; any
 * other level leaves the scenario untouched. It places one poison brick and nine randomly sized
 * and placed normal checkpoints, adds two fixed blocks at x = ±70, then sets the 90-second bonus
 * limit along with the camera and intro modes.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.ScrollMode;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.full.tencent.R;

public final class CheckpointSetup {

   public static void setupForEvent(CheckpointScenario scenario, Level level) {
      switch(level.getTitleResId()) {
      case R.string.CHPT1_title:
         scenario.setBrickType(BrickType.ICE);
         // Ten passes: pass 0 places the poison brick and the other nine add normal checkpoints,
         // which exactly fills the scenario's nine slots.
         for(int i = 0; i < 10; i++) {
            float width = NoiseTable.randomFloat(12.0F, 18.0F);
            // Both bounds are −1.5, so, provided randomFloat stays within its bounds, height is
            // width minus 1.5; for example, width 15 gives 13.5.
            float height = NoiseTable.randomFloat(-1.5F, -1.5F) + width;
            float x = NoiseTable.randomFloat(-60.0F, 60.0F);
            float y = NoiseTable.randomFloat(30.0F, 100.0F);
            if(i != 0) {
               // The centre is raised by half the height so the bottom edge sits y units above
               // viewportMinY.
               scenario.addNormalCheckpoint(x, y + GameScene.viewportMinY + height / 2.0F, width, height);
            } else {
               scenario.spawnPoisonBrick(x, y + GameScene.viewportMinY + height / 2.0F, width, height);
            }
         }

         // Each 10×10 block is centred 11 units above viewportMinY, so its bottom edge sits 6
         // units above it.
         Brick leftBlock = BrickFactory.create(BrickType.FIXED, 10.0F, 10.0F);
         scenario.world.addBrick(leftBlock, -70.0F, GameScene.viewportMinY + 11.0F);
         GameScene.appendObject(leftBlock);
         Brick rightBlock = BrickFactory.create(BrickType.FIXED, 10.0F, 10.0F);
         scenario.world.addBrick(rightBlock, 70.0F, GameScene.viewportMinY + 11.0F);
         GameScene.appendObject(rightBlock);
         // Sets the time-bonus limit to 90000 ms.
         scenario.resetTimeLimit();
         TowerCamera.reset();
         TowerCamera.setMode(CameraMode.CHECKPOINT);
         scenario.setIntroMode(ScrollMode.STANDARD);
         break;
      default:
         break;
      }

   }
}
