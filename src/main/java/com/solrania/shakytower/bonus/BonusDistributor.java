/*
 * Weighted random choice of bonus types. add gives each listed type the same weight and stores
 * running totals, so cumulative[i] is where entry i's range starts. pick draws a float between 0
 * and totalWeight and scans down to the last start it reaches. For example, add(10, A) then add(2,
 * B, C) gives starts 0, 10 and 12 with a total of 14, so a draw of 11 picks B. The arrays hold at
 * most 32 entries.
 */
package com.solrania.shakytower.bonus;

import com.solrania.core.util.NoiseTable;

public final class BonusDistributor {
  private float totalWeight = 0;
  private int count = 0;
  private final BonusType[] entries = new BonusType[32];
  private final float[] cumulative = new float[33];

  public BonusDistributor() {
    cumulative[0] = 0;
  }

  public final BonusType pick() {
    BonusType result = null;

    if (count != 0) {
      final float random = NoiseTable.randomFloat(0, totalWeight);

      for (int i = count - 1; i >= 0; i--) {
        if (random >= cumulative[i]) {
          result = entries[i];
          break;
        }
      }
    } else {
      // Reached when nothing has been added, or after reset.
      throw new RuntimeException("Add types to bonus distributor first!");
    }

    return result;
  }

  public final void add(final float weight, final BonusType... types) {
    for (int i = 0; i < types.length; i++) {
      entries[count + i] = types[i];
      totalWeight += weight;
      cumulative[count + i + 1] = totalWeight;
    }
    count += types.length;
  }

  /**
   * Clearing count is enough, because add overwrites entries and totals from index 0.
   */
  public final void reset() {
    totalWeight = 0;
    count = 0;
  }
}
