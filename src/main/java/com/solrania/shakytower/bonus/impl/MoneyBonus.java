/*
 * Money bonus whose value and tween frames follow its type: 10 uses gold, 25 platinum and 100
 * diamond.
 */
package com.solrania.shakytower.bonus.impl;

import com.solrania.shakytower.Endings;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class MoneyBonus extends Bonus {

    public MoneyBonus(BonusType type, float x, float y) {
        super(type, x, y);
        // Any type other than these three leaves value at 0 and frames unset; BonusFactory only
        // passes money types here.
        switch (type) {
            case MONEY_10:
                value = 10;
                frames = Endings.goldIds;
                break;
            case MONEY_25:
                value = 25;
                frames = Endings.platinumIds;
                break;
            case MONEY_100:
                value = 100;
                frames = Endings.diamondIds;
                break;
        }
    }

}
