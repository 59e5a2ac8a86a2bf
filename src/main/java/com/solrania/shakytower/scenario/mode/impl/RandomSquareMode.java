// Brick mode RANDOMSQUARE.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Squares of a random size, 6 to 16.
 */
public final class RandomSquareMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    // A single draw from 6 to 16 is used for both sides so the brick stays square. Two separate
    // draws, as RandomRectMode makes, would give a rectangle.
    final float side = NoiseTable.randomFloat(6f, 16f);
    return BrickFactory.create(type, side, side);
  }
}
