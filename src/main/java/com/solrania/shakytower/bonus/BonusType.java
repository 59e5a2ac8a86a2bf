/*
 * Bonus kinds, each with a code, amount, sprite id and texture id. Static helpers look a type up
 * by code, draw a random type with or without the money types, and test for money. toString turns
 * the constant name into readable text.
 */
package com.solrania.shakytower.bonus;

import com.solrania.core.util.NoiseTable;

public enum BonusType {

  /**
   * Arguments are in constructor order: code, amount, spriteId, textureId. For example, MONEY_10
   * has code 3, amount 10 and sprite 300.
   */
  MONEY_10(3, 10, 300, 0),

  MONEY_25(4, 5, 301, 0),

  MONEY_100(5, 2, 302, 0),

  TIME_1S(6, 10, 307, 0),

  TIME_3S(7, 5, 308, 0),

  TIME_5S(8, 2, 309, 0),

  TIME_10S(9, 1, 310, 0),

  NEAR_VISION(11, 1, 303, 396), FAR_VISION(15, 1, 298, 395), SLOWMO(14, 1,
      305, 397), FASTMO(16, 1,
      299, 398), NEUTRALIZE_DEAD_BRICKS_5S(
      13, 1, 304, 399),

  SURPRISE_BONUS(12, 1, 306, 0);

  private final int code;
  private final int spriteId;
  private final int textureId;
  private final int amount;

  private BonusType(final int code, final int amount, final int spriteId, final int textureId) {
    this.code = code;
    this.amount = amount;
    this.spriteId = spriteId;
    this.textureId = textureId;
  }

  public final int getSpriteId() {
    return spriteId;
  }

  public final int getTextureId() {
    return textureId;
  }

  /**
   * Linear scan over the constants; an unknown code returns null. For example, 12 returns
   * SURPRISE_BONUS.
   */
  public static BonusType fromCode(final int code) {
    BonusType entry = null;
    for (BonusType e : BonusType.values()) {
      if (e.code == code) {
        entry = e;
        break;
      }
    }
    return entry;
  }

  /**
   * With rand true, any of the 13 constants may come back, SURPRISE_BONUS included. With rand
   * false, the loop redraws until it hits one of the 10 constants that are not money.
   */
  public static BonusType random(final boolean rand) {
    BonusType result = null;
    if (rand) {
      result = BonusType.values()[NoiseTable.random(BonusType.values().length)];
    } else {
      while (true) {
        BonusType r = BonusType.values()[NoiseTable.random(BonusType.values().length)];
        if (r != MONEY_10 && r != MONEY_25 && r != MONEY_100) {
          result = r;
          break;
        }
      }
    }
    return result;
  }

  public static boolean isMoney(BonusType type) {
    boolean result = false;
    if (type == MONEY_10 || type == MONEY_25 || type == MONEY_100) {
      result = true;
    }
    return result;
  }

  /**
   * Capitalises the first letter, lowercases the rest and turns underscores into spaces, so
   * NEUTRALIZE_DEAD_BRICKS_5S becomes "Neutralize dead bricks 5s".
   */
  @Override
  public final String toString() {
    final String s = super.toString();
    final String tmp1 = s.substring(0, 1);
    final String tmp2 = s.substring(1);
    return (tmp1.toUpperCase() + tmp2.toLowerCase()).replace('_', ' ');
  }

}
