/*
 * Holds one level's data (raw resource, texts, icon, goal, stars, record), its state flags and its
 * stage callback, and starts play. Each constructor fills a different subset: a raw resource read
 * through LevelLoader, explicit texts for quick games, a scenario class, or a pack/stage pair used
 * as a settings key. Both start and startDirect end in launchScenario. That method either creates
 * the scenario class and hands it to LevelLauncher on the UI thread, or passes the level to
 * LevelLoader.loadLevelAsync. LevelProgress builds the quick-game levels and supplies the rank
 * that getProgress reads for them.
 */
package com.solrania.shakytower.levels;

import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.level.LevelLoader;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.challenge.GameScene;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Describes one level and the player's progress on it. A level is completed, quick-game or
 * playable, depending on the completed and quickGame flags.
 */
public final class Level {

  /**
   * Stays 0 when the scenario-class or pack/stage constructor is used.
   */
  private int rawResId;

  protected LevelState state     = LevelState.LOCKED;
  private String  name          = "";
  private String  description   = "";
  private int     goal;
  private int icon;
  private Class   scenarioClass;
  /**
   * Set only by the scenario-class constructor; getTitle returns null while it is 0.
   */
  private int     titleResId;
  private int attempts    = 0;
  private int stars       = 0;
  private String record      = "";
  private boolean completed   = false;
  private boolean quickGame   = false;
  private String   pack;
  private ScenarioType  challenge;
  private DifficultyLevel difficulty;
  private DifficultyLevel nextDifficulty;
  private String   stage;
  private boolean visited;
  /**
   * The Stage that LevelLauncher restarts and that evaluate searches; it stays null until
   * setCallback is called.
   */
  private Stage  callback;
  private GameScene scenario;

  public Level() {
    // The tutorial raw resource, with goal 0.
    this(R.raw.level_tutorial, 0);
  }

  public Level(int rawResId_, int goal_) {
    rawResId =rawResId_;
    InputStream in = STActivity.game.getActivity().getResources()
    .openRawResource(rawResId);
    DataInputStream dis = new DataInputStream(in);
    LevelLoader.readLevelInfo(dis, this);
    // Assigned after readLevelInfo, so the argument is the final goal even if the loader stores
    // one.
    goal = goal_;
  }

  public Level(int rawResId_,  int icon_, String title_,
      String description_, int goal_) {
    rawResId = rawResId_;
    goal = goal_;
    name = title_;
    description = description_;
    icon = icon_;
  }

  public Level(Class cls, ScenarioType type) {
    scenarioClass = cls;
    titleResId = R.string.CHPT1_title;
    name = STActivity.game.getStringRes(R.string.CHPT1_title);
    challenge = type;
    goal = 681056;
  }

  public Level(String pack_, String stage_) {
    stage  = stage_;
    pack   = pack_;
    // This constructor sets no raw resource and no scenario class; these levels are found through
    // getKey.
    icon   = R.drawable.smile;
  }

  /**
   * With a scenario class, the scenario is built through its no-argument constructor and pushed on
   * the GL thread. LevelLauncher then runs on the UI thread to restart the callback and load this
   * level into that scenario. Without a scenario class, LevelLoader loads the level asynchronously
   * with callback_.
   */
  private void launchScenario(Stage callback_, int goal_) {
    if (scenarioClass != null) {
      GameScene scenario = null;
      try {
        scenario = (GameScene) scenarioClass.newInstance();
      } catch (IllegalAccessException e1) {
        e1.printStackTrace();
      } catch (InstantiationException e1) {
        e1.printStackTrace();
      }
      STActivity.game.pushSceneOnGlThread(scenario);
      // Passes the field set by setCallback, not callback_, and passes this level as both the
      // level and the target argument.
      BaseScene.runOnUi(new LevelLauncher(this, callback, scenario, this, goal_));
    } else {
      LevelLoader.loadLevelAsync(this, true, callback_, goal_);
    }
  }

