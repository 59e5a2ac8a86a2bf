/*
 * Holds static score totals and pushes each change to the WebNet scoreboard while a network is
 * connected. addScore adds to the overall total plus either the bonus total or one difficulty's
 * total, while the setters overwrite values without reporting them.
 */
package com.solrania.shakytower.billing;

import com.solrania.core.net.NetworkChecker;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.levels.Level;

public final class GameStats {

	private static int totalScore;

	/**
	 * One slot per difficulty, indexed by ordinal; scoreboard field 2 + ordinal mirrors each slot.
	 */
	private static int[] levelScores = new int[DifficultyLevel.values().length];

	private static int bonusScore;

	public static int getTotalScore() {
		return totalScore;
	}

	public static int getLevelScore(final DifficultyLevel level) {
		return levelScores[level.ordinal()];
	}

	public static void setTotalScore(final int totalScore) {
		GameStats.totalScore = totalScore;
	}

	public static void addScore(final Level level, final int score) {
		final boolean online = NetworkChecker.isNetworkConnected();
		// Only the gain over the level's stored stars is added, e.g. score 5 on a level holding 3
		// stars adds 2.
		final int addition = score - level.getStars();
		totalScore += addition;
		if (online) {
			WebNetManager.updateScore(0, totalScore);
		}

		if (level.isCompleted()) {
			bonusScore += addition;
			if (online) {
				WebNetManager.updateScore(1, bonusScore);
			}
		}
		else if (level.isQuickGame()) {
			levelScores[level.getDifficulty().ordinal()] += addition;
			final int ord = level.getDifficulty().ordinal();
			if (online) {
				WebNetManager.updateScore(2 + ord, levelScores[ord]);
			}
		}
	}

	public static void setLevelScore(final DifficultyLevel diffi, final int score) {
		levelScores[diffi.ordinal()] = score;
	}

	public static int getBonusScore() {
		return bonusScore;
	}

	public static void setBonusScore(final int val) {
		bonusScore = val;
	}
}
