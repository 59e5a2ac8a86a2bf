/*
 * Holds the player's saved state and options in one lazily created store named "STUSER": currency,
 * settings, sensor calibration, shop purchases, achievements, level and mode progress, scores and
 * artifacts. onLoad reads each key into fields and pushes level, mode and score data into Worlds,
 * LevelProgress and GameStats. onSave writes the fields back and pulls those values out again, so
 * both sides must build identical key strings. Virtual currency and synced earnings are stored
 * beside a SHA-1 that mixes the value with the phone id and a per-install random number, and a
 * mismatch on load zeroes the value. Shop queries index shopItems by ShopItemType ordinal, which
 * relies on loadShop filling the list in enum order.
 */
package com.solrania.shakytower;

import com.solrania.core.game.FpsLimit;
import com.solrania.core.game.GameActivity;
import com.solrania.core.game.Haptics;
import com.solrania.core.game.SoundMode;
import com.solrania.core.game.VibrationMode;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.prefs.PreferenceStore;
import com.solrania.core.sort.FileChecksum;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.billing.GameStats;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.level.LevelLoader;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.challenge.AchievementManager;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.FileLister;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.sensor.AxisMode;
import com.solrania.shakytower.shop.ShopItem;
import com.solrania.shakytower.shop.ShopItemType;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public final class UserSettings extends PreferenceStore
{
	// VIRTUAL MONEY INTEGRITY
	
	/** Checks a stored hash against the hash of the given value */
	private boolean verifyHash(String key, int value, String hash) 
	{
		// Recomputes the hash from key and value and compares it as text, so a stored value
		// changed without its matching hash string fails the check.
		return hash.equals(computeHash(key, value));
	}
	
	private String computeHash(String key, int value)
	{
		// The value, key, a fixed literal, the phone id, the value squared and randomId are joined
		// before hashing, so a hash matches only this value on this device with this randomId;
		// randomId must be loaded before any call.
		return FileChecksum.sha1(String.valueOf(value) + key + "hash" + GameActivity.getPhoneId() + (value * value) + randomId);
	}
	
	private UserSettings()
	{
		// Every key read or written below lives in the preference store with this name.
		super("STUSER");
	}
	private static UserSettings instance;
	
	private final ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	private final ArrayList<ShopItem> shopItems = new ArrayList<ShopItem>();
	private String userId;
	/**
	 * Per-install number drawn with bounds 100000 and 999999 and saved under randid, so hashes
	 * written in earlier sessions still verify after a restart.
	 */
	private int randomId;
	private String userName;
	private boolean userCreatedLevels;
	private int money;
	private int virtualMoney;
	/**
	 * Subtracted from and added to virtualMoney in getAvailableVirtualMoney; only syncEarned is
	 * stored with a hash.
	 */
	private int syncSpent;	
	private int syncEarned;
	
	// SETTINGS
	private float musicVolume;
	private SoundMode musicType;
	private float sfxVolume;
	private VibrationMode vibration;
	private FpsLimit batteryMode;
	private float sensitivity;
	
	private boolean introShown;
	private boolean feedbackAsked;
	private boolean feedbackAgreed;
	private boolean promoCodeUsed;
	private boolean rated;
	private boolean tutorialDone;
	private boolean accelCalibrated;
	private int flexCount;
	private boolean flexBonus;
	private boolean levelPackChecked;
	private boolean facebookBonus;
	private boolean gcShown;
	private int facebookBonusPrompt;
	
	// SENSORS SETTINGS
	private float snsCorrectionX;
	private float snsCorrectionY;
	private boolean snsNew;
	private boolean calibrated;
	private AxisMode snsAxis;
	
	/**
	 * Four flags persisted as SHOPCHCK_0 to SHOPCHCK_3; isShopChecked and setShopChecked accept
	 * indices 0 to 3 only, anything else throws ArrayIndexOutOfBoundsException.
	 */
	private boolean[] shopChecked = new boolean [4];
	
	/**
	 * Raw set persisted as a string set under lvlpcks.
	 */
	private Set levelPacks;
	
	public static UserSettings getInstance()
	{
		// The first call builds the singleton and calls reload right away, so every later caller
		// gets fields that have already been read.
		if (instance == null) {
			instance = new UserSettings();
			instance.reload();
		}
		
		return instance;
	}	
	
	// SHOP BONUSES
	
	public final boolean hasExtraSecond()
	{
		// Looks the item up by enum ordinal, which works because loadShop adds one ShopItem per
		// ShopItemType in values() order.
		return shopItems.get(ShopItemType.EXTRA_SECOND.ordinal()).getTimesBought() > 0;
	}
	
	public final float bonusMultiplier() 
	{		
		float bonus = 1f;
		
		// The higher tier is checked first, so owning both purchases gives 0.8, owning only the
		// lower gives 0.9, and owning neither keeps 1.
		if (shopItems.get(ShopItemType.EVEN_MORE_BONUSES.ordinal()).getTimesBought() > 0) {
			bonus = 0.8f;
		}
		else if (shopItems.get(ShopItemType.MORE_BONUSES.ordinal()).getTimesBought() > 0) {
			bonus = 0.9f;
		}
		
		return bonus;
	}
	
	// SETTINGS
	
	public final boolean isIntroShown()
	{
		return introShown;
	}
	
	public final boolean isFeedbackAsked() 
	{
		return feedbackAsked;
	}
	
	public final boolean isFeedbackAgreed() 
	{
		return feedbackAgreed;
	}
	
	public final float getSensitivity()
	{
		return sensitivity;
	}
	
	public final float getSensitivityFactor()
	{
		// Maps stored sensitivity to a factor and back: the default 1.5 gives (1.5 - 1) / 1.5 ≈
		// 0.33, and setSensitivityFactor(1) stores 2.5 while factor 0 stores 1.0.
		return (sensitivity - 1.0f) / 1.5f;
	}
	
	public final void setSensitivityFactor(float factor)
	{
		sensitivity = 1.5f * factor + 1.0f;
	}
	
	public final boolean isTutorialDone()
	{
		return tutorialDone;
	}
	
	public final void setTutorialDone()
	{
		tutorialDone = true;
	}

	public final boolean isLevelPackChecked()
	{
		return levelPackChecked;
	}
	
	public final void setLevelPackChecked()
	{
		levelPackChecked = true;
	}
	
	public final boolean isGcShown()
	{
		return gcShown;
	}
	
	public final void setGcShown()
	{
		gcShown = true;
	}	
	// SENSORS SETTINGS
	
	public final float getSnsCorrectionX()
	{
		return snsCorrectionX;
	}
	
	public final float getSnsCorrectionY()
	{
		return snsCorrectionY;
	}
	
	public final boolean isSnsNew()
	{
		return snsNew;
	}
	
	public final boolean isCalibrated()
	{
		return calibrated;
	}
	
	public final void setCalibrated()
	{
		calibrated = true;
	}
	
	public final AxisMode getSnsAxis()
	{
		return snsAxis;
	}

	private static void resetScores() 
	{
		GameStats.setTotalScore(0);
		GameStats.setBonusScore(0);
		
		// Zeroes the in-memory GameStats values only; nothing is written to the store here.
		for (DifficultyLevel level: DifficultyLevel.values()) {
			GameStats.setLevelScore(level, 0);
		}
	}
		
	private void saveLevels()
	{		
		final Stage[] stages = Worlds.getStages();
		
		for (int worldIndex = 0; worldIndex < stages.length; worldIndex++) {
			final Stage world = Worlds.stageAt(worldIndex);
			// Keys are built from stage and level names, so renaming a stage or level orphans its
			// saved progress.
			putBoolean("W_" + world.getName(), world.isEnabled());
			
			final Level[] levels = world.getCells();
			for (int levelIndex = 0; levelIndex < world.getCellCount(); levelIndex++) {
				final Level level = levels[levelIndex];
				final String levelKey = "LVL_" + level.getName();
				putInt(levelKey, level.getState().getValue());
				// The level's progress is stored under _count, and loadLevels reads that key back
				// through setAttempts.
				putInt(levelKey + "_count", level.getProgress());
				putInt(levelKey + "_best", level.getStars());
				putString(levelKey + "_comment", level.getRecord());
			}
		}		
	}
		
	private void loadLevels()
	{
		final Stage[] stages = Worlds.getStages();
		
		for (int worldIndex = 0; worldIndex < stages.length; worldIndex++) {
			final Stage world = Worlds.stageAt(worldIndex);
			// With no saved flag, only the stage at index 0 starts enabled.
			world.setEnabled(getBoolean("W_" + world.getName(), (Worlds.indexOfStage(world) == 0)));
			
			final Level[] levels = world.getCells();
			for (int levelIndex = 0; levelIndex < world.getCellCount(); levelIndex++) {
				final Level level = levels[levelIndex];
				// A level with no saved state falls back to the default from levelState, so new
				// installs and newly added levels open according to the demo or full rules.
				final int defaultState = levelState(worldIndex, levelIndex).getValue();
				final String levelKey = "LVL_" + level.getName();
				level.setState(LevelState.fromValue(getInt(levelKey, defaultState)));
				
				level.setAttempts(getInt(levelKey + "_count", 0));
				level.setStars(getInt(levelKey + "_best", 0));
				level.setRecord(getString2(levelKey + "_comment", ""));
			}
		}		
	}		
	
	private static LevelState levelState(int worldId, int levelId)
	{
		LevelState result = LevelState.LOCKED;
		// Demo builds open the free spots, show the rest as LOCKED_DEMO unless the pair is
		// blocked, and leave blocked pairs LOCKED.
		if (STActivity.demo) {
			if (Worlds.isFreeSpot(worldId, levelId)) {
				result = LevelState.OPENED;
			}
			else if (!Worlds.isBlockedPair(worldId, levelId)) {
				result = LevelState.LOCKED_DEMO;
			}
		} else {
			// Full builds open only the first three levels of world 0 (level indices 0, 1 and 2);
			// every other level starts LOCKED.
			if ((worldId == 0) && (levelId < 3)) {
				result = LevelState.OPENED;
			}
		}
		
		return result;
	}
	
	private void saveGameModes()
	{
		for (DifficultyLevel level: DifficultyLevel.values()) {
			for (ScenarioType scenarioType: ScenarioType.playableValues()) {
				putInt("QGAME_" + level.toString() + "_" + scenarioType.toString(), LevelProgress.getRank(level, scenarioType));
				putString("QGAME_" + level.toString() + "_" + scenarioType.toString() + "_comment", LevelProgress.getLabel(level, scenarioType));
			}
		}
		
		for (ScenarioType scenario: ScenarioType.playableValues()) {
			// The _LOCKED key holds the value of isChallengeCleared, and loadGameModes reads it
			// back through setChallengeDone.
			putBoolean("QGAME_" + scenario.toString() + "_LOCKED", LevelProgress.isChallengeCleared(scenario));
		}
		
		// Only EXPERT and INSANE have unlock flags, each stored under QGAME_ followed by the
		// difficulty name.
		setModeUnlocked(DifficultyLevel.EXPERT, LevelProgress.isUnlocked(DifficultyLevel.EXPERT));
		setModeUnlocked(DifficultyLevel.INSANE, LevelProgress.isUnlocked(DifficultyLevel.INSANE));	
	}
	
	private void loadGameModes()
	{
		// A missing unlock flag defaults to true, so both modes start unlocked on a fresh store.
		unlockMode(DifficultyLevel.EXPERT);
		unlockMode(DifficultyLevel.INSANE);	
				
		for (ScenarioType scenario: ScenarioType.playableValues()) {
			// When no value is saved, the current in-memory challenge state is kept as the
			// default.
			LevelProgress.setChallengeDone(scenario, getBoolean("QGAME_" + scenario.toString() + "_LOCKED", 
					LevelProgress.isChallengeDone(scenario)));
		}		
		
		for (DifficultyLevel level: DifficultyLevel.values()) {
			for (ScenarioType scenario: ScenarioType.playableValues()) {
				// Rank and label come from the same QGAME_ keys that saveGameModes writes, with 0
				// and "" as defaults.
				LevelProgress.setRank(level, scenario, getModeState(level, scenario));
				LevelProgress.setLabel(level, scenario, getModeComment(level, scenario));
			}
		}
	}
	
	public final int getModeState(DifficultyLevel level, ScenarioType scenario)
	{
		return getInt("QGAME_" + level.toString() + "_" + scenario.toString(), 0);
	}
	
	public final String getModeComment(DifficultyLevel level, ScenarioType scenario)
	{
		return getString2("QGAME_" + level.toString() + "_" + scenario.toString() + "_comment", "");
	}
	
	private void unlockMode(DifficultyLevel difficultyLevel)
	{
		LevelProgress.setUnlocked(difficultyLevel, getBoolean("QGAME_" + difficultyLevel.toString(), true));
	}
		
	private void setModeUnlocked(DifficultyLevel difficultyLevel, boolean unlocked)
	{
		putBoolean("QGAME_" + difficultyLevel.toString(), unlocked);
	}
	
	private void loadShop()
	{
		// Clearing first and then adding in enum order keeps list position equal to ordinal, which
		// every has* and bonus query depends on.
		shopItems.clear();
		for (ShopItemType t: ShopItemType.values()) {
			final int timesBought = getInt("SHOP_" + t.toString(), 0);
			shopItems.add(new ShopItem(t, timesBought));
		}
		
		for (int i=0; i < shopChecked.length; i++) {
			shopChecked[i] = getBoolean("SHOPCHCK_" + i, false);
		}
	}	
	
	private void saveShop()
	{
		for (ShopItem shopItem: shopItems) {
			final String key = "SHOP_" + shopItem.getType().toString();
			putInt(key, shopItem.getTimesBought());
		}		
		
		for (int i=0; i < shopChecked.length; i++) {
			putBoolean("SHOPCHCK_" + i, shopChecked[i]);
		}
	}	
	
	private void loadScores()
	{
		GameStats.setTotalScore(getInt("SCORE0", 0));
		GameStats.setBonusScore(getInt("SCORE1", 0));
		
		for (DifficultyLevel level: DifficultyLevel.values()) {
			// Difficulty scores follow the two fixed slots, so the difficulty with ordinal 0 uses
			// SCORE2 and ordinal 1 uses SCORE3.
			final int score = level.ordinal() + 2;
			final int result = getInt("SCORE" + score, 0);
			GameStats.setLevelScore(level, result);
		}
	}
	
	private void saveScores()
	{
		putInt("SCORE0", GameStats.getTotalScore());
		putInt("SCORE1", GameStats.getBonusScore());
		
		for (DifficultyLevel level: DifficultyLevel.values()) {
			final int score = level.ordinal() + 2;
			putInt("SCORE" + score, GameStats.getLevelScore(level));
		}
	}
	
	public final void saveUserLevelResult(Level userLevel) 
	{
		// The key appends the index read from the level file to the level's key, and
		// getUserLevelBest and resetProgress build the same USERLVL_ key to find it.
		int index = LevelLoader.readLevelIndex(UserPackagesAdapter.levelsPath + userLevel.getKey());
		String indexString = String.valueOf(index);
		String fixedKey = "USERLVL_" + userLevel.getKey() + indexString;
		
		String levelKey = fixedKey;
		putInt(levelKey, LevelState.FINISHED.getValue());
		putInt(levelKey + "_best", userLevel.getStars());
		putString(levelKey + "_comment", userLevel.getRecord());
	}
	
	// STATISTICS
	private int artifactCount = 0;
	
	private void countArtifacts()
	{
		artifactCount = 0;
		// Recounts from the stored ARTIF_ flags so artifactCount matches what was saved.
		for (int i=0, count=Worlds.getArtifactLevelCount(); i < count; i++) {
			if (getBoolean("ARTIF_" + Worlds.getArtifactLevels()[i].getName(), false)) {
				artifactCount++;
			}
		}
	}

	private void clearArtifacts()
	{
		artifactCount = 0;
		for (int i=0, count=Worlds.getArtifactLevelCount(); i < count; i++) {
			putBoolean("ARTIF_" + Worlds.getArtifactLevels()[i].getName(), false);
		}
	}
	public final int getArtifactCount()
	{
		return artifactCount;
	}
	
	public final boolean isArtifactFound(Level level)
	{
		boolean result = false;
		// Completed levels use ARTIF_ keys, while playable but not completed levels use
		// ARTIF_USRLVL_ keys; any other level reports false.
		if (level.isCompleted()) {
			result = getBoolean("ARTIF_" + level.getName(), false);
		}
		else if (level.isPlayable()) {
			result = getBoolean("ARTIF_USRLVL_" + level.getName(), false);
		}
		
		return result;
	}
	
	public final void markArtifactUsed(Level level)
	{		
		if (level.isCompleted()) {
			putBoolean("ARTIF_" + level.getName(), true);
			// Only ARTIF_ marks raise artifactCount; ARTIF_USRLVL_ marks are stored but not
			// counted, matching countArtifacts, which reads only ARTIF_ keys.
			artifactCount++;
		}
		else if (level.isPlayable()) {
			putBoolean("ARTIF_USRLVL_" + level.getName(), true);
		}
	}
	
	public final int getUserLevelBest(String key, int index)
	{
		// get progress
		String levelKey = "USERLVL_" + key + index;
		int progress = getInt(levelKey, LevelState.OPENED.getValue());
		// A best score counts only once the level is saved as FINISHED; a missing key defaults to
		// OPENED and so yields 0.
		return  (progress == LevelState.FINISHED.getValue()) ? getInt(levelKey + "_best", 0) : 0;
	}
	
	public final int prefixedKey(String path)
	{
		// Reads the index from the level file under levelsPath and then looks up the best result
		// for that path and index.
		return getUserLevelBest(path, LevelLoader.readLevelIndex(UserPackagesAdapter.levelsPath + path));
	}
	
	/** Counts the finished levels of a pack and sums their best results */
	public final com.solrania.shakytower.scenario.utils.LevelProgress getPackProgress(String pack, File[] files)
	{
		com.solrania.shakytower.scenario.utils.LevelProgress progress = new com.solrania.shakytower.scenario.utils.LevelProgress();
		// score counts files whose best is above 0 and target sums all bests: bests of 3, 0 and 2
		// give score 2 and target 5.
		for (int i = 0; i < files.length; i++) {
			int best = prefixedKey(pack + "/" + files[i].getName());
			if (best > 0) {
				progress.score++;
			}
			progress.target = best + progress.target;
		}
		return progress;
	}
	
	public final String getUserLevelComment(String key, int index)
	{
		// get progress
		String levelKey = "USERLVL_" + key + index;
		int progress = getInt(levelKey, LevelState.OPENED.getValue());
		return  (progress == LevelState.FINISHED.getValue()) ? getString2(levelKey + "_comment", "") : "";
	}
		
	public final float getRating()
	{
		// Weights world progress by 95, the share of reached achievements by 4 and artifactCount /
		// 10 by 1, then truncates to one decimal: progress 0.5, 6 of 20 achievements and 3
		// artifacts give 47.5 + 1.2 + 0.3 = 49.0.
		return ((int) (10F * (95F * Worlds.getProgress() + 4F * (countCompletedAchievements() / (float) achievements.size()) + (artifactCount / (float) 10) * 1F)))/ 10F;		
	}	
	
	public final Achievement getAchievement(int index) {
		// Linear search by each achievement's own index rather than by list position; returns null
		// when no achievement carries that index.
		for (int i=0; i < achievements.size(); i++) {
			if (achievements.get(i).getIndex() == index) {
				return achievements.get(i);
			}
		}
		
		return null;		
	}
	
	public final void addMoney(int delta) {
		money += delta;
	}	
	
	public final boolean isShopChecked(int index)
	{
		return shopChecked[index];
	}
	
	public final void setShopChecked(int index)
	{
		shopChecked[index] = true;
	}	
	
	public final void setSnsCorrectionX(float value)
	{
		snsCorrectionX = value;
	}
	
	public final void setSnsCorrectionY(float value)
	{
		snsCorrectionY = value;
	}
		
	public final void setMusicVolume(float value)
	{
		musicVolume = value;
	}
	
	public final void setMusicType(SoundMode value)
	{
		musicType = value;
	}	
	
	public final void setSnsAxis(AxisMode value)
	{
		snsAxis = value;
	}	
	
	public final void setSnsNew(boolean value)
	{
		snsNew = value;
	}	
	
	public final void spendMoney(int amount)
	{
		// The balance is floored at 0, but the full requested amount is still passed to the
		// achievement progress.
		money -= amount;
		if (money < 0) money = 0;		
		
		AchievementManager.getInstance().onProgress(amount);
	}			
	
	public final boolean isPrerequisiteMissing(ShopItem item)
	{
		// Returns the bought state of the first other item whose type is the parent type; with no
		// parent type, or no such item, nothing is missing.
		if (item.getParentType() != null) {
			for (ShopItem shopItem: shopItems) {
				if (shopItem != item && shopItem.getType() == item.getParentType()) {
					return shopItem.getTimesBought() == 0;
				}
			}
		}
		
		return false;
	}
	
	public final void setVibration(VibrationMode value)
	{
		vibration = value;
	}		
	
	// STORE	
	
	public final boolean hasBubbleLevelExtended()
	{
		return shopItems.get(ShopItemType.BUBBLE_LEVEL_EXTENDED.ordinal()).getTimesBought() > 0;
	}
	
	public final boolean hasBubbleLevelProfessional()
	{
		return shopItems.get(ShopItemType.BUBBLE_LEVEL_PROFESSIONAL.ordinal()).getTimesBought() > 0;
	}	
	
	public final boolean hasArtifactVision()
	{
		return shopItems.get(ShopItemType.ARTIFACT_VISION.ordinal()).getTimesBought() > 0;
	}	
	
	/** multiplier 10, 12, 15 */
	public final int getFirstTimeBonus()
	{
		// Tiers are checked highest first, so owning both purchases gives 15, not 12; owning
		// neither gives the base 10.
		if (shopItems.get(ShopItemType.HIGHER_1ST_TIME_BONUS_X15.ordinal()).getTimesBought() > 0) return 15;
		if (shopItems.get(ShopItemType.HIGHER_1ST_TIME_BONUS_X12.ordinal()).getTimesBought() > 0) return 12;		
	
		return 10;
	}
	
	public final int getSecondTimeBonus()
	{
		if (shopItems.get(ShopItemType.HIGHER_2ND_TIME_BONUS_X5.ordinal()).getTimesBought() > 0) return 5;
		if (shopItems.get(ShopItemType.HIGHER_2ND_TIME_BONUS_X3.ordinal()).getTimesBought() > 0) return 3;		
	
		return 2;
	}	
	
	public final int getThirdTimeBonus()
	{
		if (shopItems.get(ShopItemType.HIGHER_3RD_TIME_BONUS_X2.ordinal()).getTimesBought() > 0) return 2;		
	
		return 1;
	}		
	
	public final boolean hasSeismograph()
	{
		// Owning the item is not enough: STActivity.isValidRotation(1) must also hold.
		final boolean supported = STActivity.isValidRotation(1);
		return (supported) && (shopItems.get(ShopItemType.SEISMOGRAPH.ordinal()).getTimesBought() > 0);
	}	
	
	public final boolean hasViewfinderPro()
	{
		return shopItems.get(ShopItemType.VIEWFINDER_PRO.ordinal()).getTimesBought() > 0;
	}
	
	public final boolean hasViewfinder()
	{
		// Owning the pro version also counts as owning the basic viewfinder.
		return (shopItems.get(ShopItemType.VIEWFINDER.ordinal()).getTimesBought() > 0) || hasViewfinderPro();
	}	
	
	// ----------------------------------------------------	
	
	public final float getMusicVolume()
	{
		return musicVolume;
	}	
	
	public final SoundMode getMusicType()
	{
		return musicType;
	}		
	
	@Override
	protected final void onLoad()
	{		
		userId = getString2("uid", "");
		// If no randid is stored yet, a new random value is drawn; onSave persists it so later
		// hashes use the same number.
		randomId = getInt("randid", NoiseTable.randomInt(100000, 999999));
		
		userName = getString2("uname", "");
		userCreatedLevels = getBoolean("hssusrcreat", false);
		money = getInt("money", 0);		
		
		virtualMoney = getInt("vmoney", 10);
		// The default hash is computed for the default value 10, so a store with neither key yet
		// passes the check; a stored value with a missing or different hash becomes 0.
		final String val10hash = computeHash("vmoney", 10);
		final String valSavedHash = getString2("vmoneyhash", val10hash);
		if (!verifyHash("vmoney", virtualMoney, valSavedHash)) virtualMoney = 0;
		
		syncSpent = getInt("vmsynchspent", 0);		
		// syncSpent has no hash; only a negative stored value is corrected, to 0.
		if (syncSpent < 0) syncSpent = 0;
		
		syncEarned = getInt("vmsynchearned", 0);
		// As with vmoney, the default hash matches the default 0, so a fresh store keeps
		// syncEarned at 0 without resetting.
		final String valEarnHash = computeHash("vmsynchearned", 0);
		final String valSavedEarnHash = getString2("vmsynchearnedhash", valEarnHash);
		if (!verifyHash("vmsynchearned", syncEarned, valSavedEarnHash)) syncEarned = 0;
		
		if (syncEarned < 0) syncEarned = 0;
		
		musicVolume = getFloat("musvol", 0.8f);
		musicType = SoundMode.fromCode(getInt("mustyp", SoundMode.MUSIC_SFX.getCode())); 
		
		
		sfxVolume = getFloat("sfxvol", 0.8f);		
		vibration = VibrationMode.fromCode(getInt("vibr", VibrationMode.ON.getCode()));
		batteryMode = FpsLimit.fromCode(getInt("battery", FpsLimit.MAX_FPS.getCode()));
		
		sensitivity = getFloat("snstvty", 1.5f);
		
		introShown = getBoolean("intro", true);
		feedbackAsked = getBoolean("fasked", false);
		feedbackAgreed = getBoolean("fagreed", false);
		promoCodeUsed = getBoolean("promoc", false);
		rated = getBoolean("rating", false);
		accelCalibrated = getBoolean("acalibr", true);
		flexCount = getInt("pflxcount", 2);
		tutorialDone = getBoolean("tuto", false);
		flexBonus = getBoolean("pflxbonus", false);
		levelPackChecked = getBoolean("nlvlpkch", false);
		facebookBonus = getBoolean("fbbon", false);
		gcShown = getBoolean("GCSHOWN", false);
		facebookBonusPrompt = getInt("fbbprmpt", 0);
		
		snsCorrectionX = getFloat("snscorrx", 0f);
		snsCorrectionY = getFloat("snscorry", 0f);
		snsNew = getBoolean("snsnew", false);
		calibrated = getBoolean("calibr", false);
		snsAxis = AxisMode.fromCode(getInt("snsaxis", AxisMode.AUTODETECT.getCode()));
		
		// Applies the loaded vibration and frame-rate choices to Haptics and GameScene at once
		// rather than waiting for a settings screen.
		Haptics.setMode(vibration);
		GameScene.setRenderMode(batteryMode.getFps());
			
		achievements.clear();
		// Achievements are found by asking for string resources ACH1_title, ACH2_title and so on;
		// the first name that returns an empty string ends the list, so the count follows the
		// resources.
		for (int i=1; ; i++) {
			final String key = "ACH" + i + "_title";
			final String title = STActivity.game.getStringByName(key);
			if (title.equals("")) break;			
			
			final int progress = getInt("ach_ACH" + i + "_progr", 0);
			final boolean synched = getBoolean("ach_ACH" + i + "_gcsynch", false);
			
			// Only ACH5 is built with an extra argument, the total cell count from Worlds.
			boolean clearance = !(key.equals("ACH5_title"));
			final Achievement ach;
			if (clearance) {
				ach = new Achievement(i, key, progress, synched);
			}
			else {
				ach = new Achievement(i, key, progress, synched, Worlds.getTotalCells());
			}
			
			achievements.add(ach);
		}
		
		// loadShop runs first so shopItems is filled before the remaining loaders and any shop
		// query run.
		loadShop();
		loadLevels();
		loadGameModes();
		countArtifacts();
		loadScores();
		levelPacks = getStringSet("lvlpcks");
	}
	
	@Override
	protected final void onSave() 
	{		
		putString("uid", userId);
		putInt("randid", randomId);
		putString("uname", userName);
		putBoolean("hssusrcreat", userCreatedLevels);
		putInt("money", money);
		putInt("vmoney", virtualMoney);
		// A new hash is written with each save, so the stored value and hash always describe the
		// same amount.
		putString("vmoneyhash", computeHash("vmoney", virtualMoney));
		
		putInt("vmsynchspent", syncSpent);
		putInt("vmsynchearned", syncEarned);
		putString("vmsynchearnedhash", computeHash("vmsynchearned", syncEarned));
		putFloat("musvol", musicVolume);
		putInt("mustyp", musicType.getCode());
		putFloat("sfxvol", sfxVolume);				
		putInt("vibr", vibration.getCode());
		putInt("battery", batteryMode.getCode());
		
		putFloat("snstvty", sensitivity);
		
		putBoolean("intro", introShown);
		putBoolean("fasked", feedbackAsked);
		putBoolean("fagreed", feedbackAgreed);
		putBoolean("rating", rated);
		putBoolean("acalibr", accelCalibrated);		
		putInt("pflxcount", flexCount);
		putBoolean("promoc", promoCodeUsed);
		putBoolean("tuto", tutorialDone);
		putBoolean("pflxbonus", flexBonus);
		putBoolean("nlvlpkch", levelPackChecked);
		putBoolean("fbbon", facebookBonus);
		putBoolean("GCSHOWN", gcShown);
		putInt("fbbprmpt", facebookBonusPrompt);
		
		putFloat("snscorrx", snsCorrectionX);
		putFloat("snscorry", snsCorrectionY);
		putBoolean("snsnew", snsNew);
		putBoolean("calibr", calibrated);
		putInt("snsaxis", snsAxis.getCode());
		
		putString("lastver", STActivity.getCurrentActivity().getString(R.string.versionName));
		
		final int size = achievements.size();
		for (int i=0; i < size; i++) {			
			final int progress = achievements.get(i).getProgress();
			// Position i is saved as ACH(i + 1) because onLoad numbers achievements from 1 in list
			// order.
			putInt("ach_ACH" + (i + 1) + "_progr", progress);
			// The _gcsynch key stores isCompleted, and onLoad passes it back to the Achievement
			// constructor as its synched argument.
			putBoolean("ach_ACH" + (i + 1) + "_gcsynch", achievements.get(i).isCompleted());
		}
		
		saveShop();
		saveLevels();
		saveGameModes();
		saveScores();
		putStringSet("lvlpcks", levelPacks);
	}

	public final void resetProgress() 
	{
		money = 0;
		// Virtual money returns to 10, the same default that onLoad accepts with its default hash.
		virtualMoney = 10;
		syncSpent = 0;
		syncEarned = 0;		
		
		for (int i=0; i < achievements.size(); i++) {
			achievements.get(i).reset();
		}
		
		for (int i=0; i < shopItems.size(); i++) {
			shopItems.get(i).resetTimesBought();
		}
		
		for (int i=0; i < shopChecked.length; i++) {
			shopChecked[i] = false;
		}
		
		// Same defaults as loadLevels: only stage 0 enabled and each level reset to its levelState
		// default.
		for (int worldIndex = 0; worldIndex < Worlds.getStages().length; worldIndex++) {
			final Stage world = Worlds.stageAt(worldIndex);
			world.setEnabled(Worlds.indexOfStage(world) == 0);
			
			final Level[] levels = world.getCells();
			for (int levelIndex = 0; levelIndex < world.getCellCount(); levelIndex++) {
				final Level level = levels[levelIndex];				
				level.setState(levelState(worldIndex, levelIndex));
				level.setAttempts(0);
				level.setStars(0);
			}
		}	
		
		// Mirrors the loadGameModes default of true for both unlock flags.
		LevelProgress.setUnlocked(DifficultyLevel.EXPERT, true);
		LevelProgress.setUnlocked(DifficultyLevel.INSANE, true);	
		
		LevelProgress.resetChallenges();
		for (DifficultyLevel level: DifficultyLevel.values()) {
			for (ScenarioType scenario: ScenarioType.playableValues()) {
				LevelProgress.setRank(level, scenario, 0);
				LevelProgress.setLabel(level, scenario, "");
			}
		}
		
		// reset all levels in app        
        boolean levelsReset = false;
		// Resets the stored result of each user level in each pack folder to OPENED with no best
		// and no comment, using the same USERLVL_ key scheme as saveUserLevelResult.
		File []list = UserPackagesAdapter.listLevelFiles();
        if (list != null) {
        	levelsReset = true;
        	for (File level: list) {
        		File []sublevels = FileLister.listFiles(level.getName());
        		if (sublevels != null) {
        			for (File sublevel: sublevels) {
        				String fixedKey = level.getName() + "/" + sublevel.getName();
        				int index = LevelLoader.readLevelIndex(UserPackagesAdapter.levelsPath + fixedKey);
        				String levelKey = "USERLVL_" + fixedKey + index;
        				putInt(levelKey, LevelState.OPENED.getValue());
        				putInt(levelKey + "_best", 0);
        				putString(levelKey + "_comment", "");
        			}
        		}
        		else {
        			// Any pack whose folder cannot be listed marks the reset as incomplete, as
        			// does a null top-level list.
        			levelsReset = false;
        		}
        	}
        }
        
        // Shows an error dialog only when the user-level files could not be listed; the rest of
        // the reset still goes ahead.
        if (!levelsReset) {
        	DialogUtils.showSafely(DialogUtils.createDialog(STActivity.getCurrentActivity(), 
				"错误", "不能获取SD 卡信息 ——用户等级没有被重新设置.\n\n插入您的SD卡或者"
						+ "从电脑中拔出电话然后再试一下."));
        }				
		
		clearArtifacts();
		resetScores();						
				
		// Writes the stored changes made above, including the USERLVL_ and ARTIF_ keys put
		// directly in this method.
		commit();
	}
	

	public final boolean canAfford(int amount) 
	{
		return money >= amount;
	}	
	
	public final int countCompletedAchievements() 
	{
		int result = 0;
		final int size = achievements.size();
		for (int i=0; i < size; i++) {
			// Counts isReached, while onSave stores isCompleted; getRating uses this count.
			if (achievements.get(i).isReached()) {
				result++;
			}
		}
		return result;
	}
	
	public final int getAchievementCount() {
		return achievements.size();
	}
	
	/**
	 * Returns the live list, so changes made through it change the state that onSave writes.
	 */
	public final ArrayList<ShopItem> getShopItems()
	{
		return shopItems;
	}		
	
	public final ArrayList<Achievement> getAchievements() {
		return achievements;
	}

	/** Clears the saved mark that earned achievements wait to be shown. */
	public final void clearPendingFlag() {
		// Writes only the store key; no field tracks this flag.
		putBoolean("ach_pending", false);
	}
	
	public final void earnVirtualMoney(int boost)
	{
		// Zero or negative amounts are ignored; the check after the addition resets the balance to
		// 0 if it has gone negative.
		if (boost > 0) {
			virtualMoney += boost;
			if (virtualMoney < 0) {
				virtualMoney = 0;
			}
		}
	}
	
	public final void spendVirtualMoney(int boost)
	{
		// Zero or negative amounts are ignored, and the balance is floored at 0.
		if (boost > 0) {
			virtualMoney -= boost;
			if (virtualMoney < 0) {
				virtualMoney = 0;
			}
		}
	}
	
	
	public final int getMoney()
	{
		return money;
	}
	
	public final int getAvailableVirtualMoney() 
	{
		// Available money is virtualMoney minus syncSpent plus syncEarned, floored at 0: 10 - 15 +
		// 3 = -2 gives 0.
		int avail = virtualMoney - syncSpent + syncEarned;
		if (avail <= 0) avail = 0;
		return avail;
	}



	public final VibrationMode getVibration()
	{
		return vibration;
	}
}
