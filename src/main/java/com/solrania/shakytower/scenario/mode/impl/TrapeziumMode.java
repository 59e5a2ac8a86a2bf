// Brick mode TRAPEZIUM.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Trapezia, 18 wide at the bottom and 10 at the top.
 */
public final class TrapeziumMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-5f, 4f, 5f, 4f, -9f, -4f, 9f, -4f));
  }
}
