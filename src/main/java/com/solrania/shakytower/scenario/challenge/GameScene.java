// The scene in which a level is played: the brick tower, the HUD, tilt and tap input, the camera,
// bonuses, score lines, the Android panels of layout main (level details, summary, fail, pause,
// tutorial) and the saving of the result. The ten scenarios extend it and add their win and lose
// rules in setFrame.
package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObject;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.clearObjects;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.fractionToPixelX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.fractionToPixelY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMaxX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMaxY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.removeObject;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewMaxY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewMaxX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewMinX;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.physics.box2dwrappers.ContactListener;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.util.NoiseTable;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ScrollMode;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.GameStats;
import com.solrania.shakytower.billing.WebNetManager;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusDistributor;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusListener;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.bonus.impl.SurpriseBonus;
import com.solrania.shakytower.bodies.Germ;
import com.solrania.shakytower.bodies.GermType;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.effects.BarrierFrame;
import com.solrania.shakytower.effects.IdleZone;
import com.solrania.shakytower.effects.MenuButton;
import com.solrania.shakytower.effects.Range;
import com.solrania.shakytower.effects.Spark;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.hud.Alignment;
import com.solrania.shakytower.hud.BalanceMeter;
import com.solrania.shakytower.hud.Badge;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.hud.ScoreDisplay;
import com.solrania.shakytower.hud.TimedItemList;
import com.solrania.shakytower.hud.TimerDisplay;
import com.solrania.shakytower.level.LevelLoader;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.mode.Mode;
import com.solrania.shakytower.scenario.screens.GameSelectionScreen;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.OptionsScreen;
import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.LabelFactory;
import com.solrania.shakytower.sensor.TiltSensorController;

import java.util.ArrayList;

public abstract class GameScene extends BaseScene implements BonusListener {

	// Panels and buttons of layout main, shared by every play scene and its tasks.
	static ViewGroup mainSummaryPanel;
	static TextView summaryTitleView;
	static TextView summaryDescriptionView;
	static ViewGroup summaryIconsPanel;
	static ScrollView summaryScroll;
	static HorizontalScrollView summaryIconsScroll;
	static View nextLevelButton;
	static View highscoresButton;
	static View playAgainCompletedButton;
	static View playAgainFailedButton;
	static View changeLevelButton;
	static View infoButton;
	static View mainInfoPanel;
	static TextView infoTitle;
	static TextView infoDescription;
	static ImageView infoImage;
	static ViewGroup infoIconsPanel1;
	static ViewGroup infoIconsPanel2;
	static View infoPanel;
	static ScrollView infoScroll;
	static ViewGroup gameRoot;

	/**
	 * True once the views above are looked up; GameActivity clears it on every resume.
	 */
	public static boolean infoBuilt;

	/**
	 * Levels started; a replay from the summary does not count.
	 */
	static int actionCount;

	// What to play once the tutorial, started in their place, is finished.
	private static Level pendingLevel;
	private static ScenarioType pendingChallenge;
	private static DifficultyLevel pendingDifficulty;

	/**
	 * Set by the in-game restart button: the next load skips the level details panel.
	 */
	private static boolean quickRestart;

	ProgressDialog progressDialog;

	public final BrickTower world;
	public final BalanceMeter fadeOverlay;
	/**
	 * Tilt gain, the sensitivity of the settings.
	 */
	public float zoom;

	protected Level currentLevel;
	protected Stage currentWorld;
	protected GameState gameState = GameState.WELCOME;
	GameState stateBeforePause = GameState.WELCOME;
	/**
	 * Set once the player has closed the level details; WELCOME then moves on to GAME.
	 */
	protected boolean levelEnded;
	/**
	 * Set once the intro flyover of the camera is over.
	 */
	protected boolean simulating;
	protected boolean dropRequested;
	protected int timeLimit;
	protected Mode scenario;

	protected final TimerDisplay timerDisplay;
	protected final ScoreDisplay heightDisplay;
	protected final Badge poisonPanel;
	private final TimedItemList timedItems;
	private final BarrierFrame guide;
	private final MenuButton restartButton;
	private final TiltSensorController sensor;
	protected final AchievementManager levelStats = AchievementManager.getInstance();
	private final ScoreTracker scoreTracker = new ScoreTracker();

	/**
	 * Bonuses flying in the level, until they are collected or missed.
	 */
	protected final ArrayList effectQueue = new ArrayList();
	private final BonusDistributor distributor = new BonusDistributor();
	private int bonusTypeCount;
	private boolean moneyAllowed;
	private int bonusDelay;
	private final ArrayList bonusZones = new ArrayList();
	private final ArrayList triggers = new ArrayList();
	private int neutralizeMillis;
	private int nearVisionMillis;
	private int farVisionMillis;
	protected int bonusCount;
	protected boolean bonusUsed;
	protected boolean bonusEnabled;
	protected boolean hintsEnabled = true;

	// Spawn points, filled from the START_POINT elements of the level.
	protected final float[] spawnX = new float[16];
	protected final float[] spawnY = new float[16];
	protected int spawnCount;
	private final float[] baseSpawnX = new float[16];
	private final float[] baseSpawnY = new float[16];
	private int spawnIndex;
	private int spawnLimit = 700;
	private int spawnLock;
	protected int spawnDelay;
	private boolean spawnEnabled;
	private boolean acceptingInput = true;
	protected boolean clampBricks = true;
	/**
	 * Spawn points follow the top of the tower, so new bricks fall from just above it.
	 */
	protected boolean hasAnchor = true;
	private BrickType brickType = BrickType.NORMAL;

