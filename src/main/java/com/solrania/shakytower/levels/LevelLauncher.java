/*
 * A Runnable that Level.launchScenario posts to the UI thread. In order, it restarts the stage,
 * calls spawnTowerRecord on the new scenario with that stage, then loads the target level with
 * slot as the last argument.
 */
package com.solrania.shakytower.levels;

import com.solrania.shakytower.scenario.challenge.GameScene;

final class LevelLauncher implements Runnable {

  private final Stage             callback;
  private final GameScene scenario;
  final Level          level;
  private final Level          target;
  private final int                slot;

  LevelLauncher(Level level_, Stage callback_, GameScene scenario_, Level target_, int slot_) {
    level = level_;
    callback = callback_;
    scenario = scenario_;
    target = target_;
    slot = slot_;
  }

  @Override
  public final void run() {
    callback.onRestart();
    scenario.spawnTowerRecord(callback);
    scenario.loadLevel(target, false, slot);
  }
}
