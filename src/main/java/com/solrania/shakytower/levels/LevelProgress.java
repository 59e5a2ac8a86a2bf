/*
 * Keeps static, process-wide progress for quick-game modes and builds quick-game levels. The ranks
 * and labels tables are indexed by difficulty ordinal and then challenge ordinal. A nonzero rank
 * counts as ranked, which drives Level.getProgress, isAllChallengesDone and, through those,
 * unlockNext. Only EXPERT and INSANE carry unlock flags. challengeDone holds one flag per
 * ScenarioType and is seeded by resetChallenges when the class loads.
 */
package com.solrania.shakytower.levels;

import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.Endings;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.DifficultyMenuScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class LevelProgress {

  private static int[][] ranks = 
      new int[DifficultyLevel.values().length][ScenarioType.playableValues().length];
  private static String[][] labels =
      new String[DifficultyLevel.values().length][ScenarioType.playableValues().length];
  private static boolean expertUnlocked;
  private static boolean insaneUnlocked;
  /**
   * Indexed by difficulty row and challenge column, this table holds the value createLevel passes
   * as the level's stored goal. It has six rows of nine entries, so any larger ordinal throws.
   */
  private static final int[][] resIds =  new int[][] {
    new int[] { 710967, 710977, 710987, 710997, 711007, 711017, 711027, 711037, 843516 },
    new int[] { 711047, 711057, 711067, 711077, 711087, 711097, 711107, 711117, 843526 },
    new int[] { 711127, 711137, 711147, 711157, 711167, 711177, 711187, 711197, 843536 },
    new int[] { 711207, 711217, 711227, 711237, 711247, 711257, 711267, 711277, 843546 },
    new int[] { 711287, 711297, 711307, 711317, 711327, 711337, 711347, 711357, 843556 },
    new int[] { 711367, 711377, 711387, 711397, 711407, 711417, 711427, 711437, 843566 }
  };
  /**
   * Sized for every ScenarioType, unlike ranks and labels, which use the playable count.
   */
  private static final boolean[] challengeDone = new boolean[ScenarioType.values().length];

  static {
    resetChallenges();
  }

  /**
   * Only these nine entries are written; any other ScenarioType keeps its previous value.
   */
  public static void resetChallenges() {
    challengeDone[ScenarioType.LINE_PASS.ordinal()]    = false;
    challengeDone[ScenarioType.CHECKPOINT.ordinal()]   = false;
    challengeDone[ScenarioType.BALANCE.ordinal()]      = false;
    challengeDone[ScenarioType.CLEANUP.ordinal()]      = false;

    challengeDone[ScenarioType.SNAPSHOT.ordinal()]     = true;
    challengeDone[ScenarioType.TEMPO_LINE.ordinal()]   = true;
    challengeDone[ScenarioType.CONST_HEIGHT.ordinal()] = true;
    challengeDone[ScenarioType.BONUS.ordinal()]        = true;
    challengeDone[ScenarioType.MAX_HEIGHT.ordinal()]   = true;
  }

  /**
   * The value resetChallenges gives the challenge: false for the first four, true for the rest.
   */
  public static boolean getInitialChallengeState(ScenarioType challenge) {
    switch (challenge) {
      case LINE_PASS:
      case CHECKPOINT:
      case BALANCE:
      case CLEANUP:
        return false;
      default:
        return true;
    }
  }

  /**
   * Starts the challenge after the given level's challenge at the same difficulty, with 2 as the
   * launch goal; if the next challenge is null, createLevel does nothing.
   */
  public static void markPassed(Level level) {
    createLevel(ScenarioType.next(level.getChallenge()),
        level.getDifficulty(), 2);
  }

  public static void setRank(DifficultyLevel level_, ScenarioType challenge_, int rank) {
    ranks[level_.ordinal()][challenge_.ordinal()] = rank;
  }

  public static void setLabel(DifficultyLevel level_, ScenarioType challenge_, String label) {
    labels[level_.ordinal()][challenge_.ordinal()] = label;
  }

  public static void setUnlocked(DifficultyLevel level_, boolean unlocked) {
    switch (level_) {
      case EXPERT:
        expertUnlocked = unlocked;
        break;
      case INSANE:
        insaneUnlocked = unlocked;
        break;
    }
  }

  /**
   * Two goals are involved: the resIds entry becomes the Level's stored goal, while goal goes to
   * start and on to the loader. The five-argument Level has no scenario class, so start goes
   * through LevelLoader.loadLevelAsync with Worlds.pickRandomStage() as callback.
   */
  public static void createLevel(ScenarioType challenge_, DifficultyLevel level_, int goal) {
    if (challenge_ != null) {
      final String LVL_PREFIX     = "quickgame_";
      String levelName      = challenge_.toString().toLowerCase().replace(' ', '_');
      // For example, if the challenge prints as Line Pass and the difficulty as Expert, the name
      // is quickgame_expert_line_pass.
      String fullLevelName  = LVL_PREFIX + level_.toString().toLowerCase() + "_" + levelName;
      int resId = STActivity.game.getRawResId(fullLevelName);
      if (resId != 0) {
        String title = challenge_.getLabel() + " / " + level_.getLabel();
        String desc  = STActivity.game.getStringRes(challenge_.getDescriptionRes());
        Level level = new Level(resId, challenge_.getIconRes(), title, desc,
            resIds[level_.ordinal()][challenge_.ordinal()]);
        level.markQuickGame();
        level.setChallenge(challenge_);
        level.setDifficulty(level_);
        // Stars and record come from the mode state and comment saved in UserSettings.
        level.setStars(UserSettings.getInstance().getModeState(level_, challenge_));
        level.setRecord(UserSettings.getInstance().getModeComment(level_, challenge_));
        level.start(Worlds.pickRandomStage(), goal);
        return;
      }
      // Reached when no raw resource has that name; a dialog is shown and no level starts.
      DialogUtils.showSafely(DialogUtils.createDialog(STActivity.game.getActivity(),
                               "没有找到等级", ""));
    }
  }

  public static void setChallengeDone(ScenarioType challenge, boolean b) {
    challengeDone[challenge.ordinal()] = b;
  }

  /**
   * Any difficulty other than EXPERT and INSANE reports false.
   */
  public static boolean isUnlocked(DifficultyLevel level_) {
    boolean result = false;
    switch (level_) {
      case EXPERT:  result = expertUnlocked; break;
      case INSANE:  result = insaneUnlocked;   break;
      default:      result = false;                           break;
    }
    return result;
  }

  public static boolean isRanked(DifficultyLevel level_, ScenarioType challenge_) {
    return ranks[level_.ordinal()][challenge_.ordinal()] != 0;
  }

  public static boolean isChallengeDone(ScenarioType challenge) {
    return challengeDone[challenge.ordinal()];
  }

  public static int getRank(DifficultyLevel level_, ScenarioType challenge) {
    return ranks[level_.ordinal()][challenge.ordinal()];
  }

  public static boolean isAvailable(DifficultyLevel level_) {
    // every difficulty in the full build; in demo builds only the trivial one
    boolean result = !STActivity.demo;
    if (STActivity.demo) {
      switch (level_) {
        case TRIVIAL:
          result = true;
          break;
        default:
          break;
      }
    }
    return result;
  }

  public static boolean isChallengeCleared(ScenarioType challenge_) {
    // Reads the same array as isChallengeDone.
    return challengeDone[challenge_.ordinal()];
  }

  public static String getLabel(DifficultyLevel level_, ScenarioType challenge_) {
    return labels[level_.ordinal()][challenge_.ordinal()];
  }

  /**
   * True when every playable challenge has a nonzero rank at this difficulty, and also true when
   * there are no playable challenges.
   */
  public static boolean isAllChallengesDone(DifficultyLevel difficulty) {
    for (ScenarioType challenge: ScenarioType.playableValues()) {
      if (!isRanked(difficulty, challenge)) {
        return false;
      }
    }
    return true;
  }

  /**
   * If next is already flagged unlocked and every challenge at this difficulty is ranked, this
   * clears next's flag and shows a dialog. The dialog's icon depends on next, with the star as the
   * default. It then resets the difficulty menu. Otherwise, when next is INSANE and every
   * challenge at INSANE is ranked, it shows the completion dialog.
   */
  public static void unlockNext(DifficultyLevel difficulty) {
    DifficultyLevel next = DifficultyLevel.next(difficulty);
    if (isUnlocked(next)) {
      if (isAllChallengesDone(difficulty)) {
        setUnlocked(next, false);
        String message = "祝贺您!\n 您已经解锁了 " + next.toString() + " 难度 :)";
        int idx = R.drawable.star;
        switch (next) {
          case EXPERT: idx = R.drawable.diff_expert; break;
          case INSANE: idx = R.drawable.diff_insane; break;
        }
        DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(STActivity.game.getActivity(),
        "难度解锁", message, idx));
        DifficultyMenuScene.resetLevels();
      }
    } else if (next == DifficultyLevel.INSANE && isAllChallengesDone(next)) {
      String message = Endings.completeAllMessage;
      DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(STActivity.game.getActivity(),
      "快速游戏\n完成", message, R.drawable.fidget_smile));
    }
  }
}
