/*
 * A radial light that, while following is on, steps toward the last brick reported by the tower
 * camera on each frame. The distance on each axis is quantised into steps of 3, 1, 0.5 or 0 units,
 * which gives a dead zone and a capped speed; setFollowing seeds the tracked position from the
 * light's current one.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.vertex.RadialLight;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.brick.Brick;

public final class FollowCamera extends RadialLight {

    private boolean following;
    private float camX;
    private float camY;

    public FollowCamera(float p_x, float p_y, float p_radius) {
        super(p_x, p_y, p_radius);
        this.following = false;
    }

    @Override
    public final void setFrame(final int p_frames) {
        super.setFrame(p_frames);
        if (following) {
            // With no last brick the light stays where it is.
            final Brick b = TowerCamera.getLastBrick();
            if (b != null) {
                float xDeadZone = 1f;
                float yDeadZone = 1f;
                float x = b.lastX - camX;
                float y = b.lastY - camY;
                // Example: a brick 2.4 units to the right moves the light 1 unit this frame, 5
                // units moves it 3, and 0.4 units leaves it still.
                if (x > 0) {
                    if (x > 3 * xDeadZone) {
                        x = 3 * xDeadZone;
                    } else if (x > xDeadZone) {
                        x = 1 * xDeadZone;
                    } else if (x > 0.5 * xDeadZone) {
                        x = 0.5f * xDeadZone;
                    } else {
                        x = 0;
                    }
                }
                // A positive x was already turned into a step of 0 or more above, so only a
                // negative difference reaches this branch.
                if (x < 0) {
                    if (x < -3 * xDeadZone) {
                        x = -3f * xDeadZone;
                    } else if (x < -xDeadZone) {
                        x = -1f * xDeadZone;
                    } else if (x < -0.5 * xDeadZone) {
                        x = -0.5f * xDeadZone;
                    } else {
                        x = 0;
                    }
                }
                if (y > 0) {
                    if (y > 3 * yDeadZone) {
                        y = 3 * yDeadZone;
                    } else if (y > yDeadZone) {
                        y = 1 * yDeadZone;
                    } else if (y > 0.5 * yDeadZone) {
                        y = 0.5f * yDeadZone;
                    } else {
                        y = 0;
                    }
                }
                if (y < 0) {
                    if (y < -3 * yDeadZone) {
                        y = -3f * yDeadZone;
                    } else if (y < -yDeadZone) {
                        y = -1f * yDeadZone;
                    } else if (y < -0.5 * yDeadZone) {
                        y = -0.5f * yDeadZone;
                    } else {
                        y = 0;
                    }
                }
                camX += x;
                camY += y;
                setPosition(camX, camY);
            }
        }
    }

    public void setFollowing(boolean p_follow) {
        this.following = p_follow;
        // Seeding from posX and posY keeps the first step from starting at a stale camX and camY.
        if (p_follow) {
            camX = posX;
            camY = posY;
        }
    }
}
