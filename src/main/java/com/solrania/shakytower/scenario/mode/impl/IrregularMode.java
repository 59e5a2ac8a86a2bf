// Brick mode IRREGULAR.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Quadrilaterals with randomly placed corners, around the standard size.
 */
public final class IrregularMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    // Each of the eight coordinates is a separate random draw, x from 5 to 10 and y from 2 to 6.
    // The signs fix the corners as top left, top right, bottom left, bottom right, which is the
    // order every polygon mode here uses. So the shape keeps one corner per quadrant.
    return BrickFactory.createPolygonBrick(type, new PolygonData(-NoiseTable.randomFloat(5f, 10f), NoiseTable.randomFloat(2f, 6f), NoiseTable.randomFloat(5f, 10f), NoiseTable.randomFloat(2f, 6f), -NoiseTable.randomFloat(5f, 10f), -NoiseTable.randomFloat(2f, 6f), NoiseTable.randomFloat(5f, 10f), -NoiseTable.randomFloat(2f, 6f)));
  }
}
