// Brick mode ROTATED.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Standard bricks turned by a random angle of 15 to 75 degrees.
 */
public final class RotatedMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    final float angle = NoiseTable.randomFloat(15f, 75f);
    // Half the width and half the height of a 16 by 8 brick, turned.
    final float cos = NoiseTable.cos(angle);
    final float sin = NoiseTable.sin(angle);
    final float wx = 8f * cos;
    final float wy = 8f * sin;
    final float hx = -4f * sin;
    final float hy = 4f * cos;
    return BrickFactory.createPolygonBrick(type, new PolygonData(-wx + hx, -wy + hy, wx + hx, wy + hy, -wx - hx, -wy - hy, wx - hx, wy - hy));
  }
}
