// Brick mode ALTERNATING.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Lying and standing standard bricks, one after the other.
 */
public final class AlternatingMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return (depth % 2 == 1) ? BrickFactory.create(type, 16f, 8f) : BrickFactory.create(type, 8f, 16f);
  }
}
