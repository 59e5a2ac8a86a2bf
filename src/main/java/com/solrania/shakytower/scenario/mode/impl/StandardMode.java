// Brick mode STANDARD.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Plain bricks of the standard size, 16 by 8.
 */
public final class StandardMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.create(type, 16f, 8f);
  }
}