  public final void setAttempts(int attempts) {
    this.attempts = attempts;
  }

  public final void setCallback(Stage callback) {
    this.callback = callback;
  }

  public final void start(Stage evaluationCallback_, int goal) {
    launchScenario(evaluationCallback_, goal);
  }

  public final void setState(LevelState state) {
    this.state = state;
  }

  public final void setDifficulty(DifficultyLevel difficulty) {
    this.difficulty = difficulty;
  }

  public final void setScenario(GameScene scenario) {
    this.scenario = scenario;
  }

  public final void setChallenge(ScenarioType challenge) {
    this.challenge = challenge;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setVisited(boolean visited) {
    this.visited = visited;
  }

  public final boolean hasScenario() {
    return scenarioClass != null;
  }

  public final LevelState getState() {
    return state;
  }

  public final void setStars(int stars) {
    this.stars = stars;
  }

  public final void setNextDifficulty(DifficultyLevel nextDifficulty) {
    this.nextDifficulty = nextDifficulty;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getName() {
    return name;
  }

  public final void startDirect(int goal) {
    // The loader path receives a null callback, while a scenario-class level still uses the stored
    // field.
    launchScenario(null, goal);
  }

  public final void setRecord(String record) {
    this.record = record;
  }

  public final String getDescription() {
    return description;
  }

  public final void setGoal(int goal) {
    this.goal = goal;
  }

  public final int getTitleResId() {
    return titleResId;
  }

  public final int getRawResId() {
    return rawResId;
  }

  public final String getTitle() {
    String levelName = null;
    if (titleResId != 0) {
      // resource name without its "_title" suffix
      levelName = STActivity.game.getResourceName2(titleResId);
      // Cuts the last six characters whether or not the name ends in _title; for chpt1_title (11
      // characters) it keeps the first 5, giving chpt1.
      levelName = levelName.substring(0, levelName.length() - "_title".length());
    }
    return levelName;
  }

  public final Stage getCallback() {
    return callback;
  }

  public final GameScene getScenario() {
    return scenario;
  }

  public final int evaluate() {
    // Returns this level's position among the callback's cells, or -1 when there is no callback.
    return callback != null ? callback.indexOfCell(this) : -1;
  }

  public final void addAttempt() {
    attempts++;
  }

  /**
   * A playable level reports 1 once the saved value under its pack/stage key is positive, and
   * otherwise falls through to attempts. A quick-game level reports 1 or 0 from its rank. A
   * completed level reports attempts.
   */
  public final int getProgress() {
    if (isPlayable()) {
      if (UserSettings.getInstance().prefixedKey(getKey()) > 0) {
        return 1;
      }
    } else if (isQuickGame()) {
      return LevelProgress.isRanked(difficulty, challenge) ? 1 : 0;
    }
    return attempts;
  }

  public final int getStars() {
    return stars;
  }

  public final String getRecord() {
    return record;
  }

  /**
   * No method in this class clears completed or quickGame once they are set.
   */
  public final void markCompleted() {
    completed = true;
  }

  public final boolean isCompleted() {
    // If both completed and quickGame are set, isCompleted, isQuickGame and isPlayable are all
    // false.
    return completed && !quickGame;
  }

  public final boolean isQuickGame() {
    return !completed && quickGame;
  }

  public final boolean isPlayable() {
    return !completed && !quickGame;
  }

  public final String getStage() {
    return stage;
  }

  public final String getPack() {
    return pack;
  }

  public final String getKey() {
    // Builds the settings key pack/stage, so pack p and stage s give p/s; a null pack or stage
    // appears as the text null.
    return new StringBuilder(String.valueOf(pack)).append("/").append(stage).toString();
  }

  public final void markQuickGame() {
    quickGame = true;
  }

  public final DifficultyLevel getDifficulty() {
    return difficulty;
  }

  public final ScenarioType getChallenge() {
    return challenge;
  }

  public final boolean isVisited() {
    return visited;
  }

  public final int getGoal() {
    return goal;
  }
}
