// Brick mode BIG.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Big bricks, 24 by 12.
 */
public final class BigMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    // The size does not depend on depth, so every brick is 24 by 12, one and a half times the
    // standard 16 by 8 in each direction.
    return BrickFactory.create(type, 24f, 12f);
  }
}
