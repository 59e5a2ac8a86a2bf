// Brick mode TINY.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Tiny bricks, 8 by 4.
 */
public final class TinyMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    // Half the standard 16 by 8 in each direction, so a quarter of its area; the size is fixed and
    // ignores depth.
    return BrickFactory.create(type, 8f, 4f);
  }
}
