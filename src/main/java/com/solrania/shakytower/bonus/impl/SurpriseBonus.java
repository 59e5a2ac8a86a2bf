/*
 * A bonus that picks a concrete bonus at construction, exposes it through getResolved and borrows
 * its tween frames.
 */
package com.solrania.shakytower.bonus.impl;

import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusType;

public final class SurpriseBonus extends Bonus {

    private Bonus resolved = this;

    public SurpriseBonus(BonusType type, float x, float y, boolean link) {
        super(type, x, y);
        // resolved starts as this, so at least one draw happens; the loop redraws while the draw
        // is another surprise.
        while (BonusType.SURPRISE_BONUS == resolved.getType()) {
            resolved = BonusFactory.create(BonusType.random(link), x, y, link);
        }
        frames = resolved.frames;
    }

    public final Bonus getResolved() {
        return resolved;
    }
}
