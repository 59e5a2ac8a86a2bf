// Brick mode GROWING.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Each brick is wider than the one before: 8 wide at first, up to 32.
 */
public final class GrowingMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    final float width = Math.min(32f, 6f + depth * 2f);
    return BrickFactory.create(type, width, 8f);
  }
}
