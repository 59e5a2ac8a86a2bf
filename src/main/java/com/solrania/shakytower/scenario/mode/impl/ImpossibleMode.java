// Brick mode IMPOSSIBLE.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Upside-down trapezia standing on a narrow foot, 20 wide at the top and 2 at the bottom.
 */
public final class ImpossibleMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-10f, 4f, 10f, 4f, -1f, -4f, 1f, -4f));
  }
}
