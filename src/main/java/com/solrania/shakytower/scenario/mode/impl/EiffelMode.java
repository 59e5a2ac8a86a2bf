// Brick mode EIFFEL.
package com.solrania.shakytower.scenario.mode.impl;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;

/**
 * Trapezia that narrow as the tower grows: each brick's base is as wide as the top of the
 * one before, so the stack takes the shape of the Eiffel tower.
 */
public final class EiffelMode extends Mode {

  @Override
  public Brick start(final BrickType type) {
    super.start(type);
    final float bottom = Math.max(4f, 26f - depth * 2f);
    final float top = Math.max(2f, bottom - 2f);
    return BrickFactory.createPolygonBrick(type, new PolygonData(-top / 2f, 4f, top / 2f, 4f, -bottom / 2f, -4f, bottom / 2f, -4f));
  }
}
