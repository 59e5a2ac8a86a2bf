/*
 * Turns a ModeType into a new instance of the matching Mode subclass, with one case per constant.
 * Each call builds a fresh object, so its depth counter starts at 0 and is not shared with any
 * other mode. Callers then drive it through launch, or through start and finish, which raise and
 * lower that counter.
 */
package com.solrania.shakytower.scenario.mode;

import com.solrania.shakytower.scenario.mode.impl.AlternatingMode;
import com.solrania.shakytower.scenario.mode.impl.BigMode;
import com.solrania.shakytower.scenario.mode.impl.DescrescentMode;
import com.solrania.shakytower.scenario.mode.impl.EiffelMode;
import com.solrania.shakytower.scenario.mode.impl.GrowingMode;
import com.solrania.shakytower.scenario.mode.impl.ImpossibleMode;
import com.solrania.shakytower.scenario.mode.impl.IrregularMode;
import com.solrania.shakytower.scenario.mode.impl.RandomRectMode;
import com.solrania.shakytower.scenario.mode.impl.RandomSquareMode;
import com.solrania.shakytower.scenario.mode.impl.RotatedMode;
import com.solrania.shakytower.scenario.mode.impl.SlopingMode;
import com.solrania.shakytower.scenario.mode.impl.StandardMode;
import com.solrania.shakytower.scenario.mode.impl.ThinMode;
import com.solrania.shakytower.scenario.mode.impl.TinyMode;
import com.solrania.shakytower.scenario.mode.impl.TrapeziumMode;
import com.solrania.shakytower.scenario.mode.impl.TriangleMode;
import com.solrania.shakytower.scenario.mode.impl.TruncatedMode;
import com.solrania.shakytower.scenario.mode.impl.V2H1Mode;

/**
 * Has only the static create method and keeps no state between calls.
 */
public final class ModeFactory {

  public static Mode create(final ModeType type) {
    Mode mode;
    // Each of the 18 ModeType constants has a case, including BIG, THIN and TINY, whose codes sit
    // outside declaration order. A null type throws NullPointerException at the switch.
    switch (type) {
      case ALTERNATING:
        mode = new AlternatingMode();
        break;
      case BIG:
        mode = new BigMode();
        break;
      case DESCRESCENT:
        mode = new DescrescentMode();
        break;
      case EIFFEL:
        mode = new EiffelMode();
        break;
      case GROWING:
        mode = new GrowingMode();
        break;
      case IMPOSSIBLE:
        mode = new ImpossibleMode();
        break;
      case IRREGULAR:
        mode = new IrregularMode();
        break;
      case RANDOM_RECT:
        mode = new RandomRectMode();
        break;
      case RANDOM_SQUARE:
        mode = new RandomSquareMode();
        break;
      case ROTATED:
        mode = new RotatedMode();
        break;
      case SLOPING:
        mode = new SlopingMode();
        break;
      case STANDARD:
        mode = new StandardMode();
        break;
      case TRAPEZIUM:
        mode = new TrapeziumMode();
        break;
      case TRIANGLE:
        mode = new TriangleMode();
        break;
      case TRUNCATED:
        mode = new TruncatedMode();
        break;
      case V2H1:
        mode = new V2H1Mode();
        break;
      case THIN:
        mode = new ThinMode();
        break;
      case TINY:
        mode = new TinyMode();
        break;
      // Reached only by a ModeType constant with no case here, so a new constant needs its own
      // case or create throws for it.
      default:
        throw new RuntimeException("Unknown mode!");
    }
    // Every path reaching this line has assigned a newly built mode, so the result is never null.
    return mode;
  }
}
