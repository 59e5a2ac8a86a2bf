// Brick mode TRIANGLE.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Triangles, 18 wide and 10 high (the top edge is a point-like 1 unit).
 */
public final class TriangleMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-0.5f, 5f, 0.5f, 5f, -9f, -5f, 9f, -5f));
  }
}