	private String title = "";
	private String description = "";
	private String levelRecord = "";
	private ScrollMode introMode = ScrollMode.STANDARD;
	private CameraFitMode fitMode = CameraFitMode.DO_NOTHING;
	private boolean landscape;
	private float alpha;
	private short duration;
	private int levelSlot;
	private int frameDelta;
	private boolean touchUi;
	private MenuItem optionsItem;
	private MenuItem helpItem;
	private MenuItem mainMenuItem;

	public GameScene() {
		world = new BrickTower();
		fadeOverlay = new BalanceMeter(viewportMinY + 8.0F);
		timerDisplay = new TimerDisplay(viewportMaxX - 4.0F, viewportMaxY - 12.0F, Alignment.RIGHT);
		heightDisplay = new ScoreDisplay(viewportMinX + 10.0F, viewportMaxY - 14.0F, world, 400, (byte) 0);
		poisonPanel = new Badge(viewportMinX + 10.0F, viewportMaxY - 56.0F);
		poisonPanel.setValue(95);
		timedItems = new TimedItemList(viewportMaxX - 10.0F, viewportMaxY - 32.0F);
		guide = new BarrierFrame();
		restartButton = new MenuButton(viewportMaxX - 16.0F, viewportMinY + 18.0F, this);
		zoom = UserSettings.getInstance().getSensitivity();
		sensor = new TiltSensorController(this, false);
		if (!infoBuilt) {
			findViews(engine.getActivity());
		}
	}

	private static void findViews(Activity activity) {
		mainSummaryPanel = (ViewGroup) activity.findViewById(R.id.mainSummaryPanel);
		summaryTitleView = (TextView) activity.findViewById(R.id.summaryTitleView);
		summaryDescriptionView = (TextView) activity.findViewById(R.id.summaryDescriptionView);
		summaryIconsPanel = (ViewGroup) activity.findViewById(R.id.summaryIconsPanel);
		summaryScroll = (ScrollView) activity.findViewById(R.id.summaryScroll);
		summaryIconsScroll = (HorizontalScrollView) activity.findViewById(R.id.summaryIconsScroll);
		nextLevelButton = activity.findViewById(R.id.nextLevelButton);
		highscoresButton = activity.findViewById(R.id.highscoresButton);
		playAgainCompletedButton = activity.findViewById(R.id.playAgainCompletedButton);
		playAgainFailedButton = activity.findViewById(R.id.playAgainFailedButton);
		changeLevelButton = activity.findViewById(R.id.changeLevelButton);
		infoButton = activity.findViewById(R.id.infoButton);
		mainInfoPanel = activity.findViewById(R.id.mainInfoPanel);
		infoTitle = (TextView) activity.findViewById(R.id.infoTitle);
		infoDescription = (TextView) activity.findViewById(R.id.infoDescription);
		infoImage = (ImageView) activity.findViewById(R.id.infoImage);
		infoIconsPanel1 = (ViewGroup) activity.findViewById(R.id.infoIconsPanel1);
		infoIconsPanel2 = (ViewGroup) activity.findViewById(R.id.infoIconsPanel2);
		infoPanel = activity.findViewById(R.id.infoPanel);
		infoScroll = (ScrollView) activity.findViewById(R.id.infoScroll);
		gameRoot = (ViewGroup) activity.findViewById(R.id.panelTutorial);
		infoBuilt = true;
	}

	/**
	 * Buttons are wired per scene, so a click reaches the scene being played.
	 */
	private void attachButtons() {
		ButtonClickListener listener = new ButtonClickListener(this);
		nextLevelButton.setOnClickListener(listener);
		highscoresButton.setOnClickListener(listener);
		playAgainCompletedButton.setOnClickListener(listener);
		playAgainFailedButton.setOnClickListener(listener);
		changeLevelButton.setOnClickListener(listener);
		infoButton.setOnClickListener(listener);
	}

	// ---------------------------------------------------------------- hooks of the scenarios

	/**
	 * Fills the level details panel with what this scenario asks for.
	 */
	protected abstract void buildInfoView(Context context, ViewGroup group);

	/**
	 * Result text of the summary; scenarios add their score lines here.
	 */
	protected abstract String getLevelTitle();

	public void onLevelChanged(Level level) {
	}

	public void applyPowerUp(ScenarioParameter parameter) {
	}

	/**
	 * Runs once for every brick put into the tower.
	 */
	protected void onStageStart() {
	}

	/**
	 * Runs when the player tries to add a brick inside an idle zone: the brick is refused.
	 */
	protected void onStageEnd() {
		hideGuide();
		clearSpawnLock();
		registerTouch();
	}

	// ---------------------------------------------------------------- level lifecycle

