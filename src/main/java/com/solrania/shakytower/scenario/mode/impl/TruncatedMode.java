// Brick mode TRUNCATED.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Standard bricks with the top right corner cut off.
 */
public final class TruncatedMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-8f, 4f, 3f, 4f, -8f, -4f, 8f, -4f));
  }
}
