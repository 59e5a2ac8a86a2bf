package com.solrania.shakytower.scenario.mode;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public abstract class Mode {

  protected int depth = 0;

  /**
   * Depends on a subclass start that returns a brick, since the base start returns null. The
   * brick pops when it lands (the play scene's contact listener), not here.
   */
  public Brick launch(final BrickType type) {
    final Brick brick = start(type);
    brick.enabled = false;
    return brick;
  }

  public Brick start(final BrickType type) {
    depth++;
    return null;
  }

  /**
   * Clamps at zero, so unmatched calls do no harm.
   */
  public final void finish() {
    depth--;
    if (depth < 0) {
      depth = 0;
    }
  }

  public final void setDepth(final int depth) {
    this.depth = depth;
  }
}
