/*
 * Turns gameplay events into progress on achievements keyed by string resource ids, all advanced
 * through one helper that works on the user profile's Achievement objects. Each achievement whose
 * addProgress reports true also advances ACH30 and is queued as pending. syncToUi drains that
 * queue into an AchievementDialogRunnable posted on the UI thread and, while a network is
 * connected, calls markCompleted on every stored achievement. A flag set from the current level
 * silences most handlers; onLevelStarted, onCountReached and onSkyscraper ignore it.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.core.net.NetworkChecker;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.hud.TimerDisplay;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.scenario.utils.Achievement;

import java.util.ArrayList;

public final class AchievementManager {
	private static AchievementManager instance;
	private final UserSettings profile = UserSettings.getInstance();
	/**
	 * Achievements whose addProgress returned true, in that order, kept until drainPending empties
	 * the list.
	 */
	private final ArrayList pending = new ArrayList();
	private boolean disabled;

	/**
	 * Created on the first call; every later call returns that same object.
	 */
	public static AchievementManager getInstance() {
		if (AchievementManager.instance == null) {
			AchievementManager.instance = new AchievementManager();
		}
		return AchievementManager.instance;
	}

	/**
	 * A null lookup is ignored. When addProgress reports true, ACH30 is advanced by one first, so
	 * an ACH30 completion lands in pending ahead of the achievement that caused it.
	 */
	private void checkAndUnlock(final int id, final int delta) {
		final Achievement item = profile.getAchievement(id);
		if ((item != null) && (item.addProgress(delta))) {
			checkAndUnlock(R.string.ACH30_title, 1);
			pending.add(item);
		}
	}

	public final void onProgress(final int delta) {
		if (!disabled) {
			checkAndUnlock(R.string.ACH24_title, delta);
			checkAndUnlock(R.string.ACH25_title, delta);
		}
	}

	/**
	 * A null level leaves the flag unchanged; otherwise events stay off exactly while the level
	 * reports isPlayable.
	 */
	public final void setDisabledFrom(final Level level) {
		if (level != null) {
			disabled = level.isPlayable();
		}
	}

	/**
	 * level must not be null. Only quick-game levels at index 0 or 9 count, and the playable branch
	 * does nothing.
	 */
	public final void onLevelStarted(final Level level, final int levelIndex) {
		if (level.isQuickGame()) {
			if (levelIndex == 0) {
				checkAndUnlock(R.string.ACH1_title, 1);
				checkAndUnlock(R.string.ACH2_title, 1);
				checkAndUnlock(R.string.ACH3_title, 1);
				checkAndUnlock(R.string.ACH4_title, 1);
			} else if (levelIndex == 9) {
				checkAndUnlock(R.string.ACH19_title, 1);
			}
		} else if (level.isPlayable()) {
		}
	}

	/**
	 * Nothing happens for a null level; otherwise timer must be non-null while enabled. Example:
	 * an upward timer at 2500 with speed 260 advances ACH14 and ACH5, while a downward timer at 0
	 * advances nothing, because that window runs from 1 to 100.
	 */
	public final void onSpeedChecked(final Level level,
			final TimerDisplay timer, final float actualSpeed) {
		if (level != null) {
			if (!disabled) {
				if (Direction.UPWARDS == timer.direction) {
					if (timer.getMillis() <= 3000) {
						checkAndUnlock(R.string.ACH14_title, 1);
					}
					if (timer.getMillis() >= 180000) {
						checkAndUnlock(R.string.ACH15_title, 1);
					}
				} else if (Direction.DOWNWARDS == timer.direction) {
					if ((timer.getMillis() <= 100) && (timer.getMillis() > 0)) {
						checkAndUnlock(R.string.ACH16_title, 1);
					}
				}
				if (actualSpeed >= 250.0F) {
					checkAndUnlock(R.string.ACH5_title, 1);
				}
			}
		}
	}

	public final void onBlockPlaced(final Level level,
			final TimerDisplay timer, final GameScene object) {
		if (level != null) {
			if (!disabled) {
				// Every placement counts for ACH18; ACH17 also needs the same downward window of 1
				// to 100 and a BalanceScene or ConstantHeightScenario scene.
				checkAndUnlock(R.string.ACH18_title, 1);
				if (Direction.DOWNWARDS == timer.direction) {
					if ((timer.getMillis() <= 100) && (timer.getMillis() > 0)) {
						if (object instanceof BalanceScene) {
							checkAndUnlock(R.string.ACH17_title, 1);
						} else if (object instanceof ConstantHeightScenario) {
							checkAndUnlock(R.string.ACH17_title, 1);
						}
					}
				}
			}
		}
	}

	public final void onGameStart() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH8_title, 1);
		}
	}

	public final void onHeightMilestone(final int heightMeters) {
		if (!disabled) {
			if (heightMeters >= 150) {
				checkAndUnlock(R.string.ACH23_title, 1);
			}
		}
	}

	public final void onMoveUpdate(final Level level, TimerDisplay timer,
			final float actualSpeed) {
		onSpeedChecked(level, timer, actualSpeed);
	}

	public final void onPlayerReset() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH27_title, 1);
		}
	}

	/**
	 * Example: count 3 advances ACH20 and ACH21, while 5 or -1 advances only ACH20.
	 */
	public final void onCountReached(final int count) {
		checkAndUnlock(R.string.ACH20_title, 1);
		if ((count >= 0) && (count <= 4)) {
			checkAndUnlock(R.string.ACH21_title, 1);
		}
	}

	public final void onRetry() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH26_title, 1);
		}
	}

	public final void onWin() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH28_title, 1);
			checkAndUnlock(R.string.ACH29_title, 1);
		}
	}

	/**
	 * Each queued achievement is returned by one drain only, since pending is emptied after the
	 * copy; 48 is just the starting capacity.
	 */
	public final ArrayList drainPending() {
		ArrayList result = new ArrayList(48);
		result.addAll(pending);
		pending.clear();
		profile.clearPendingFlag();
		return result;
	}

	public final void onBonusTaken() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH7_title, 1);
		}
	}

	public final void onSpecialDrop() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH10_title, 1);
		}
	}

	public final void onPerfectStack() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH9_title, 1);
		}
	}

	public final void onTowerComplete() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH6_title, 1);
		}
	}

	public final void onSkyscraper() {
		checkAndUnlock(R.string.ACH22_title, 1);
	}

	/**
	 * Drains even with nothing queued, so the profile's pending flag is cleared on every call.
	 */
	public final void syncToUi() {
		ArrayList list = drainPending();
		if (list.size() > 0) {
			STActivity.game.getActivity().runOnUiThread(
					new AchievementDialogRunnable(this, list));
		}
		if (NetworkChecker.isNetworkConnected()) {
			final ArrayList source = UserSettings.getInstance()
					.getAchievements();
			final int size = source.size();
			for (int i = 0; i < size; i++) {
				((Achievement) source.get(i)).markCompleted();
			}
		}
	}

	public final void onRareUnlock() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH12_title, 1);
		}
	}

	public final void onSupporterUnlock() {
		if (!disabled) {
			checkAndUnlock(R.string.ACH11_title, 1);
		}
	}

}
