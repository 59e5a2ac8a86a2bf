/*
 * A selectable block made of a frame sprite, a partly filled gel sprite and an optional flag
 * sprite. The constructor sizes and places all three once; update queues the frame on layer 0, the
 * gel on the level passed in and the flag on layer 1 only while the flag is set, and focus and
 * release only change the frame's alpha.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.TowerCamera;

public final class StackBlock extends GameItem {

    public final Platform[] sprites;
    public final int[] textures;
    private int level;
    private boolean armed;
    private boolean flag;

    public StackBlock(int p_id, float p_x, float p_y, float p_size, float p_height, int p_gelId,
                      int p_level, float p_gelPct, boolean p_gelFull, boolean p_armed) {
        super(p_id, p_x, p_y, p_size * 1.2f, p_height);

        // Frame/body
        sprites = new Platform[3];
        sprites[0] = new Platform(p_size * 1.02f, p_height * 1.045f);
        sprites[0].setPosition(p_x, p_y);
        textures = new int[3];
        textures[0] = 318;

        // Gel
        float contentHeight = p_size * 0.84f * p_gelPct;
        float yMax = p_height * 0.9f;
        if (contentHeight > yMax) {
            contentHeight = yMax;
        }
        sprites[1] = new Platform(p_size * 0.84f, contentHeight);
        // The gel is anchored to the bottom, or to the top when full: size 50, height 100 and 50%
        // give a 21-tall gel centred 36 below p_y, its lower edge 0.465 * height below, or centred
        // 36 above when full.
        float tmp = ((float) contentHeight / 2f - p_height * 0.465f) * (p_gelFull ? -1 : 1);
        sprites[1].setPosition(p_x, p_y + tmp);
        sprites[1].setAlpha(170);
        textures[1] = p_gelId;

        // Flag
        float flagHeight = p_height * 0.48f;
        sprites[2] = new Platform(p_x, p_y, flagHeight * 0.75f, flagHeight);
        sprites[2].setAlpha(200);
        textures[2] = 117;

        // Save layer and state
        level = p_level;
        armed = p_armed;
    }

    @Override
    public final void onFocus() {
        // Just set alpha
        sprites[0].setAlpha(255);
    }

    @Override
    public final void setFrame(int p_frame) {
        // Unused
    }

    @Override
    public final void update() {
        GameScene.addSpriteToLayer(textures[0], sprites[0], 0);
        GameScene.addSpriteToLayer(textures[1], sprites[1], this.level);
        if (this.flag) {
            // The flag texture switches when the camera zoom value is below 1.2.
            GameScene.addSpriteToLayer((TowerCamera.zoom.value < 1.2f) ? 389 : 117,
                                       sprites[2], 1);
        }
    }

    public void setFlag(boolean p_visible) {
        this.flag = p_visible;
    }

    @Override
    public final void onRelease() {
        sprites[0].setAlpha(245);
    }

    @Override
    public final void onSelect() {
        // Unused
    }

    public boolean isFlag() {
        return flag;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }
}
