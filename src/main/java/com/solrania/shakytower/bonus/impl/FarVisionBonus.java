/*
 * Uses the shared Bonus motion unchanged; it only sets frames to Endings.bronzeIds for the
 * collection tween.
 */
package com.solrania.shakytower.bonus.impl;

import com.solrania.shakytower.Endings;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class FarVisionBonus extends Bonus {

    public FarVisionBonus(BonusType type, float x, float y) {
        super(type, x, y);

        frames = Endings.bronzeIds;
    }
}
