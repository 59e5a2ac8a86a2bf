/*
 * Time bonus whose value in seconds follows its type, 1, 3, 5 or 10, each with its own tween
 * frames.
 */
package com.solrania.shakytower.bonus.impl;

import com.solrania.shakytower.Endings;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class TimeBonus extends Bonus {

    public TimeBonus(BonusType type, float x, float y) {
        super(type, x, y);

        // Any type other than these four leaves value at 0 and frames unset; BonusFactory only
        // passes time types here.
        switch (type) {
            case TIME_1S:
                value = 1;
                frames = Endings.sapphireIds;
                break;
            case TIME_3S:
                value = 3;
                frames = Endings.pearlIds;
                break;
            case TIME_5S:
                value = 5;
                frames = Endings.opalIds;
                break;
            case TIME_10S:
                value = 10;
                frames = Endings.onyxIds;
                break;
        }
        // Sets every sprite colour to (0xFF, 0, 0), which sets time bonuses apart from the others,
        // whose colours stay unchanged.
        sprite.setColorAll(0xFF, 0, 0);
    }
}
