/*
 * Spawns bricks of one type from a fixed point at a set rate while the challenge scene is in its
 * GAME state. The constructor places a coloured indicator and three fixed guide bricks around the
 * point; setFrame accumulates elapsed time and, once the interval is reached, asks the mode for a
 * brick, adds it to the tower and launches it.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.mode.Mode;
import com.solrania.shakytower.scenario.challenge.GameState;

public final class Spawner extends Drawable2 {

    private final BrickTower world;
    private final float x;
    private final float y;
    private final com.solrania.shakytower.scenario.challenge.GameScene scene;
    private final float interval;
    private final BrickType kind;
    private final Mode factory;
    private final Platform indicator;
    private final float dir;
    private float timer;

    public Spawner(com.solrania.shakytower.scenario.challenge.GameScene p_scene, BrickTower p_world,
            float p_x, float p_y, float p_frequency, Mode p_world1, BrickType p_brick) {
        super();

        // Store/Create
        this.timer = 0f;
        this.scene = p_scene;
        this.world = p_world;
        // Frequency is spawns per 1000 time units: 2 gives an interval of 500, and a frequency of
        // 0 gives an infinite interval, so nothing ever spawns.
        this.interval = 1000f / p_frequency;
        this.factory = p_world1;
        this.kind = p_brick;
        this.x = p_x;
        this.y = p_y;
        this.indicator = new Platform(24f, 20f);
        this.indicator.setPosition(p_x, p_y);
        this.indicator.setColorAll(p_brick.getColorRed(), p_brick.getColorGreen(), p_brick.getColorBlue());
        // Balloons get dir -1, which flips both the cap guide's side and the vertical launch
        // impulse.
        this.dir = p_brick == BrickType.BALLOON ? -1 : 1;
        if (p_brick == BrickType.BALLOON) {
            this.indicator.setLocked(true);
        }

        // Position side guides
        Brick b = BrickFactory.create(BrickType.FIXED, 3f, 20f);
        p_world.addBrick(b, p_x - 11f, p_y);
        b = BrickFactory.create(BrickType.FIXED, 3f, 20f);
        p_world.addBrick(b, p_x + 11f, p_y);
        b = BrickFactory.create(BrickType.FIXED, 24f, 3f);
        p_world.addBrick(b, p_x, p_y + (8f * this.dir));
    }

    @Override
    public final void update() {
        GameScene.addSpriteToLayer(363, indicator, 2);
    }

    @Override
    public final void setFrame(final int p_elapsed) {
        if (GameState.GAME == scene.getState()) {
            this.timer += p_elapsed;
            if (this.timer >= this.interval) {
                // Reset timer and spawn a new brick
                this.timer = this.timer - this.interval;
                Brick brick = factory.start(kind);
                // Only a brick the tower accepted is added to the scene and launched.
                if (world.addBrick(brick, x, y)) {
                    GameScene.appendObject(brick);

                    // Random initial forces
                    brick.body.applyImpulse(NoiseTable.randomFloat(-600f, 600f), -30000 * this.dir);
                }
            }
        }
    }
}
