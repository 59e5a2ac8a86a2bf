/*
 * Maps a BonusType to the Bonus subclass that handles it, placed at x and y. The link flag gates
 * money: money types produce null when link is false. link is also passed to SurpriseBonus, which
 * uses it to choose what it resolves into. Callers must handle a null result.
 */
package com.solrania.shakytower.bonus;

import android.util.Log;

import com.solrania.shakytower.bonus.impl.FarVisionBonus;
import com.solrania.shakytower.bonus.impl.FastMoBonus;
import com.solrania.shakytower.bonus.impl.MoneyBonus;
import com.solrania.shakytower.bonus.impl.NearVisionBonus;
import com.solrania.shakytower.bonus.impl.NeutralizeBricksBonus;
import com.solrania.shakytower.bonus.impl.SlowMoBonus;
import com.solrania.shakytower.bonus.impl.SurpriseBonus;
import com.solrania.shakytower.bonus.impl.TimeBonus;

public final class BonusFactory {

  /**
   * Returns null for money types when link is false, and for any type that falls through to
   * default.
   */
  public static Bonus create(final BonusType type, final float x, final float y,
      final boolean link) {
    Bonus result = null;

    switch (type) {
    case MONEY_10:
    case MONEY_25:
    case MONEY_100:
      // money bonuses are only created when allowed, otherwise null
      if (link) {
        result = new MoneyBonus(type, x, y);
      }
      break;
    case TIME_1S:
    case TIME_3S:
    case TIME_5S:
    case TIME_10S:
      result = new TimeBonus(type, x, y);
      break;
    case NEAR_VISION:
      result = new NearVisionBonus(type, x, y);
      break;
    case FAR_VISION:
      result = new FarVisionBonus(type, x, y);
      break;
    case SLOWMO:
      result = new SlowMoBonus(type, x, y);
      break;
    case FASTMO:
      result = new FastMoBonus(type, x, y);
      break;
    case NEUTRALIZE_DEAD_BRICKS_5S:
      result = new NeutralizeBricksBonus(type, x, y);
      break;
    // Only this case receives link, so the surprise can resolve into money under the same rule.
    case SURPRISE_BONUS:
      result = new SurpriseBonus(type, x, y, link);
      break;
    default:
      Log.i("BONUS", "Unknown bonus!");
      break;
    }

    return result;
  }
}
