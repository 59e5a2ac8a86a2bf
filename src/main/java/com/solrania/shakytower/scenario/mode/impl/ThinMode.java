// Brick mode THIN.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Thin bricks, as long as the standard one but half as high: 16 by 4.
 */
public final class ThinMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.create(type, 16f, 4f);
  }
}
