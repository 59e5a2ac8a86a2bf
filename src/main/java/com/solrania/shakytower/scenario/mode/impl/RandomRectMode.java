// Brick mode RANDOMRECT.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Rectangles of a random width (8 to 24) and height (4 to 12).
 */
public final class RandomRectMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.create(type, NoiseTable.randomFloat(8f, 24f), NoiseTable.randomFloat(4f, 12f));
  }
}
