/*
 * A pressable game item drawn as an outline sprite with a scaled fill sprite on top; selecting it
 * plays a sound and clears the pressed flag, and setFrame grows both sprites by 10% while pressed.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;

public class BaseBlock extends GameItem {

    private float scale;
    protected Platform outline;
    protected Platform fill;
    protected int textureId;

    public BaseBlock(final int p_id, final float p_x, final float p_y,
            final float p_baseSize, int p_texId, final float p_scale) {
        // The item's own width and height are 1.5 times the base size, and setFrame sizes the
        // sprites from these, so after the first frame a base size of 40 gives a 60-unit outline
        // and a 60 * scale fill, or 66 and 66 * scale while pressed.
        super(p_id, p_x, p_y, 1.5f * p_baseSize, 1.5f * p_baseSize);
        this.scale = p_scale;

        // Outline
        this.outline = new Platform(p_x, p_y, p_baseSize, p_baseSize);
        this.outline.setDirty(false);

        // Fill
        this.fill = new Platform(p_x, p_y - 0.5f, p_baseSize * p_scale, p_baseSize * p_scale);
        this.fill.setDirty(false);
        this.textureId = p_texId;
    }

    @Override
    public final void onFocus() {
        // Noop
    }

    @Override
    public void onSelect() {
        this.pressed = false;
        SoundManager.playSound(17);
    }

    @Override
    public final void onRelease() {
        // Noop
    }

    @Override
    public final void setFrame(final int p_frame) {
        // Enlarge both sprites while pressed
        final float offsetMod = this.pressed ? 1.1f : 1.0f;
        fill.setSize(width * scale * offsetMod, height * scale * offsetMod);
        outline.setSize(width * offsetMod, offsetMod * height);
    }

    @Override
    public void update() {
        GameScene.batchSprite(383, this.outline);
        GameScene.batchSprite(textureId, this.fill);
    }
}
