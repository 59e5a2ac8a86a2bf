/*
 * Turns a ScenarioType into a newly built GameScene, with one concrete scene class per constant.
 * Callers holding only a type, such as one from ScenarioType.fromCode or next, get a fresh scene
 * object on every call, never a shared one.
 */
package com.solrania.shakytower.scenario;

import com.solrania.shakytower.scenario.challenge.BalanceScene;
import com.solrania.shakytower.scenario.challenge.BonusScene;
import com.solrania.shakytower.scenario.challenge.CheckpointScenario;
import com.solrania.shakytower.scenario.challenge.ClearScenario;
import com.solrania.shakytower.scenario.challenge.ConstantHeightScenario;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.scenario.challenge.LinePassScenario;
import com.solrania.shakytower.scenario.challenge.MaxHeightScenario;
import com.solrania.shakytower.scenario.challenge.SnapshotScenario;
import com.solrania.shakytower.scenario.challenge.TempoLineScene;
import com.solrania.shakytower.scenario.challenge.TutorialScene;

public final class ScenarioFactory {

  public static GameScene create(final ScenarioType type) {
    GameScene scene;
    // Each of the ten ScenarioType constants has a case. A null type makes the switch throw
    // NullPointerException before any case is tried.
    switch (type) {
      case LINE_PASS:
        scene = new LinePassScenario();
        break;
      case CHECKPOINT:
        scene = new CheckpointScenario();
        break;
      case BALANCE:
        scene = new BalanceScene();
        break;
      case CLEANUP:
        scene = new ClearScenario();
        break;
      case SNAPSHOT:
        scene = new SnapshotScenario();
        break;
      case TEMPO_LINE:
        scene = new TempoLineScene();
        break;
      case CONST_HEIGHT:
        scene = new ConstantHeightScenario();
        break;
      case BONUS:
        scene = new BonusScene();
        break;
      case MAX_HEIGHT:
        scene = new MaxHeightScenario();
        break;
      case TUTORIAL:
        scene = new TutorialScene();
        break;
      // Reached only by a constant with no case here; it fails at once instead of returning a null
      // scene.
      default:
        throw new RuntimeException("Unknown scenario!");
    }
    return scene;
  }
}
