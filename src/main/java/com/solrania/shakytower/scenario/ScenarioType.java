/*
 * Lists the game's scenarios, each carrying a numeric code, an icon and a description resource, an
 * array of level numbers and a display label. fromCode maps a stored code back to a constant.
 * playableValues builds and caches the list of every constant except the last. next cycles through
 * that list, so the last constant, TUTORIAL, is never returned by next.
 */
package com.solrania.shakytower.scenario;

import com.solrania.shakytower.full.tencent.R;

public enum ScenarioType {

  LINE_PASS(2, R.drawable.linepass, R.string.description_linepass, new int[] { 527, 528 }, "过线"), CHECKPOINT(5,
      R.drawable.checkpoint_scenario, R.string.description_checkpoint, new int[] { 529, 530, 531 }, "关卡点"), BALANCE(4,
      R.drawable.balance, R.string.description_balance, new int[] { 532, 533 }, "平衡"), CLEANUP(8, R.drawable.cleanup,
      R.string.description_cleanup, new int[] { 534, 535 }, "清除"), SNAPSHOT(1, R.drawable.snapshot,
      R.string.description_snapshot, new int[] { 536, 537, 538, 539 }, "屏幕截图"), TEMPO_LINE(3, R.drawable.tempoline,
      R.string.description_tempoline, new int[] { 540, 541 }, "动线"), CONST_HEIGHT(6, R.drawable.constheight,
      R.string.description_constheight, new int[] { 542, 543, 544, 545 }, "固定高度"), BONUS(7, R.drawable.bonus_scenario,
      R.string.description_bonus, new int[] { 546, 547 }, "奖励"), MAX_HEIGHT(9, R.drawable.highest_tower,
      R.string.description_maxheight, new int[] { 548, 544, 544, 545 }, "最高高度"), TUTORIAL(0, R.drawable.linepass,
      R.string.description_linepass, new int[] { 532 }, "教程");

  // All values except the last one (TUTORIAL), filled lazily
  private static final ScenarioType[] playable = new ScenarioType[ScenarioType.values().length - 1];

  private final int code;
  private final int descriptionRes;
  private final int iconRes;
  private final int[] levels;

  private String label;

  ScenarioType(final int code, final int icon, final int desc, final int[] levels, final String label) {
    this.code = code;
    this.iconRes = icon;
    this.descriptionRes = desc;
    this.levels = levels;
    this.label = label;
  }

  /**
   * Scans in declaration order. Codes are unique, so fromCode(0) gives TUTORIAL, and a code with
   * no constant, such as 10, gives null.
   */
  public static ScenarioType fromCode(final int code) {
    for (final ScenarioType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    return null;
  }

  /**
   * Steps by ordinal through the playable list and wraps to its first entry. SNAPSHOT (ordinal 4)
   * gives TEMPO_LINE, and MAX_HEIGHT (ordinal 8, the last playable) gives LINE_PASS. TUTORIAL
   * (ordinal 9) also gives LINE_PASS.
   */
  public static ScenarioType next(final ScenarioType current) {
    int n = current.ordinal();
    if (n < playableValues().length - 1) {
      n++;
    } else {
      n = 0;
    }
    return playableValues()[n];
  }

  public static ScenarioType[] playableValues() {
    // A null first slot means the cache is not filled yet; once filled, the same array is returned
    // on every call.
    if (playable[0] == null) {
      final ScenarioType[] values = values();
      for (int i = 0; i < values.length - 1; i++) {
        playable[i] = values[i];
      }
    }
    return playable;
  }

  public final int getDescriptionRes() {
    return descriptionRes;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int[] getLevels() {
    return levels;
  }

  public final String getLabel() {
    return label;
  }

  /**
   * Turns the constant name into display text, so TEMPO_LINE becomes "Tempo line".
   */
  @Override
  public final String toString() {
    final String str = super.toString();
    final String s1 = str.substring(0, 1);
    final String s2 = str.substring(1);
    return (s1.toUpperCase() + s2.toLowerCase()).replace('_', ' ');
  }
}
