/*
 * A germ brick tinted red for POISON and purple otherwise, drawn together with an overlay quad on
 * layer 107. defaultMode starts a flash: the color fades toward 20/255/20 over 500 ms and holds
 * until 2000 ms have passed, then fades back to the base color. A GermCallback on the green
 * channel clears sticky when that fade ends, and setFrame only advances the color while sticky is
 * set. The three constructors differ in how the overlay is sized and whether it rotates with the
 * body.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public final class Germ extends Brick {

    private final Quad[] layers = new Quad[2];
    private final int[] layerIds = new int[2];
    private final boolean fixedSize;
    private float offsetX = 0f, offsetY = 0f;
  

    private int flashTimer, flashDuration;
    private Fader redChannel, blueChannel;
    public GermType type;

    Fader greenChannel;


    public Germ(float size) {
        super(size, true);

        setType(GermType.POISON);

        float scale = 1.4f * size;
        layers[0] = sprite;
        // The overlay is 1.4 × size wide and 0.7 of that tall. fixedSize lets it follow the body
        // angle in setPosition and moveKeepAngle.
        layers[1] = new Platform(10000, 10000, scale, scale * 0.7f);
        layers[1].enabled = false;
        layer = 317;
        layerIds[0] = 317;
        layerIds[1] = 107;

        fixedSize = true;
        frozen = false;
    }

    public Germ(float hwidth, float hheight, GermType type) {
        super(hwidth, hheight, false);
        setType(type);

        layers[0] = sprite;
        layers[1] = new Platform(10000, 10000, 100, 100);

        fitSprite(layers[1], hwidth, hheight, 0.7f, 1.4f, 84f);
        layers[1].enabled = false;
        layer = 119;

        layerIds[0] = 119;
        layerIds[1] = 107;

        fixedSize = false;
    }

    public Germ(PolygonData points, GermType type) {
        super(points, false);
        setType(type);

        float scale = 0.65f * points.getWidth();
        // The overlay sits at the body position plus the polygon center and is 0.65 × the polygon
        // width wide.
        this.offsetX = points.getCenterX();
        this.offsetY = points.getCenterY();
        layers[0] = sprite;
        layers[1] = new Platform(10000, 10000, scale, scale / 1.4f);
        layers[1].enabled = false;
        layer = 119;

        layerIds[0] = 119;
        layerIds[1] = 107;

        fixedSize = false;
    }

     private void setType(GermType type) {
        this.type = type;
        if (GermType.POISON == this.type) {
            colorR = 255; colorG = 0; colorB = 0;
            colorA = 160;
        } else {
            colorR = 191; colorG = 62; colorB = 255;
            colorA = 150;
        }

        // The faders start at the base color, which setFrame fades back to after a flash.
        this.redChannel = new Fader(colorR);
        this.greenChannel = new Fader(colorG);
        this.blueChannel = new Fader(colorB);
        setColor(colorR, colorG, colorB, colorA);
    }

    public final void defaultMode() {

        flashTimer = 0;
        flashDuration = 2000;
        sticky = true;
        redChannel.fadeTo(20f, 500);
        greenChannel.fadeTo(255f, 500);
        blueChannel.fadeTo(20f, 500);
        // Dropping the listener means a flash restarted during the fade back keeps sticky set
        // instead of being ended by the earlier callback.
        greenChannel.setListener(null);
    }

    @Override
    protected void setupBody(float x, float y) {
        super.setupBody(x, y);
        // Re-pointed after super.setupBody so update draws the current sprite field.
        layers[0] = sprite;
    }

    @Override
    public void setPosition(float x, float y, float angDefault) {
        super.setPosition(x, y, angDefault);
        if (!fixedSize) {
            layers[1].setTransform((x + offsetX),
                        (y + offsetY), 0f);
        } else {
            layers[1].setTransform((x + offsetX) ,
                        (y + offsetY) , angDefault);
        }
    }

    @Override
    public void setFrame(int delta) {
        // Does not call super.setFrame and does nothing while sticky is false.
        if (sticky) {

            redChannel.update(delta);
            greenChannel.update(delta);
            blueChannel.update(delta);
            sprite.setColorAll((int)redChannel.value,
                               (int)greenChannel.value,
                               (int)blueChannel.value);

            //test if fading sequence should start
            flashTimer += delta;
            if (flashTimer >= flashDuration) {
                redChannel.fadeTo(colorR, 500);
                greenChannel.fadeTo(colorG, 500);
                blueChannel.fadeTo(colorB, 500);
                // Pushes the threshold out of reach, so the fade back starts once per flash until
                // defaultMode sets 2000 again.
                flashDuration = 10000000;

                //callback to disable sticky attribute
                greenChannel.setListener(new GermCallback(this));

            }
        }
    }

    @Override
    public void update() {
        GameScene.addSpritesToLayer(layerIds, layers, 2, 2);
    }

    @Override
    public void moveKeepAngle(float dx, float dy) {
        super.moveKeepAngle(dx, dy);
        // The overlay angle is reset to 0 here unless fixedSize.
        layers[1].setTransform(dx + offsetX, dy + offsetY, fixedSize ? lastAngle : 0f);
    }

    @Override
    protected void init() {
        super.init();

        enabled = false;
        expires = false;
        collidable = false;
        dimmed = false;

        frozen = true;
        state = BrickType.DEAD;
    }
    @Override
    public void setAlpha(int alpha) {
            super.setAlpha(alpha);
            layers[1].setAlpha(alpha);
    }
}
