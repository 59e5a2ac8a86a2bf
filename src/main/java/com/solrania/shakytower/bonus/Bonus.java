/*
 * A collectible bonus sprite that moves toward lower y each frame until a target brick is set or
 * it falls past a fade line. While it floats, setFrame moves posY by speed times delta and dims
 * each edge as that edge crosses fadeEdge. Once it is fully past the line, it removes itself and
 * reports onMissed. After setTarget, the position and alpha faders run toward the brick; when
 * alpha drops under 50, the bonus removes itself, reports onCollected and spawns a FloatTween with
 * its frames.
 */
package com.solrania.shakytower.bonus;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.effects.FloatTween;

public abstract class Bonus extends Drawable2 {

  private static final float fadeEdge = GameScene.viewportMinY + 5 + 12 + 10;

  public Brick target;
  public int[] frames;

  // floating bonus on screen
  public Fader posX, posY;

  private final Fader alpha = new Fader(255);

  protected float speed;
  protected int imageId;
  protected BonusType type;
  public float value = 0;

  protected final Platform sprite = Brick.quads.obtain(12, 12);

  private BonusListener listener;

  public Bonus(BonusType type, float x, float y) {
    this.posX = new Fader(x);
    this.posY = new Fader(y);
    this.type = type;
    sprite.setPosition(x, y);
    sprite.visible = true;
    // Speed is negative, so posY shrinks each frame; with speed -0.015 and delta 16, it moves 0.24
    // per call.
    speed = NoiseTable.randomFloat(-0.01f, -0.02f);
    imageId = type.getSpriteId();
  }

  public final BonusType getType() {
    return type;
  }

  @Override
  public final void setFrame(final int delta) {

    if (target == null) {
      posY.value += speed * delta;
      sprite.setY(posY.value);

      // fade the sprite's edges while it crosses fadeEdge
      if (posY.value - 6 < fadeEdge) {
        // Each distance is how far an edge lies past fadeEdge, floored at 0, and each unit costs
        // 23 alpha. At posY equal to fadeEdge, botDist is 0, giving alpha 255, and topDist is 6,
        // giving 255 - 138 = 117.
        float botDist = fadeEdge - (posY.value + 6);
        if (botDist < 0) {
          botDist = 0;
        }

        float topDist = fadeEdge - (posY.value - 6);
        if (topDist < 0) {
          topDist = 0;
        }

        int botAlpha = (int) (255 - botDist * 23);
        if (botAlpha < 0) {
          botAlpha = 0;
        }

        sprite.setAlpha2(botAlpha);
        sprite.setAlpha3(botAlpha);

        int topAlpha = (int) (255 - topDist * 23);
        if (topAlpha < 0) {
          topAlpha = 0;
        }

        sprite.setAlpha0(topAlpha);
        sprite.setAlpha1(topAlpha);
      }

      // At this point the posY + 6 edge is 12 units past the line, so both alphas are already 0
      // (12 × 23 > 255).
      if (posY.value + 18 < fadeEdge) {
        GameScene.removeObject(this);
        if (listener != null) {
          listener.onMissed(this);
        }
      }

    } else {
      // Homing branch: all three faders advance by the same delta, so the bonus reaches the brick
      // as it fades out.
      posX.update(delta);
      posY.update(delta);
      alpha.update(delta);
      sprite.setAlpha((int) alpha.value);

      if (alpha.value < 50) {
        GameScene.removeObject(this);

        if (listener != null) {
          listener.onCollected(this);
        }

        // The tween is placed in world coordinates, converted from the sprite's screen position
        // and raised by 5.
        final float objectX = GameScene.screenToWorldX(posX.value);
        final float objectY = GameScene.screenToWorldY(posY.value) + 5;
        final FloatTween tween = new FloatTween(objectX, objectY, frames);
        GameScene.appendObjectAt(tween, -20);
      }

      sprite.setPosition(posX.value, posY.value);
    }
  }

  public final void setListener(BonusListener listener) {
    this.listener = listener;
  }

  /**
   * Reads brick.lastX and brick.lastY, so the brick must be non-null; a non-null target also
   * switches setFrame to the homing branch.
   */
  public final void setTarget(final Brick brick) {
    target = brick;
    alpha.fadeTo(0, 250);
    posX.fadeTo(brick.lastX, 250);
    posY.fadeTo(brick.lastY, 250);
  }

  @Override
  public final void update() {
    // Only queues the sprite on layer 1 under imageId; all motion happens in setFrame.
    GameScene.addSpriteToLayer(imageId, sprite, 1);
  }
}
