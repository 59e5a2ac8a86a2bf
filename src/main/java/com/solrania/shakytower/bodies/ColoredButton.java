/*
 * A FadingPlank button that shows one of nine colors. onContact adds a touching ColorCycleBlock as
 * a piece, and each piece update plays a sound and reports a rare unlock to AchievementManager.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.BrickListener;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

public final class ColoredButton extends FadingPlank {

    private int colorIndex;



    public ColoredButton(float hwidth, float hheight, BrickTower world) {
        super(hwidth, hheight, world, true);
        layer = 296;
        expires = false;
    }

    public void onContact(ColorCycleBlock block) {
        // The cast requires the block to be a BrickListener; otherwise it throws
        // ClassCastException.
        addPiece((BrickListener) block);
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;

        // Color of the orange one: 255|165|10
        // manually bound it to the number
        switch (colorIndex) {
            // There is no default branch, so an index outside 1 to 9 keeps the previous
            // colorR/G/B, and those are still applied to both sprites below.
            case 1: colorR =255; colorG =255; colorB =255; break;
            case 2: colorR =255; colorG =255; colorB =50;  break;
            case 3: colorR =235; colorG =50;  colorB =50;  break;
            case 4: colorR =50;  colorG =255; colorB =50;  break;
            case 5: colorR =100; colorG =100; colorB =255; break;
            case 6: colorR =255; colorG =50;  colorB =255; break;
            case 7: colorR =50;  colorG =255; colorB =255; break;
            case 8: colorR =255; colorG =165; colorB =10;  break;
            case 9: colorR =125; colorG =125; colorB =125; break;
        }

        // Sprite and sprite2 get the same color so both stay matched.
        sprite.setColorAll(colorR, colorG, colorB);
        sprite2.setColorAll(colorR, colorG, colorB);
    }

    @Override
    protected void updatePieces() {
        // The order is sound first, then the plank's own piece update, then the achievement.
        SoundManager.playSound(6);
        super.updatePieces();
        AchievementManager.getInstance().onRareUnlock();
    }

    public int getColorIndex() {
        return colorIndex;
    }
}