	@Override
	public void setPrevious(BaseScene previous, int code) {
		super.setPrevious(previous, code);
		clearObjects();
		if (world.world != null) {
			world.clearBricks();
		}
		world.resetGravity();
		// Heights are measured from the ground at the bottom of the screen.
		world.resetWorld(viewportMinY);
		world.setState(0);
		// contacts mark dropped bricks as landed on every level
		world.world.setListener(new MagnetContact(world));
		gameState = GameState.WELCOME;
		stateBeforePause = GameState.WELCOME;
		levelEnded = false;
		simulating = false;
		dropRequested = false;
		timeLimit = 0;
		spawnCount = 0;
		spawnIndex = 0;
		spawnLimit = 700;
		spawnLock = 0;
		spawnEnabled = false;
		clampBricks = true;
		hasAnchor = true;
		bonusCount = 0;
		bonusUsed = false;
		bonusDelay = 3000;
		neutralizeMillis = 0;
		nearVisionMillis = 0;
		farVisionMillis = 0;
		effectQueue.clear();
		bonusZones.clear();
		triggers.clear();
		scoreTracker.begin("", 0);
		timerDisplay.stop();
		timerDisplay.setMillis(0);
		// Counts down unless the scenario says otherwise (SnapshotScenario keeps this).
		timerDisplay.direction = Direction.DOWNWARDS;
		heightDisplay.setEnabled(true);
		poisonPanel.setVisible(false);
		guide.setActive(false);
		Spark.releaseAll();
		TowerCamera.pushBrick(null);
		TowerCamera.resetViewports();
		TowerCamera.resetMaxZoom();
		TowerCamera.setMode(CameraMode.TOWER_HEIGHT);
		TowerCamera.clearAction();
		com.solrania.core.graphics.opengl2d.skeleton.GameScene.resetTimeScale();
		com.solrania.core.graphics.opengl2d.skeleton.GameScene.disableTint();
		appendObjectAt(guide, 50);
		registerTouch();
		runOnUi(new HideOverlayTask(this));
		runOnUi(new HideFooterTask(this));
		sensor.startSensing(false);
		sensor.setAxis(UserSettings.getInstance().getSnsAxis());
	}

	public void spawnTowerRecord(Stage stage) {
		currentWorld = stage;
		if (stage != null) {
			stage.onEnter();
			appendObjectAt(stage, -100);
		}
	}

	public void loadLevel(Level level, boolean tutorialNeeded, int slot) {
		currentLevel = level;
		levelSlot = slot;
		actionCount++;
		level.addAttempt();
		levelStats.setDisabledFrom(level);
		levelStats.onLevelStarted(level, level.evaluate());
		levelStats.onGameStart();
		gameState = GameState.WELCOME;
		timerDisplay.setMillis(Direction.DOWNWARDS == timerDisplay.direction ? timeLimit : 0);
		onLevelChanged(level);
		CameraDirector.start(introMode, this, world);
		if (quickRestart) {
			quickRestart = false;
			levelEnded = true;
		} else {
			runOnUi(new ShowLevelDetailsTask(this, title,
					level.getChallenge() != null ? level.getChallenge().getIconRes() : 0, description));
		}
		attachButtons();
	}

	public final Level getCurrentLevel() {
		return currentLevel;
	}

	public final GameState getState() {
		return gameState;
	}

	/**
	 * Remembers the level the player chose while the tutorial, which is started instead, runs.
	 */
	public static void openLevel(Level level) {
		pendingLevel = level;
		pendingChallenge = null;
	}

	public static void startChallenge(ScenarioType type, DifficultyLevel difficulty) {
		pendingChallenge = type;
		pendingDifficulty = difficulty;
		pendingLevel = null;
	}

	/**
	 * Called on the info button: the details panel closes and the level begins.
	 */
	void startPlaying() {
		mainInfoPanel.setVisibility(View.GONE);
		levelEnded = true;
	}

	/**
	 * Shows the scoreboards of the game centre.
	 */
	static void showHighscores() {
		WebNetManager.startWeb(2);
	}

	public void restartLevel() {
		levelStats.onRetry();
		runOnUi(new HideOverlayTask(this));
		if (currentLevel == null) {
			return;
		}
		if (currentLevel.hasScenario()) {
			currentLevel.startDirect(levelSlot);
		} else {
			LevelLoader.loadLevel(currentLevel, levelSlot);
		}
	}

	/**
	 * The in-game restart button: replays the level without the details panel.
	 */
	public void restartLevelQuick() {
		quickRestart = true;
		levelStats.onPlayerReset();
		restartLevel();
	}

	/**
	 * Goes on after a won level: what waited for the tutorial, the next quick game challenge or
	 * the next open level of the worlds.
	 */
	public void finishLevel() {
		Level level = currentLevel;
		if (pendingLevel != null) {
			Level next = pendingLevel;
			pendingLevel = null;
			next.startDirect(0);
		} else if (pendingChallenge != null) {
			ScenarioType type = pendingChallenge;
			pendingChallenge = null;
			LevelProgress.createLevel(type, pendingDifficulty, 0);
		} else if (level != null && level.getPack() != null) {
			// A user level: the next level file of its pack, wrapping around to the first.
			com.solrania.shakytower.scenario.screens.LevelSelectScene.levelsList.findNextLevel(level.getStage()).startDirect(0);
		} else if (level == null || level.isPlayable()) {
			openNextScreen();
		} else if (level.isQuickGame()) {
			if (ScenarioType.next(level.getChallenge()) != null) {
				LevelProgress.markPassed(level);
			} else {
				openNextScreen();
			}
		} else {
			Level next = Worlds.findNextCell(level);
			if (next == null || next == level) {
				openNextScreen();
			} else if (next.getCallback() != null && !next.getCallback().isEnabled()) {
				// The next level lies in a world still locked.
				if (STActivity.demo) {
					unlockDemoHub();
				} else {
					// The unlock-all SMS dialog; its back and cancel leave for the world map.
					runOnUi(new ShowStatsTask(this, this));
				}
			} else {
				next.start(next.getCallback(), 0);
			}
		}
	}

