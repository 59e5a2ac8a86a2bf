// Brick mode SLOPING.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Standard bricks with a sloping top, 2 high on the left and 8 on the right.
 */
public final class SlopingMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-8f, -2f, 8f, 4f, -8f, -4f, 8f, -4f));
  }
}
