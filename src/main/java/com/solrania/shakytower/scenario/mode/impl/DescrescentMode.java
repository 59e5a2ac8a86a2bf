// Brick mode DESCRESCENT.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Each brick is narrower than the one before: 30 wide at first, down to 4.
 */
public final class DescrescentMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    final float width = Math.max(4f, 32f - depth * 2f);
    return BrickFactory.create(type, width, 8f);
  }
}