	/**
	 * Plays level number index of the current world.
	 */
	public void startLevelWithMode(int index) {
		if (currentWorld != null && index >= 0 && index < currentWorld.getCellCount()) {
			currentWorld.getCell(index).start(currentWorld, 0);
		}
	}

	/**
	 * Leaves the level for the screen it was chosen from.
	 */
	public void openNextScreen() {
		sensor.unregisterListeners(false);
		runOnUi(new HideOverlayTask(this));
		runOnUi(new HideButtonTask(this));
		runOnUi(new HideFooterTask(this));
		Level level = currentLevel;
		if (level == null || ScenarioType.TUTORIAL == level.getChallenge()) {
			new OpenMainMenuTask(this).run();
		} else if (level.isPlayable()) {
			new ShowMenuTask(this).run();
		} else if (level.isQuickGame()) {
			engine.pushSceneOnGlThread(new GameSelectionScreen(level.getDifficulty()));
		} else {
			engine.pushSceneOnGlThread(new WorldSelectionScreen(level));
		}
	}

	/**
	 * The activity pauses: the game stops under the pause overlay until the next tap.
	 */
	public void pauseGame() {
		if (GameState.PAUSED != gameState && GameState.GAMEOVER != gameState) {
			stateBeforePause = gameState;
			gameState = GameState.PAUSED;
			runOnUi(new HideButtonTask(this));
			runOnUi(new HideFooterTask(this));
			runOnUi(new PauseTask(this));
		}
	}

	private void resumeGame() {
		gameState = stateBeforePause;
		runOnUi(new HideOverlayTask(this));
		runOnUi(new VisibilityTask(this));
		runOnUi(new ResumeTask(this));
	}

	/**
	 * The scene is left: the tilt sensor stops.
	 */
	@Override
	public void onUiEvent(int flags) {
		super.onUiEvent(flags);
		sensor.unregisterListeners(false);
	}

	@Override
	public void onEnter() {
		sensor.unregisterListeners(false);
	}

	@Override
	public void onExit() {
		sensor.startSensing(true);
		sensor.setAxis(UserSettings.getInstance().getSnsAxis());
	}

	public void setSimulating() {
		simulating = true;
	}

	/**
	 * The camera intro is over: the camera follows the tower from now on.
	 */
	public void onPostUpdate() {
		TowerCamera.endTransition();
		resetGuideLimit();
	}

	/**
	 * A blast slows the game for a moment.
	 */
	public static void pauseFrame() {
		com.solrania.core.graphics.opengl2d.skeleton.GameScene.startTimeScale(0.5F);
	}

	// ---------------------------------------------------------------- per frame

	@Override
	public void setFrame(int delta) {
		super.setFrame(delta);
		frameDelta = delta;
		if (GameState.PAUSED == gameState) {
			return;
		}
		timerDisplay.setFrame(delta);
		heightDisplay.setFrame(delta);
		fadeOverlay.setFrame(delta);
		timedItems.setFrame(delta);
		if (!simulating) {
			CameraDirector.update(delta);
		} else {
			TowerCamera.update(delta, world.getTopHeight(), world);
		}
		if (spawnLock > 0) {
			spawnLock -= delta;
		}
		if (dropRequested && acceptingInput && spawnLock <= 0
				&& (GameState.GAME == gameState || GameState.TUTORIAL == gameState)) {
			dropRequested = false;
			if (inIdleZone()) {
				onStageEnd();
			} else {
				dropBricks(world.landedCount, false);
				spawnLock = spawnLimit;
			}
		}
		if (GameState.GAME == gameState) {
			runBonuses(delta);
		}
		removeFallenBricks();
	}

	@Override
	public void update() {
		fadeOverlay.update();
		heightDisplay.update();
		timerDisplay.update();
		timedItems.update();
		poisonPanel.update();
	}

	/**
	 * Per-frame bookkeeping after the world step: timed bonus effects run out.
	 */
	protected final void tickCombo() {
		int delta = frameDelta;
		if (neutralizeMillis > 0) {
			neutralizeMillis -= delta;
			world.calmDown();
		}
		if (nearVisionMillis > 0) {
			nearVisionMillis -= delta;
			if (nearVisionMillis <= 0) {
				TowerCamera.endTransition();
			}
		}
		if (farVisionMillis > 0) {
			farVisionMillis -= delta;
			if (farVisionMillis <= 0) {
				TowerCamera.endTransition();
			}
		}
	}

	/**
	 * Whether the next brick would be added inside an idle zone of the level.
	 */
	private boolean inIdleZone() {
		float x = spawnCount > 0 ? spawnX[spawnIndex] : 0.0F;
		float y = spawnCount > 0 ? spawnY[spawnIndex] : viewportMinY + 120.0F;
		for (int t = 0; t < triggers.size(); t++) {
			if (((IdleZone) triggers.get(t)).contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bricks that fall off the stage leave the world; with clampBricks, bricks are kept between
	 * the left and right edges of the screen.
	 */
	private void removeFallenBricks() {
		for (int i = world.brickCount - 1; i >= 0; i--) {
			Brick brick = world.bricks[i];
			if (brick.lastY < viewportMinY - 60.0F) {
				world.removeBrickAt(i);
				TowerCamera.removeBrick(brick);
				removeObject(brick);
			} else if (clampBricks && brick.body != null) {
				if (brick.lastX < viewportMinX) {
					brick.body.moveTo(viewportMinX, brick.lastY);
				} else if (brick.lastX > viewportMaxX) {
					brick.body.moveTo(viewportMaxX, brick.lastY);
				}
			}
		}
	}

	// ---------------------------------------------------------------- bricks and input

	/**
	 * Drops one new brick of the current type at the next spawn point. landed is the tower's count
	 * of landed bricks (BrickTower.landedCount; the checkpoint scenario gives its count at the last
	 * checkpoint), not a number of bricks to drop.
	 */
	protected void dropBricks(int landed, boolean free) {
		if (scenario != null) {
			float x;
			float y;
			if (spawnCount > 0) {
				x = spawnX[spawnIndex];
				y = spawnY[spawnIndex];
				spawnIndex = (spawnIndex + 1) % spawnCount;
			} else {
				x = 0.0F;
				y = viewportMinY + 120.0F;
			}
			if (hasAnchor) {
				y = Math.max(y, viewportMinY + world.getTopHeight() + 40.0F);
			}
			Brick brick = scenario.launch(brickType);
			if (brick != null && world.addBrick(brick, x, y)) {
				appendObject(brick);
				TowerCamera.pushBrick(brick);
				if (!free) {
					SoundManager.playSound(4);
				}
				onStageStart();
			}
		}
	}

	/**
	 * Puts a pile of bricks of the current type on top of each other, from y up to y + h.
	 */
	public void spawnBricks(float h, float x, float y) {
		float top = y + h;
		while (y < top && scenario != null) {
			Brick brick = scenario.start(brickType);
			if (brick == null || !world.addBrick(brick, x, y + brick.height / 2.0F)) {
				return;
			}
			appendObject(brick);
			y += brick.height;
		}
	}

	/**
	 * Drops count bricks at once, spread over the width; height is the extra drop height.
	 */
	protected void spawnPieces(int count, float height) {
		for (int i = 0; i < count && scenario != null; i++) {
			Brick brick = scenario.launch(brickType);
			float x = NoiseTable.randomFloat(-40.0F, 40.0F);
			if (brick != null && world.addBrick(brick, x, viewportMinY + 40.0F + height + i * 20.0F)) {
				appendObject(brick);
			}
		}
	}

	/**
	 * A poison brick lies at (x, y): touching it poisons the tower.
	 */
	public void spawnPoisonBrick(float x, float y, float w, float h) {
		Brick brick = new Germ(w, h, GermType.POISON);
		if (world.addBrick(brick, x, y)) {
			appendObject(brick);
		}
	}

	public void addSpawnPoint(float x, float y) {
		if (spawnCount < spawnX.length) {
			spawnX[spawnCount] = x;
			spawnY[spawnCount] = y;
			baseSpawnX[spawnCount] = x;
			baseSpawnY[spawnCount] = y - viewportMinY;
			spawnCount++;
		}
	}

	/**
	 * Moves the spawn points along with the place reached at (x, y).
	 */
	protected void shiftSpawnPoints(float x, float y) {
		for (int i = 0; i < spawnCount; i++) {
			spawnX[i] = baseSpawnX[i] + x;
			spawnY[i] = baseSpawnY[i] + y;
		}
	}

	protected void setSpawnLimit(int ms) {
		spawnLimit = ms;
	}

	protected void clearSpawnLock() {
		spawnLock = 0;
		dropRequested = false;
	}

	protected void enableSpawn() {
		spawnEnabled = true;
	}

	protected void disableSpawn() {
		spawnEnabled = false;
	}

	public void setSpawnEnabled(boolean enabled) {
		spawnEnabled = enabled;
	}

	public void setClampBricks(boolean clamp) {
		clampBricks = clamp;
	}

	public void setAcceptingInput(boolean accept) {
		acceptingInput = accept;
	}

	/**
	 * Puts the tower's contact listener (MagnetContact) back on the world.
	 */
	public void enableMagnet() {
		world.world.setListener(new MagnetContact(world));
	}

	public void setMode(Mode mode) {
		scenario = mode;
	}

	public void setBrickType(BrickType type) {
		brickType = type;
	}

	@Override
	public void registerTouch() {
		super.registerTouch();
	}

	/**
	 * A tap drops a brick, starts the level from its details, resumes a paused game, or presses
	 * the restart button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);
		if (MotionEvent.ACTION_DOWN != event.getAction()) {
			return true;
		}
		if (GameState.PAUSED == gameState) {
			resumeGame();
		} else if (GameState.WELCOME == gameState) {
			if (!levelEnded) {
				runOnUi(new HideButtonTask(this));
				levelEnded = true;
			}
		} else if (hitsRestartButton(event)) {
			restartButton.onSelect();
		} else {
			dropRequested = true;
		}
		return true;
	}

	private boolean hitsRestartButton(MotionEvent event) {
		float x = fractionToPixelX(event.getX());
		float y = fractionToPixelY(event.getY());
		return touchUi
				&& Math.abs(x - restartButton.getX()) < restartButton.getWidth() / 2.0F
				&& Math.abs(y - restartButton.getY()) < restartButton.getHeight() / 2.0F;
	}

	// ---------------------------------------------------------------- level file settings

	public void setBackground(boolean landscape) {
		this.landscape = landscape;
	}

	public void setIntroMode(ScrollMode mode) {
		introMode = mode;
	}

	public void setFitMode(CameraFitMode mode) {
		fitMode = mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTimeLimit(int ms) {
		if (ms > 0) {
			timeLimit = ms;
		}
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setDuration(short duration) {
		this.duration = duration;
	}

	public void setBonusEnabled(boolean enabled) {
		bonusEnabled = enabled;
	}

	public void setColorChannels(short red, short green, short blue, boolean on) {
		com.solrania.core.graphics.opengl2d.skeleton.GameScene.setTintColor(red, green, blue);
		if (on) {
			com.solrania.core.graphics.opengl2d.skeleton.GameScene.enableTint();
		} else {
			com.solrania.core.graphics.opengl2d.skeleton.GameScene.disableTint();
		}
	}

	public void addTrigger(IdleZone zone) {
		triggers.add(zone);
	}

	public void addBonusZone(Range zone) {
		bonusZones.add(zone);
	}

	/**
	 * A bonus type of the level with its weight; money is only handed out when moneyAllowed.
	 */
	public void addTimedEffect(BonusType type, short weight, boolean moneyAllowed) {
		distributor.add(weight, type);
		bonusTypeCount++;
		this.moneyAllowed = moneyAllowed;
	}

	// ---------------------------------------------------------------- bonuses

	private void runBonuses(int delta) {
		if (spawnEnabled && bonusTypeCount > 0) {
			bonusDelay -= delta;
			if (bonusDelay <= 0) {
				bonusDelay = (int) (NoiseTable.randomInt(3000, 7000) * UserSettings.getInstance().bonusMultiplier());
				float x;
				if (bonusZones.isEmpty()) {
					x = NoiseTable.randomFloat(viewMinX + 10.0F, viewMaxX - 10.0F);
				} else {
					Range zone = (Range) bonusZones.get(NoiseTable.random(bonusZones.size()));
					x = NoiseTable.randomFloat(zone.min, zone.max);
				}
				Bonus bonus = BonusFactory.create(distributor.pick(), x, viewMaxY, moneyAllowed);
				if (bonus != null) {
					bonus.setListener(this);
					effectQueue.add(bonus);
					appendObjectAt(bonus, 40);
				}
			}
		}
		// A bonus is caught by the first brick of the tower it touches.
		for (int b = effectQueue.size() - 1; b >= 0; b--) {
			Bonus bonus = (Bonus) effectQueue.get(b);
			if (bonus.target != null) {
				continue;
			}
			for (int i = 0; i < world.brickCount; i++) {
				Brick brick = world.bricks[i];
				if (Math.abs(brick.lastX - bonus.posX.value) < brick.width / 2.0F + 6.0F
						&& Math.abs(brick.lastY - bonus.posY.value) < brick.height / 2.0F + 6.0F) {
					bonus.setTarget(brick);
					break;
				}
			}
		}
	}

	@Override
	public void onCollected(Bonus bonus) {
		effectQueue.remove(bonus);
		Bonus effect = bonus instanceof SurpriseBonus ? ((SurpriseBonus) bonus).getResolved() : bonus;
		BonusType type = effect.getType();
		switch (type) {
		case MONEY_10:
		case MONEY_25:
		case MONEY_100:
			UserSettings.getInstance().addMoney((int) effect.value);
			break;
		case TIME_1S:
		case TIME_3S:
		case TIME_5S:
		case TIME_10S:
			timerDisplay.addSeconds(Direction.DOWNWARDS == timerDisplay.direction ? effect.value : -effect.value);
			break;
		case NEAR_VISION:
			TowerCamera.zoomIn();
			nearVisionMillis = 5000;
			timedItems.add(type, 5000);
			break;
		case FAR_VISION:
			TowerCamera.zoomOut();
			farVisionMillis = 5000;
			timedItems.add(type, 5000);
			break;
		case SLOWMO:
			com.solrania.core.graphics.opengl2d.skeleton.GameScene.startTimeScale(0.5F);
			timedItems.add(type, 5000);
			break;
		case FASTMO:
			com.solrania.core.graphics.opengl2d.skeleton.GameScene.startTimeScale(2.0F);
			timedItems.add(type, 5000);
			break;
		case NEUTRALIZE_DEAD_BRICKS_5S:
			neutralizeMillis = 5000;
			timedItems.add(type, 5000);
			break;
		default:
			break;
		}
		bonusCount++;
		levelStats.onBonusTaken();
		SoundManager.playSound(11);
	}

	@Override
	public void onMissed(Bonus bonus) {
		effectQueue.remove(bonus);
	}

	// ---------------------------------------------------------------- HUD

	protected void showGuide() {
		if (hintsEnabled && UserSettings.getInstance().hasViewfinder()) {
			resetGuideLimit();
			guide.setActive(true);
		}
	}

	protected void hideGuide() {
		guide.setActive(false);
	}

	/**
	 * Puts the viewfinder back over the next spawn point.
	 */
	void resetGuideLimit() {
		if (spawnCount > 0) {
			guide.setPosition(spawnX[spawnIndex], spawnY[spawnIndex]);
		} else {
			guide.setPosition(0.0F, viewportMinY + 120.0F);
		}
	}

	protected void showTouchUi(boolean show) {
		touchUi = show;
		removeObject(restartButton);
		if (show) {
			appendObjectAt(restartButton, 60);
		}
	}

	protected void hidePanel() {
		runOnUi(new HideFooterTask(this));
	}

	protected final void buildTimerView(Context context, ViewGroup group) {
		LabelFactory.addIconLabel(102, timeLimit > 0 && Direction.DOWNWARDS == timerDisplay.direction
				? TimeFormatter.format(timeLimit) : "--:--", context, group);
	}

	/**
	 * The player's best result on the level details.
	 */
	final void buildBestScoreView(Context context, ViewGroup group) {
		LabelFactory.addLabel("个人最佳", context, group);
		LabelFactory.addIconLabel(106, currentLevel.getRecord() + " (" + currentLevel.getStars() + ")", context, group);
	}

	// ---------------------------------------------------------------- scoring and results

	protected final ScoreTracker getScoreTracker() {
		return scoreTracker;
	}

	protected final void addScore(String label, int value) {
		scoreTracker.add(label, value);
	}

	protected final void deductScore(String label, int value) {
		scoreTracker.add(label, -value);
	}

	/**
	 * A bonus line doubles everything scored so far.
	 */
	protected final void multiplyScore(String label) {
		scoreTracker.add(label + " x2", scoreTracker.total);
	}

	/**
	 * Time bonus for finishing under limitMs: every second to spare is worth 10 points, times the
	 * shop bonus for the first, second or a later completion.
	 */
	protected final int calcProgress(int limitMs) {
		int used = Direction.DOWNWARDS == timerDisplay.direction ? timeLimit - timerDisplay.getMillis()
				: timerDisplay.getMillis();
		int spare = limitMs - used;
		if (spare <= 0) {
			return 0;
		}
		UserSettings settings = UserSettings.getInstance();
		int attempts = currentLevel != null ? currentLevel.getProgress() : 0;
		int factor = attempts <= 1 ? settings.getFirstTimeBonus()
				: attempts == 2 ? settings.getSecondTimeBonus() : settings.getThirdTimeBonus();
		return spare / 100 * factor;
	}

	/**
	 * A reward of the scenario: money, and time on the clock.
	 */
	protected final void awardReward(int money, int ms) {
		UserSettings.getInstance().addMoney(money);
		timerDisplay.addSeconds(ms / 1000.0F);
	}

	/**
	 * The level is won: scenario score lines, then the summary panel and new achievements.
	 */
	protected final void onLevelExit(String message) {
		levelRecord = getLevelTitle();
		if (levelRecord == null) {
			levelRecord = "";
		}
		levelStats.onWin();
		levelStats.onHeightMilestone((int) heightDisplay.value);
		endView();
		runOnUi(new SummaryTask(this, message));
		runOnUi(new RefreshStateTask(this));
	}

	/**
	 * The level is lost: the fail panel offers to play again or to change the level.
	 */
	protected final void onGameOver(String message) {
		endView();
		runOnUi(new ShowLevelFailTask(this, message));
		runOnUi(new RefreshStateTask(this));
	}

	private void endView() {
		showTouchUi(false);
		timedItems.remove(BonusType.SLOWMO);
		if (CameraFitMode.DO_NOTHING != fitMode) {
			CameraController.applyMode(fitMode, this, world);
		}
	}

	/**
	 * Score lines of the summary.
	 */
	final void showBonusIcons(ViewGroup panel) {
		Context context = engine.getActivity();
		panel.removeAllViews();
		for (int i = 0; i < scoreTracker.labels.size(); i++) {
			LabelFactory.addStyledLabel(scoreTracker.labels.get(i) + ": " + scoreTracker.values.get(i),
					context, panel, Gravity.LEFT, -1);
		}
		LabelFactory.addStyledLabel("总分: " + scoreTracker.total + "  (" + levelRecord + ")",
				context, panel, Gravity.LEFT, -1);
	}

	/**
	 * Keeps the result of the won level: best score and record, the level finished and the next
	 * one opened, quick game ranks, user level results.
	 */
	final void storeSolution() {
		Level level = currentLevel;
		int score = scoreTracker.total;
		if (ScenarioType.TUTORIAL == level.getChallenge()) {
			saveProgress();
			return;
		}
		if (score > level.getStars()) {
			if (!level.isPlayable()) {
				GameStats.addScore(level, score);
			}
			level.setStars(score);
			level.setRecord(levelRecord);
		}
		if (level.isPlayable()) {
			UserSettings.getInstance().saveUserLevelResult(level);
		} else if (level.isQuickGame()) {
			LevelProgress.setRank(level.getDifficulty(), level.getChallenge(),
					Math.max(1, level.getStars()));
			LevelProgress.setLabel(level.getDifficulty(), level.getChallenge(), level.getRecord());
			ScenarioType next = ScenarioType.next(level.getChallenge());
			if (next != null) {
				LevelProgress.setChallengeDone(next, false);
			}
			LevelProgress.unlockNext(level.getDifficulty());
		} else if (LevelState.FINISHED != level.getState()) {
			// The first win of a level opens the next one; a locked world it lies in stays locked
			// until it is bought (finishLevel offers it).
			level.setState(LevelState.FINISHED);
			Worlds.openCell(level.getCallback());
		}
		saveProgress();
	}

	final void saveProgress() {
		UserSettings.getInstance().commit();
	}

	/**
	 * Whether every level of the current world is finished, as last seen on a summary.
	 */
	boolean hasBonusLevel;

	void checkBonusLevel() {
		hasBonusLevel = currentLevel.getCallback().allFinished();
		if (hasBonusLevel) {
			DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(engine.getActivity(), "祝贺您!",
					"这个世界的所有关卡都已完成!", R.drawable.star));
		}
	}

	/**
	 * Whether the level is the last one of its world.
	 */
	final boolean isFinal() {
		Stage stage = currentLevel.getCallback();
		return stage != null && stage.indexOfCell(currentLevel) == stage.getCellCount() - 1;
	}

	/**
	 * The demo is played through: the full version is offered.
	 */
	void unlockDemoHub() {
		DialogUtils.showSafely(DialogUtils.createTwoButtonDialog(engine.getActivity(), "完整版",
				"您已经完成了试玩版的关卡. 请购买完整版继续游戏!", R.drawable.star, "是",
				new ConfirmClickListener(this), "以后再说", new CancelClickListener(this)));
	}

	/**
	 * Every level of the worlds is finished: the user levels are told to be the next goal.
	 */
	static void openHub() {
		DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(engine.getActivity(), "祝贺您!",
				"您已经完成了所有的世界!\n现在试试用户关卡吧.", R.drawable.star));
	}

	void refreshSummary() {
		mainSummaryPanel.setVisibility(View.GONE);
		summaryIconsPanel.removeAllViews();
	}

	// ---------------------------------------------------------------- options and help

	@Override
	public void onCreateMenu(Menu menu) {
		optionsItem = menu.add("选项");
		helpItem = menu.add("帮助");
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		if (item == optionsItem) {
			pauseGame();
			engine.pushSceneOnGlThread(new OptionsScreen(this));
		} else if (item == helpItem) {
			pauseGame();
			engine.pushSceneOnGlThread(new InstructionsScreen(this));
		} else if (item == mainMenuItem) {
			sensor.unregisterListeners(false);
			runOnUi(new HideOverlayTask(this));
			runOnUi(new HideButtonTask(this));
			runOnUi(new HideFooterTask(this));
			new OpenMainMenuTask(this).run();
		}
		super.onMenuItemSelected(item);
	}

	/**
	 * Back from the options: the level is played again from its start.
	 */
	public void closeSettingsDialog(OptionsScreen screen) {
		screen.hideOptions();
		restartLevel();
	}

	public void closeHelpDialog(InstructionsScreen screen) {
		screen.hidePanel();
		restartLevel();
	}

	public void setZoom(float sensitivity) {
		zoom = sensitivity;
	}

	/**
	 * Music follows the sound mode of the settings.
	 */
	public void refreshSoundState() {
		if (GameState.GAME == gameState || GameState.TUTORIAL == gameState) {
			SoundManager.playMusic();
		}
	}

	/**
	 * Contacts of the tower: a dropped brick pops (counts as landed) on its first touch; a germ
	 * infects the brick it touches.
	 */
	static final class MagnetContact implements ContactListener {
		private final BrickTower tower;

		MagnetContact(BrickTower tower) {
			this.tower = tower;
		}

		@Override
		public void onContact(float x, float y, PhysicsBody body1, PhysicsBody body2, float impulse) {
			for (Object o : new Object[] { body1.userData, body2.userData }) {
				if (o instanceof Brick && !((Brick) o).popped) {
					((Brick) o).pop();
				}
			}
			if (body1.userData instanceof Germ && body2.userData instanceof Brick) {
				((Brick) body2.userData).onCollide((Germ) body1.userData);
			} else if (body2.userData instanceof Germ && body1.userData instanceof Brick) {
				((Brick) body1.userData).onCollide((Germ) body2.userData);
			}
		}
	}

	/**
	 * Named score lines of one game, shown on the summary.
	 */
	static final class ScoreTracker {
		final ArrayList<String> labels = new ArrayList<String>();
		final ArrayList<Integer> values = new ArrayList<Integer>();
		int total;

		/**
		 * A new game of the named mode starts with the given score.
		 */
		void begin(String mode, int score) {
			labels.clear();
			values.clear();
			total = score;
			if (mode.length() > 0) {
				Analytics.trackGame(mode);
			}
		}

		void add(String label, int value) {
			labels.add(label);
			values.add(value);
			total += value;
		}
	}
}
